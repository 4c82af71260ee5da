package com.ralnerix.game;

import java.util.TimerTask;

/**
 * Runs every 100 ms: advances the game and repaints it, unless it is paused (timerRunning
 * false), so a paused game holds its paused frame.
 */
public class TimerClass extends TimerTask {
    private MainGameCanvas mainGameCanvas;

    public TimerClass(MainGameCanvas mainGameCanvas) {
        this.mainGameCanvas = mainGameCanvas;
    }

    /**
     * Runs on the Timer's thread. repaint only requests a paint, which comes later on the UI
     * thread.
     */
    public void run() {
        if (MainGameCanvas.timerRunning) {
            mainGameCanvas.time();
            mainGameCanvas.repaint();
        }
    }
}
