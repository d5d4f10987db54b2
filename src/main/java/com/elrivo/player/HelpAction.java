package com.elrivo.player;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Help button and F1: the info dialog for the current media. */
public class HelpAction extends AbstractAction {
    private final ElriVoApp app;

    public HelpAction(ElriVoApp app, String actionName) {
        super(actionName);
        this.app = app;
    }

    public void actionPerformed(ActionEvent e) {
        // Null leaves the app to pick the media of the current window.
        app.showFileInfo(null);
    }
}
