package com.elrivo.player;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Shows the progress when a load is still running after a delay. */
class LoadWatchListener implements ActionListener {
    private final ElriVoApp owner;
    private final Thread thread;

    LoadWatchListener(ElriVoApp owner, Thread thread) {
        this.owner = owner;
        this.thread = thread;
    }

    public void actionPerformed(ActionEvent e) {
        // Fires after the delay; a load that has already ended shows no progress.
        if (thread.isAlive()) {
            owner.getStatusBar().startProgress(owner.mainWindow, owner.helpAction, true);
        }
    }
}
