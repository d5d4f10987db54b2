package com.elrivo.player;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Receives the status text that a player fires and shows it in the status bar. */
public class StatusAction extends AbstractAction {
    private final ElriVoApp app;

    public StatusAction(ElriVoApp app) {
        this.app = app;
    }

    public void actionPerformed(ActionEvent e) {
        // The event's command string is the text; field 0 holds the player's messages.
        app.getStatusBar().setStatus(e.getActionCommand(), 0);
    }
}
