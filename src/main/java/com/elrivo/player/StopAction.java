package com.elrivo.player;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/** File > Stop: stops the media and restores the start screen. */
public class StopAction extends AbstractAction {
    private final ElriVoApp app;

    public StopAction(ElriVoApp app, String actionName, KeyStroke keyBinding) {
        super(actionName);
        this.app = app;
        putValue(ACCELERATOR_KEY, keyBinding);
    }

    public void actionPerformed(ActionEvent e) {
        // Same call as RefreshAction, so Stop and Refresh both behave as resetPlayer does.
        app.resetPlayer();
    }
}
