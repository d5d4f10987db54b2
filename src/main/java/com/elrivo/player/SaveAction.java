/*
 * A Save menu action carrying the given key-stroke accelerator. Firing it only calls the app's
 * noOp, passing nothing from the event.
 */
package com.elrivo.player;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/** Save: nothing to save in a player. */
public class SaveAction extends AbstractAction {
    private final ElriVoApp app;

    public SaveAction(ElriVoApp app, String actionName, KeyStroke keyBinding) {
        super(actionName);
        this.app = app;
        putValue(ACCELERATOR_KEY, keyBinding);
    }

    public void actionPerformed(ActionEvent e) {
        app.noOp();
    }
}
