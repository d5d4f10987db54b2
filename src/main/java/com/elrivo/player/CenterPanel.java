package com.elrivo.player;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * The centre panel of a player. Without a plain background it shows the
 * background image of the source option behind its content.
 */
public class CenterPanel extends JPanel {
    private final ElriVoApp app;
    private boolean plainBackground = true;

    public CenterPanel(ElriVoApp app) {
        super(new BorderLayout());
        this.app = app;
        // The size before any media is shown: 480 by 360 pixels.
        setPreferredSize(new Dimension(480, 360));
    }

    public void setPlainBackground(Boolean plain) {
        // Unboxes, so a null argument throws.
        plainBackground = plain.booleanValue();
        repaint();
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Fetched at every paint and stretched to the panel, so a new source image shows on the
        // next repaint.
        final Image background = plainBackground ? null : app.findSourceImage();
        if (background != null) {
            g.drawImage(background, 0, 0, getWidth(), getHeight(), this);
        }
    }
}
