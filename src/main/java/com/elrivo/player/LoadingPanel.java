package com.elrivo.player;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

/**
 * Shown while a location loads: the location in the centre, a cancel button,
 * a status text and a progress bar below.
 */
public class LoadingPanel extends JPanel {
    private final ElriVoApp app;
    private final JButton cancelButton = new JButton("Cancel");
    private final JLabel statusLabel = new JLabel();
    private final JProgressBar progressBar = new JProgressBar();
    private final JLabel locationLabel = new JLabel("", SwingConstants.CENTER);
    private Object player;
    private Thread thread;

    public LoadingPanel(ElriVoApp app, boolean cancellable) {
        super(new BorderLayout());
        this.app = app;
        // Not opaque, so the centre panel's background shows through.
        setOpaque(false);
        // Only the location label sits in this panel; the other controls are handed out by the
        // getters below.
        add(locationLabel, BorderLayout.CENTER);
        // A panel that can't be cancelled still shows the button, disabled.
        cancelButton.setEnabled(cancellable);
        cancelButton.addActionListener(e -> cancel());
        progressBar.setIndeterminate(true);
    }

    /** Installs this panel in the player and loads the location on a thread of its own. */
    public void start(Object player, String location) {
        this.player = player;
        locationLabel.setText("Loading " + location);
        statusLabel.setText("Connecting");
        // Installed before the thread starts, so the panel shows for the whole load.
        app.installLoadingPanel(player, this, true);
        // finishLoad runs after success and failure alike, since only the load is in the try.
        thread = new Thread(() -> {
            try {
                ElriVoApp.loadUrlFor(app, new URL(location));
            } catch (Exception ex) {
                // Any failure, a bad URL included, is shown with the location.
                app.showMessageLater(ex.toString(), location);
            }
            app.finishLoad();
        }, "LocationLoader");
        // Worker and loading are set before start, so the thread's finishLoad can't come first.
        app.worker = thread;
        ElriVoApp.setLoadingFor(app, true);
        thread.start();
    }

    /** Stops the load and brings the start screen back. */
    public void cancel() {
        if (thread != null) {
            // Interrupt only asks the load to stop; it may still finish and call finishLoad.
            thread.interrupt();
        }
        app.installLoadingPanel(player, this, false);
        ElriVoApp.setLoadingFor(app, false);
        // Needs start to have run: before it player is null, and refresh below would throw.
        app.setupPlayerUi(player);
        ((MediaHandler) player).refresh();
    }

    /** Called when the load ends: the panel and its controls make way for the help button. */
    public void finish() {
        progressBar.setIndeterminate(false);
        // Taken before the loop, because removing cancelButton clears its parent.
        final Container southPanel = cancelButton.getParent();
        for (Component part : new Component[] { this, cancelButton, statusLabel, progressBar }) {
            if (part.getParent() != null) {
                part.getParent().remove(part);
            }
        }
        // The help button takes the cancel button's place in the same container.
        if (southPanel != null && app.helpButton != null) {
            southPanel.add(app.helpButton);
        }
    }

    public Component getFirstControl() {
        return cancelButton;
    }

    public Component getSecondControl() {
        return statusLabel;
    }

    public Component getSideControl() {
        return progressBar;
    }
}
