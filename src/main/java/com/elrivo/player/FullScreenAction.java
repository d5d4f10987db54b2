/*
 * Menu action that has a name and no accelerator key; each invocation asks the app to toggle full
 * screen.
 */
package com.elrivo.player;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** View > Full Screen. */
public class FullScreenAction extends AbstractAction {
    private final ElriVoApp app;

    public FullScreenAction(ElriVoApp app, String actionName) {
        super(actionName);
        this.app = app;
    }

    public void actionPerformed(ActionEvent e) {
        app.toggleFullScreen();
    }
}
