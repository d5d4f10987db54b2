/*
 * A named action that has the app show its info panel whenever it fires; the event itself is not
 * used.
 */
package com.elrivo.player;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** View > Preferences: the player's info panel. */
public class PreferencesAction extends AbstractAction {
    private final ElriVoApp app;

    public PreferencesAction(ElriVoApp app, String actionName) {
        super(actionName);
        this.app = app;
    }

    public void actionPerformed(ActionEvent e) {
        app.showInfoPanel();
    }
}
