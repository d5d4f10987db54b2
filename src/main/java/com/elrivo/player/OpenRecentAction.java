package com.elrivo.player;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Open Location: asks for a location and plays it. */
public class OpenRecentAction extends AbstractAction {
    private final ElriVoApp app;

    public OpenRecentAction(ElriVoApp app, String actionName) {
        super(actionName);
        this.app = app;
    }

    public void actionPerformed(ActionEvent e) {
        // Null gives no location beforehand, so the app asks the user for one.
        app.openLocation(null);
    }
}
