package com.ralnerix.game;

import static com.ralnerix.template.Emulator.*;
import static org.junit.Assert.*;

import org.junit.Test;

import com.ralnerix.template.HitTheBeavers;

public class GameStartTest {

	@Test
	public void startShowsTheIntroThenLevelSelectionThenPlays() {
		start();
		tap(GameTest.START_X, GameTest.START_Y);
		waitForScreen(MainGameCanvas.mainGameCanvas);
		assertEquals(0, MainGameCanvas.screen);
		// The select key leaves intro screen 0 for level select 8.
		key(-5);
		assertEquals(8, MainGameCanvas.screen);
		// Only level 1 is unlocked: neither a tap on level 2 nor the select key on it plays.
		tap(120, 74);
		// -4 moves the selection to level 2. -3 then steps back to level 1, which plays.
		key(-4);
		key(-5);
		assertEquals(8, MainGameCanvas.screen);
		key(-3);
		key(-5);
		assertEquals(7, MainGameCanvas.screen);
		assertEquals(1, MainGameCanvas.level);
		// Speed is level + 1.
		assertEquals(2, MainGameCanvas.speed);
	}
}
