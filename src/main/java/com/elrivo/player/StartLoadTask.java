package com.elrivo.player;

/** Opens the start page in the given player on the EDT. */
class StartLoadTask implements Runnable {
    private final ElriVoApp owner;
    private final Object player;

    StartLoadTask(ElriVoApp owner, Object player) {
        this.owner = owner;
        this.player = player;
    }

    public void run() {
        // The given player receives the start page, unlike RetryListener's null.
        owner.openStartPage(player);
    }
}
