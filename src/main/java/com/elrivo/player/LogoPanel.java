package com.elrivo.player;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/** The logo in the centre of the start screen. */
public class LogoPanel extends JLabel {
    public LogoPanel() {
        // The image is read from logo.png in this class's package.
        super(new ImageIcon(LogoPanel.class.getResource("logo.png")));
    }
}
