package com.elrivo.player;

import java.awt.BorderLayout;

import javax.swing.AbstractButton;
import javax.swing.JFrame;

/** A player window: the player's panels in the centre, the status bar at the bottom. */
public class PlayerWindow extends JFrame {
    private Object player;

    public PlayerWindow() {
        getContentPane().setLayout(new BorderLayout());
        // The status bar is one shared panel; adding it here takes it out of any earlier window.
        getContentPane().add(ElriVoApp.instance().getStatusBar(), BorderLayout.SOUTH);
    }

    public void setPlayer(Object player) {
        // The player must be a MediaHandler, or the cast below throws after the field is already
        // set.
        this.player = player;
        ((MediaHandler) player).attachTo(this);
    }

    public Object getPlayer() {
        return player;
    }

    /** Shows or hides the menu bar and the status bar. */
    public void setWindowControlsVisible(boolean visible) {
        if (getJMenuBar() != null) {
            getJMenuBar().setVisible(visible);
        }
        // The status bar is shared, so hiding it hides it for every window.
        ElriVoApp.instance().getStatusBar().setVisible(visible);
    }

    /** Names a check item of the View menu. */
    public void registerMenuItem(String name, AbstractButton item) {
        item.setName(name);
    }
}
