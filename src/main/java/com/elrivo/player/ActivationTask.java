package com.elrivo.player;

/** Brings the current window to the front, creating one if there is none. */
class ActivationTask implements Runnable {
    private final ElriVoApp owner;
    private final boolean ready;

    ActivationTask(ElriVoApp owner, boolean ready) {
        this.owner = owner;
        this.ready = ready;
    }

    /**
     * Null leaves setWindowOnTop to find or create the window; ready passes through unchanged.
     */
    public void run() {
        owner.setWindowOnTop(null, ready);
    }
}
