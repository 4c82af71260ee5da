package com.ralnerix.game;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One bullet icon of the gun's load.
 */
public class Ammo {
    /**
     * Shared by every icon: the first constructor call loads it, and later calls reuse it.
     */
    private static Image image;
    private int x, y;

    /*
     * @param frame the icon's frame; the bullet icon has only frame 0
     */
    public Ammo(int x, int y, int frame) {
        this.x = x;
        this.y = y;
        if (image == null) {
            try {
                image = Image.createImage("/res/game/ammo.png");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * (x, y) is the icon's top-left corner.
     */
    public void dopaint(Graphics g) {
        g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
