/*
 * Draws one image centred in the panel. By default it is scaled to fit inside while keeping its
 * proportions; when fitted it is stretched over the whole area. It can also be turned a quarter
 * turn and drawn with bilinear or nearest-neighbour scaling. setImage and setView each repaint at
 * once, and getPreferredSize follows the image's size and turn.
 */
package com.elrivo.player;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Shows an image scaled to the panel, keeping its proportions, or stretched
 * over the whole panel when fitted; a quarter turn and smooth scaling are options.
 */
public class ImagePanel extends JPanel {
    private final ElriVoApp app;
    /**
     * May be null, which paints nothing; the constructor takes it from the icon, and setImage
     * replaces it.
     */
    private Image image;
    private boolean fitted;
    /**
     * A quarter turn clockwise; it swaps width and height in both painting and preferred size.
     */
    private boolean angled;
    private boolean linear;

    public ImagePanel(ElriVoApp app, ImageIcon icon) {
        this.app = app;
        this.image = icon.getImage();
    }

    public void setImage(Image image) {
        this.image = image;
        repaint();
    }

    public Image getImage() {
        return image;
    }

    /** Sets the view options: fitted to the window, a quarter turn, smooth scaling. */
    public void setView(boolean fitted, boolean angled, boolean linear) {
        this.fitted = fitted;
        this.angled = angled;
        this.linear = linear;
        repaint();
    }

    public Dimension getPreferredSize() {
        // The image reports -1 while its size is still unknown; a 320x240 default is used then and
        // when there is no image.
        if (image == null || image.getWidth(this) <= 0) {
            return new Dimension(320, 240);
        }
        // A turned image needs its height as width, e.g. 800x400 asks for 400x800.
        return angled ? new Dimension(image.getHeight(this), image.getWidth(this))
                : new Dimension(image.getWidth(this), image.getHeight(this));
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (image == null) {
            return;
        }
        // Draws on a copy of the graphics, so the translate and rotate below do not reach later
        // painting; the copy is disposed at the end.
        final Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, linear
                ? RenderingHints.VALUE_INTERPOLATION_BILINEAR
                : RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
        int width = getWidth();
        int height = getHeight();
        // The origin moves to the panel centre, so the image is drawn centred and turns about the
        // centre.
        g2.translate(width / 2.0, height / 2.0);
        if (angled) {
            // After the turn, the panel's height is the room across the image and its width the
            // room along it, so the two are swapped.
            g2.rotate(Math.PI / 2);
            width = getHeight();
            height = getWidth();
        }
        // At least 1, so an image whose size is not yet known does not divide by zero; as
        // observer, the panel is repainted once the size arrives.
        final int imageWidth = Math.max(1, image.getWidth(this));
        final int imageHeight = Math.max(1, image.getHeight(this));
        if (!fitted) {
            // The smaller ratio keeps the whole image inside. For a 400x300 panel and an 800x400
            // image, scale is min(0.5, 0.75) = 0.5, giving 400x200. Turned, the room is 300x400,
            // so scale is min(0.375, 1.0), giving 300x150.
            final double scale = Math.min((double) width / imageWidth, (double) height / imageHeight);
            width = (int) (imageWidth * scale);
            height = (int) (imageHeight * scale);
        }
        // Half the size to the left and up from the centre: 400x200 is drawn from (-200, -100).
        g2.drawImage(image, -width / 2, -height / 2, width, height, this);
        g2.dispose();
    }
}
