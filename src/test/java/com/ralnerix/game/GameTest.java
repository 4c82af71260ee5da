package com.ralnerix.game;

import static com.ralnerix.template.Emulator.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralnerix.template.Configuration;
import com.ralnerix.template.HitTheBeavers;
import com.ralnerix.template.RMSGameScores;

public class GameTest {

	// Where the 240x320 screens put their buttons: start on the menu, and in play the back
	// button bottom right, pause bottom left and reload just above pause.
	static final int START_X = 230, START_Y = 300, BACK_X = 230, BACK_Y = 310, PAUSE_X = 10,
			PAUSE_Y = 310, RELOAD_X = 10, RELOAD_Y = 270;

	static MainGameCanvas canvas;

	@BeforeClass
	public static void startGame() {
		// Started once, so tests share the game and its stores, and each begins with play() from
		// wherever the last one ended.
		start();
		canvas = MainGameCanvas.mainGameCanvas;
	}

	/** From wherever the game is, plays on with a full gun and no enemies. */
	static void play() {
		if (HitTheBeavers.display.getCurrent() != canvas) {
			tap(START_X, START_Y);
			waitForScreen(canvas);
		}
		// The intro needs one select key (0 to 8) and level select another (8 to 7); a game
		// already on 7 needs none.
		if (MainGameCanvas.screen != 7)
			key(-5);
		if (MainGameCanvas.screen != 7)
			key(-5);
		assertEquals(7, MainGameCanvas.screen);
		// Cleared between two frames, as in shootNew.
		onEventThread(canvas::clear);
		// Reload fills the gun to five, whatever it held.
		tap(RELOAD_X, RELOAD_Y);
		assertEquals(5, MainGameCanvas.noOfAmmo);
	}

	static Enemy[] enemies() {
		// Reads the canvas's private enemies array by name.
		return (Enemy[]) field(canvas, "enemies");
	}

	/** A new enemy, alone on the screen. */
	static Enemy spawn() {
		onEventThread(() -> {
			canvas.clear();
			canvas.genrateEnemy();
		});
		// After clear, the one spawned enemy is in slot 0.
		return enemies()[0];
	}

	/**
	 * Spawns an enemy alone on the screen and, before it takes a step, taps it at each of dys px
	 * below its top; all between two frames, so that no other enemy can come in between.
	 */
	static Enemy shootNew(int... dys) {
		Enemy[] enemy = new Enemy[1];
		onEventThread(() -> {
			canvas.clear();
			canvas.genrateEnemy();
			enemy[0] = enemies()[0];
			for (int dy : dys)
				canvas.pointerPressed(enemy[0].getX() + enemy[0].getImageW() / 2, enemy[0].getY() + dy);
			canvas.pointerReleased(0, 0);
		});
		settle();
		return enemy[0];
	}

	static void kill() {
		// Reloads only when the gun is empty, so a kill never meets an empty gun.
		if (MainGameCanvas.noOfAmmo == 0)
			tap(RELOAD_X, RELOAD_Y);
		shootNew(2);
	}

	@Test
	public void headShotScores20TwoBodyHitsScore5AndTheGunHoldsFive() {
		play();
		int score = canvas.score;
		shootNew(2);
		assertEquals(score + 20, canvas.score);
		assertNull(enemies()[0]);
		// Body hits count together, whichever enemies take them.
		Enemy enemy = shootNew(30);
		assertSame(enemy, enemies()[0]);
		shootNew(30);
		assertEquals(score + 25, canvas.score);
		assertNull(enemies()[0]);
		// Head, body, body and these two taps spend all five shots.
		tap(20, 120);
		tap(20, 120);
		assertEquals(0, MainGameCanvas.noOfAmmo);
		shootNew(2);
		assertEquals("an empty gun doesn't shoot", score + 25, canvas.score);
		tap(RELOAD_X, RELOAD_Y);
		assertEquals(5, MainGameCanvas.noOfAmmo);
		shootNew(2);
		assertEquals(score + 45, canvas.score);
	}

	@Test
	public void aShotAboveAnEnemyIsNoBodyHit() {
		play();
		int score = canvas.score;
		// Two taps 4 px above the top. A pair of body hits would score 5 and remove the enemy, so
		// an unchanged score and enemy mean neither counted.
		Enemy enemy = shootNew(-4, -4);
		assertEquals(score, canvas.score);
		assertSame(enemy, enemies()[0]);
	}

	@Test
	public void pauseHoldsTheGameAndResumeGoesOn() throws InterruptedException {
		play();
		tap(PAUSE_X, PAUSE_Y);
		assertFalse(MainGameCanvas.timerRunning);
		// A repaint while paused, here after a key, keeps the game paused.
		key(-1);
		assertFalse(MainGameCanvas.timerRunning);
		// The counter moves only while the timer advances the game. Unchanged over 500 ms, about
		// five ticks, shows the pause held.
		Object ticks = field(canvas, "enemySpawnCounter");
		Thread.sleep(500);
		assertEquals(ticks, field(canvas, "enemySpawnCounter"));
		tap(PAUSE_X, PAUSE_Y);
		// A second pause tap resumes, and the counter moves again.
		waitFor(() -> !ticks.equals(field(canvas, "enemySpawnCounter")));
	}

	@Test
	public void twentyKillsRaiseTheLevelAndUnlockTheNext() {
		play();
		// Kills up to 19, from wherever killCount stands; the 20th must raise the level.
		for (int kills = (Integer) field(canvas, "killCount"); kills < 19; kills++)
			kill();
		assertEquals(1, MainGameCanvas.level);
		kill();
		// Screen 2 shows between levels, then play resumes on screen 7.
		waitFor(() -> MainGameCanvas.screen == 2);
		waitFor(() -> MainGameCanvas.screen == 7);
		assertEquals(2, MainGameCanvas.level);
		assertEquals(3, MainGameCanvas.speed);
		// Level 2 can now be chosen from the level selection.
		tap(BACK_X, BACK_Y);
		waitForScreen(HitTheBeavers.midlet.mainCanvas);
		tap(START_X, START_Y);
		waitForScreen(canvas);
		assertEquals(8, MainGameCanvas.screen);
		// -4 moves from level 1 to level 2, now unlocked.
		key(-4);
		key(-5);
		assertEquals(7, MainGameCanvas.screen);
		assertEquals(2, MainGameCanvas.level);
		// Enemies start from one point, so one shot kills two new ones; past 19 kills that counts.
		for (int kills = (Integer) field(canvas, "killCount"); kills < 19; kills++)
			kill();
		tap(RELOAD_X, RELOAD_Y);
		onEventThread(() -> {
			canvas.clear();
			canvas.genrateEnemy();
			canvas.genrateEnemy();
			// Both spawn on one point, so one tap kills both. killCount jumps from 19 to 21, and
			// the level must still rise.
			canvas.pointerPressed(enemies()[0].getX() + 2, enemies()[0].getY() + 2);
		});
		waitFor(() -> MainGameCanvas.screen == 2);
		waitFor(() -> MainGameCanvas.screen == 7);
		assertEquals(3, MainGameCanvas.level);
	}

	@Test
	public void emptyHealthBarEndsTheGameAndTheScoreIsSavedWithAName() {
		play();
		kill();
		// Empty health ends the game on a later tick.
		onEventThread(() -> MainGameCanvas.healthBarHeight = 0);
		waitFor(() -> MainGameCanvas.screen == 4);
		// Game over keeps this game's score as the best.
		assertEquals(String.valueOf(canvas.score), Configuration.Get("Hscore"));
		// -7 on game over opens the score form.
		key(-7);
		Form form = canvas.scoreForm;
		waitForScreen(form);
		TextField name = (TextField) field(canvas, "nameField");
		Command save = (Command) field(canvas, "saveCommand");
		// A one-letter name raises an alert. "Ann" is then saved.
		name.setString("A");
		command(save, form);
		waitFor(() -> HitTheBeavers.display.getCurrent() instanceof Alert);
		name.setString("Ann");
		command(save, form);
		waitForScreen(HitTheBeavers.midlet.mainCanvas);
		// The name is kept under "PN".
		assertEquals("Ann", Configuration.Get("PN"));
		new RMSGameScores(HitTheBeavers.midlet.mainCanvas).printScores();
		// The new score must rank first.
		assertEquals("Ann", HitTheBeavers.midlet.mainCanvas.iFN[0]);
		assertEquals(canvas.score, HitTheBeavers.midlet.mainCanvas.iScore[0]);
		// The next game over shows the game-over screen again.
		tap(START_X, START_Y);
		waitForScreen(canvas);
		onEventThread(() -> MainGameCanvas.healthBarHeight = 0);
		waitFor(() -> MainGameCanvas.screen == 4);
		// Game over stays on the game canvas a second time.
		assertSame(canvas, HitTheBeavers.display.getCurrent());
		key(-7);
		waitForScreen(canvas.scoreForm);
		command((Command) field(canvas, "cancelCommand"), canvas.scoreForm);
		waitForScreen(HitTheBeavers.midlet.mainCanvas);
	}

	@Test
	public void backFromPlayReturnsToTheMenu() {
		play();
		spawn();
		tap(BACK_X, BACK_Y);
		waitForScreen(HitTheBeavers.midlet.mainCanvas);
		// Leaving play clears the enemies.
		assertNull(enemies()[0]);
	}

	@Test
	public void aStandingEnemyFiresOnceEachRound() {
		play();
		onEventThread(() -> {
			Graphics g = Image.createImage(240, 320).getGraphics();
			// Spawned on its own target, so the first paint puts it in stand frame 8. targetY
			// comes before targetX.
			Enemy enemy = new Enemy(100, 200, 0, 90, 200, 100);
			enemy.dopaint(g);
			assertEquals(8, enemy.spriteIndex);
			// time() counts enemybuletcounter 0..19 for an enemy standing below y 145.
			for (int round = 1; round <= 2; round++) {
				enemy.enemybuletcounter = 19;
				// Two paints at 19 take 10 once. A paint at 0 then clears fired for the next
				// round.
				enemy.dopaint(g);
				enemy.dopaint(g);
				assertEquals(150 - 10 * round, MainGameCanvas.healthBarHeight);
				enemy.enemybuletcounter = 0;
				enemy.dopaint(g);
			}
		});
	}

	@Test
	public void atan2MatchesTheAngleInEveryQuadrant() {
		// Every 15 degrees round the circle at radius 7, covering both signs of x and y.
		for (int degrees = -180; degrees < 180; degrees += 15) {
			double y = Math.sin(Math.toRadians(degrees)) * 7, x = Math.cos(Math.toRadians(degrees)) * 7;
			assertEquals(Math.atan2(y, x), TrigMath.atan2(y, x), 1e-9);
		}
		// The negative x axis gives π, not -π.
		assertEquals(Math.PI, TrigMath.atan2(0, -3), 1e-9);
		assertEquals(0, TrigMath.atan2(0, 0), 0);
	}
}
