/*
 * Menu action with a name and accelerator key; each invocation forwards to the app's cutText.
 */
package com.elrivo.player;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/** Edit > Cut. */
public class CutAction extends AbstractAction {
    private final ElriVoApp app;

    public CutAction(ElriVoApp app, String actionName, KeyStroke keyBinding) {
        super(actionName);
        this.app = app;
        // The accelerator shows in the menu and fires the action from the keyboard.
        putValue(ACCELERATOR_KEY, keyBinding);
    }

    public void actionPerformed(ActionEvent e) {
        app.cutText();
    }
}
