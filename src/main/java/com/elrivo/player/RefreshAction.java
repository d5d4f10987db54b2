package com.elrivo.player;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/** File > Refresh: stops the media and loads the URL option again. */
public class RefreshAction extends AbstractAction {
    private final ElriVoApp app;

    public RefreshAction(ElriVoApp app, String actionName, KeyStroke keyBinding) {
        super(actionName);
        this.app = app;
        putValue(ACCELERATOR_KEY, keyBinding);
    }

    public void actionPerformed(ActionEvent e) {
        // Refresh and Stop both call resetPlayer, so they do the same thing.
        app.resetPlayer();
    }
}
