package com.elrivo.player;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/** The status text and the load progress, at the bottom of the current window. */
public class StatusBar extends JPanel {
    private final ElriVoApp app;
    /**
     * The fields start with a space, not empty text, so the labels keep a line's height.
     */
    private final JLabel[] fields = { new JLabel(" "), new JLabel(" ") };
    private final JProgressBar progress = new JProgressBar();

    public StatusBar(ElriVoApp app) {
        super(new BorderLayout(8, 0));
        this.app = app;
        add(fields[0], BorderLayout.CENTER);
        add(fields[1], BorderLayout.WEST);
        add(progress, BorderLayout.EAST);
        progress.setVisible(false);
    }

    /** Shows the text in the field: 0 for the player's messages, 1 for the location. */
    public void setStatus(String text, int field) {
        // Null or empty becomes a space, so the bar does not shrink when the text is cleared.
        fields[field].setText(text == null || text.isEmpty() ? " " : text);
    }

    public boolean isProgressShown() {
        return progress.isVisible();
    }

    /** Shows the progress in the given window; the help waits until it ends. */
    public void startProgress(PlayerWindow window, Action helpAction, boolean indeterminate) {
        // The bar can have only one parent; it moves to the window that shows progress, and the
        // window it left is laid out again.
        if (window != null && getParent() != window.getContentPane()) {
            final Container oldParent = getParent();
            window.getContentPane().add(this, BorderLayout.SOUTH);
            if (oldParent != null) {
                oldParent.validate();
            }
        }
        progress.setIndeterminate(indeterminate);
        progress.setVisible(true);
        if (helpAction != null) {
            helpAction.setEnabled(false);
        }
        // Laid out again now that the progress bar is shown.
        revalidate();
    }

    public void stopProgress(PlayerWindow window, Action helpAction) {
        progress.setIndeterminate(false);
        progress.setVisible(false);
        // The location field is cleared when a load ends.
        setStatus(null, 1);
        if (helpAction != null) {
            helpAction.setEnabled(true);
        }
        revalidate();
    }
}
