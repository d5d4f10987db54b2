/*
 * Drives the running app through its Swing UI: File > Open with its file dialog, command-line
 * paths and URLs, the -url option against a slow local HTTP server, a dropped file list, audio and
 * video playback, and the confirmation asked before playing media is replaced. Loads run off the
 * test thread, so each test polls with waitFor and reaches components through onEdt or
 * invokeLater.
 */
package com.elrivo.player;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.FileDialog;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.sun.net.httpserver.HttpServer;

/** Opening and playing media, and asking before media that plays is replaced. */
@Timeout(60)
class PlayTest extends Ui {
    /** Serves, slowly and on this machine, a PNG or an info page for a name ending with .html. */
    static HttpServer serve(byte[] png, AtomicInteger requests) throws Exception {
        // Port 0 lets the system pick a free port, which location reads back from the server
        // address.
        final HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            try {
                // The 700 ms wait on each request keeps a load running long enough for the test to
                // see the loading panel before the reply.
                Thread.sleep(700);
            } catch (InterruptedException ex) {
                // answer now
            }
            final boolean found = !exchange.getRequestURI().getPath().endsWith(".html");
            exchange.getResponseHeaders().add("Content-Type", found ? "image/png" : "text/html");
            final byte[] body = found ? png : "<html><body>About the picture</body></html>".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    static String location(HttpServer server) {
        return "http://localhost:" + server.getAddress().getPort() + "/picture";
    }

    @Test
    void fileOpenListsTheMediaKindsAndPlaysTheChosenFile() throws Exception {
        final ElriVoApp app = start();
        final File file = png("a.png");
        // The app itself is the file dialog's filename filter: WAV, MJPG and PNG names pass, and a
        // .txt name does not.
        assertTrue(app.accept(dir, "b.wav") && app.accept(dir, "c.mjpg") && app.accept(dir, "a.png"));
        assertFalse(app.accept(dir, "d.txt"));
        // invokeLater keeps the test thread free while the dialog is up, so showing can then find
        // it.
        SwingUtilities.invokeLater(() -> app.openAction.actionPerformed(null));
        final FileDialog dialog = showing(FileDialog.class);
        assertSame(app, dialog.getFilenameFilter());
        onEdt(() -> {
            // as the user's choice: the dialog gives the chosen folder and file once it is closed
            dialog.setVisible(false);
            dialog.setDirectory(dir.getPath());
            dialog.setFile(file.getName());
            return null;
        });
        // The load is asynchronous, so the test polls until the player reports the image loaded
        // before it checks the location.
        waitFor(() -> playerLoaded(app), "the image");
        assertEquals(file.toURI().toString(), player(app).getMediaLocation());
    }

    @Test
    void filesAndUrlsOnTheCommandLinePlay() throws Exception {
        // A plain path does not parse as a URL, so it is loaded as a file; the test waits for an
        // ImagePanel holding a decoded image.
        final ElriVoApp app = start(png("a.png").getPath());
        waitFor(() -> playerLoaded(app) && player(app).getCenterPanel().getComponent(0) instanceof ImagePanel shown
                && shown.getImage() != null, "the image");

        // A file: URI parses as a URL, so it takes the URL route, and the stored location is that
        // string unchanged.
        final String url = wav("b.wav", 1).toURI().toString();
        final ElriVoApp other = start(url);
        waitFor(() -> playerLoaded(other), "the audio");
        assertEquals(url, player(other).getMediaLocation());
    }

    @Test
    void urlOptionShowsTheLoadingPanelThenPlaysByContentType() throws Exception {
        final HttpServer server = serve(Files.readAllBytes(png("a.png").toPath()), new AtomicInteger());
        try {
            // A loading panel and a south button come first. After the delayed reply, an
            // ImagePanel and the app's help button replace them.
            final ElriVoApp app = start("-url", location(server));
            waitFor(() -> player(app).getCenterPanel().getComponent(0) instanceof LoadingPanel, "the loading panel");
            assertTrue(onEdt(() -> player(app).getSouthPanel().getComponent(0) instanceof JButton));
            waitFor(() -> playerLoaded(app) && player(app).getCenterPanel().getComponent(0) instanceof ImagePanel
                    && player(app).getSouthPanel().getComponent(0) == app.helpButton, "the image and the help button");
        } finally {
            server.stop(0);
        }
        // A -url value naming a missing file fails, and the first dialog answered must name that
        // path.
        final String missing = new File(dir, "missing.png").getPath();
        start("-url", missing);
        assertTrue(answer(0).contains(missing));
    }

    @Test
    void droppedFilePlays() throws Exception {
        final ElriVoApp app = start();
        final File file = png("a.png");
        final JPanel content = (JPanel) app.mainWindow.getContentPane();
        // Offers one file as javaFileListFlavor, the flavor that a file list dropped from the
        // desktop carries.
        final Transferable files = new Transferable() {
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[] { DataFlavor.javaFileListFlavor };
            }

            public boolean isDataFlavorSupported(DataFlavor flavor) {
                return DataFlavor.javaFileListFlavor.equals(flavor);
            }

            public Object getTransferData(DataFlavor flavor) {
                return Collections.singletonList(file);
            }
        };
        // Goes through the content pane's own transfer handler; true means it accepted the file
        // list.
        assertTrue(onEdt(() -> content.getTransferHandler().importData(
                new TransferHandler.TransferSupport(content, files))));
        waitFor(() -> playerLoaded(app), "the image");
        assertEquals(file.toURI().toString(), player(app).getMediaLocation());
    }

    @Test
    void audioAndVideoPlayAndBrokenMediaWarns() throws Exception {
        final ElriVoApp app = start();
        // A 2-second WAV: playback must move past position 0, and the metrics must report 2.0
        // seconds within 0.01.
        app.loadFile(wav("a.wav", 2));
        waitFor(() -> playerLoaded(app) && player(app).getPosition() > 0, "the audio position");
        assertEquals(2.0, (Double) player(app).getMetrics().get("seconds"), 0.01);

        // A 20-frame MJPG replaces the audio; a position above 2 means its frames advanced.
        app.loadFile(mjpg("b.mjpg", 20));
        waitFor(() -> player(app).getMediaLocation().endsWith("b.mjpg") && player(app).getPosition() > 2,
                "the video frames");
        assertEquals(20, player(app).getMetrics().get("frames"));

        // Text saved as .png cannot be decoded, so a warning names the file, and the load must
        // still end with the progress hidden.
        final File broken = new File(dir, "c.png");
        Files.write(broken.toPath(), "no image".getBytes());
        app.loadFile(broken);
        assertTrue(answer(0).contains(broken.getName()));
        waitFor(() -> !app.getStatusBar().isProgressShown(), "the end of the load");
    }

    @Test
    void playingMediaAsksBeforeItIsReplaced() throws Exception {
        // A 300-frame video keeps a pending operation set while the test tries File > Open.
        final ElriVoApp app = start(mjpg("a.mjpg", 300).getPath());
        waitFor(() -> player(app).getPendingOperation() != null, "the video");
        SwingUtilities.invokeLater(() -> app.openAction.actionPerformed(null));
        // Answer 1 keeps the media: 300 ms later the operation is still pending and no file dialog
        // is showing.
        answer(1);
        Thread.sleep(300);
        assertNotNull(player(app).getPendingOperation());
        for (Window window : Window.getWindows()) {
            assertFalse(window instanceof FileDialog && window.isShowing());
        }
        SwingUtilities.invokeLater(() -> app.openAction.actionPerformed(null));
        // Answer 0 lets the open go ahead: the file dialog shows and the pending operation is
        // cleared. Hiding the dialog lets the test end.
        answer(0);
        final FileDialog dialog = showing(FileDialog.class);
        assertNull(player(app).getPendingOperation());
        onEdt(() -> {
            dialog.setVisible(false);
            return null;
        });
    }
}
