/*
 * Ends the loading state: clears the app's loading flag and stops the status bar progress. It then
 * takes every LoadingPanel out of the current player's centre panel. FinishLoadTask extends it and
 * reuses currentPlayer.
 */
package com.elrivo.player;

import java.awt.Component;

import javax.swing.JPanel;

/** Ends a load: removes the loading panel, if shown, and stops the progress. */
class ClearLoadingTask implements Runnable {
    protected final ElriVoApp owner;

    ClearLoadingTask(ElriVoApp owner) {
        this.owner = owner;
    }

    public void run() {
        ElriVoApp.setLoadingFor(owner, false);
        owner.getStatusBar().stopProgress(owner.mainWindow, owner.helpAction);
        final MediaHandler player = currentPlayer();
        if (player != null) {
            // getComponents returns an array, so removing panels inside the loop does not disturb
            // the iteration.
            for (Component child : player.getCenterPanel().getComponents()) {
                if (child instanceof LoadingPanel) {
                    owner.installLoadingPanel(player, (LoadingPanel) child, false);
                }
            }
        }
    }

    MediaHandler currentPlayer() {
        // Null when no window is current; the cast expects the window's player to be a
        // MediaHandler.
        return owner.mainWindow == null ? null : (MediaHandler) owner.mainWindow.getPlayer();
    }
}
