package com.elrivo.player;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The Mac host's Open handler. */
class MacOpenHandler implements ActionListener {
    public void actionPerformed(ActionEvent e) {
        // The event must be a net.roydesign.mpa, or the cast throws.
        ElriVoApp.instance().openDocument((net.roydesign.mpa) e);
    }
}
