/*
 * Holds the game's images, sprites and screen layout as static state, loaded in stages: screen
 * size and font first, then splash, menu, game and level assets. Each asset loads only while its
 * field is still null, so stages can share assets and be run again without reloading. Layout
 * methods turn loaded image sizes into positions: prepareStatusBar needs the lives, game-icon and
 * pause images from loadGameResources, and prepareCornerButtons needs the button image and icons
 * sprite. Drawing methods read those positions on each call, and updateScroll moves the corner
 * buttons and the list offset by fixed steps.
 */
package sk.minotra.game;

import simple.core.Application;
import simple.debug.DebugOutput;
import engine.debug.Log;
import simple.video.Graphics;
import simple.video.Image;
import simple.scene.Sprite;
import java.util.Vector;

public final class GameResources {

    // Core assets and screen state.
    public static boolean ready = true;
    public static boolean visible = true;
    public static boolean paused = false;
    public static Image logoImage = null;
    public static Image splashImage = null;
    public static Image spareImage = null;
    public static Image backgroundImage = null;
    /**
     * Drawn from loadLevelResources onward; stays null until that stage runs.
     */
    public static Sprite starsSprite = null;
    public static Sprite livesSprite = null;
    public static Image fontImage = null;
    public static Sprite scrollbarSprite = null;

    // Sizes and layout positions.
    public static int screenWidth;
    public static int screenHeight;
    public static int leftOffsetX;
    public static int boardX;
    public static int boardTextOffsetY;
    /**
     * Three x positions for the life icons, filled by prepareStatusBar; drawLives indexes it with
     * values 0 to 2.
     */
    public static int[] statusXs;
    public static int statusRowY;
    public static String timeText = "00-00";
    /**
     * While true, updateScroll slides the corner buttons outward each call; while false it slides
     * them back to their resting place.
     */
    public static boolean scrolling;
    /**
     * Reset to zero by resetCounter.
     */
    public static int counter;
    public static int reservedWidth;
    public static int reservedHeight;
    public static int reservedX;
    public static int reservedY;
    public static int reservedLeft;
    public static int reservedTop;
    public static int reservedRight;
    public static int reservedBottom;

    // Scroll list state.
    private static int scrollOffset;
    public static int scrollCenterY;
    public static int scrollHeight;
    public static int scrollTop;
    /**
     * Horizontal slide offset added to the right corner button; zero is its resting place, and
     * prepareCornerButtons starts it one button width plus margin to the right.
     */
    public static int cornerOffsetX;
    public static int rightButtonY;
    private static int pauseX;
    public static int pauseY;
    /**
     * Chooses the status bar layout: prepareStatusBar centres the life icons unless it is 0, and
     * drawHud picks icons and texts for 0 and 1 and skips both board_2 panels for 2.
     */
    public static int statusMode;
    public static int timeX;
    public static int timeY;
    public static int statusLeftX;
    public static int statusY;

    /**
     * Trace and log category passed to every DebugOutput and Log call here.
     */
    private static final int MENU_CODE = 100;
    private static int scrollbarHeight;
    public static int scrollbarWidth;
    public static int boardWidth;
    public static int boardHeight;
    private static int board2Width;
    private static int board2Height;
    public static Image boardImage = null;
    private static Image board2Image = null;

    /**
     * Milliseconds left on the timer; updateTimeText divides by 60000 and 1000 to get minutes and
     * seconds.
     */
    public static long remainingTime = 0;

    /**
     * Filled life icons drawn by drawLives; the remaining icons up to three use the empty frame.
     */
    public static int lives = 0;
    public static Sprite menuIconsSprite = null;
    public static int menuIconsHeight;
    public static Sprite gameIconsSprite = null;
    public static int gameIconsWidth;
    private static int gameIconsHeight;
    public static Sprite iconsSprite = null;
    public static Image buttonImage = null;
    private static Image pauseImage = null;
    private static Image darkBackgroundImage = null;

    public static Sprite pizzaSprite = null;
    public static int pizzaHeight;
    public static int pizzaWidth;
    public static Sprite baloonsSprite = null;
    public static int baloonsHeight;
    public static int baloonsWidth;
    public static Sprite explosionBaloonSprite = null;
    public static int explosionBaloonHeight;
    public static int explosionBaloonWidth;
    public static Sprite dcSkinSprite = null;
    public static int dcSkinHeight;
    public static int dcSkinWidth;
    public static Image comboImage = null;
    public static Sprite multiplierSprite = null;
    public static Image oneUpImage = null;
    public static Image bonusImage = null;
    public static Image perfectImage = null;
    public static Image scoreImage = null;
    public static Image slowdownImage = null;
    public static Image speedupImage = null;
    public static Image extraImage = null;
    public static Sprite cupsSprite = null;
    public static int cupsHeight;
    public static int cupsWidth;
    public static Sprite arcadeIconsSprite = null;
    public static int arcadeIconsHeight;
    public static int arcadeIconsWidth;
    public static Sprite bonusIconsSprite = null;
    public static Sprite[] bonusSprites = null;
    public static Sprite menuCupsSprite = null;
    public static int menuCupsHeight;
    public static int menuCupsWidth;
    public static Sprite scoreStarsSprite = null;
    public static Sprite scoreStarsMiniSprite = null;

    /**
     * Sets the screen size, loads the menu font and runs Constants.init, in that order, so
     * Constants.init runs only after the size fields hold values.
     */
    public static void loadInitialResources2() {
        DebugOutput.traceIn(MENU_CODE, "Resources", "loadInitialResources()");
        ready = true;
        screenWidth = 240;
        screenHeight = 298;

        System.out.println("* 1> iScreenW: " + screenWidth + ", iScreenH: " + screenHeight);
        // A size that is zero or negative falls back to the device screen reported by the
        // application singleton.
        if (screenWidth <= 0 ||screenHeight <= 0){
            screenWidth = Application.getSingleton().getDevice().getScreen().getWidth();
            screenHeight = Application.getSingleton().getDevice().getScreen().getHeight();
            System.out.println("* 2> iScreenW: " + screenWidth + ", iScreenH: " + screenHeight);
        }

        // Last resort: parse a fixed "WxH" size.
        if (screenWidth <= 0 ||screenHeight <= 0){
            String size = "240x298";

            try{
                // For "240x298", indexOf("x") is 3, so substring(0, 3) gives "240" and
                // substring(4) gives "298"; a parse failure is swallowed and leaves the earlier
                // values.
                screenWidth = Integer.valueOf(size.substring(0, size.indexOf("x")));
                screenHeight = Integer.valueOf(size.substring(size.indexOf("x") + 1));
            }catch (Exception e) {
            }

            System.out.println("* 3> iScreenW: " + screenWidth + ", iScreenH: " + screenHeight);
        }

        fontImage = new Image("/font_menu.png");
        Constants.init();
        DebugOutput.traceOut(MENU_CODE, "Resources", "loadInitialResources()");
    }

    public static void loadSplashResources2() {
        DebugOutput.traceIn(MENU_CODE, "Resources", "loadSplashResources()");
        splashImage = new Image("/splash.png");
        backgroundImage = new Image("/bg.png");
        DebugOutput.traceOut(MENU_CODE, "Resources", "loadSplashResources()");
    }

    /**
     * Drops the splash image held here and asks for a collection; backgroundImage stays loaded
     * because drawBackground still uses it.
     */
    public static void releaseSplashResources2() {
        DebugOutput.traceIn(MENU_CODE, "Resources", "releaseSplashResources()");
        splashImage = null;
        System.gc();
        DebugOutput.traceOut(MENU_CODE, "Resources", "releaseSplashResources()");
    }

    /**
     * Loads the menu assets and the board and menu icons, each only when still null, so repeat
     * calls cost little and assets already loaded by another stage are reused.
     */
    public static void loadMenuResources2() {
        DebugOutput.traceIn(MENU_CODE, "Resources", "loadMenuResources()");
        if (scrollbarSprite == null) {
            // drawScrollList draws frames 0, 1 and 2 of this sprite as the top, middle and bottom
            // tiles, and its height and width set the tile step and centring.
            scrollbarSprite = new Sprite(new Image("/dcSkin.png"), 1, 3);
            scrollbarHeight = scrollbarSprite.getHeight();
            scrollbarWidth = scrollbarSprite.getWidth();
        }
        if (logoImage == null) {
            logoImage = new Image("/I.png");
        }
        if (iconsSprite == null) {
            iconsSprite = new Sprite(new Image("/icons.png"), 13, 1);
        }
        if (buttonImage == null) {
            buttonImage = new Image("/buton.png");
        }
        if (menuCupsSprite == null) {
            menuCupsSprite = new Sprite(new Image("/menu_cups.png"), 3, 1);
            menuCupsHeight = menuCupsSprite.getHeight();
            menuCupsWidth = menuCupsSprite.getWidth();
        }
        if (scoreStarsMiniSprite == null) {
            scoreStarsMiniSprite = new Sprite(new Image("/score_stars_mini.png"), 2, 1);
        }
        DebugOutput.traceIn(MENU_CODE, "Resources", "loadPauseMenuResources()");
        if (boardImage == null) {
            boardImage = new Image("/board.png");
            // Centres the board: a 200-pixel board on a 240-pixel screen gives boardX 20;
            // boardTextOffsetY centres one font line in the board's height.
            boardX = (screenWidth - boardImage.getWidth()) >> 1;
            boardTextOffsetY = (boardImage.getHeight() - TextUtil.getFontHeight()) >> 1;
            boardWidth = boardImage.getWidth();
            boardHeight = boardImage.getHeight();
        }
        if (menuIconsSprite == null) {
            menuIconsSprite = new Sprite(new Image("/menu_icons.png"), 7, 1);
            menuIconsHeight = menuIconsSprite.getHeight();
        }
        DebugOutput.traceOut(MENU_CODE, "Resources", "loadPauseMenuResources()");
        DebugOutput.traceOut(MENU_CODE, "Resources", "loadMenuResources()");
    }

    /**
     * Loads the in-game HUD images and then runs prepareStatusBar, which reads the lives,
     * game-icon, pause, board and board_2 sizes, so those loads must come first.
     */
    public static void loadGameResources() {
        if (gameIconsSprite == null) {
            gameIconsSprite = new Sprite(new Image("/game_icons.png"), 3, 1);
            gameIconsWidth = gameIconsSprite.getWidth();
            gameIconsHeight = gameIconsSprite.getHeight();
        }
        if (pauseImage == null) {
            pauseImage = new Image("/pause.png");
        }
        if (buttonImage == null) {
            buttonImage = new Image("/buton.png");
        }
        if (livesSprite == null) {
            livesSprite = new Sprite(new Image("/lives.png"), 2, 1);
        }
        if (boardImage == null) {
            boardImage = new Image("/board.png");
            boardWidth = boardImage.getWidth();
            boardHeight = boardImage.getHeight();
            boardX = (screenWidth - boardWidth) >> 1;
            boardTextOffsetY = (boardImage.getHeight() - TextUtil.getFontHeight()) >> 1;
        }
        if (board2Image == null) {
            board2Image = new Image("/board_2.png");
            board2Width = board2Image.getWidth();
            board2Height = board2Image.getHeight();
            // Left inset of the status panels: a 128-pixel board_2 gives 2.
            board2OffsetX = board2Width >> 6;
        }
        prepareStatusBar();
    }

    /**
     * Loads the assets drawn during a level; each field is checked separately, so a partly loaded
     * set only loads what is missing.
     */
    public static void loadLevelResources() {
        if (starsSprite == null) {
            starsSprite = new Sprite(new Image("/stars.png"), 7, 1);
        }
        if (iconsSprite == null) {
            iconsSprite = new Sprite(new Image("/icons.png"), 13, 1);
        }
        if (darkBackgroundImage == null) {
            darkBackgroundImage = new Image("/back_dark_transparent.png");
        }
        if (pizzaSprite == null) {
            pizzaSprite = new Sprite(new Image("/pizza.png"), 4, 1);
            pizzaHeight = pizzaSprite.getHeight();
            pizzaWidth = pizzaSprite.getWidth();
        }
        if (baloonsSprite == null) {
            baloonsSprite = new Sprite(new Image("/baloons.png"), 4, 1);
            baloonsHeight = baloonsSprite.getHeight();
            baloonsWidth = baloonsSprite.getWidth();
        }
        if (explosionBaloonSprite == null) {
            explosionBaloonSprite = new Sprite(new Image("/explosion_baloon.png"), 5, 1);
            explosionBaloonHeight = explosionBaloonSprite.getHeight();
            explosionBaloonWidth = explosionBaloonSprite.getWidth();
        }
        if (dcSkinSprite == null) {
            dcSkinSprite = new Sprite(new Image("/dcSkin.png"), 4, 3);
            dcSkinHeight = dcSkinSprite.getHeight();
            dcSkinWidth = dcSkinSprite.getWidth();
        }
        if (comboImage == null) {
            comboImage = new Image("/combo.png");
        }
        if (multiplierSprite == null) {
            multiplierSprite = new Sprite(new Image("/3456X.png"), 11, 1);
        }
        // Language 1 uses the localized "_fr" images.
        if (TextUtil.language == 1) {
            if (oneUpImage == null) {
                oneUpImage = new Image("/1up_fr.png");
            }
            if (slowdownImage == null) {
                slowdownImage = new Image("/slowdown_fr.png");
            }
            if (speedupImage == null) {
                speedupImage = new Image("/speedup_fr.png");
            }
        } else {
            if (oneUpImage == null) {
                oneUpImage = new Image("/1up.png");
            }
            if (slowdownImage == null) {
                slowdownImage = new Image("/slowdown.png");
            }
            if (speedupImage == null) {
                speedupImage = new Image("/speedup.png");
            }

        }
        if (scoreImage == null) {
            scoreImage = new Image("/score.png");
        }
        if (bonusImage == null) {
            bonusImage = new Image("/bonus.png");
        }
        if (extraImage == null) {
            extraImage = new Image("/lujgi.png");
        }
        if (perfectImage == null) {
            perfectImage = new Image("/perfect.png");
        }
        if (cupsSprite == null) {
            cupsSprite = new Sprite(new Image("/cups.png"), 3, 1);
            cupsHeight = cupsSprite.getHeight();
            cupsWidth = cupsSprite.getWidth();
        }
        if (arcadeIconsSprite == null) {
            arcadeIconsSprite = new Sprite(new Image("/arcade_icons.png"), 7, 1);
            arcadeIconsHeight = arcadeIconsSprite.getHeight();
            arcadeIconsWidth = arcadeIconsSprite.getWidth();
        }
        if (scoreStarsSprite == null) {
            scoreStarsSprite = new Sprite(new Image("/score_stars.png"), 2, 1);
        }
        // The arrays are created once; the loop below then fills only null slots, so a second call
        // loads nothing new.
        if (bonusSpriteSet == null) {
            bonusSpriteSet = new Sprite[bonusCount];
        }
        if (bonusHalfSprites == null) {
            bonusHalfSprites = new Sprite[bonusCount << 1];
        }
        bonusIndex = 0;
        // Slot i of bonusSpriteSet holds the full sprite for bonusNames[i]; slots 2i and 2i+1 of
        // bonusHalfSprites hold its "_A" and "_B" halves, e.g. i = 2 fills slots 4 and 5.
        for (int i = 0; i < bonusCount; i++) {
            if (bonusSpriteSet[i] == null) {
                String name = "/" + bonusNames[i] + ".png";
                bonusSpriteSet[i] = new Sprite(new Image(name), bonusFrames, bonusCols);
            }
            // The last name gets no halves, so the final two of the 26 half slots stay null.
            if (i < bonusCount - 1) {
                if (bonusHalfSprites[i << 1] == null) {
                    String name = "/" + bonusNames[i] + "_A.png";
                    bonusHalfSprites[i << 1] = new Sprite(new Image(name), bonusFrames, bonusCols);
                }
                if (bonusHalfSprites[(i << 1) + 1] == null) {
                    String name = "/" + bonusNames[i] + "_B.png";
                    bonusHalfSprites[(i << 1) + 1] = new Sprite(new Image(name), bonusFrames, bonusCols);
                }
            }
        }
        if (sekEfektSprite == null) {
            sekEfektSprite = new Sprite(new Image("/sek_efekt.png"), 1, 1);
        }
        if (splashColorSprite == null) {
            splashColorSprite = new Sprite(new Image("/splash_color.png"), 3, 1);
            splashColorWidth = splashColorSprite.getWidth();
            splashColorHeight = splashColorSprite.getHeight();
        }
        if (explosionSprite == null) {
            explosionSprite = new Sprite(new Image("/explosion.png"), 10, 1);
        }

        // All four particle sprites load together when the array is missing, so an existing array
        // is taken as fully loaded; bonusSprites below works the same way.
        if (particleSprites == null) {
            particleSprites = new Sprite[4];
            particleSprites[0] = new Sprite(new Image("/partikle1.png"), 13, 1);
            particleSprites[1] = new Sprite(new Image("/partikle2.png"), 13, 1);
            particleSprites[2] = new Sprite(new Image("/partikle3.png"), 13, 1);
            particleSprites[3] = new Sprite(new Image("/partikle4.png"), 13, 1);
        }

        if (bonusIconsSprite == null) {
            bonusIconsSprite = new Sprite(new Image("/bonus_icons.png"), 4, 1);
        }


        if (bonusSprites == null) {
            bonusSprites = new Sprite[4];

            bonusSprites[0] = new Sprite(new Image("/bonus1.png"), 5, 1);
            bonusSprites[1] = new Sprite(new Image("/bonus2.png"), 5, 1);
            bonusSprites[2] = new Sprite(new Image("/bonus3.png"), 5, 1);
            bonusSprites[3] = new Sprite(new Image("/bonus4.png"), 5, 1);
        }
    }

    /**
     * Replaced as a whole by loadTextLines with the lines FontUtil returns.
     */
    public static Vector loadedTexts = new Vector();
    /**
     * Sets the length of bonusSpriteSet and twice the length of bonusHalfSprites; it must match
     * the number of entries in bonusNames.
     */
    public static int bonusCount = 13;
    private static String[] bonusNames = new String[]{"ananas", "brokolica", "cesnak", "cibula", "huba", "kukurica", "oliva", "paprika", "paradajka", "salama", "syr", "ananas_bonus", "bomba"};
    private static int bonusFrames = 7;
    private static int bonusCols = 1;
    private static int bonusIndex;
    public static Sprite[] bonusSpriteSet = null;
    public static Sprite[] bonusHalfSprites = null;
    public static Sprite[] particleSprites = null;
    public static Sprite explosionSprite = null;
    public static Sprite splashColorSprite = null;
    public static int splashColorWidth;
    public static int splashColorHeight;
    public static Sprite sekEfektSprite = null;

    /**
     * All members are static, so an instance carries no state.
     */
    public GameResources() {
    }

    /**
     * Centres a box of height boxH at the screen middle shifted by targetY: screenHeight 298, boxH
     * 100 and targetY 0 give centre 149 and top 99.
     */
    public static void setScrollArea(int boxH, int targetY) {
        scrollCenterY = (screenHeight >> 1) + targetY;
        scrollHeight = boxH;
        scrollTop = scrollCenterY - (scrollHeight >> 1);
    }

    /**
     * Needs setScrollArea to have run first, because all three scroll values must be nonzero;
     * otherwise it only logs an error and leaves the offset and direction as they were.
     */
    public static void prepareListScrolling2() {
        if (scrollTop != 0 && scrollHeight != 0 && scrollCenterY != 0) {
            scrollOffset = 0;
            scrollForward = false;
            return;
        }

        Log.error(MENU_CODE, "Resources", "can not prepareListScrolling(), try use countingForScrolling before");
    }

    /**
     * Left x that centres a string of width strW: on a 240-pixel screen, 50 gives 95; odd widths
     * round down, so 51 also gives 95.
     */
    public static int centerX(int strW) {
        return (screenWidth >> 1) - (strW >> 1);
    }

    public static void startListScrolling() {
        scrollForward = true;
        scrollOffset = 0;
    }

    /**
     * Draws a vertical strip of tiles from scrollTop: with scrollHeight 100 and tile height 20,
     * middleCount is (100 - 40) / 20 + 1 = 4, giving tiles at 0, 20, 40, 60 and 80.
     */
    public static void drawScrollList(Graphics g) {
        int x = (screenWidth >> 1) - (scrollbarWidth >> 1);
        int y = scrollTop;
        int middleCount = (scrollHeight - (scrollbarHeight << 1)) / scrollbarHeight + 1;
        drawSprite(g, scrollbarSprite, 0, x, y);
        y += scrollbarHeight;

        for (int i = 0; i < middleCount; ++i) {
            drawSprite(g, scrollbarSprite, 1, x, y);
            y += scrollbarHeight;
        }

        // The bottom tile is drawn last at the box's bottom edge, so it covers any middle tile
        // that overlaps it; in the example above it is redrawn at 80.
        y = scrollTop + scrollHeight - scrollbarHeight;
        drawSprite(g, scrollbarSprite, 2, x, y);
    }

    /**
     * Hit area in the bottom-left corner, the button image plus 10 pixels each way; only the top
     * and right edges are checked, so any point below or left of them counts. buttonImage must
     * already be loaded.
     */
    public static boolean isInsideLeftButton(int px, int py) {
        int w = buttonImage.getWidth() + 10;
        int h = buttonImage.getHeight() + 10;
        int x = 0;
        if (py >= screenHeight - h) {
            if (px <= x + w) {
                return true;
            }
        }
        return false;
    }

    public static boolean isInsideRightButton(int px, int py) {
        int w = buttonImage.getWidth() + 10;
        int h = buttonImage.getHeight() + 10;
        int x = screenWidth - w;
        if (py >= screenHeight - h) {
            if (px >= x) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the pause image size for a bottom-right hit area, so loadGameResources must have run.
     */
    public static boolean isInsideBottomButton(int px, int py) {
        int w = pauseImage.getWidth() + 10;
        int h = pauseImage.getHeight() + 10;
        int x = screenWidth - w;
        if (py >= screenHeight - h && px >= x) {
            return true;
        }
        return false;
    }

    public static void resetCounter() {
        counter = 0;
    }

    /**
     * Sprites are shared, so each draw sets both frame and position before painting instead of
     * relying on what the last caller left.
     */
    public static void drawSprite(Graphics g, Sprite sp, int frame, int x, int y) {
        sp.setFrame(frame);
        sp.setPosition(x, y);
        sp.paint(g);
    }

    /**
     * Computes all HUD positions from the loaded image sizes; livesSprite, pauseImage, the game
     * icons and the board images must be loaded, and a statusMode change needs another call.
     */
    public static void prepareStatusBar() {
        DebugOutput.traceIn(MENU_CODE, "Resources", "prepareStatusBar");
        timeX = (screenWidth - boardWidth) >> 1;
        timeY = boardHeight >> 2;
        statusLeftX = board2OffsetX;
        statusY = board2Height >> 4;
        statusRowY = screenHeight - livesSprite.getHeight() - margin;
        statusXs = new int[3];
        // Centred layout: with a 20-pixel life icon on a 240-pixel screen the x positions are 87,
        // 110 and 133; mode 0 starts at half an icon from the left, giving 10, 33 and 56.
        if (statusMode != 0) {
            statusXs[1] = (screenWidth - livesSprite.getWidth()) >> 1;
            statusXs[0] = statusXs[1] - livesSprite.getWidth() - 3;
            statusXs[2] = statusXs[1] + livesSprite.getWidth() + 3;
        } else {
            statusXs[0] = livesSprite.getWidth() >> 1;
            statusXs[1] = statusXs[0] + livesSprite.getWidth() + 3;
            statusXs[2] = statusXs[1] + livesSprite.getWidth() + 3;
        }
        // A 298-pixel screen gives a gap of 74 - 9 = 65 and rows at 84, 149 and 214.
        menuRowGap = (screenHeight >> 2) - (screenHeight >> 5);
        menuRowY = new int[3];
        menuRowY[0] = (screenHeight >> 1) - menuRowGap;
        menuRowY[1] = screenHeight >> 1;
        menuRowY[2] = (screenHeight >> 1) + menuRowGap;
        int pad = gameIconsWidth >> 2;
        // The game icons drawn by drawHud are centred vertically on board_2.
        gameIconsY = statusY + ((board2Height - gameIconsHeight) >> 1);
        timeLabelX = statusLeftX + pad;
        // Right icon mirrors the left one: it ends at the same inset from the right edge that the
        // left icon starts from.
        scoreRightX = screenWidth - statusLeftX - gameIconsWidth - pad;
        statusTextY = statusY + ((board2Height - TextUtil.getFontHeight()) >> 1);
        timeValueX = timeLabelX + gameIconsWidth + pad;
        if (statusMode == 0) {
            // The score text is taken once here, so drawHud shows Game.score as it was when this
            // method last ran.
            scoreText = Integer.toString(Game.score);
            // Right-aligns the value so it ends one pad before the right icon: scoreRightX 200,
            // pad 5 and text width 30 give 165.
            scoreValueX = scoreRightX - pad - TextUtil.stringWidth(scoreText);
        } else if (statusMode == 1) {
            scoreValueX = scoreRightX - pad - TextUtil.stringWidth(Integer.toString(Game.targetScore));
            if (Game.gameType == 8) {
                scoreValueX = scoreRightX - (gameIconsWidth >> 2) - TextUtil.stringWidth(bonusText);
            }
        } else if (statusMode == 2) {
            scoreText = Integer.toString(Game.score);
            scoreValueX = scoreRightX - pad - TextUtil.stringWidth(scoreText);
        }
        zeroText = Integer.toString(0);
        prepareRightGameButton();
        DebugOutput.traceOut(MENU_CODE, "Resources", "prepareStatusBar");
    }

    /**
     * Draws board_2 on the left and again mirrored against the right edge, then the icons and
     * texts of the current mode; lives are drawn in every mode.
     */
    public static void drawHud(Graphics g) {
        if (statusMode != 2) {
            board2Image.drawAtPoint(g, statusLeftX, statusY);
            board2Image.drawAtPoint(g, screenWidth - statusLeftX - board2Width, statusY);
        }
        if (statusMode == 0) {
            drawSprite(g, gameIconsSprite, 2, timeLabelX, gameIconsY);
            drawSprite(g, gameIconsSprite, 1, scoreRightX, gameIconsY);
            TextUtil.drawString(g, timeValueX, statusTextY, zeroText);
            TextUtil.drawString(g, scoreValueX, statusTextY, scoreText);
        } else if (statusMode == 1) {
            drawSprite(g, gameIconsSprite, 0, timeLabelX, gameIconsY);
            drawSprite(g, gameIconsSprite, 2, scoreRightX, gameIconsY);
            TextUtil.drawString(g, timeValueX, statusTextY, timeText);
            TextUtil.drawString(g, scoreValueX, statusTextY, bonusText);
        }
        // The pause image is drawn only for these three Game.state values, at the corner position
        // set by prepareRightGameButton.
        if ((Game.state == 2) || (Game.state == 28) || (Game.state == 19)) {
            pauseImage.drawAtPoint(g, pauseX, pauseY);
        }
        drawLives(g);
    }

    /**
     * Each call takes one second off the timer and clamps at zero: 1500 becomes 500 and returns
     * false, and the next call clamps to 0 and returns true.
     */
    public static boolean tickTimerExpired() {
        remainingTime -= 1000;
        if (remainingTime < 0) {
            remainingTime = 0;
        }
        updateTimeText();
        return remainingTime <= 0;
    }

    public static void setTime(long time) {
        remainingTime = time;
        updateTimeText();
    }

    /**
     * Shows minutes and seconds in the form of the initial "00-00": 125000 ms gives "02-05". The
     * initial text stays until setTime or a tick runs.
     */
    private static void updateTimeText() {
        long remainingMinutes = remainingTime / 60000;
        long remainingSeconds = remainingTime % 60000 / 1000;
        StringBuffer buf = new StringBuffer();
        // Only values below 10 get a leading zero, so 100 minutes or more prints with three
        // digits.
        buf.append(remainingMinutes < 10 ? "0" : "").append(Long.toString(remainingMinutes)).append(remainingSeconds < 10 ? "-0" : "-");
        buf.append(Long.toString(remainingSeconds));
        timeText = buf.toString();
    }

    /**
     * Places the pause image flush with the bottom-right corner of the screen.
     */
    private static void prepareRightGameButton() {
        DebugOutput.traceIn(MENU_CODE, "Resources", "prepareRightGameButton");
        pauseX = screenWidth - pauseImage.getWidth();
        pauseY = screenHeight - pauseImage.getHeight();
        DebugOutput.traceOut(MENU_CODE, "Resources", "prepareRightGameButton");
    }

    public static void drawBackground(Graphics g) {
        backgroundImage.drawAtPoint(g, 0, 0);
    }

    /**
     * Draws frame 0 for each remaining life and frame 1 for the rest up to three, so lives must
     * stay between 0 and 3 to index statusXs.
     */
    public static void drawLives(Graphics g) {
        int l;
        for (l = 0; l < lives; ++l) {
            drawSprite(g, livesSprite, 0, statusXs[l], statusRowY);
        }

        for (l = lives; l < 3; ++l) {
            drawSprite(g, livesSprite, 1, statusXs[l], statusRowY);
        }
    }

    /**
     * Gap in pixels kept between corner buttons or the lives row and the screen edge.
     */
    private static int margin = 3;
    private static int board2OffsetX;
    private static int statusTextY;
    private static int gameIconsY;
    private static int leftButtonX;
    private static int leftButtonY;
    private static int leftIconX;
    private static int leftIconY;
    private static int rightButtonX;
    private static int rightIconX;
    private static int rightIconY;
    /**
     * Sets the direction updateScroll moves scrollOffset; startListScrolling sets it and
     * prepareListScrolling2 clears it.
     */
    private static boolean scrollForward;

    /**
     * Moves the corner buttons by slideStep per call: outward while scrolling, otherwise back
     * toward zero and clamped there, e.g. 43 goes 33, 23, 13, 3, then 0.
     */
    public static void updateScroll() {
        if (scrolling) {
            cornerOffsetX += slideStep;
            leftOffsetX -= slideStep;
        } else {
            if (cornerOffsetX != 0) {
                // An offset already on the wrong side of zero snaps straight to zero instead of
                // stepping.
                if (cornerOffsetX <= 0) {
                    cornerOffsetX = 0;
                } else {
                    cornerOffsetX -= slideStep;
                    if (cornerOffsetX < 0) {
                        cornerOffsetX = 0;
                    }
                }
            }

            if (leftOffsetX != 0) {
                if (leftOffsetX >= 0) {
                    leftOffsetX = 0;
                } else {
                    leftOffsetX += slideStep;
                    if (leftOffsetX > 0) {
                        leftOffsetX = 0;
                    }
                }
            }
        }

        // The list offset moves on every call, whatever the corner buttons do.
        if (scrollForward) {
            scrollOffset += scrollStep;
        } else {
            scrollOffset -= scrollStep;
        }
    }

    /**
     * Places both buttons one margin from the bottom corners with icons centred on them, then
     * starts them hidden: a 40-pixel button gives offsets 43 and -43, which updateScroll slides
     * back to zero.
     */
    public static void prepareCornerButtons() {
        int w = buttonImage.getWidth();
        int h = buttonImage.getHeight();
        int iw = iconsSprite.getWidth();
        int ih = iconsSprite.getHeight();
        rightButtonX = screenWidth - w - margin;
        rightButtonY = screenHeight - h - margin;
        leftButtonX = 0 + margin;
        leftButtonY = screenHeight - h - margin;
        rightIconX = rightButtonX + ((w - iw) >> 1);
        rightIconY = rightButtonY + ((h - ih) >> 1);
        leftIconX = leftButtonX + ((w - iw) >> 1);
        leftIconY = leftButtonY + ((h - ih) >> 1);
        // leftOffsetX is the negative of cornerOffsetX, so both buttons start the same distance
        // off screen.
        leftOffsetX = -(cornerOffsetX = w + margin);
        scrolling = false;
    }

    /**
     * iconFrame picks the icon drawn over the button; the offset applies to button and icon
     * together so they slide as one.
     */
    public static void drawRightCornerButton(Graphics g, int iconFrame) {
        buttonImage.drawAtPoint(g, rightButtonX + cornerOffsetX, rightButtonY);
        drawSprite(g, iconsSprite, iconFrame, rightIconX + cornerOffsetX, rightIconY);
    }

    public static void drawLeftCornerButton(Graphics g, int iconFrame) {
        buttonImage.drawAtPoint(g, leftButtonX + leftOffsetX, leftButtonY);
        drawSprite(g, iconsSprite, iconFrame, leftIconX + leftOffsetX, leftIconY);
    }

    public static void loadTextLines(String file, int maxLines) {
        loadedTexts = FontUtil.loadLines(file, maxLines);
    }

    public static int scoreValueX;
    public static int scoreRightX;
    private static String scoreText;
    public static int timeLabelX;
    public static String zeroText;
    public static int timeValueX;
    public static String bonusText;

    private static int slideStep = 10;
    private static int scrollStep = 10;

    private static int menuRowGap;
    public static int[] menuRowY;
}
