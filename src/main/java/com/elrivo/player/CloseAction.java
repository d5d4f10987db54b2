/*
 * Menu action with a name and accelerator key; each invocation asks the app to close the current
 * item through closeCurrent.
 */
package com.elrivo.player;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/** File > Close: closes the current window. */
public class CloseAction extends AbstractAction {
    private final ElriVoApp app;

    public CloseAction(ElriVoApp app, String actionName, KeyStroke keyBinding) {
        super(actionName);
        this.app = app;
        // The accelerator shows in the menu and fires the action from the keyboard.
        putValue(ACCELERATOR_KEY, keyBinding);
    }

    public void actionPerformed(ActionEvent e) {
        app.closeCurrent();
    }
}
