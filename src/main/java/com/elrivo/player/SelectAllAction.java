/*
 * A menu action with a key-stroke accelerator that asks the app to select all text when fired; the
 * event is ignored.
 */
package com.elrivo.player;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/** Edit > Select All. */
public class SelectAllAction extends AbstractAction {
    private final ElriVoApp app;

    public SelectAllAction(ElriVoApp app, String actionName, KeyStroke keyBinding) {
        super(actionName);
        this.app = app;
        putValue(ACCELERATOR_KEY, keyBinding);
    }

    public void actionPerformed(ActionEvent e) {
        app.selectAllText();
    }
}
