package com.ralnerix.template;

import javax.microedition.lcdui.Graphics;

/**
 * Draws the entries that LeaderBoard holds: rank, name and score, a row each, from startY down
 * through the middle half of the screen.
 */
public class DrawLeaderBoard {

	private int width, rows, startY, rowHeight;

	public DrawLeaderBoard(int width, int height, int rows, int startY) {
		this.width = width;
		this.rows = rows;
		this.startY = startY;
		// Rows share half the screen height: 320 high with 8 rows gives 20 px each.
		rowHeight = height / 2 / rows;
	}

	public void paint(Graphics graphics) {
		// Read once. A fetch replaces the whole array, so one paint never mixes two lists.
		String[][] top = LeaderBoard.top;
		graphics.setColor(0xffffff);
		int y = startY;
		// Stops at rows or at the fetched count, whichever is smaller, so an empty list draws
		// nothing.
		for (int i = 0; i < rows && i < top.length; i++) {
			graphics.drawString((i + 1) + ".", 5, y, Graphics.TOP | Graphics.LEFT);
			graphics.drawString(top[i][0], width / 6, y, Graphics.TOP | Graphics.LEFT);
			graphics.drawString(top[i][1], width - 5, y, Graphics.TOP | Graphics.RIGHT);
			y += rowHeight;
		}
	}
}
