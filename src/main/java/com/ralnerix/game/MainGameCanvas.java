/*
 * Runs a shooting game on one full screen MIDP canvas, with a start text, level selection, play,
 * next level, game over and full screen ad screens picked by the static screen value. time(), run
 * from a 100 ms timer task, spawns enemies and ends the next level pause. paint() both draws and
 * moves play on: it calls gameover() and levelUp(), which switch to the ad screen, and
 * advertisementsCallBack() picks the following screen once the ad is skipped. Taps and keys fire
 * shots into collision(), reload ammo, pause, or go back. Back on game over opens a form that
 * saves the score under a name.
 */
package com.ralnerix.game;

import com.ralnerix.template.CommanFunctions;
import com.ralnerix.template.Configuration;
import com.ralnerix.template.HTTPPost;
import com.ralnerix.template.HitTheBeavers;
import com.ralnerix.template.LevelSelection;
import com.ralnerix.template.MainCanvas;
import com.ralnerix.template.RMSGameScores;
import com.ralnerix.template.ScrollableTextFieldExt;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

import smapps.Advertisements;
import smapps.AdvertisementsListner;

/**
 * Registered as the command listener for the BACK command and the score form, and as the ad
 * listener whose callback chooses the screen that follows a full screen ad.
 */
public class MainGameCanvas extends Canvas implements CommandListener, PlayerListener, AdvertisementsListner {
    /* Screens */
    private int startScreen = 0;
    /**
     * Screen ids are compared against the static screen field, so each must stay distinct; paint
     * and the input handlers branch only on equality.
     */
    private int gameScreen=7;
    private int nextLevelScreen=2;
    private int adScreen=3;
    private int gameOverScreen=4;
    private int levelSelectScreen=8;
    
    public Advertisements advertisements;
    /* Main canvas instance */
    public static MainGameCanvas mainGameCanvas;
    Image backImage;
    private Image nextLevelImage;
    private Font font;
    public int firsttime=0;
    public int X, Y;
    public int score=0;
    /**
     * Raised by one in levelUp and put back to 2 by clear.
     */
    public static int speed=2;                                                 //speed
    public static int level;                                                    //level
    private boolean isGameOver;
    public static int bottomaddheight;                                         //addheight
    public static int topAddHeight;                                            //addheight
    public static int screen;                                                   //screen
    private int adSelection;                                                    //advertisment
    private Image backgroundImage;                                              //backgruond image
    public static int onhold = 0;
    private Timer gameTimer;                                                    //timer for game
    private TimerClass timerTask;
    /**
     * Copied once in the constructor after full screen mode is set; nothing here updates them
     * afterwards, and as statics they are shared by every instance.
     */
    public static int getW, getH;                                               //getH canvas height ,getW == canvas width
    public static int life;                                                     //life
    /**
     * True lets time() advance the game and false pauses it; paint sets it true on most game
     * frames and false while paused.
     */
    public static boolean timerRunning = false;
    public static int downh;
    public static int uph;                                                      // up down
    public static int okh;
    public static int touchCounter;
    private Image pauseImage;
    private Image playImage;
    private LevelSelection levelSelection;
    private Image pausedImage;                                                  //pause image
    private ScrollableTextFieldExt scrollableText;
    private int screenHeight;                                                   //screen hieght
    private int screenWidth;
    private boolean showNextLevel;
    private int nextLevelCounter;
    /**
     * Height in pixels of the health fill. gameover ends the game once it reaches 0 or below, and
     * reset and clear restore 150, which is the outline's height.
     */
    public static int healthBarHeight=150;
    private boolean returnToMenu;
    private Image gameOverImage;
    private boolean pauseRequested;
    private boolean resumePending;
    public static int backW;                                                    //back imae width
    private int quoteY=0;
    public String[] appQuote;
    /**
     * Wrapped in the constructor into appQuote for the start screen.
     */
    public String  messageFRONT = "Red Army\" You have to shoot enemy head carefully to get more score .";            //info
    private int maxFlyingInfos  = 10;
    /**
     * Fixed pool of score popups. genrateFInfo fills the first null slot, and drawFInfo frees a
     * slot once its text rises above a quarter of the screen.
     */
    private ShowFlyingInfo[] flyingInfos = new ShowFlyingInfo[maxFlyingInfos];
    private TextWriter textWriter;
    private Command backCommand;
    private User user;
    private int bottomAdHeight;
    private SoundEffect soundEffect;
    private Enemy[] enemies;
    private Image bloodImage;
    private int killCount;
    private Image crosshairImage;
    private Image reloadImage;
    /**
     * Six slots, but only indices 0 to 4 are filled, drawn and cleared, which matches the maximum
     * noOfAmmo of 5.
     */
    private Ammo[] ammos;
    private Blast[] blasts;
    private int highScore;
    private int spawnX;
    private int spawnY;
    private int frameCounter;
    /**
     * Last shot position; the crosshair is drawn centered there on every game frame.
     */
    public static int spx, spy;
    private int blastX;
    private int blastY;
    private int playerX;
    private int playerY;
    private int enemyAngle;
    private int enemyX;
    private int enemyY;
    /**
     * One count for body hits on all enemies, not one per enemy; collision kills on every second
     * body hit.
     */
    private int hitCounter                  ;
    /**
     * Timer ticks since the last spawn; time() spawns an enemy when it reaches 50.
     */
    private int enemySpawnCounter          ;
    /**
     * Shots left, from 0 to 5. Each shot lowers it before the matching ammo slot is cleared, and
     * reload sets it back to 5.
     */
    public static int noOfAmmo = 5;
        private boolean gameOverPending;
    public Form scoreForm;
    private TextField nameField;
    private Command saveCommand;
    private Command cancelCommand;
    
    private RMSGameScores gameScores;
    
    
    /* Constructor */
    public MainGameCanvas() {
        // Full screen mode must be set before any size is read: a canvas may keep the first size
        // it reports, which would then leave out the area the mode frees.
        setFullScreenMode(true);
        // The spawn values here are replaced later by genrateEnemy.
        spawnX = getWidth() + 5;
        spawnY = getHeight() / 2;
        
        playerX = 0;
        playerY = 0;
        enemySpawnCounter = 0;
        /* Set the main canvas instance */
        mainGameCanvas = this;
        // The instance size fields and the static getW and getH hold the same values; methods
        // below read both kinds.
        screenWidth = this.getWidth();
        this.screenHeight = this.getHeight();
        level=1;
        life=5;
        
        
        font=Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        screen=startScreen;
        getW=getWidth();
        getH=getHeight();
        gameTimer = new Timer();
        timerTask = new TimerClass(this);
        // The timer task runs every 100 ms from the start, even on the start screen; time() does
        // nothing unless timerRunning is true.
        gameTimer.schedule(timerTask, 0, 100);
        
        // Five enemy slots and five blast slots cap how many can be alive at once; spawns and
        // blasts beyond that are dropped.
        enemies = new Enemy[5]; 
        ammos = new Ammo[6]; 
        blasts = new Blast[5];
        textWriter = new TextWriter();
        scrollableText = new ScrollableTextFieldExt();
        try {
            reloadImage = Image.createImage("/res/game/reload.png");
            crosshairImage = Image.createImage("/res/game/rect.png");
            bloodImage = Image.createImage("/res/game/background/bloodEffect.png");
            pausedImage = Image.createImage("/res/game/pauseImg.png");
            backgroundImage=Image.createImage("/res/game/background/1.jpg");

            // The background is stretched to the full screen, so paint can draw it centered
            // without gaps.
            backgroundImage = CommanFunctions.scale(backgroundImage,getW,getHeight());

            pauseImage = Image.createImage("/res/menu/pause.png");
            // The scaled size of pauseImage is also the tap area for pausing in pointerPressed, so
            // the icon and its hit box stay in step.
            pauseImage = CommanFunctions.scale(pauseImage,CommanFunctions.getPercentage(getW, 20), CommanFunctions.getPercentage(getH, 10));
            playImage = Image.createImage("/res/menu/play.png");
            playImage = CommanFunctions.scale(playImage,CommanFunctions.getPercentage(getW, 20), CommanFunctions.getPercentage(getH, 10));

            // On this device model a BACK command is added; paint then leaves out the drawn back
            // button and pointerPressed ignores taps there, so the command takes its place.
            if (HitTheBeavers.isNokiaAsha501()) {
                this.backCommand = new Command("BACK", Command.BACK, 1);
                this.addCommand(this.backCommand);
                this.setCommandListener(this);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        

    /* Load sound for game */
        soundEffect = new SoundEffect();
        soundEffect.loadSound("/res/game/gun.wav",1);

        // Ads must be set up before genertaePlayer at the end of the constructor, because it reads
        // the bottom ad height; the top and bottom heights also size the scrolling text.
        advertisements=Advertisements.getInstanse(HitTheBeavers.midlet, screenWidth, screenHeight, this, this,HitTheBeavers.isRFWP);
        topAddHeight=advertisements.getTopAddHeight();

        bottomAdHeight=advertisements.getBottomAddHeight();
        // The scroll area is the screen height less both ad strips: a 320 high screen with 40 and
        // 50 pixel ads gives 230, and the text box is 10 less.
        int scrollHeight =getHeight()-(topAddHeight+bottomAdHeight);
        
        scrollableText.setWidthHeight(CommanFunctions.getPercentage(getWidth(), 70),scrollHeight-10);
        // The top is half the top ad height plus 10, so a 40 pixel ad gives 30.
        scrollableText.setXYCordinate(CommanFunctions.getPercentage(getWidth(), 15),topAddHeight-topAddHeight/2 +10);
        levelSelection = new LevelSelection(getW, getH, 15);
        // Wraps the start screen text to a width that leaves a margin on both sides once it is
        // centered.
        appQuote=CommanFunctions.getTextRows(messageFRONT, font, screenWidth - (CommanFunctions.getPercentage(screenWidth, 20)));

        // quoteY centers the quote block vertically: 3 lines of a 16 pixel font on a 320 high
        // screen give 160 - 24 = 136. paint steps each line by font height plus 2, so the block
        // runs a little below the centered span.
        if (appQuote.length == 1) {
            quoteY = screenHeight / 2;
        } else {
            quoteY = (screenHeight / 2) - ((appQuote.length * font.getHeight()) / 2);
        }
        
        try {

            backImage =Image.createImage("/res/menu/back.png");
            nextLevelImage=Image.createImage("/res/game/nextlevel.png");
            // Scaled to the full width but kept at its own height; the game over image below is
            // treated the same way.
            nextLevelImage=CommanFunctions.scale(nextLevelImage,getW,nextLevelImage.getHeight());
            gameOverImage=Image.createImage("/res/game/Game-over.jpg");
            gameOverImage=CommanFunctions.scale(gameOverImage,getW,gameOverImage.getHeight());

            backImage = CommanFunctions.scale(backImage, CommanFunctions.getPercentage(screenWidth, 20), CommanFunctions.getPercentage(screenHeight, 10));

            // Stored in a static field after scaling, so it holds the scaled width.
            backW = backImage.getWidth();

        } catch (IOException e) {
            e.printStackTrace();
        }
        // The player and ammo need the sizes and ad heights set above, so these calls come last.
        genertaePlayer();
        generateAmmo();
    }

    public void playSound() {
        // Volume is set to full before every play; sound id 1 is the gun sound loaded in the
        // constructor.
        if(soundEffect!=null) {
            soundEffect.VolumeLevel(100);
            soundEffect.play(1);
        }
    }
    
    public void stopSound() {
        if(soundEffect!=null) {
            soundEffect.stop();
        }
    }
    
    /* Paint the canvas */
    protected void paint(Graphics g) {
        // Marks this canvas as the one that handles its own ad callbacks; advertisementsCallBack
        // forwards to the main canvas while the value is 1.
        HitTheBeavers.manageCallBack = 2;
        g.setFont(font);
        // Refreshed on each frame, unlike bottomAdHeight, which the constructor reads once.
        bottomaddheight = advertisements.getBottomAddHeight();
        if (screen == startScreen) {
            // The timer is set running on the start screen too, but time() only acts on the game
            // and next level screens.
            timerRunning = true;
            g.setColor(0xffffff);
            g.setFont(font);
             int y1 = quoteY;
            g.setColor(0x808080);                                  
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(0xff0000);
            for (int i = 0; i < appQuote.length; i++) {
                if (appQuote[i] != null) {
                    g.drawString(appQuote[i], screenWidth / 2, y1, Graphics.TOP | Graphics.HCENTER);
                    y1 += font.getHeight() + 2;
                }
            }
            g.drawString("Touch/Press Any Key", screenWidth / 2, screenHeight - 5, Graphics.BOTTOM | Graphics.HCENTER);
           
        } 
        if (screen == gameScreen) {
            timerRunning = true;
            g.setColor(0);
            g.fillRect(0, 0, screenWidth, screenHeight);
            g.drawImage(backgroundImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);

            // Every twentieth game frame draws the blood overlay for that one frame, so its rate
            // follows repaint speed rather than the timer.
            frameCounter = frameCounter + 1;

            if (frameCounter == 20) {
                /* Draw blood effect */
                g.drawImage(bloodImage, 0, 0, 0);
                frameCounter = 0;
            }
            // Order matters. Enemies are drawn first, with popups and the player over them.
            // gameover and levelUp only change the screen for the next paint, so this frame still
            // finishes drawing. nullBlast runs after drawBlast, so finished blasts are dropped
            // only after this frame's draw.
            drawEnemy(g);
            drawFInfo(g);
            drawPlayer(g);
            gameover();
            drawBlast(g);
            levelUp();
            drawAmmo(g);
            nullBlast();
            g.setColor(0xffffff);
            g.drawImage(crosshairImage, spx, spy, Graphics.HCENTER | Graphics.VCENTER);
            /* Draw reload button */
            g.drawImage(reloadImage, 0, getH - backImage.getHeight(), Graphics.BOTTOM | Graphics.LEFT);
        
            // Screens under 300 pixels high get short score and level labels.
            if (getH < 300) {
                textWriter.paint(g, "S " + score, 0, advertisements.getTopAddHeight(), 3, 1);
                textWriter.paint(g, "L " + level, getW / 2 + getW / 4, advertisements.getTopAddHeight(), 4, 1);
            } else {
                textWriter.paint(g, "score " + score, 0, advertisements.getTopAddHeight(), 3, 1);
                textWriter.paint(g, "Level " + level, getW / 2 + getW / 4, advertisements.getTopAddHeight(), 4, 1);
                g.setColor(0x00000);
            }
            // The health bar's outline is 150 pixels tall; the fill below uses healthBarHeight, so
            // it shrinks as healthBarHeight drops.
            g.drawRect(getW - 7, advertisements.getTopAddHeight() + 20, 5, 150);
            g.setColor(0xff00ff);
            g.fillRect(getW - 7 + 1, advertisements.getTopAddHeight() + 20 + 1, 5, healthBarHeight);
            // Banner ads are drawn after the game, so they cover it, and the full screen ad is
            // switched off while playing.
            advertisements.drawAdds(g, 0, 0);
            advertisements.setShowFullScreenAdd(false);

            if (MainCanvas.isTouchEnable) {
                drawVitualKeypad(g);
            }

            // While no pause is requested, the pause icon is shown and the timer is kept running.
            if (!pauseRequested) {
                timerRunning = true;
                g.drawImage(pauseImage, 0, getH, Graphics.BOTTOM | Graphics.LEFT);
            }
            // A pause request is handled here and not in the key handler: the sound stops, the
            // timer stops, and resumePending makes the next -6 key resume play. The request stays
            // until then, so every repaint keeps the game paused.
            if (pauseRequested) {
                stopSound();
                g.drawImage(playImage, 0, getH, Graphics.BOTTOM | Graphics.LEFT);
                g.drawImage(pausedImage, getW / 2, getH / 2, Graphics.HCENTER | Graphics.VCENTER);
                resumePending = true;
                timerRunning = false;
            }
            // On this device the drawn back button is left out, matching the BACK command added in
            // the constructor.
            if (HitTheBeavers.isNokiaAsha501()) {
                return;
            }
            g.drawImage(backImage, screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
        } else if (screen == gameOverScreen) {
            /* Game over screen */
            stopSound();
            g.drawImage(backgroundImage, getWidth()/2, getHeight()/2, Graphics.HCENTER | Graphics.VCENTER);
            g.drawImage(gameOverImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
            g.setColor(0xffffff);
            // The local score shadows the field, so the game score is read as this.score. Hscore
            // is a separate stored key from the HScore that getLeaderBoard uses, and an empty
            // value leaves highScore as it was.
            String score = Configuration.Get("Hscore");
            if (score.length() > 0) {
                highScore = Integer.parseInt(score);
            }
            // A new best is stored before drawing, so the line below already shows it.
            if (this.score > highScore) {
                highScore = this.score;
                Configuration.Set("Hscore", "" + this.score);
            }
            g.setColor(0xffffff);
            g.drawString(" " + Configuration.Get("Hscore"), CommanFunctions.getPercentage(55, getW), CommanFunctions.getPercentage(35, getH), 0);
            g.drawString(" " + this.score, CommanFunctions.getPercentage(55, getW),  CommanFunctions.getPercentage(50, getH), 0);
            advertisements.drawAdds(g, 0, 0);
            advertisements.setShowFullScreenAdd(false);

            if (HitTheBeavers.isNokiaAsha501()) {
                return;
            }
            g.drawImage(backImage, screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
        } else if (screen == adScreen) {
            /* Full screen ad */
            advertisements.setShowFullScreenAdd(true);
            advertisements.setAddSelectedColor(0xd6f6);

            // When no ad is available, the skip path runs at once and moves straight to the screen
            // that would follow the ad.
            boolean isAddFound = advertisements.drawFullScreenAdd(g);

            if (isAddFound == false) {
                advertisementsCallBack(Advertisements.skipAddCode);
            }

        } else if (screen == nextLevelScreen) {
            stopSound();
            // Set again on every paint of this screen; advertisementsCallBack clears it when it
            // picks this screen.
            showNextLevel = true;
            g.drawImage(backgroundImage, getWidth()/2, getHeight()/2, Graphics.HCENTER | Graphics.VCENTER);
            g.drawImage(nextLevelImage, getWidth()/2, getHeight()/2, Graphics.HCENTER | Graphics.VCENTER);
        } else if (screen == levelSelectScreen) {
            levelSelection.paint(g);
            advertisements.drawAdds(g, 0, 0);
            advertisements.setShowFullScreenAdd(false);
        }
    }

    /*
     * draw flying infos
     * @param g graphics context
     */
    public void drawFInfo(Graphics g) {
        // A popup is freed once its y is above a quarter of the screen height, such as under 80 on
        // a 320 high screen; it is still drawn on that last frame.
        for (int i = 0; i < maxFlyingInfos; i++) {
            if (flyingInfos[i] != null) {
                flyingInfos[i].paint(g);
                if (flyingInfos[i].yCord < (screenHeight / 4)) {
                    flyingInfos[i] = null;
                }
            }
        }
    }

    /*
     * generate flying info at a given position
     * @param this_x x co-ordinate
     * @param this_y y co-ordinate
     * @param this_text text
     * @param this_color color
     */
    public void genrateFInfo(int this_x, int this_y, String this_text, int this_color) {
        // The first free slot of ten takes the popup; when all ten are in use the popup is not
        // shown.
        for (int i = 0; i < maxFlyingInfos; i++) {
            if (flyingInfos[i] == null) {
                flyingInfos[i] = new ShowFlyingInfo(this_x, this_y, this_text, this_color);
                return;
            }
        }
    }

    /* Remove blasts whose animation has finished */
    public void nullBlast() {
        // A blast is kept until its finished flag reads 1, and the flag is reset before the slot
        // is freed.
        for (int i = 0; i < 5; i++) {
            if (blasts[i] != null && blasts[i].finished == 1) {
                blasts[i].finished = 0;
                blasts[i] = null;
            }
        }
    }

    /*
     * draw blasts
     * @param g graphics context
     */
    public void drawBlast(Graphics g) {
        for (int i = 0; i < 5; i++) {
            if (blasts[i] != null) {
                blasts[i].dopaint(g);
            }
        }
    }

    /* Generate blast at a given position */
    public void generateBlast() {
        // The caller must set blastX and blastY first, as collision does; when all five slots are
        // busy no blast is made.
        for (int i = 0; i < 5; i++) {
            if (blasts[i] == null) {
                blasts[i] = new Blast(blastX, blastY, 0);
                return;
            }
        }
    }

    /*
     * draw ammo
     * @param g graphics context
     */
    public void drawAmmo(Graphics g) {
        // Only slots 0 to 4 are drawn.
        for (int i = 0; i < 5; i++) {
            if (ammos[i] != null) {
                ammos[i].dopaint(g);
            }
        }
    }

    /* Generate ammo */
    public void generateAmmo() {
        // Ammo icons stack down from mid height, 15 pixels apart: on a 320 high screen they sit at
        // y 160, 175, 190, 205 and 220. Only empty slots are refilled, so the shots fired since
        // the last reload come back and the rest stay as they are.
        int this_y = getH / 2;
        for (int i = 0; i < 5; i++) {
            if (ammos[i] == null) {
                ammos[i] = new Ammo(0, this_y, 0);
            }
            this_y += 15;
        }
    }

    /*
     * draw player
     * @param g graphics context
     */
    public void drawPlayer(Graphics g) {
        if (user != null) {
            user.dopaint(g);
        }
    }

    /* Initialize player */
    public void genertaePlayer() {
        // The player is made only once, and later calls keep the existing one. It sits at mid
        // width, a quarter of the bottom ad height above the screen bottom: 320 - 50/4 = 308 with
        // a 50 pixel ad.
        if (user == null) {
            this.playerX = getWidth() / 2;
            this.playerY = getHeight() - advertisements.getBottomAddHeight() / 4;
            user = new User(playerX, playerY, 0);
        }
    }

    /*
     * draw enemies
     * @param g graphics context
     */
    public void drawEnemy(Graphics g) {
        for (int i = 0; i < 5; i++) {
            if (enemies[i] != null) {
                enemies[i].dopaint(g);
                // An enemy is freed once its y passes the screen height, after it has been drawn
                // that frame.
                if (enemies[i].getY() > getHeight()) {
                    enemies[i] = null;
                }
            }
        }
    }

    /* Generate enemies */
    public void genrateEnemy() {
        // Every enemy starts at the same point, mid width and a sixth of the height down; the
        // image index is picked once, before the slot search.
        spawnX = getWidth() / 2;
        spawnY = getH / 6;
        int this_imgIndex = CommanFunctions.randam(0, 3);
        for (int i = 0; i < 5; i++) {
            if (enemies[i] == null) {
                // The target lies in the middle third of the width, and between a third of the
                // height and three back image heights above the bottom. A 240 by 320 screen with a
                // 32 pixel back image gives x from 80 to 160 and y from 106 to 224.
                enemyX = CommanFunctions.randam(getW / 3, getWidth() - getW / 3);
                enemyY = CommanFunctions.randam(getH / 3, getH - backImage.getHeight() * 3);
                // enemyX and enemyY must be set before getAngle, which reads them as the target.
                enemyAngle = (int) getAngle(spawnX, spawnY);
                // Target y is passed before target x.
                enemies[i] = new Enemy(spawnX, spawnY, this_imgIndex, enemyAngle, enemyY, enemyX);
                return;
            }
        }
    }

    /*
     * get the angle
     * @param this_x x co-ordinate
     * @param this_y y co-ordinate
     * @return the angle in double
     */
    public double getAngle(int this_x, int this_y) {
        // The y difference is negated so that up on screen is positive. Taking atan2 in its usual
        // sense, a target straight below gives -90 degrees, turned into 90; straight right gives
        // 0, turned into 360; straight above gives 90, turned into 270. The result therefore runs
        // clockwise on screen, from above 0 up to 360.
        double this_valueX = enemyX - this_x;
        double this_valueY = -(enemyY - this_y);

        // caculating the angle
        double this_angle;
        if (TrigMath.atan2(this_valueY, this_valueX) < 0) {
            this_angle = Math.abs(TrigMath.atan2(this_valueY, this_valueX));
        } else {
            this_angle = 2 * Math.PI - TrigMath.atan2(this_valueY, this_valueX);
        }
        return Math.toDegrees(this_angle);
    }

    /**
     * Runs in paint right after gameover(). If both fire in one frame, the ad callback handles
     * game over first, since it checks isGameOver before showNextLevel.
     */
    public void levelUp() {
        // Every 20 kills raise the level and speed; the ad screen is shown first, and skipping it
        // leads to the next level screen because showNextLevel is set. One shot can kill two, so
        // the count may pass 20. A pause request is dropped, so the timer runs the next level in.
        if (killCount >= 20) {
            killCount = 0;
            pauseRequested = false;
            level++;
            speed++;
            // The new level is unlocked in level selection as soon as it is reached.
            levelSelection.setUnlockedLevel(level);
            screen = adScreen;
            showNextLevel = true;
        }
    }

    /*
     * @param this_x x co-ordinate
     * @param this_y y co-ordinate
     * */
    public void collision(int this_x, int this_y) {
        // Head shots land in the top quarter of the enemy image and kill at once for 20 points: an
        // enemy at y 100 with an 80 pixel image has its head from 101 to 119. pointerPressed
        // lowers noOfAmmo before calling this, so the ammo test passes for those shots.
        for (int i = 0; i < 5; i++) {
            if (enemies[i] != null) {
                if (noOfAmmo < 5 && this_x > enemies[i].getX() && this_x < enemies[i].getX() + enemies[i].getImageW() && this_y > enemies[i].getY() && this_y < enemies[i].getY() + (enemies[i].getImageH() / 4)) {
                    blastX = enemies[i].getX();
                    blastY = enemies[i].getY();
                    generateBlast();
                    genrateFInfo(blastX, blastY, "+20", 0xff00ff);
                    enemies[i] = null;
                    killCount++;
                    score = score + 20;
                }
            }
        }
        // Body shots land between the quarter line and the image bottom, 121 to 179 in the head
        // shot example. This loop runs after the head loop, so an enemy killed there is skipped.
        // Any shot inside any body counts, and each second count kills the enemy hit at that
        // moment for 5 points.
        for (int i = 0; i < 5; i++) {
            if (enemies[i] != null) {
                if (noOfAmmo < 5 && this_x > enemies[i].getX() && this_x < enemies[i].getX() + enemies[i].getImageW() && this_y > enemies[i].getY() + (enemies[i].getImageH() / 4) && this_y < enemies[i].getY() + (enemies[i].getImageH())) {
                    hitCounter++;
                    if (hitCounter == 2) {
                        hitCounter = 0;
                        blastX = enemies[i].getX();
                        blastY = enemies[i].getY();
                        genrateFInfo(blastX, blastY, "+5", 0xff00ff);
                        generateBlast();
                        enemies[i] = null;
                        killCount++;
                        score = score + 5;
                    }
                }
            }

        }
    }

    /* Timer */
    public void time() {
        // Every call does nothing while paused, that is while timerRunning is false.
        if (timerRunning) {
            // Only the game and next level screens advance here.
            if (screen == gameScreen) {
                enemySpawnCounter++;
                for (int i = 0; i < 5; i++) {
                    if (enemies[i] != null) {
                        // Enemies below y 145 that show sprite 8 count ticks in enemybuletcounter,
                        // which goes back to 0 at 20.
                        if (enemies[i].getY() > 145) {
                            if(enemies[i].spriteIndex==8){
                                enemies[i].enemybuletcounter++;
                                if(enemies[i].enemybuletcounter==20){
                                    enemies[i].spriteIndex=8;
                                    enemies[i].enemybuletcounter = 0;
                                }
                            }
                        }
                    }
                }
                // A new enemy comes every 50 ticks, about 5 seconds at 100 ms, if a slot is free.
                if(enemySpawnCounter==50){
                    genrateEnemy();
                    enemySpawnCounter = 0;
                }
            }

            if (screen == nextLevelScreen) {
                nextLevelCounter++;
                // The next level screen stays up for 20 ticks, about 2 seconds, before play
                // resumes.
                if (nextLevelCounter == 20) {
                    screen = gameScreen;
                    nextLevelCounter = 0;
                }
            }

        }
    }

    /**
     * Sends the score and opens the leaderboard only when no name or no "HScore" is stored, or the
     * score beats the stored "HScore"; any exception is printed and ignored.
     */
    public void getLeaderBoard() {
        try {
            if (Configuration.Get("PN") == null || Configuration.Get("HScore") == null) {
                HTTPPost.instanse().submitScore(Configuration.Get("PN"), String.valueOf(score));
                Configuration.Set("HScore", String.valueOf(score));
                HitTheBeavers.midlet.leaderBoard.callLB();
            } else {
                // A score equal to the stored one is not sent.
                if (Integer.parseInt(Configuration.Get("HScore")) >= score) {
                    return;
                }
                HTTPPost.instanse().submitScore(Configuration.Get("PN"), String.valueOf(score));
                Configuration.Set("HScore", String.valueOf(score));
                HitTheBeavers.midlet.leaderBoard.callLB();
            }

        } catch (Exception e) {
            System.out.println("issue in getLB MGC");
        }
    }

    /*
     * Method calls when pointer is released
     * @param x Pointers's x-cordinate
     * @param y Pointers's y-cordinate
     */
    protected void pointerReleased(int x, int y) {
        // onhold goes back to 0 on any release; keyPressed sets it to 1 on key -4.
        onhold = 0;
        if (user != null) {
            user.pointerreleased();
        }

    }

    /*
     * Method calls when touch screen is pressed
     * @param x Pointers's x-cordinate
     * @param y Pointers's y-cordinate
     */
    protected void pointerPressed(int x, int y) {
        if (screen == gameScreen) {
            // Taps above the bottom strip, one back image high, fire while ammo is left. The count
            // drops first, so the slot cleared is the highest one still shown, going from 4 down
            // to 0.
            if (y < screenHeight - backImage.getHeight() && noOfAmmo > 0) {
                noOfAmmo--;
                playSound();
                if (ammos[noOfAmmo] != null) {
                    ammos[noOfAmmo] = null;
                }
                // The shot point is stored for the crosshair and tested against the enemies.
                spx = x;
                spy = y;
                this.collision(spx, spy);
            }

            if (user != null) {
                user.pointerpressed(x, y);
            }

            /* Reload ammo */
            if (MainCanvas.isTouchEnable) {
                // The reload area is the reload image's width and height just above the bottom
                // strip, where paint draws it. That area lies above the strip, so a tap there also
                // fires a shot if ammo remains, then refills to 5.
                if (x < reloadImage.getWidth() && y < getH - backImage.getHeight() && y > getH - backImage.getHeight() - reloadImage.getHeight()) {
                    System.out.println("inside reloadddddddddd");
                    /* Reload pressed */
                    noOfAmmo = 5;
                    generateAmmo();
                }
            }
        } else if (screen == levelSelectScreen) {
            if (levelSelection != null) {
                levelSelection.pointerPressed(x, y);
            }
        }
        // The pause area check runs on every screen except game over and returns at once, so such
        // a tap never reaches the start screen or ad handling below.
        if (screen != gameOverScreen && y > getH - pauseImage.getHeight() && y < getH && x > 0 && x < pauseImage.getWidth()) {
            /* Pause pressed */
            this.keyPressed(-6);
            return;
        }

        // On the start screen any other tap opens level selection.
        if (screen == startScreen) {
            screen = levelSelectScreen;
        }
        if (screen == gameScreen || screen == gameOverScreen || screen == nextLevelScreen) {
            // Taps in the top ad strip, or in the bottom strip left of the back button, select
            // that ad; any other tap clears the selection.
            if (y > 0 && y < advertisements.getTopAddHeight()) {
                if (x > 0 && x < screenWidth) {
                    advertisements.selectAdds(true, false);
                }
            } else if (y > (screenHeight - advertisements.getBottomAddHeight()) && y < screenHeight) {
                if (x > 0 && x < (screenWidth - backImage.getWidth())) {
                    advertisements.selectAdds(false, true);
                }
            } else {
                advertisements.selectAdds(false, false);
            }
        }
        if (!HitTheBeavers.isNokiaAsha501()) {
            // A tap on the drawn back button acts as key -7.
            if (y > screenHeight - backImage.getHeight() && y < screenHeight && x > screenWidth - backImage.getWidth() && x < screenWidth) {
                this.keyPressed(-7);
                return;
            }
        }
        repaint();
        // The ads also get every tap that was not a pause or back tap.
        advertisements.pointerPressed(x, y);
    }

    /*
     * Method is called when key is pressed
     * @param keyCode Pressed key code
     */
    protected void keyPressed(int keyCode) {
        // On game over, -6 first returns to the game screen, so the -6 branch below then sees the
        // game screen and asks for a pause, which the next paint carries out.
        if (MainGameCanvas.screen == gameOverScreen && keyCode == -6) {
            MainGameCanvas.screen = gameScreen;
        }
        // These four codes move the ad selection on every screen, and -4 also sets onhold.
        if (keyCode == -1) {
            advertisements.selectAdds(true, false);
        } else if (keyCode == -2) {
            advertisements.selectAdds(false, true);
        } else if (keyCode == -3) {
            advertisements.selectAdds(false, false);
        } else if (keyCode == -4) {
            advertisements.selectAdds(false, false);
            onhold = 1;
        }

        // Level selection gets every key, whatever the screen.
        if (levelSelection != null) {
            levelSelection.keyPressed(keyCode);
        }

        if (MainGameCanvas.screen == startScreen) {
            // On the start screen only -5 opens level selection, and the ads do not see that key.
            if (keyCode == -5) {
                MainGameCanvas.screen = levelSelectScreen;
                return;
            }
        } else if (MainGameCanvas.screen == this.gameScreen || MainGameCanvas.screen == this.gameOverScreen || MainGameCanvas.screen == nextLevelScreen) {
            /* Game screen */
            if (keyCode == -1) {
                adSelection = 1;
                if (adSelection == 1) {
                    advertisements.selectAdds(true, false);
                } else {
                    advertisements.selectAdds(false, false);
                }
            } else if (keyCode == -2) {
                adSelection = 2;
                if (adSelection == 2) {
                    advertisements.selectAdds(false, true);
                } else {
                    advertisements.selectAdds(false, false);
                }

            } else if (keyCode == -5) {
                if (adSelection == 1) {
                } else if (adSelection == 2) {
                }

            } else if (keyCode == -7) {
                // On game over, -7 opens the score form. Elsewhere it sets returnToMenu, clears
                // the enemies and shows the ad, whose skip then goes back to the main canvas.
                if (MainGameCanvas.screen == gameOverScreen) {
                    addScoreScreen();
                    return;
                }
                returnToMenu = true;
                screen = adScreen;
                clear();
            } else if(keyCode == -6) {
                // A first -6 only asks for a pause. resumePending is set once paint has paused, so
                // a -6 before that paint keeps the request, and a -6 after it resumes play.
                if(MainGameCanvas.screen == gameScreen) {
                    pauseRequested = true;
                }
                if(resumePending) {
                    timerRunning = true;
                    pauseRequested = false;
                }
                resumePending = false;
            }
        }
        this.repaint();
        // The ads see each key after this canvas has handled it, unless an earlier branch
        // returned.
        advertisements.keyPressed(keyCode);
    }

    /*
     * Method is called when key is released
     * @param keyCode Released key code
     */
    protected void keyReleased(int keyCode) {
    }

    /**
     * Only the skip code changes screens; any other code just repaints.
     */
    public void advertisementsCallBack(int code) {
        /* Add selected or skip button pressed */
        if (HitTheBeavers.manageCallBack == 1) {
            // While manageCallBack is 1, the main canvas owns ad callbacks, so the code is passed
            // on untouched.
            HitTheBeavers.midlet.mainCanvas.advertisementsCallBack(code);
            return;
        }
        if (code == Advertisements.skipAddCode) {
            /* Skip add pressed */
            if (returnToMenu) {
                // Leaving from a finished game resets level, life and health before the main
                // canvas is shown. Leaving mid game keeps them, sets screen to level selection and
                // starts the sound.
                if (isGameOver) {
                    HitTheBeavers.midlet.callMainCanvas();
                    reset();
                    isGameOver = false;
                    returnToMenu = false;
                } else {
                    HitTheBeavers.midlet.callMainCanvas();
                    screen = levelSelectScreen;
                    returnToMenu = false;
                    playSound();
                }
            } else {
                // With no return requested, a game over resets play and shows the game over
                // screen, or else a pending level up shows the next level screen; if neither is
                // set, the ad screen stays.
                if (isGameOver) {
                    isGameOver = false;
                    reset();
                    screen = gameOverScreen;
                } else if (showNextLevel) {
                    screen = nextLevelScreen;
                    showNextLevel = false;
                }
            }
        }
        repaint();
    }

    public void gameover() {
        // Runs on every game paint. Health at or below 0 sends play to the ad screen with
        // isGameOver set, and the skip callback then resets play and shows the game over screen.
        if (healthBarHeight<= 0) {
                gameOverPending = true;
      }
        if (gameOverPending) {
            life = 0;
            isGameOver = true;
            screen=adScreen;
            gameOverPending = false;
        }
    }

    public void reset() {
        // The score is not zeroed here; level, life and health return to their starting values,
        // and the timer is left running.
        level = 1;
        life = 5;
        healthBarHeight = 150;
        clear();
        timerRunning = true;
    }

    /**
     * Removes all enemies, sets speed back and drops a pause request, but leaves score and level
     * as they are.
     */
    public void clear() {
        speed=2;
        pauseRequested = false;
        healthBarHeight = 150;
        // Only enemies are removed; ammo, blasts and popups stay.
        for (int i = 0; i < 5; i++) {
            if (enemies[i] != null) {
                enemies[i] = null;
            }
        }
    }

    public void playerUpdate(Player player, String event, Object eventData) {
    }

    public void drawVitualKeypad(Graphics g) {
    }
    
    public void doRepaint() {
        
    }

    public void addScoreScreen() {
        // A new form and new commands are made on each call, and commandAction tells them apart by
        // identity, so it matches this call's command objects.
        scoreForm = new Form("Add Score");
        // The field accepts names of up to 100 characters.
        nameField = new TextField("Enter Name", "", 100, TextField.ANY);
        cancelCommand = new Command("Back", Command.BACK, 1);
        saveCommand = new Command("Save", Command.OK, 0);
        scoreForm.append(nameField);
        scoreForm.addCommand(saveCommand);
        scoreForm.addCommand(cancelCommand);
        scoreForm.setCommandListener(this);
        HitTheBeavers.display.setCurrent(scoreForm);
    }
    
    public void commandAction(Command c, Displayable d) {
        // The BACK command acts as key -7 only while this canvas handles callbacks.
        if (c == backCommand) {
            if (HitTheBeavers.manageCallBack == 2) {
                keyPressed(-7);
            }
        } else if (c == cancelCommand) {
            // Cancel drops the score: play is reset and the main canvas shown, with screen set to
            // the game screen.
            reset();
            screen = gameScreen;
            HitTheBeavers.midlet.callMainCanvas();
        } else if (c == saveCommand) {
            // A name needs at least two characters. It is saved in both name arguments of the
            // score and as the stored player name PN, which getLeaderBoard passes to submitScore.
            if (nameField.getString().length() > 1) {
                gameScores = new RMSGameScores(HitTheBeavers.midlet.mainCanvas);
                gameScores.addScore(score, nameField.getString() + "", nameField.getString() + "");
                setPlayerName(nameField.getString());
                reset();
                screen = gameScreen;
                HitTheBeavers.midlet.callMainCanvas();
            } else {
                CommanFunctions.showAlert("Enter your name.");
            }
        }
    }

    public void setPlayerName(String pn) {
        // Stored under PN, the key getLeaderBoard reads.
        Configuration.Set("PN", pn);
    }
}
