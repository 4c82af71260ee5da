package com.ralnerix.game;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * An enemy: walks from its spawn point along angle to its target, cycling walk frames 0-7, then
 * stands there in frame 8 and fires once each time time() brings enemybuletcounter round.
 */
public class Enemy {
    private static final int STAND_FRAME = 8;
    /* time() counts enemybuletcounter from 0 to 19 and back to 0 */
    private static final int FIRE_COUNT = 19;
    /* What one shot takes off the 150 pixel health bar */
    private static final int DAMAGE = 10;
    /* One strip of nine frames for each of the three enemy types */
    private static Image[] images = new Image[3];
    /**
     * 0-7 while walking, STAND_FRAME once at the target; dopaint also reads it to decide whether
     * to move.
     */
    public int spriteIndex;
    public int enemybuletcounter;
    private Image image;
    /**
     * Doubles, so fractional steps add up; getX and getY truncate them for drawing.
     */
    private double x, y;
    private double stepX, stepY;
    private int targetX, targetY;
    private int frameW, frameH;
    /**
     * Set when a paint sees the counter at FIRE_COUNT and cleared once it moves on, so several
     * paints at 19 take health only once.
     */
    private boolean fired;

    static {
        try {
            for (int i = 0; i < images.length; i++) {
                images[i] = Image.createImage("/res/game/enemy" + i + ".png");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*
     * @param angle direction in degrees, clockwise on screen from the x axis, as getAngle gives
     */
    public Enemy(int x, int y, int imgIndex, int angle, int targetY, int targetX) {
        this.x = x;
        this.y = y;
        this.targetX = targetX;
        this.targetY = targetY;
        // Unit heading, moved speed times per paint. At 90 degrees stepX is about 0 and stepY 1,
        // so the enemy walks straight down.
        stepX = Math.cos(Math.toRadians(angle));
        stepY = Math.sin(Math.toRadians(angle));
        image = images[imgIndex];
        // Nine equal frames side by side: walk frames 0-7 and stand frame 8.
        frameW = image.getWidth() / (STAND_FRAME + 1);
        frameH = image.getHeight();
    }

    public int getX() {
        return (int) x;
    }

    public int getY() {
        return (int) y;
    }

    public int getImageW() {
        return frameW;
    }

    public int getImageH() {
        return frameH;
    }

    public void dopaint(Graphics g) {
        if (spriteIndex != STAND_FRAME) {
            // Read on every paint, so a speed change also alters enemies already walking.
            int speed = MainGameCanvas.speed;
            // The target is reached once what is left of the way along the heading is one step
            // or less; the angle is whole degrees, so the path may pass beside it.
            if ((targetX - x) * stepX + (targetY - y) * stepY <= speed) {
                // Snapping puts the standing enemy exactly on its target.
                x = targetX;
                y = targetY;
                spriteIndex = STAND_FRAME;
            } else {
                x += speed * stepX;
                y += speed * stepY;
                spriteIndex = (spriteIndex + 1) % STAND_FRAME;
            }
        } else if (enemybuletcounter == FIRE_COUNT) {
            if (!fired) {
                MainGameCanvas.healthBarHeight -= DAMAGE;
                fired = true;
            }
        } else {
            fired = false;
        }
        g.drawRegion(image, spriteIndex * frameW, 0, frameW, frameH, Sprite.TRANS_NONE, getX(), getY(), Graphics.TOP | Graphics.LEFT);
    }
}
