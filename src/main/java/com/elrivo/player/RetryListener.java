package com.elrivo.player;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The retry button of the file panel: loads the start page again. */
class RetryListener implements ActionListener {
    private final ElriVoApp owner;

    RetryListener(ElriVoApp owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        // Null names no player, unlike StartLoadTask, which passes one.
        owner.openStartPage(null);
    }
}
