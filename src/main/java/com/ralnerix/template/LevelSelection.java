package com.ralnerix.template;

import com.ralnerix.game.MainGameCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Level-select screen: a grid of numbered level buttons, three a row. Levels up to the highest
 * unlocked one can be played.
 */
public class LevelSelection {

	private static final int COLUMNS = 3;

	// MainGameCanvas's ids for the level-select and game screens.
	private static final int LEVEL_SELECT_SCREEN = 8, GAME_SCREEN = 7;

	private int width, height, levels, selectedLevel = 1, unlockedLevel = 1,
	cellWidth, cellHeight, gridY;

	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
			Font.SIZE_MEDIUM);

	public LevelSelection(int width, int height, int levels) {
		this.width = width;
		this.height = height;
		this.levels = levels;
		// The grid fills the middle two thirds, leaving the top for the title and the bottom for
		// the pause and back buttons.
		gridY = height / 6;
		// 240 px wide gives 80 px cells.
		cellWidth = width / COLUMNS;
		// Rows are levels / COLUMNS, rounded up: 10 levels make 4 rows. On a 320 px screen gridY
		// is 53, so each row is (320 - 106) / 4 = 53 px.
		cellHeight = (height - 2 * gridY) / ((levels + COLUMNS - 1) / COLUMNS);
		// Missing means only level 1 is open.
		String unlocked = Configuration.Get("UnlockedLevel");
		if (unlocked != null)
			unlockedLevel = Integer.parseInt(unlocked);
	}

	public void setUnlockedLevel(int level) {
		// Only raises the level, so replaying an earlier level never locks later ones. The store
		// is written only on a change.
		if (level > unlockedLevel) {
			unlockedLevel = level;
			Configuration.Set("UnlockedLevel", String.valueOf(level));
		}
	}

	public void paint(Graphics graphics) {
		graphics.setColor(0x202020);
		graphics.fillRect(0, 0, width, height);
		graphics.setFont(font);
		graphics.setColor(0xffffff);
		graphics.drawString("Select Level", width / 2, (gridY - font.getHeight()) / 2,
				Graphics.TOP | Graphics.HCENTER);
		for (int level = 1; level <= levels; level++) {
			// Buttons sit 4 px inside their cell. Level 4 starts the second row.
			int x = ((level - 1) % COLUMNS) * cellWidth + 4;
			int y = gridY + ((level - 1) / COLUMNS) * cellHeight + 4;
			graphics.setColor(level <= unlockedLevel ? 0x2E7D32 : 0x616161);
			graphics.fillRoundRect(x, y, cellWidth - 8, cellHeight - 8, 10, 10);
			if (level == selectedLevel) {
				graphics.setColor(0xFFEB3B);
				// Two outlines, one inside the other, make a 2 px border.
				graphics.drawRoundRect(x, y, cellWidth - 9, cellHeight - 9, 10, 10);
				graphics.drawRoundRect(x + 1, y + 1, cellWidth - 11, cellHeight - 11, 10, 10);
			}
			graphics.setColor(level <= unlockedLevel ? 0xffffff : 0x9E9E9E);
			graphics.drawString(String.valueOf(level), x + (cellWidth - 8) / 2, y
					+ (cellHeight - 8 - font.getHeight()) / 2, Graphics.TOP
					| Graphics.HCENTER);
		}
	}

	/** -1..-4 move the selection, -5 plays it; only on the level-select screen. */
	public void keyPressed(int keyCode) {
		if (MainGameCanvas.screen != LEVEL_SELECT_SCREEN)
			return;
		// -1 and -2 move a row up or down, and only if that level exists. -3 and -4 step one level
		// back or on, crossing row ends.
		if (keyCode == -1 && selectedLevel > COLUMNS)
			selectedLevel -= COLUMNS;
		else if (keyCode == -2 && selectedLevel + COLUMNS <= levels)
			selectedLevel += COLUMNS;
		else if (keyCode == -3 && selectedLevel > 1)
			selectedLevel--;
		else if (keyCode == -4 && selectedLevel < levels)
			selectedLevel++;
		else if (keyCode == -5)
			play(selectedLevel);
	}

	public void pointerPressed(int x, int y) {
		if (MainGameCanvas.screen != LEVEL_SELECT_SCREEN || y < gridY)
			return;
		// With 80 px cells and gridY 53, a tap at (120, 74) is row 0, column 1, which is level 2.
		int level = ((y - gridY) / cellHeight) * COLUMNS + x / cellWidth + 1;
		// Taps on an empty cell of the last row are ignored.
		if (level <= levels)
			play(level);
	}

	private void play(int level) {
		// A locked level is ignored, and the screen stays on level select.
		if (level <= unlockedLevel) {
			MainGameCanvas.level = level;
			// Level 1 runs at the starting speed 2; levelUp raises level and speed together.
			MainGameCanvas.speed = level + 1;
			MainGameCanvas.screen = GAME_SCREEN;
		}
	}
}
