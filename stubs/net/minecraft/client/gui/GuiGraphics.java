// Stands in for the host's class: draws the GUI's rectangles (ARGB, blended) into an image.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class GuiGraphics {
    private final Graphics2D g;

    public GuiGraphics(BufferedImage image) { g = image.createGraphics(); }

    public void fill(int x1, int y1, int x2, int y2, int color) { fillGradient(x1, y1, x2, y2, color, color); }

    /** Fills the rectangle, its colour running from the top to the bottom. */
    public void fillGradient(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
        int top = Math.min(y1, y2), bottom = Math.max(y1, y2);
        g.setPaint(new GradientPaint(0, top, new Color(colorTop, true), 0, bottom, new Color(colorBottom, true)));
        g.fillRect(Math.min(x1, x2), top, Math.abs(x2 - x1), bottom - top);
    }
}
