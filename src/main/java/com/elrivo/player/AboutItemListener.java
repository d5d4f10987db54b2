/*
 * Menu listener that hands each About choice to the owning app's showAboutDialog.
 */
package com.elrivo.player;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The About item of the application menu. */
class AboutItemListener implements ActionListener {
    private final ElriVoApp owner;

    AboutItemListener(ElriVoApp owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.showAboutDialog();
    }
}
