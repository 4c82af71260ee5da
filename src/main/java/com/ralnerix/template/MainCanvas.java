/*
 * Runs the game's front end on one full-screen MIDP canvas. It draws a main screen with four icon
 * choices, a four-item submenu, disclaimer, help, about and high-score pages, a leaderboard view,
 * and a full-screen advertisement shown between the submenu and each page. The integer screenState
 * picks what paint draws and how keys and touches are read: -1 main, 0 submenu, 1 disclaimer, 2
 * help, 3 about, 4 scores, 5 full-screen ad, 6 leaderboard. A submenu choice first switches to
 * state 5 and stores its target in pendingScreen, and advertisementsCallBack later moves to that
 * target. Every key press is also passed to the Advertisements object, which draws the banners and
 * tracks ad focus.
 */
package com.ralnerix.template;

import com.ralnerix.game.MainGameCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import smapps.Advertisements;
import smapps.AdvertisementsListner;

/**
 * The constructor registers this object with Advertisements as both the canvas and the listener,
 * so ad callbacks come back through advertisementsCallBack.
 */
public class MainCanvas extends Canvas implements CommandListener,
AdvertisementsListner {

	/**
	 * loadImages scales these images to percentages of the screen size. selectedIcon and
	 * unselectedIcon are drawn under each main-screen button to show which choice has focus.
	 */
	private Image boardImage, backgroundImage, crossButton, settingButton,
	selectedIcon, unselectedIcon;

	Image scoreHeadImage;

	private Image splashImage, selectedItem, unselectedItem,
	backButton, privacyImage, startButton, privacySelectedImage;

	private Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
			Font.SIZE_SMALL), menuFont = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

	/**
	 * mainSelection runs 1 to 4: 1 start game, 2 submenu, 3 midpStop, 4 leaderboard.
	 * aboutSelection runs 0 to 2. selectedMenuIndex runs 0 to menuItemCount, and the value
	 * menuItemCount means focus has moved to the ads.
	 */
	private int mainSelection = 1, aboutSelection, disclaimerY, helpY,
	lineSpacing, screenState = -1, screenWidth, screenHeight,
	selectedMenuIndex, menuStartY, menuCenterX;

	/**
	 * The array order fixes what each submenu row opens in keyPressed: index 0 opens disclaimer
	 * (state 1), 1 opens scores (4), 2 opens help (2) and 3 opens about (3).
	 */
	private String[] menuImagePaths = { "/res/menu/Disclamer.png",
			"/res/menu/score.png", "/res/menu/help.png",
	"/res/menu/About.png" };

	private Image[] menuImages;

	/**
	 * Integer division gives itemPercent = 100 / 8 = 12, so each menu button is 12% of the screen
	 * height. itemGap is set to 3% of the height in the constructor.
	 */
	private int menuItemCount = 4, itemPercent = 100 / (2 * menuItemCount),
	itemGap, pendingScreen;

	/**
	 * Rows are wrapped to screenWidth - 20 pixels with smallFont.
	 */
	private String[] disclaimerRows, helpRows;
	private Advertisements advertisements;

	private RMSGameScores gameScores;

	private HitTheBeavers hitTheBeavers;
	/**
	 * Set by the constructor, so it refers to the most recently constructed instance.
	 */
	public static MainCanvas mainCanvas;

	private Command backCommand;

	/**
	 * Hit tests each touch against the same rectangles paint uses. Back-button and submenu touches
	 * are routed through keyPressed so that they behave like keys.
	 */
	protected void pointerPressed(int x, int y) {
		// Static flag that is set on the first touch and is not cleared in this class.
		isTouchEnable=true;
		// Main Screen event handling
		if (screenState == -1) {
			// Bottom-left box just above the bottom banner, where settingButton is drawn. It uses
			// crossButton's size, which loadImages scales exactly like settingButton, and opens
			// the submenu.
			if (x < crossButton.getWidth()
					&& y > screenHeight - advertisements.getBottomAddHeight()
					- crossButton.getHeight()
					&& y < screenHeight - advertisements.getBottomAddHeight()) {
				screenState = 0;
				repaint();
			} else if (x > (screenWidth - startButton.getWidth())
					&& y > screenHeight - advertisements.getBottomAddHeight()
					- startButton.getHeight()
					&& y < screenHeight - advertisements.getBottomAddHeight()) {
				startMainApp();
			} else if (x > (screenWidth - settingButton.getWidth())
					&& y > advertisements.getTopAddHeight()
					&& y < advertisements.getTopAddHeight()
					+ settingButton.getHeight()) {
				// Top-right box below the top banner, where crossButton is drawn. It is sized by
				// settingButton and stops the app.
				hitTheBeavers.midpStop();
			}
			else if (x > getWidth() / 2 - settingButton.getWidth() / 2
					&& x < getWidth() / 2 + settingButton.getWidth() / 2
					&& y > getHeight() / 2 - settingButton.getHeight() / 2
					&& y < getHeight() / 2 + settingButton.getHeight() / 2) {
				// A settingButton-sized box centred on the screen opens the leaderboard after
				// asking the game canvas for it.
				screenState = 6;
				MainGameCanvas.mainGameCanvas.getLeaderBoard();
				repaint();
			}
		}

		// Back Button
		if (!HitTheBeavers.isNokiaAsha501() && screenState != -1 && screenState != 5
				&& x > screenWidth - backButton.getWidth()
				&& y > screenHeight - backButton.getHeight()) {
			// Key -7 returns to the main screen. Returning here keeps the tap away from the
			// submenu checks and from the ad layer.
			keyPressed(-7);
			return;
		}

		// Sub menu screen
		if (screenState != -1 && screenState == 0) {
			// Walks the item tops exactly as menuScreen lays them out. With a 320-pixel screen
			// that is 70, 117, 164 and 211, since each item is 38 high and the gap is 9.
			int y1 = menuStartY;

			for (int i = 0; i < menuItemCount; i++) {
				if (x > menuCenterX - selectedItem.getWidth() / 2
						&& x < menuCenterX + selectedItem.getWidth() / 2
						&& y > y1 && y < y1 + selectedItem.getHeight()) {
					selectedMenuIndex = i;
					// A touch both selects the row and activates it, the same as pressing -5 on
					// it.
					keyPressed(-5);
				}

				y1 = y1 + itemGap + selectedItem.getHeight();
			}
		}

		// This box must match where aboutScreen draws the privacy image: four rows of (font height
		// + 5) below a start point two font heights above the centre.
		if (screenState == 3
				&& x > (screenWidth / 2 - privacyImage.getWidth() / 2)
				&& x < (screenWidth / 2 + privacyImage.getWidth() / 2)
				&& y > (screenHeight / 2 - (smallFont.getHeight() << 1))
				+ 4 * (smallFont.getHeight() + 5)
				&& y < screenHeight / 2 - (smallFont.getHeight() << 1)
				+ 4 * (smallFont.getHeight() + 5)
				+ privacyImage.getHeight()) {

			HitTheBeavers.midlet.iOpenUrl(Constants.privacy_Policy);

		}

		// The ad layer receives every tap that the back button did not consume.
		advertisements.pointerPressed(x, y);

	}

	/**
	 * Order matters here: images are needed before menuStartY, and the text rows are needed before
	 * their centring offsets.
	 */
	public MainCanvas(HitTheBeavers hitTheBeavers) {
		mainCanvas = this;
		this.hitTheBeavers = hitTheBeavers;
		// Screen sizes are read after full-screen mode is requested, and every scaled image and
		// layout value comes from them.
		setFullScreenMode(true);
		screenWidth = getWidth();
		screenHeight = getHeight();
		menuImages = new Image[menuItemCount];
		loadImages();
		// One percent of the height, for example 3 pixels on a 320-pixel screen, added between
		// text rows.
		lineSpacing = screenHeight / 100;
		// When this check is true, a BACK soft command replaces the drawn back button and the
		// top-right exit icon.
		if (HitTheBeavers.isNokiaAsha501()) {
			backCommand = new Command("BACK", Command.BACK, 1);
			addCommand(backCommand);
			setCommandListener(this);
		}
		leaderBoard=new DrawLeaderBoard(getWidth(), getHeight(), 5, getHeight()/4);
		disclaimerRows = CommanFunctions.getTextRows(Constants.disclaimer,
				smallFont, screenWidth - 20);

		helpRows = CommanFunctions.getTextRows(Constants.helpText, smallFont,
				screenWidth - 20);
		// Centres the wrapped block vertically. For example, 10 rows of a 14-pixel font on a
		// 320-pixel screen give (320 - 140) / 2 = 90.
		disclaimerY = (screenHeight - smallFont.getHeight()
				* disclaimerRows.length) / 2;
		helpY = (screenHeight - smallFont.getHeight() * helpRows.length) / 2;

		// Passes this canvas twice, as the drawing target and as the listener.
		advertisements = Advertisements.getInstanse(hitTheBeavers, screenWidth,
				screenHeight, this, this, HitTheBeavers.isRFWP);
		advertisements.setAddSelectedColor(0xff0B93D3);
		itemGap = (screenHeight * 3) / 100;
		// Centres the whole menu. On a 320-pixel screen that is (320 - (38 * 4 + 9 * 3)) / 2 = 70.
		menuStartY = (screenHeight - (selectedItem.getHeight() * menuItemCount + itemGap
				* (menuItemCount - 1))) / 2;
		initScores();
			if (leaderBoard != null && leaderBoard == null) {
				new Thread(new Repainter(this)).start();
		}
	}

	/**
	 * Fills all five score slots with placeholders so that scoreScreen has non-null names before
	 * any stored scores are loaded.
	 */
	private void initScores() {
		for (int i = 0; i < 5; i++) {
			iFN[i] = "***";
			iSN[i] = "***";
			iScore[i] = 0;

		}
	}

	/**
	 * Each image is loaded and then replaced by its scaled copy. On screens shorter than 240
	 * pixels, several are rescaled again from those copies.
	 */
	private void loadImages() {
		try {
			boardImage = Image.createImage("/res/menu/board.png");
			boardImage = CommanFunctions.scale(boardImage, (screenWidth * 29)
					/ 100, (screenHeight * 17) / 100);

			scoreHeadImage = Image.createImage("/res/game/scorehead.png");

			backgroundImage = Image.createImage("/res/game/bg.jpg");
			backgroundImage = CommanFunctions.scale(backgroundImage,
					screenWidth, screenHeight);
			if (getHeight() < 240) {
				scoreHeadImage = CommanFunctions.scale(scoreHeadImage,
						getWidth(), (getHeight() * 30) / 100);

			}

			splashImage = Image.createImage("/res/splash/Splash.jpg");
			selectedItem = Image.createImage("/res/menu/select.png");
			unselectedItem = Image.createImage("/res/menu/unselect.png");
			backButton = Image.createImage("/res/menu/back.png");
			backButton = CommanFunctions.scale(backButton,
					(screenWidth * 20) / 100, (screenHeight * 10) / 100);
			splashImage = CommanFunctions.scale(splashImage, screenWidth,
					screenHeight);
			selectedItem = CommanFunctions.scale(selectedItem,
					(screenWidth * 62) / 100, (screenHeight * itemPercent)
					/ 100);
			unselectedItem = CommanFunctions.scale(unselectedItem,
					(screenWidth * 62) / 100, (screenHeight * itemPercent)
					/ 100);

			privacyImage = Image.createImage("/res/menu/privacyPolicy.png");
			privacySelectedImage = Image
			.createImage("/res/menu/privacyPolicy_sel.png");

			startButton = Image.createImage("/res/menu/start.png");
			startButton = CommanFunctions.scale(startButton,
					(screenWidth * 20) / 100, (screenHeight * 15) / 100);

			crossButton = Image.createImage("/res/menu/cross.png");
			crossButton = CommanFunctions.scale(crossButton,
					(screenWidth * 20) / 100, (screenHeight * 15) / 100);

			settingButton = Image.createImage("/res/menu/setting.png");
			settingButton = CommanFunctions.scale(settingButton,
					(screenWidth * 20) / 100, (screenHeight * 15) / 100);

			selectedIcon = Image.createImage("/res/menu/select1.png");
			unselectedIcon = Image.createImage("/res/menu/unselect1.png");

			// Rescale for screens shorter than 240 pixels
			if (screenHeight < 240) {
				startButton = CommanFunctions.scale(startButton,
						(screenWidth * 29) / 100, (screenHeight * 17) / 100);
				privacySelectedImage = CommanFunctions.scale(
						privacySelectedImage, (screenWidth * 62) / 100,
						(screenHeight * 9) / 100);

				privacyImage = CommanFunctions.scale(privacyImage,
						(screenWidth * 62) / 100, (screenHeight * 9) / 100);
				crossButton = CommanFunctions.scale(crossButton,
						(screenWidth * 29) / 100, (screenHeight * 17) / 100);
				settingButton = CommanFunctions.scale(settingButton,
						(screenWidth * 29) / 100, (screenHeight * 17) / 100);

				selectedIcon = CommanFunctions.scale(selectedIcon,
						(screenWidth * 29) / 100, (screenHeight * 17) / 100);

				backButton = CommanFunctions.scale(backButton,
						CommanFunctions.getPercentage(screenWidth, 25),
						CommanFunctions.getPercentage(screenHeight, 10));
			}

			// Menu labels are 65% of the width by 8% of the height, or 55% by 6% on short screens.
			for (int i = 0; i < menuItemCount; i++) {
				menuImages[i] = Image.createImage(menuImagePaths[i]);
				menuImages[i] = CommanFunctions.scale(
						menuImages[i],
						CommanFunctions.getPercentage(screenWidth, 65),
						CommanFunctions.getPercentage(screenHeight, 8));

				if (screenHeight < 240) {
					menuImages[i] = CommanFunctions
					.scale(menuImages[i], CommanFunctions
							.getPercentage(screenWidth, 55),
							CommanFunctions.getPercentage(
									screenHeight, 6));
				}

			}
		} catch (Exception exception) {
		}

	}

	/**
	 * Draws the background, then the layer for the current screenState, then the back button on
	 * every sub screen.
	 */
	protected void paint(Graphics graphics) {
		System.out.println("value of screen "+screenState);
		// Marks this canvas as the active one. advertisementsCallBack forwards to the game canvas
		// only when the value is 2, and commandAction acts only when it is 1.
		HitTheBeavers.manageCallBack = 1;
		graphics.drawImage(backgroundImage, 0, 0, 0);
		graphics.setColor(0xffffff);
		MainGameCanvas.mainGameCanvas.stopSound();

		// Banners are drawn on every screen except the full-screen ad.
		if (screenState != 5) {
			advertisements.drawAdds(graphics, 0, 0);
			advertisements.setShowFullScreenAdd(false);
		}
		graphics.setFont(smallFont);
		graphics.setColor(0xffffff);
		// Main Screen
		if (screenState == -1) {
			advertisements.drawAdds(graphics, 0, 0);
			advertisements.setShowFullScreenAdd(false);

			if (!HitTheBeavers.isNokiaAsha501()) {
				// Each focus icon is drawn first and the button over it at the same anchor, so the
				// highlight shows behind the button.
				if (mainSelection == 3)
					graphics.drawImage(selectedIcon, screenWidth, advertisements
							.getTopAddHeight(), Graphics.TOP | Graphics.RIGHT);
				else
					graphics.drawImage(unselectedIcon, screenWidth,
							advertisements.getTopAddHeight(),
							Graphics.TOP | Graphics.RIGHT);
				graphics.drawImage(crossButton, screenWidth,
						advertisements.getTopAddHeight(), Graphics.TOP | Graphics.RIGHT);
			}
			if (mainSelection == 1)
				graphics.drawImage(selectedIcon, screenWidth, screenHeight
						- advertisements.getBottomAddHeight(),
						Graphics.BOTTOM | Graphics.RIGHT);
			else
				graphics.drawImage(unselectedIcon, screenWidth, screenHeight
						- advertisements.getBottomAddHeight(),
						Graphics.BOTTOM | Graphics.RIGHT);

			graphics.drawImage(startButton, screenWidth, screenHeight
					- advertisements.getBottomAddHeight(), Graphics.BOTTOM
					| Graphics.RIGHT);
			if (mainSelection == 2)
				graphics.drawImage(selectedIcon, 0, screenHeight
						- advertisements.getBottomAddHeight(),
						Graphics.BOTTOM | Graphics.LEFT);
			else
				graphics.drawImage(unselectedIcon, 0, screenHeight
						- advertisements.getBottomAddHeight(),
						Graphics.BOTTOM | Graphics.LEFT);

			graphics.drawImage(settingButton, 0, screenHeight
					- advertisements.getBottomAddHeight(), Graphics.BOTTOM
					| Graphics.LEFT);
			
			if (mainSelection == 4)
				graphics.drawImage(selectedIcon, (getWidth() / 2),
						(getHeight() / 2), Graphics.VCENTER | Graphics.HCENTER);
			else
				graphics.drawImage(unselectedIcon, (getWidth() / 2),
						(getHeight() / 2), Graphics.VCENTER | Graphics.HCENTER);

			
			graphics.drawImage(boardImage, (getWidth() / 2), (getHeight() / 2),
					Graphics.VCENTER | Graphics.HCENTER);

		}
		// Submenu Screen
		else if (screenState == 0) {
			advertisements.drawAdds(graphics, 0, 0);
			advertisements.setShowFullScreenAdd(false);
			menuScreen(graphics);
		}
		// Display Disclamer Screen
		else if (screenState == 1) {
			disclaimerScreen(graphics);

		}
		// Display Help Screen
		else if (screenState == 2) {
			helpScreen(graphics);
		}
		// Display About Screen
		else if (screenState == 3) {
			aboutScreen(graphics);
		}
		// Score Screen
		else if (screenState == 4) {
			scoreScreen(graphics);
		} else if (screenState == 5) {
			// If drawFullScreenAdd returns false, the skip code is passed straight to the
			// callback, which opens the pending page.
			advertisements.setShowFullScreenAdd(true);

			if (!advertisements.drawFullScreenAdd(graphics))
				advertisementsCallBack(Advertisements.skipAddCode);

		}
		else if(screenState==6)
		{
				
			if(leaderBoard!=null)
			{
			leaderBoard.paint(graphics);
			}

			// The score header is drawn over the leaderboard, with LeaderBoard.urAt placed at 70%
			// of the width and 58% of the header height.
			graphics.drawImage(scoreHeadImage, 0, 0, 0);
			graphics.drawString(LeaderBoard.urAt+"", (getWidth() * 70) / 100,
					scoreHeadImage.getHeight() * 58 / 100, 0);
			advertisements.drawAdds(graphics, 0, 0);
		}

		// Drawn at the bottom-right corner, matching the back-button touch box in pointerPressed.
		if (screenState != -1 && screenState != 5
				&& !HitTheBeavers.isNokiaAsha501())
			graphics.drawImage(backButton, screenWidth, screenHeight,
					Graphics.BOTTOM | Graphics.RIGHT);
	}

	public void check() {

	}

	/**
	 * Lines are spaced (font height + 5) apart, starting two font heights above the vertical
	 * centre. The fifth slot holds the privacy image, highlighted when aboutSelection is 1.
	 */
	public void aboutScreen(Graphics graphics) {
		int startY = (screenHeight / 2) - (smallFont.getHeight() << 1);

		graphics.drawString(ConfigValue.AppNAme, (screenWidth / 2), startY,
				Graphics.TOP | Graphics.HCENTER);
		graphics.drawString(ConfigValue.AppVer, (screenWidth / 2), startY
				+ smallFont.getHeight() + 5, Graphics.TOP | Graphics.HCENTER);
		graphics.drawString("Developed By", (screenWidth / 2), startY
				+ (2 * (smallFont.getHeight() + 5)), Graphics.TOP
				| Graphics.HCENTER);
		graphics.drawString(ConfigValue.VenderName, (screenWidth / 2), startY
				+ (3 * (smallFont.getHeight() + 5)), Graphics.TOP
				| Graphics.HCENTER);

		if (aboutSelection == 1) {
			graphics.drawImage(privacySelectedImage, (screenWidth / 2), startY
					+ (4 * (smallFont.getHeight() + 5)), Graphics.TOP
					| Graphics.HCENTER);
		} else {
			graphics.drawImage(privacyImage, (screenWidth / 2), startY
					+ (4 * (smallFont.getHeight() + 5)), Graphics.TOP
					| Graphics.HCENTER);
		}

	}

	public void disclaimerScreen(Graphics graphics) {

		int startY = disclaimerY;
		// Each row is drawn lineSpacing below its slot, and the slot then advances by font height
		// plus lineSpacing.
		for (byte i = 0; i < disclaimerRows.length; i++) {
			graphics.drawString(disclaimerRows[i], (screenWidth / 2), startY
					+ lineSpacing, Graphics.TOP | Graphics.HCENTER);
			startY = startY + smallFont.getHeight() + lineSpacing;
		}

	}

	public void helpScreen(Graphics graphics) {
		int sartY = helpY;
		for (byte i = 0; i < helpRows.length; i++) {
			graphics.drawString(helpRows[i], (screenWidth / 2), sartY
					+ lineSpacing, Graphics.TOP | Graphics.HCENTER);
			sartY = sartY + smallFont.getHeight() + lineSpacing;
		}
	}

	// ///////////////Method to display Score //////////

	public String[] iFN = new String[5];

	public String[] iSN = new String[5];

	public long[] iScore = new long[5];

	public boolean isIssound = true;

	/**
	 * Shows a header row 10 pixels below the top banner, then five name and score rows from iFN
	 * and iScore.
	 */
	private void scoreScreen(Graphics graphics) {

		String fn;
		String sn;
		int startY = advertisements.getTopAddHeight() + 10;
		graphics.setFont(smallFont);
		graphics.setColor(0xffffff);
		graphics.drawString("Name", 5, startY, Graphics.TOP | Graphics.LEFT);
		graphics.drawString("Score", screenWidth - 5, startY, Graphics.TOP
				| Graphics.RIGHT);
		startY += smallFont.getHeight() + 10;
		for (int i = 0; i < 5; i++) {

			// Names of 15 or more characters are cut to 12 and given "...", so the result is 15
			// characters. A 14-character name is shown whole.
			if (iFN[i].length() >= 15) {
				fn = iFN[i].substring(0, 12).concat("...");
			} else {
				fn = iFN[i];
			}

			if (iSN[i].length() >= 15) {
				sn = iSN[i].substring(0, 12).concat("...");
			} else {
				sn = iSN[i];
			}

			graphics.drawString(fn, 5, startY, Graphics.TOP | Graphics.LEFT);
			graphics.drawString(iScore[i] + "", screenWidth - 5, startY,
					Graphics.TOP | Graphics.RIGHT);
			startY = startY + smallFont.getHeight() + itemGap;
		}

	}

	public void menuScreen(Graphics graphics) {

		int startY = menuStartY;
		// This is the only place menuCenterX is set. pointerPressed reads it for menu hit tests,
		// so it stays 0 until the menu has been painted once.
		menuCenterX = screenWidth / 2;
		int imageX = screenWidth / 2;

		graphics.setFont(menuFont);
		for (int i = 0; i < menuItemCount; i++) {
			if (selectedMenuIndex == i) {
				graphics.drawImage(selectedItem, imageX, startY,
						Graphics.TOP | Graphics.HCENTER);
				graphics.setColor(0xCC0033);
				// Each label sits one sixth of a button height below the button top.
				graphics.drawImage(menuImages[i], imageX, startY
						+ (selectedItem.getHeight() / 6), Graphics.TOP
						| Graphics.HCENTER);
				startY = startY + itemGap + selectedItem.getHeight();

			} else {
				graphics.drawImage(unselectedItem, imageX, startY,
						Graphics.TOP | Graphics.HCENTER);
				graphics.setColor(0x3399FF);
				graphics.drawImage(menuImages[i], imageX, startY
						+ (selectedItem.getHeight() / 6), Graphics.TOP
						| Graphics.HCENTER);
				startY = startY + itemGap + selectedItem.getHeight();
			}
		}

	}

	public void startMainApp() {
		hitTheBeavers.callGameCanvas();

	}

	/**
	 * Key codes: -2 and -1 move focus down and up, -4 and -3 cycle mainSelection, -5 activates,
	 * and -7 goes back. Every code is then passed to the ad layer, followed by a repaint.
	 */
	public void keyPressed(int keyCode) {
		if (keyCode == -2) {
			if (screenState == 0) {
				// Moves focus forward and wraps from menuItemCount back to 0, so with four items
				// the order is 0, 1, 2, 3, 4 (ads), 0.
				if (selectedMenuIndex == menuItemCount) {
					selectedMenuIndex = 0;
				} else {
					selectedMenuIndex++;
				}

				if (selectedMenuIndex == menuItemCount) {
					advertisements.selectAdds(false, true);
				} else
					advertisements.selectAdds(false, false);
			} else if (screenState == 3) {
				// Lowers aboutSelection toward 0. Reaching 0 gives the ads focus with the same
				// flags as the menu's downward move.
				if (aboutSelection > 0) {
					aboutSelection--;
					if (aboutSelection == 0) {
						advertisements.selectAdds(false, true);
					} else
						advertisements.selectAdds(false, false);
				}
			} else
				advertisements.selectAdds(false, true);
		} else if (keyCode == -1) {
			if (screenState == 0) {
				if (selectedMenuIndex == 0) {
					selectedMenuIndex = menuItemCount;
				} else {
					selectedMenuIndex--;
				}

				if (selectedMenuIndex == menuItemCount)
					advertisements.selectAdds(true, false);
				else
					advertisements.selectAdds(false, false);

			} else if (screenState == 3) {
				// Raises aboutSelection toward 2. Reaching 2 gives the ads focus with the same
				// flags as the menu's upward move.
				if (aboutSelection < 2) {
					aboutSelection++;

					if (aboutSelection == 2) {
						advertisements.selectAdds(true, false);
					} else
						advertisements.selectAdds(false, false);
				}
			} else
				advertisements.selectAdds(true, false);
		} else if (keyCode == -5) {

			if (screenState == -1) {
				if (mainSelection == 1) {
					startMainApp();
				} else if (mainSelection == 2) {

					screenState = 0;
				} else if (mainSelection == 4) {
					screenState = 6;
					MainGameCanvas.mainGameCanvas.getLeaderBoard();
				} else if (mainSelection == 3) {
					hitTheBeavers.midpStop();
				}

			} else if (screenState == 0) {
				// Every submenu choice goes to the full-screen ad first, and pendingScreen records
				// the page to open once the ad finishes.
				if (selectedMenuIndex == 0) {
					screenState = 5;
					pendingScreen = 1;
				} else if (selectedMenuIndex == 2) {
					screenState = 5;
					pendingScreen = 2;
				} else if (selectedMenuIndex == 1) {
					screenState = 5;
					pendingScreen = 4;
				} else if (selectedMenuIndex == 3) {
					screenState = 5;
					pendingScreen = 3;
				}
			}

			else if (screenState == 3) {
				if (aboutSelection == 1)

					HitTheBeavers.midlet.iOpenUrl(Constants.privacy_Policy);

			}

		} else if (keyCode == -4) {
			if (screenState == -1) {

				// Cycles 1 to 4 and wraps back to 1. Key -3 below does the reverse and wraps from
				// 1 to 4.
				if (mainSelection < 4)
					mainSelection++;
				else
					mainSelection = 1;
				advertisements.selectAdds(false, false);
			}
		} else if (keyCode == -3) {

			if (screenState == -1) {
				if (mainSelection > 1)
					mainSelection--;
				else
					mainSelection = 4;
				advertisements.selectAdds(false, false);
			}
		} else if (keyCode == -7) {
			// Ignored on the main screen and during the full-screen ad.
			if (screenState != -1 && screenState != 5)
				screenState = -1;
		}
		advertisements.keyPressed(keyCode);
		repaint();
	}

	/**
	 * Called by the ad library when an ad ends or is skipped, and called directly from paint when
	 * no full-screen ad is drawn.
	 */
	public void advertisementsCallBack(int type) {

		// When the game canvas is active, the callback belongs to it.
		if (HitTheBeavers.manageCallBack == 2) {
			MainGameCanvas.mainGameCanvas.advertisementsCallBack(type);
			return;
		}
		if (pendingScreen == 1)
			screenState = 1;
		else if (pendingScreen == 2)
			screenState = 2;
		else if (pendingScreen == 3)
			screenState = 3;
		else if (pendingScreen == 4) {
			// Scores are reloaded each time this page opens. A failure is ignored and the page
			// still opens with whatever the arrays hold.
			try {
				gameScores = new RMSGameScores(this);
				gameScores.printScores();
			} catch (Exception ex) {

			}
			screenState = 4;
		}

		repaint();

	}

	public void doRepaint() {
		repaint();
	}

	/**
	 * Only active when the BACK command was added. It exits the midlet from the main screen and
	 * otherwise acts like key -7.
	 */
	public void commandAction(Command c, Displayable d) {
		if (c == backCommand) {
			if (HitTheBeavers.manageCallBack == 1) {
				if (screenState == -1)
					HitTheBeavers.midlet.midpStop();
				else
					keyPressed(-7);
			}
		}
	}

	/**
	 * Created in the constructor and painted in state 6. paint checks it for null.
	 */
	DrawLeaderBoard leaderBoard;

	public static boolean isTouchEnable=false;
}
