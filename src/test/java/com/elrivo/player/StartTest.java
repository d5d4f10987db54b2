/*
 * Tests the program's start-up and command-line handling. The packaged jar is run as a separate
 * process to check its first printed line against the manifest version, and in-process starts
 * check the window, menus, option effects and remembered access answers. captureOutput swaps
 * System.out for a buffer around a task, which the help test uses to read the usage text. Other
 * tests build ElriVoApp directly from argument arrays to check parsing, the uid rule and the
 * source image rule without opening a window.
 */
package com.elrivo.player;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarFile;

import javax.swing.JMenuBar;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** The start, the help option, the other options; and the rules under them. */
@Timeout(60)
class StartTest extends Ui {
    private static String captureOutput(Runnable run) {
        final PrintStream old = System.out;
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            run.run();
        } finally {
            // Restoring in finally keeps later tests printing to the real stream even when the
            // task throws.
            System.setOut(old);
        }
        return out.toString();
    }

    @Test
    void startOpensWindowWithMenusLogoAndHelpAndPrintsVersion() throws Exception {
        // The jar must already exist under target, so this test needs the packaged build before it
        // runs.
        final File jar = new File("target/elrivo-player.jar");
        final Process process = new ProcessBuilder(
                new File(System.getProperty("java.home"), "bin/java").getPath(), "-jar", jar.getPath())
                .redirectErrorStream(true).start();
        // Only the first line is read, with the error stream merged in, and the process is then
        // destroyed without waiting for its exit.
        final String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        process.destroy();
        try (JarFile jarFile = new JarFile(jar)) {
            final String version = jarFile.getManifest().getMainAttributes().getValue("Implementation-Version");
            // The line must end with a space and the Implementation-Version from the jar's
            // manifest.
            assertTrue(line.endsWith(" " + version), line);
        }
        final ElriVoApp app = start();
        onEdt(() -> {
            final PlayerWindow window = app.mainWindow;
            assertEquals(MESSAGES.getString("app.title"), window.getTitle());
            assertNotNull(window.getIconImage());
            final JMenuBar bar = window.getJMenuBar();
            assertEquals(Arrays.asList(MESSAGES.getString("menu.file"), MESSAGES.getString("menu.edit"),
                    MESSAGES.getString("menu.view")),
                    Arrays.asList(bar.getMenu(0).getText(), bar.getMenu(1).getText(), bar.getMenu(2).getText()));
            final MediaHandler player = player(app);
            // With no media given, the centre shows the logo panel and the south panel starts with
            // the help button.
            assertTrue(player.getCenterPanel().getComponent(0) instanceof LogoPanel);
            assertTrue(player.getSouthPanel().getComponent(0) instanceof HelpButton);
            return null;
        });
    }

    @Test
    void helpOptionPrintsEveryOptionAndOpensNoWindow() {
        final ElriVoApp before = ElriVoApp.instance();
        // The double-dash form must work, and main must print and return without replacing the
        // instance, which assertSame checks.
        final String out = captureOutput(() -> ElriVoApp.main(new String[] { "--help" }));
        for (String option : new String[] { "url", "source", "embedded", "metal", "uid", "proxy", "home",
                "cached", "help" }) {
            // Each option is looked for with one leading dash and a trailing space.
            assertTrue(out.contains("-" + option + " "), option);
        }
        assertSame(before, ElriVoApp.instance());
    }

    @Test
    void optionsTakeEffect() throws Exception {
        // background.png in the folder is the image that lets -source accept that folder.
        png("background.png");
        final File home = new File(dir, "home");
        // -home sets user.home for the whole JVM, so the old value is put back in finally for the
        // tests after this one.
        final String oldHome = System.getProperty("user.home");
        final ElriVoApp app;
        try {
            app = start("-source", dir.getPath(), "-embedded", "-metal", "-uid", "ff", "-proxy",
                    "proxy.example:3128", "-home", home.getPath(), "-cached");
            assertEquals(home.getPath(), System.getProperty("user.home"));
        } finally {
            System.setProperty("user.home", oldHome);
        }
        // -uid ff is read as hex: 0xff = 255.
        assertEquals(255L, app.getUniqueIdentifier());
        assertEquals("proxy.example", System.getProperty("http.proxyHost"));
        assertEquals("3128", System.getProperty("http.proxyPort"));
        assertEquals("Metal", UIManager.getLookAndFeel().getID());
        assertNotNull(app.findSourceImage());
        onEdt(() -> {
            assertTrue(app.mainWindow.isUndecorated());
            assertNull(app.mainWindow.getJMenuBar());
            assertFalse(player(app).getCenterPanel().getComponent(0) instanceof LogoPanel);
            return null;
        });
        app.loadFile(png("a.png"));
        // -cached is checked only once a file is loaded, through isCachedFor.
        waitFor(() -> playerLoaded(app) && ElriVoApp.isCachedFor(app), "the cached image");
    }

    @Test
    void parseArgsGivesValuesToTheOptionsThatTakeThem() {
        final ElriVoApp app = new ElriVoApp(null);
        final List<String> parsed = new ArrayList<>();
        // The input mixes a double-dash upper-case option, a padded value, a flag, a bare file
        // name, a lone dash and a last option with no value.
        for (Object item : app.parseArgs(new String[] { "--URL", " a ", "-metal", "b.png", "-", "-home" })) {
            parsed.add(((Argument) item).getName() + "=" + ((Argument) item).getValue());
        }
        // Trace: --URL takes " a " trimmed to a; -metal takes no value; b.png stays as a name; the
        // lone dash is dropped; -home at the end gets null. Option names match in any case, as
        // "Source" shows.
        assertEquals(Arrays.asList("URL=a", "metal=null", "b.png=null", "home=null"), parsed);
        assertTrue(app.isKnownOption("Source"));
        assertFalse(app.isKnownOption("b.png"));
    }

    @Test
    void uidIsReadAsHexElseAsText() {
        // Text that is not hex still gives a number, the same for the same text and different for
        // other text; "1a" parses as 0x1a = 26.
        final long fromText = new ElriVoApp(new String[] { "-uid", "not hex" }).getUniqueIdentifier();
        assertEquals(fromText, new ElriVoApp(new String[] { "-uid", "not hex" }).getUniqueIdentifier());
        assertNotEquals(fromText, new ElriVoApp(new String[] { "-uid", "other" }).getUniqueIdentifier());
        assertEquals(0x1aL, new ElriVoApp(new String[] { "-uid", "1a" }).getUniqueIdentifier());
    }

    @Test
    void sourceValueNeedsOneOfTheImages() throws Exception {
        // A folder without a background image, or -source with no value, gives null; once
        // background.jpg exists the folder path is returned, so a JPEG counts too.
        assertNull(new ElriVoApp(new String[] { "-source", dir.getPath() }).getSourceValue());
        assertNull(new ElriVoApp(new String[] { "-source" }).getSourceValue());
        png("background.jpg");
        assertEquals(dir.getPath(), new ElriVoApp(new String[] { "-source", dir.getPath() }).getSourceValue());
    }

    @Test
    void confirmAccessRemembersTheAnswers() throws Exception {
        final ElriVoApp app = start(png("a.png").getPath());
        waitFor(() -> playerLoaded(app), "the image");
        final boolean[] result = new boolean[1];
        // invokeLater rather than onEdt, because confirmAccess shows a modal dialog that answer
        // must reach while the call waits.
        javax.swing.SwingUtilities.invokeLater(() -> result[0] = app.confirmAccess());
        // Option 2 grants access; the grant then shows among the player's metrics, and a second
        // call returns true at once.
        answer(2);
        waitFor(() -> result[0], "the access");
        assertTrue(player(app).getMetrics().containsValue(Boolean.TRUE));
        assertTrue(onEdt(app::confirmAccess));

        final ElriVoApp other = start(png("b.png").getPath());
        waitFor(() -> playerLoaded(other), "the image");
        javax.swing.SwingUtilities.invokeLater(() -> result[0] = other.confirmAccess());
        // Option 1 refuses, and the refusal is likewise remembered for the second app.
        answer(1);
        waitFor(() -> !result[0], "the refusal");
        assertFalse(onEdt(other::confirmAccess));
    }
}
