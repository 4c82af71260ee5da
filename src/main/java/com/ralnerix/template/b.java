package com.ralnerix.template;

/**
 * Repaints the menu canvas from another thread.
 */
public class b implements Runnable {

	private MainCanvas mainCanvas;

	public b(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
	}

	public void run() {
		mainCanvas.repaint();
	}
}
