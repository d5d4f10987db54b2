package com.elrivo.player;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The Mac host's Quit handler. */
class MacQuitHandler implements ActionListener {
    public void actionPerformed(ActionEvent e) {
        // Quit goes straight to the app's exitApp; nothing is done here first.
        ElriVoApp.instance().exitApp();
    }
}
