package com.elrivo.player;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Save As: nothing to save in a player. */
public class SaveAsAction extends AbstractAction {
    private final ElriVoApp app;

    public SaveAsAction(ElriVoApp app, String actionName) {
        super(actionName);
        this.app = app;
    }

    public void actionPerformed(ActionEvent e) {
        // Calls noOpAction, not the noOp that SaveAction and UndoAction use.
        app.noOpAction();
    }
}
