/*
 * Draws a short explosion at a fixed point by stepping through a five-frame strip image, which all
 * blasts share and the first blast built loads.
 */
package com.ralnerix.game;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A blast where an enemy died: one frame of its strip a paint, then finished is set to 1.
 */
public class Blast {
    private static final int FRAMES = 5;
    private static Image image;
    public int finished;
    private int x, y;
    private int frame;

    public Blast(int x, int y, int frame) {
        this.x = x;
        this.y = y;
        this.frame = frame;
        if (image == null) {
            try {
                image = Image.createImage("/res/game/blast.png");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void dopaint(Graphics g) {
        // Frames sit side by side, so a 100 px wide image gives 20 px frames and frame 3 is cut
        // from x 60.
        int frameW = image.getWidth() / FRAMES;
        g.drawRegion(image, frame * frameW, 0, frameW, image.getHeight(), Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
        frame++;
        // Tested after the increment, so frame 4 is still drawn before finished is set.
        if (frame == FRAMES) {
            finished = 1;
        }
    }
}
