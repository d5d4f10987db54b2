package com.elrivo.player;

import javax.swing.JButton;

/** The help button at the bottom of a player. */
public class HelpButton extends JButton {
}
