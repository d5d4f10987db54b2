package com.elrivo.player;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.util.Arrays;

import javax.swing.JScrollPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import net.roydesign.mac.MacHost;

/** The events of the Mac host stand-in reach the handlers that the app registers. */
@Timeout(60)
class MacHostTest extends Ui {
    @Test
    void aboutPreferencesOpenAndQuitReachTheApp() throws Exception {
        final ElriVoApp app = start();
        // Each host event is sent by name; the handlers that the app registered react to it.
        MacHost.send("about");
        final AboutDialog about = showing(AboutDialog.class);
        // laid out from its XML resource, the named labels bound to the fields
        assertTrue(about.versionLabel.getText().startsWith("Version "), about.versionLabel.getText());
        assertTrue(about.buildLabel.getText().startsWith("Build "), about.buildLabel.getText());

        MacHost.send("preferences");
        assertTrue(answer(0).startsWith(JScrollPane.class.getName()), "the info panel");

        final File png = png("opened.png");
        MacHost.send("open " + png.getPath());
        // in a new window; the current window is whichever was activated last, so any showing one may hold it
        waitFor(() -> !app.getStatusBar().isProgressShown() && Arrays.stream(Window.getWindows())
                .anyMatch(window -> window.isShowing() && window instanceof PlayerWindow shown
                        && shown.getPlayer() instanceof MediaHandler player && player.isLoaded()
                        && String.valueOf(player.getMediaLocation()).endsWith("/opened.png")), "the document");

        // Cleared first, so the wait sees only the status that this quit sets.
        exitStatus = null;
        MacHost.send("quit");
        waitFor(() -> exitStatus != null, "the exit");
        assertEquals(0, exitStatus);
    }

    @Test
    void buildNumberIsReadWhenTheVersionEndsInIt() {
        // the version is read off the package of appClass: JUnit's 5.14.1 has no qualifier after the build
        final Class<?> old = ElriVoApp.appClass;
        ElriVoApp.appClass = Test.class;
        try {
            // For 5.14.1 the last part, 1, is the build number.
            assertEquals(1, ElriVoApp.getBuildNumber());
        } finally {
            // Restored in finally, since appClass is static and other tests read it.
            ElriVoApp.appClass = old;
        }
    }
}
