/*
 * A menu action that asks the app for another player window each time it fires. The given key
 * stroke becomes its accelerator through ACCELERATOR_KEY.
 */
package com.elrivo.player;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/** File > New: opens another player window. */
public class NewAction extends AbstractAction {
    private final ElriVoApp app;

    public NewAction(ElriVoApp app, String actionName, KeyStroke keyBinding) {
        super(actionName);
        this.app = app;
        putValue(ACCELERATOR_KEY, keyBinding);
    }

    public void actionPerformed(ActionEvent e) {
        app.newPlayerWindow();
    }
}
