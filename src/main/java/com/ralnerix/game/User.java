/*
 * Draws the gun from a two-frame strip anchored at its bottom centre, showing the firing frame
 * while the pointer is down and going back on release; each gun loads its own copy of the image.
 */
package com.ralnerix.game;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The player's gun, drawn up from its bottom centre: frame 0 ready, frame 1 firing.
 */
public class User {
    private Image image;
    private int x, y;
    private int frame;

    public User(int x, int y, int frame) {
        this.x = x;
        this.y = y;
        this.frame = frame;
        try {
            image = Image.createImage("/res/game/gun.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void dopaint(Graphics g) {
        // The strip is two frames wide, so frame 1 starts at half the image width.
        int frameW = image.getWidth() / 2;
        g.drawRegion(image, frame * frameW, 0, frameW, image.getHeight(), Sprite.TRANS_NONE, x, y, Graphics.BOTTOM | Graphics.HCENTER);
    }

    public void pointerpressed(int x, int y) {
        // The press position is not used; any press shows the firing frame.
        frame = 1;
    }

    public void pointerreleased() {
        frame = 0;
    }
}
