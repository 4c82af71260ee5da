/*
 * Drives the main menu of the one game instance the class starts, by keys and by taps at fixed
 * 240x320 points. It checks the screen state, sampled pixels and canvas fields after each step,
 * and each test begins on the main screen.
 */
package com.ralnerix.template;

import static com.ralnerix.template.Emulator.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Font;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {

	// Where the 240x320 menu draws its parts: the submenu icon bottom left, the back button
	// bottom right, and the submenu's four bars from y 70, 47 px apart.
	static final int MENU_X = 10, MENU_Y = 300, BACK_X = 230, BACK_Y = 310, BAR_X = 120;

	/**
	 * Aims 19 px below each bar's top, for example barY(1) = 136 and barY(3) = 230.
	 */
	static int barY(int index) {
		return 89 + index * 47;
	}

	static MainCanvas canvas;

	@BeforeClass
	public static void startGame() {
		start();
		canvas = HitTheBeavers.midlet.mainCanvas;
	}

	@Before
	public void backToMainScreen() {
		// One back key suffices only while every test leaves the canvas one step from the main
		// screen; the assertion catches deeper states.
		if (menuScreen() != -1)
			key(-7);
		assertEquals(-1, menuScreen());
	}

	@Test
	public void startShowsTheMenu() {
		assertSame(canvas, HitTheBeavers.display.getCurrent());
	}

	@Test
	public void submenuOpensByKeysAndByTouch() {
		selectOnMainScreen(2);
		// Sampled before the select key, so a changed pixel proves that one key press painted the
		// submenu.
		int shown = pixel(BAR_X, barY(0));
		key(-5);
		assertEquals(0, menuScreen());
		assertNotEquals("the select key shows the submenu at once", shown, pixel(BAR_X, barY(0)));
		tap(BACK_X, BACK_Y);
		assertEquals(-1, menuScreen());
		tap(MENU_X, MENU_Y);
		assertEquals(0, menuScreen());
	}

	@Test
	public void disclaimerHelpAndAboutOpenThroughTheAdStep() {
		// Bars 0, 2 and 3 lead to pages 1, 2 and 3; bar 1 is the scores page, state 4.
		int[] bars = { 0, 2, 3 }, pages = { 1, 2, 3 };
		for (int i = 0; i < bars.length; i++) {
			tap(MENU_X, MENU_Y);
			tap(BAR_X, barY(bars[i]));
			assertEquals(pages[i], menuScreen());
			tap(BACK_X, BACK_Y);
			assertEquals(-1, menuScreen());
		}
		tap(MENU_X, MENU_Y);
		while (((Integer) field(canvas, "selectedMenuIndex")).intValue() != 3)
			key(-2);
		key(-5);
		assertEquals(3, menuScreen());
	}

	@Test
	public void scoresPageListsSavedScoresBestFirst() {
		RMSGameScores scores = new RMSGameScores(canvas);
		scores.addScore(30, "Ann", "Ann");
		scores.addScore(50, "Bob", "Bob");
		scores.addScore(10, "Cy", "Cy");
		tap(MENU_X, MENU_Y);
		tap(BAR_X, barY(1));
		assertEquals(4, menuScreen());
		// Five slots are shown: the saved scores best first, and empty slots as 0 and ***.
		assertArrayEquals(new long[] { 50, 30, 10, 0, 0 }, canvas.iScore);
		assertArrayEquals(new String[] { "Bob", "Ann", "Cy", "***", "***" }, canvas.iFN);
	}

	@Test
	public void textRowsFitTheWidthAndKeepEveryWord() {
		Font font = Font.getFont(0, 0, Font.SIZE_SMALL);
		String[] rows = CommanFunctions.getTextRows(Constants.helpText, font, 156);
		StringBuffer joined = new StringBuffer();
		for (int i = 0; i < rows.length; i++) {
			assertTrue(rows[i], font.stringWidth(rows[i]) <= 156);
			joined.append(i == 0 ? "" : " ").append(rows[i]);
		}
		assertEquals(Constants.helpText, joined.toString());
		// A word wider than the limit gets a row of its own instead of being cut.
		assertArrayEquals(new String[] { "a", "unbreakableword", "b" }, CommanFunctions
				.getTextRows("a unbreakableword b", font, font.stringWidth("a b")));
	}
}
