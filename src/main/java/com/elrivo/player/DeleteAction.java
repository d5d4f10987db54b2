/*
 * Menu action that has a name and no accelerator key; its handler only calls the app's noOpAction.
 */
package com.elrivo.player;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Edit > Delete: stays disabled. */
public class DeleteAction extends AbstractAction {
    private final ElriVoApp app;

    public DeleteAction(ElriVoApp app, String actionName) {
        super(actionName);
        this.app = app;
    }

    public void actionPerformed(ActionEvent e) {
        app.noOpAction();
    }
}
