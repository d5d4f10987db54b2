/*
 * Shows a loaded player. One with no frame first gets a window from the app, and setPlayer
 * attaches it there. Its media and window are then shown, and Refresh is enabled.
 */
package com.elrivo.player;

/** Shows a loaded player in its window and starts its media. */
class ShowPlayerTask implements Runnable {
    private final ElriVoApp owner;
    private final PlayerWindow window;
    private final Object player;

    ShowPlayerTask(ElriVoApp owner, PlayerWindow window, Object player) {
        this.owner = owner;
        this.window = window;
        this.player = player;
    }

    public void run() {
        final MediaHandler media = (MediaHandler) player;
        if (media.getFrame() == null) {
            owner.createWindow(media).setPlayer(media);
        }
        media.showMedia();
        media.showWindow();
        owner.refreshAction.setEnabled(true);
    }
}
