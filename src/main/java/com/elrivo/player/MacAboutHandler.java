package com.elrivo.player;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The Mac host's About handler. */
class MacAboutHandler implements ActionListener {
    public void actionPerformed(ActionEvent e) {
        // Goes through the shared instance, not a stored owner.
        ElriVoApp.instance().showAboutDialog();
    }
}
