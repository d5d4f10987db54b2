package com.elrivo.player;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The Mac host's Preferences handler. */
class MacPreferencesHandler implements ActionListener {
    public void actionPerformed(ActionEvent e) {
        // Forwards the host's event unchanged to the app's Preferences action.
        ElriVoApp.instance().prefsAction.actionPerformed(e);
    }
}
