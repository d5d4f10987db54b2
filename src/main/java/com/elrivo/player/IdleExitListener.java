/*
 * Timer listener that ends the app through exitFor each time the idle timer fires.
 */
package com.elrivo.player;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Exits when the idle timer runs out. */
class IdleExitListener implements ActionListener {
    private final ElriVoApp owner;

    IdleExitListener(ElriVoApp owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ElriVoApp.exitFor(owner, null, true);
    }
}
