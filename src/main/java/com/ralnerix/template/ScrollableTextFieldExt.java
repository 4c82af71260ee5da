package com.ralnerix.template;

/**
 * The game's scroll-text area: it only keeps the size and place the game canvas gives it.
 */
public class ScrollableTextFieldExt {

	private int width, height, x, y;

	public void setWidthHeight(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setXYCordinate(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
