package com.elrivo.player;

/** A window that loses the focus no longer stays on top. */
class DeactivationTask implements Runnable {
    private final ElriVoApp owner;
    private final PlayerWindow window;

    DeactivationTask(ElriVoApp owner, PlayerWindow window) {
        this.owner = owner;
        this.window = window;
    }

    public void run() {
        // Only a window that is on top is changed, so a repeated run does nothing.
        if (window.isAlwaysOnTop()) {
            window.setAlwaysOnTop(false);
        }
    }
}
