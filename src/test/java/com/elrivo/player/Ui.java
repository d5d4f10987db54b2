/*
 * Shared base of the UI tests: a temporary folder for generated media, the message bundle, and a
 * security manager installed when the class loads that turns exits asked by ElriVoApp into a
 * recorded exitStatus and a SecurityException. start calls main and polls until the window shows;
 * waitFor, showing, optionPane and answer poll on the EDT about every 50 ms for up to 15 seconds,
 * then fail the test. After each test every window is disposed, closing the player of a
 * PlayerWindow first. png, wav and mjpg write small known media into the folder.
 */
package com.elrivo.player;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.Permission;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/** Shared steps of the tests: starting the app, waiting on the EDT, answering dialogs, making media. */
abstract class Ui {
    @TempDir
    File dir;

    static final ResourceBundle MESSAGES = ResourceBundle.getBundle("com.elrivo.player.messages");

    /** Set when the app asks to exit; the exit itself is refused. */
    static volatile Integer exitStatus;

    /** Traps the exits that the app asks for. */
    static final SecurityManager EXITS = new SecurityManager() {
        // Granting every other permission leaves the tests free to set properties, streams and
        // managers.
        public void checkPermission(Permission perm) {
        }

        public void checkExit(int status) {
            // The stack is searched so only exits asked from ElriVoApp code are refused; exits
            // asked from elsewhere go ahead.
            for (StackTraceElement frame : Thread.currentThread().getStackTrace()) {
                if (frame.getClassName().equals(ElriVoApp.class.getName())) {
                    exitStatus = status;
                    throw new SecurityException("exit");
                }
            }
        }
    };

    static {
        System.setSecurityManager(EXITS);
    }

    @AfterEach
    void closeWindows() throws Exception {
        onEdt(() -> {
            for (Window window : Window.getWindows()) {
                // The media handler is closed before dispose; windows without a player are only
                // disposed.
                if (window instanceof PlayerWindow && ((PlayerWindow) window).getPlayer() != null) {
                    ((MediaHandler) ((PlayerWindow) window).getPlayer()).close();
                }
                window.dispose();
            }
            return null;
        });
    }

    /** Starts the program as a user does and waits for its window. */
    static ElriVoApp start(String... args) {
        ElriVoApp.main(args);
        final ElriVoApp app = ElriVoApp.instance();
        // instance() is read just after main returns, so main must have set it by then even if the
        // window comes later.
        waitFor(() -> app.mainWindow != null && app.mainWindow.isShowing(), "the player window");
        return app;
    }

    static MediaHandler player(ElriVoApp app) {
        return (MediaHandler) app.mainWindow.getPlayer();
    }

    static <T> T onEdt(Callable<T> task) throws Exception {
        final AtomicReference<T> result = new AtomicReference<>();
        // invokeAndWait blocks the caller; a checked exception from the task is wrapped here and
        // reaches the caller wrapped again in InvocationTargetException.
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(task.call());
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
        return result.get();
    }

    static void waitFor(BooleanSupplier condition, String what) {
        final long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            try {
                // Any exception, such as a window field still null, counts as not yet true, and
                // the loop keeps polling.
                if (onEdt(condition::getAsBoolean)) {
                    return;
                }
                Thread.sleep(50);
            } catch (Exception ex) {
                // try again
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Waits for a showing window of the type. */
    static <T extends Component> T showing(Class<T> type) {
        final Object[] found = new Object[1];
        waitFor(() -> {
            for (Window window : Window.getWindows()) {
                // The last matching window in getWindows order wins; once found is set it stays
                // set.
                if (type.isInstance(window) && window.isShowing()) {
                    found[0] = window;
                }
            }
            return found[0] != null;
        }, type.getSimpleName());
        return type.cast(found[0]);
    }

    /** Waits for a showing option pane. */
    static JOptionPane optionPane() {
        final AtomicReference<JOptionPane> pane = new AtomicReference<>();
        waitFor(() -> {
            for (Window window : Window.getWindows()) {
                // Only dialogs whose first content component is a JOptionPane count.
                if (window instanceof JDialog && window.isShowing()
                        && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
                    pane.set((JOptionPane) ((JDialog) window).getContentPane().getComponent(0));
                    return true;
                }
            }
            return false;
        }, "a dialog");
        return pane.get();
    }

    /** Waits for an option pane, answers it with the option of the index and returns its message. */
    static String answer(int option) throws Exception {
        final JOptionPane pane = optionPane();
        return onEdt(() -> {
            final Object[] options = pane.getOptions();
            // Panes with their own options take the option object at the index; standard panes
            // take the index itself as an Integer. Setting the value closes the pane's dialog.
            pane.setValue(options == null ? Integer.valueOf(option) : options[option]);
            return String.valueOf(pane.getMessage());
        });
    }

    static boolean playerLoaded(ElriVoApp app) {
        // Loaded also requires the status bar's progress to be hidden, so a load still under way
        // is not taken as done.
        return app.mainWindow != null && player(app).isLoaded() && !app.getStatusBar().isProgressShown();
    }

    File png(String name) throws Exception {
        // A 40 by 20 image, orange with the left 10 columns blue, so the left quarter is blue and
        // the rest orange.
        final BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        final Graphics2D g = image.createGraphics();
        g.setColor(Color.ORANGE);
        g.fillRect(0, 0, 40, 20);
        g.setColor(Color.BLUE);
        g.fillRect(0, 0, 10, 20);
        g.dispose();
        final File file = new File(dir, name);
        ImageIO.write(image, "png", file);
        return file;
    }

    File wav(String name, int seconds) throws Exception {
        // 8000 two-byte samples a second for the given seconds. Only the high byte of each
        // little-endian sample is set, giving a sine of period 2π·3 ≈ 18.8 samples at amplitude
        // 40.
        final byte[] pcm = new byte[8000 * 2 * seconds];
        for (int i = 0; i < pcm.length / 2; i++) {
            pcm[2 * i + 1] = (byte) (40 * Math.sin(i / 3.0));
        }
        final File file = new File(dir, name);
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm),
                new AudioFormat(8000f, 16, 1, true, false), pcm.length / 2), AudioFileFormat.Type.WAVE, file);
        return file;
    }

    /** A plain stream of JPEG frames. */
    File mjpg(String name, int frames) throws Exception {
        final File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            for (int n = 0; n < frames; n++) {
                final BufferedImage frame = new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB);
                // Each frame lights one pixel of the top row, one column further per frame and
                // wrapping after 32, so neighbouring frames differ.
                frame.setRGB(n % 32, 0, 0xffffff);
                // The JPEGs are written back to back with no container around them.
                ImageIO.write(frame, "jpg", out);
            }
        }
        return file;
    }
}
