/*
 * Drives the app through the static main of javax.jnlp.ServiceManager, which only this run has on
 * its class path. It checks that the app installs its own policy and security manager and shows a
 * File menu without New. A location typed without its scheme loads with no question; an error
 * report to the media's host waits for the user's answer, while one to another host goes out
 * directly. A free port is published as webstart.port first, and EXITS is reinstalled before the
 * close so the idle timer's exit is trapped and recorded.
 */
package com.elrivo.player;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.security.Policy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.sun.net.httpserver.HttpServer;

/** The app started by the Web Start host stand-in (a test run of its own, with the host). */
@Timeout(90)
class WebStartTest extends Ui {
    @Test
    void webStartedAppRunsAsOneInstanceAsksBeforeConnectingToTheMediaHostReportsErrorsAndExitsWhenIdle() throws Exception {
        // Port 0 lets the system pick a free port; the socket is closed before the launch so the
        // port is free again.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("webstart.port", String.valueOf(free.getLocalPort()));
        }
        launch();
        assertTrue(Policy.getPolicy() instanceof PlayerPolicy);
        assertTrue(System.getSecurityManager() instanceof PlayerSecurityManager);
        final ElriVoApp app = ElriVoApp.instance();
        waitFor(() -> app.mainWindow != null && app.mainWindow.isShowing(), "the player window");
        assertTrue(ElriVoApp.isWebStarted());
        final List<Object> fileActions = onEdt(() -> {
            final List<Object> actions = new ArrayList<>();
            final JMenu file = app.mainWindow.getJMenuBar().getMenu(0);
            for (int n = 0; n < file.getItemCount(); n++) {
                actions.add(file.getItem(n) == null ? null : file.getItem(n).getAction());
            }
            return actions;
        });
        // Actions are compared by identity with the app's fields; menu separators give null
        // entries.
        assertTrue(fileActions.containsAll(List.of(app.stopAction, app.refreshAction, app.quitAction)));
        assertFalse(fileActions.contains(app.newAction));

        // the start screen's location button, the location typed without its prefix: no question
        final HttpServer server = PlayTest.serve(Files.readAllBytes(png("a.png").toPath()), new AtomicInteger());
        // The first side-panel component of the start screen is taken as the location button.
        final JButton urlButton = onEdt(() -> (JButton) player(app).getSidePanel().getComponent(0));
        waitFor(() -> urlButton.getWidth() > 0, "the start buttons laid out");
        // invokeLater, because the click opens a modal input dialog.
        SwingUtilities.invokeLater(urlButton::doClick);
        final JOptionPane locationPane = optionPane();
        assertTrue(locationPane.getWantsInput());
        onEdt(() -> {
            locationPane.setInputValue(PlayTest.location(server).substring("http://".length()));
            locationPane.setValue(JOptionPane.OK_OPTION);
            return null;
        });
        waitFor(() -> playerLoaded(app) && PlayTest.location(server).equals(player(app).getMediaLocation()),
                "the location");
        server.stop(0);

        final BlockingQueue<String> reports = new LinkedBlockingQueue<>();
        final HttpServer reportServer = ReportsTest.receive(reports);
        final PrintStream err = System.err;
        final ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            // a report to the media's host asks first; denied, it ends and is not reported again
            System.setErr(new PrintStream(printed, true));
            SwingUtilities.invokeLater(() -> {
                throw new IllegalStateException("denied");
            });
            answer(1);
            // Two seconds without a report shows the refused report was not sent.
            assertNull(reports.poll(2, TimeUnit.SECONDS));
            assertFalse(printed.toString().contains(SecurityException.class.getName()), printed.toString());

            // The second launch must reach the running instance: the same app loads the new file.
            launch(png("second.png").getPath());
            waitFor(() -> playerLoaded(app) && player(app).getMediaLocation().endsWith("/second.png"),
                    "the file of the second launch");

            // a report to another host than the media's: sent without a question
            SwingUtilities.invokeLater(() -> {
                throw new IllegalStateException("broken");
            });
            final String report = ReportsTest.next(reports);
            // The report path holds the base path, error/ and the name of the event thread that
            // threw.
            assertTrue(report.startsWith(StatsReporter.getBaseUrl().getPath() + "error/AWT-EventQueue"), report);
            assertTrue(report.contains("broken"), report);
        } finally {
            System.setErr(err);
            reportServer.stop(0);
        }
        // EXITS replaces the app's own security manager so the idle timer's exit is recorded
        // instead of ending the JVM.
        System.setSecurityManager(EXITS);

        exitStatus = null;
        onEdt(() -> {
            app.closeWindowAction.actionPerformed(null);
            return null;
        });
        // Closing the web-started app's window asks for no exit at once; it leaves the idle timer
        // running.
        assertNull(exitStatus);
        // idleTimer is private, so it is read by reflection.
        final Field idle = ElriVoApp.class.getDeclaredField("idleTimer");
        idle.setAccessible(true);
        final Timer timer = (Timer) idle.get(app);
        assertTrue(timer.isRunning());
        for (ActionListener listener : timer.getActionListeners()) {
            // Firing each listener by hand asks for exit 0, which EXITS records and refuses with a
            // SecurityException.
            assertThrows(SecurityException.class, () -> listener.actionPerformed(null));
        }
        assertEquals(0, exitStatus);
    }

    /** Launches the app by the host, which only this test run has on its class path. */
    private static void launch(String... args) throws Exception {
        // The cast to Object passes args as the single String[] parameter instead of spreading it
        // as varargs.
        Class.forName("javax.jnlp.ServiceManager").getMethod("main", String[].class).invoke(null, (Object) args);
    }
}
