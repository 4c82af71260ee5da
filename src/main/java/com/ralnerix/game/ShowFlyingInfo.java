package com.ralnerix.game;

import javax.microedition.lcdui.Graphics;

/**
 * A short text, such as the points of a kill, that rises a little on every paint.
 */
public class ShowFlyingInfo {
    /**
     * Public. It drops by 3 after each paint, so ten paints lift the text 30 px.
     */
    public int yCord;
    private int xCord;
    private String text;
    private int color;

    public ShowFlyingInfo(int x, int y, String text, int color) {
        this.xCord = x;
        this.yCord = y;
        this.text = text;
        this.color = color;
    }

    public void paint(Graphics g) {
        g.setColor(color);
        g.drawString(text, xCord, yCord, Graphics.TOP | Graphics.LEFT);
        // Moves after drawing, so the first paint shows the text at its starting y.
        yCord -= 3;
    }
}
