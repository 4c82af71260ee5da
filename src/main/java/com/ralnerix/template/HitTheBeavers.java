package com.ralnerix.template;

import com.ralnerix.game.MainGameCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: builds the game canvas, the leaderboard and the menu canvas once, and switches the
 * display between the two canvases.
 */
public class HitTheBeavers extends MIDlet {

	/**
	 * Set in startApp. Other classes reach the MIDlet and its canvases through it.
	 */
	public static HitTheBeavers midlet;

	public static Display display;

	/** 1 while the menu canvas paints, 2 while the game canvas does. */
	public static int manageCallBack;

	public static boolean isRFWP = false;

	public MainCanvas mainCanvas;

	public LeaderBoard leaderBoard;

	public static boolean isNokiaAsha501() {
		String platform = System.getProperty("microedition.platform");
		// True only if microedition.platform is set and starts with this prefix.
		return platform != null && platform.startsWith("Nokia501");
	}

	protected void startApp() {
		// startApp runs again after every pause; this guard builds the screens only on the first
		// call.
		if (mainCanvas == null) {
			midlet = this;
			display = Display.getDisplay(this);
			// MainCanvas.paint stops the game's sound, so the game canvas must exist first.
			new MainGameCanvas();
			leaderBoard = new LeaderBoard();
			mainCanvas = new MainCanvas(this);
			callMainCanvas();
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	public void callMainCanvas() {
		display.setCurrent(mainCanvas);
	}

	public void callGameCanvas() {
		display.setCurrent(MainGameCanvas.mainGameCanvas);
	}

	public void midpStop() {
		destroyApp(true);
		notifyDestroyed();
	}

	public void iOpenUrl(String url) {
		try {
			// Errors are ignored, so a request the device refuses does nothing.
			platformRequest(url);
		} catch (Exception exception) {
		}
	}
}
