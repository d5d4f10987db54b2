package com.elrivo.player;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The cancel button of the file panel: closes its window. */
class CancelListener implements ActionListener {
    private final ElriVoApp owner;

    CancelListener(ElriVoApp owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        // Uses the app's closeWindow, as File > Close Window does.
        owner.closeWindow();
    }
}
