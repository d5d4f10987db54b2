/*
 * Tests windows, the Edit and View menus, help and the info dialog of the running app. newWindow
 * opens a second window through the New action and returns it from windowList. viewItem finds a
 * View item by its text from the bundle. paint renders an ImagePanel into an image and reads back
 * colours. Actions run on the EDT with onEdt, or with invokeLater and a wait where a dialog or a
 * load follows. Some tests serve a PNG over a local HTTP server from PlayTest and count its
 * requests, stopping it in finally.
 */
package com.elrivo.player;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.sun.net.httpserver.HttpServer;

/** Windows, the Edit and View menus, help and info. */
@Timeout(60)
class WindowsTest extends Ui {
    static AbstractButton viewItem(ElriVoApp app, String key) {
        // Menu 2 is View; a missing label fails with the key as the message.
        final JMenu view = app.mainWindow.getJMenuBar().getMenu(2);
        for (Component item : view.getMenuComponents()) {
            if (item instanceof AbstractButton
                    && MESSAGES.getString(key).equals(((AbstractButton) item).getText())) {
                return (AbstractButton) item;
            }
        }
        throw new AssertionError(key);
    }

    /** File > New: the second window. */
    static PlayerWindow newWindow(ElriVoApp app) throws Exception {
        onEdt(() -> {
            app.newAction.actionPerformed(null);
            return null;
        });
        // windowList must then hold the first window and the new one, with the new one second.
        waitFor(() -> app.windowList.size() == 2, "the new window");
        return (PlayerWindow) app.windowList.get(1);
    }

    /** The colours that the view paints, at its size. */
    static Set<Integer> paint(ImagePanel view, int[]... points) throws Exception {
        // The view must already be laid out: a zero width or height makes the BufferedImage
        // constructor throw.
        final BufferedImage image = new BufferedImage(view.getWidth(), view.getHeight(), BufferedImage.TYPE_INT_ARGB);
        onEdt(() -> {
            view.paint(image.createGraphics());
            return null;
        });
        final Set<Integer> colours = new HashSet<>();
        // With no points, every pixel of the middle row is sampled.
        if (points.length == 0) {
            for (int x = 0; x < image.getWidth(); x++) {
                colours.add(image.getRGB(x, image.getHeight() / 2));
            }
        }
        for (int[] point : points) {
            // Each coordinate is 0, 1 or 2 for the start, middle or end of an axis: for width 101,
            // x = 2 maps to 2·100/2 = 100, the last column.
            colours.add(image.getRGB(point[0] * (image.getWidth() - 1) / 2, point[1] * (image.getHeight() - 1) / 2));
        }
        return colours;
    }

    @Test
    void newCloseWindowRefreshAndClose() throws Exception {
        final AtomicInteger requests = new AtomicInteger();
        final HttpServer server = PlayTest.serve(Files.readAllBytes(png("a.png").toPath()), requests);
        try {
            final ElriVoApp app = start("-url", PlayTest.location(server));
            waitFor(() -> playerLoaded(app) && app.refreshAction.isEnabled(), "the image and Refresh");
            // The request count after the first load is kept, so Refresh shows as at least one
            // more request.
            final int firstLoad = requests.get();
            SwingUtilities.invokeLater(() -> app.refreshAction.actionPerformed(null));
            waitFor(() -> requests.get() > firstLoad && playerLoaded(app), "the image again");

            exitStatus = null;
            final PlayerWindow created = newWindow(app);
            onEdt(() -> {
                // windowActivated is called directly to make the new window current, and Close
                // Window then closes that window.
                app.windowActivated(new WindowEvent(created, WindowEvent.WINDOW_ACTIVATED));
                app.closeWindowAction.actionPerformed(null);
                return null;
            });
            assertFalse(created.isDisplayable());
            final PlayerWindow first = (PlayerWindow) app.windowList.get(0);
            onEdt(() -> {
                // The first window becomes current again; closing one of two windows must not have
                // asked to exit.
                app.windowActivated(new WindowEvent(first, WindowEvent.WINDOW_ACTIVATED));
                return null;
            });
            assertNull(exitStatus);
            SwingUtilities.invokeLater(() -> app.closeWindowAction.actionPerformed(null));
            // Closing the last window asks to exit, which EXITS records in exitStatus.
            waitFor(() -> exitStatus != null, "the exit after the last window");
        } finally {
            server.stop(0);
        }
        exitStatus = null;
        final ElriVoApp other = start();
        // The Close action asks to exit directly, here with a single window and no media.
        SwingUtilities.invokeLater(() -> other.closeAction.actionPerformed(null));
        waitFor(() -> exitStatus != null, "the exit on Close");
    }

    @Test
    void closingAWindowThatIsNotCurrentForgetsThatWindow() throws Exception {
        final ElriVoApp app = start();
        final PlayerWindow created = newWindow(app);
        onEdt(() -> {
            // The first window is made current, then the second gets a closing event; it is still
            // removed from windowList.
            app.windowActivated(new WindowEvent((Window) app.windowList.get(0), WindowEvent.WINDOW_ACTIVATED));
            created.dispatchEvent(new WindowEvent(created, WindowEvent.WINDOW_CLOSING));
            return null;
        });
        assertEquals(1, app.windowList.size());
        assertFalse(app.windowList.contains(created));
    }

    @Test
    void editActsOnTheFocusedTextOrThePlayer() throws Exception {
        final ElriVoApp app = start(png("a.png").getPath());
        waitFor(() -> playerLoaded(app), "the image");
        // With an image loaded and no text focused, Undo and Delete are disabled and Copy puts the
        // media location on the system clipboard.
        assertFalse(app.undoAction.isEnabled());
        assertFalse(app.deleteAction.isEnabled());
        onEdt(() -> {
            app.copyAction.actionPerformed(null);
            return null;
        });
        assertEquals(player(app).getMediaLocation(),
                Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));

        final String other = png("b.png").toURI().toString();
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(other), null);
        // Paste with a file URI on the clipboard and no text focused loads that location.
        SwingUtilities.invokeLater(() -> app.pasteAction.actionPerformed(null));
        waitFor(() -> other.equals(player(app).getMediaLocation()) && playerLoaded(app), "the pasted location");

        final JTextField field = new JTextField("some text");
        final JFrame frame = new JFrame();
        onEdt(() -> {
            frame.add(field);
            frame.pack();
            frame.setVisible(true);
            // A separate frame's text field takes the focus, so the Edit actions then work on the
            // field instead of the player.
            field.requestFocus();
            return null;
        });
        waitFor(field::isFocusOwner, "the focus");
        onEdt(() -> {
            app.selectAllAction.actionPerformed(null);
            app.cutAction.actionPerformed(null);
            return null;
        });
        // Select All then Cut empties the field and puts its text on the clipboard; Paste puts it
        // back.
        assertEquals("", field.getText());
        assertEquals("some text", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
        onEdt(() -> {
            app.pasteAction.actionPerformed(null);
            return null;
        });
        assertEquals("some text", field.getText());
    }

    @Test
    void viewItemsChangeWhatThePlayerShows() throws Exception {
        final ElriVoApp app = start(png("a.png").getPath());
        waitFor(() -> playerLoaded(app) && player(app).getCenterPanel().getComponent(0) instanceof ImagePanel shown
                && shown.getWidth() > 0, "the image");
        final ImagePanel view = (ImagePanel) player(app).getCenterPanel().getComponent(0);
        // The opaque ARGB values of the two colours that png draws.
        final int blue = 0xff0000ff;
        final int orange = 0xffffc800;
        // Before fitting, the top-left corner of the view shows no blue.
        assertFalse(paint(view, new int[] { 0, 0 }).contains(blue));
        onEdt(() -> {
            viewItem(app, "view.fitToWindow").doClick();
            return null;
        });
        // After Fit to Window both left corners are blue and the middle row holds only the two
        // image colours, so the image fills the view.
        assertEquals(Set.of(blue), paint(view, new int[] { 0, 0 }, new int[] { 0, 2 }));
        assertEquals(Set.of(blue, orange), paint(view));
        onEdt(() -> {
            viewItem(app, "view.angled").doClick();
            return null;
        });
        // With Angled, both top corners are blue, so the blue strip now runs along the top.
        assertEquals(Set.of(blue), paint(view, new int[] { 0, 0 }, new int[] { 2, 0 }));
        onEdt(() -> {
            viewItem(app, "view.angled").doClick();
            viewItem(app, "view.linear").doClick();
            return null;
        });
        // Linear, after Angled is turned off, blends the colours, so the middle row shows more
        // than two.
        assertTrue(paint(view).size() > 2);

        onEdt(() -> {
            viewItem(app, "view.fullScreen").doClick();
            return null;
        });
        // Full Screen makes the main window the default screen's full-screen window; a second
        // click leaves full screen.
        assertSame(app.mainWindow,
                GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getFullScreenWindow());
        onEdt(() -> {
            viewItem(app, "view.fullScreen").doClick();
            viewItem(app, "view.particleFirst").doClick();
            return null;
        });
        assertNull(GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getFullScreenWindow());
        app.loadFile(mjpg("b.mjpg", 20));
        waitFor(() -> player(app).getMediaLocation().endsWith("b.mjpg") && playerLoaded(app), "the video");
        // Half a second after the video loads it must still be at position 0 with no pending
        // operation.
        Thread.sleep(500);
        assertEquals(0, player(app).getPosition());
        assertNull(player(app).getPendingOperation());

        SwingUtilities.invokeLater(() -> app.prefsAction.actionPerformed(null));
        final JDialog info = showing(JDialog.class);
        // The info dialog's message is a scroll pane around a text area, which must include the
        // media location.
        final JTextArea text = (JTextArea) ((JScrollPane) ((JOptionPane) info.getContentPane().getComponent(0))
                .getMessage()).getViewport().getView();
        assertTrue(text.getText().contains(player(app).getMediaLocation()));
    }

    @Test
    void helpShowsTheInfoPageOfTheMediaOrTheDefaultPage() throws Exception {
        final ElriVoApp app = start();
        // F1 is reached through the help button's WHEN_IN_FOCUSED_WINDOW binding and its action
        // run directly.
        final Runnable f1 = () -> app.helpButton.getActionMap().get(app.helpButton
                .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0)))
                .actionPerformed(null);
        SwingUtilities.invokeLater(f1);
        final InfoDialog defaultPage = showing(InfoDialog.class);
        // With no media the default page is shown; after an image is loaded over HTTP, the help
        // button shows that media's info page.
        waitFor(() -> defaultPage.getPage().getText().contains("Plays PNG images"), "the default page");
        defaultPage.dispose();

        final HttpServer server = PlayTest.serve(Files.readAllBytes(png("a.png").toPath()), new AtomicInteger());
        try {
            app.loadUrl(new URL("http://localhost:" + server.getAddress().getPort() + "/a.png"));
            waitFor(() -> playerLoaded(app), "the image");
            SwingUtilities.invokeLater(() -> app.helpButton.doClick());
            final InfoDialog shown = showing(InfoDialog.class);
            waitFor(() -> shown.getPage().getText().contains("About the picture"), "the info page");
        } finally {
            server.stop(0);
        }
    }
}
