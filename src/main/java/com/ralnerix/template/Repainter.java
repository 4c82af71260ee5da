package com.ralnerix.template;

/**
 * Repaints the menu canvas from another thread.
 */
public class Repainter implements Runnable {

	private MainCanvas mainCanvas;

	public Repainter(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
	}

	public void run() {
		// repaint only requests a paint, so this may run on any thread.
		mainCanvas.repaint();
	}
}
