package com.ralnerix.game;

import javax.microedition.lcdui.Graphics;

/**
 * Writes white text with a dark outline.
 */
public class TextWriter {

    /*
     * @param margin how far in from (x, y) the text starts
     * @param outline the outline's thickness in pixels
     */
    public void paint(Graphics g, String text, int x, int y, int margin, int outline) {
        x += margin;
        y += margin;
        g.setColor(0x202020);
        // Dark text is drawn at every offset in the square around (x, y): outline 1 means 9 draws,
        // outline 2 means 25. The white text then goes on top.
        for (int dx = -outline; dx <= outline; dx++) {
            for (int dy = -outline; dy <= outline; dy++) {
                g.drawString(text, x + dx, y + dy, Graphics.TOP | Graphics.LEFT);
            }
        }
        g.setColor(0xffffff);
        g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
