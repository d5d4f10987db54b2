/*
 * An Undo menu action carrying the given key-stroke accelerator. Firing it only calls the app's
 * noOp, passing nothing from the event.
 */
package com.elrivo.player;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/** Edit > Undo: stays disabled. */
public class UndoAction extends AbstractAction {
    private final ElriVoApp app;

    public UndoAction(ElriVoApp app, String actionName, KeyStroke keyBinding) {
        super(actionName);
        this.app = app;
        putValue(ACCELERATOR_KEY, keyBinding);
    }

    public void actionPerformed(ActionEvent e) {
        app.noOp();
    }
}
