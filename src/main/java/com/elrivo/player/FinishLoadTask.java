package com.elrivo.player;

/** Ends a load that gave no media: the start screen comes back if nothing plays. */
class FinishLoadTask extends ClearLoadingTask {
    FinishLoadTask(ElriVoApp owner) {
        super(owner);
    }

    public void run() {
        super.run();
        // The worker is forgotten after the clearing above.
        owner.worker = null;
        final MediaHandler player = currentPlayer();
        // Only a window still without media goes back to the start screen.
        if (player != null && !player.isLoaded()) {
            owner.setupPlayerUi(player);
            player.refresh();
        }
    }
}
