/*
 * Passes the application menu's Preferences event on to the app's prefsAction, so both entry
 * points run one shared action.
 */
package com.elrivo.player;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The Preferences item of the application menu. */
class PrefsItemListener implements ActionListener {
    private final ElriVoApp owner;

    PrefsItemListener(ElriVoApp owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.prefsAction.actionPerformed(e);
    }
}
