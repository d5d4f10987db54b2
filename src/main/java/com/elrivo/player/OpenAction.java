package com.elrivo.player;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/** File > Open: lets the user choose a file to play. */
public class OpenAction extends AbstractAction {
    private final ElriVoApp app;

    public OpenAction(ElriVoApp app, String actionName, KeyStroke keyBinding) {
        super(actionName);
        this.app = app;
        // Menu items made from this action show the key binding as their accelerator.
        putValue(ACCELERATOR_KEY, keyBinding);
    }

    public void actionPerformed(ActionEvent e) {
        // The app builds the dialog and acts as its filename filter.
        app.openFileDialog();
    }
}
