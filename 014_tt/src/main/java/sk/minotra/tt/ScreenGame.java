/*
 * Runs a game screen as a state machine on the static mode field: update, paint, the key handlers
 * and the pointer handlers all switch on it, and each mode number picks play, a pause menu, a
 * scrolling text panel, question dialogs, help text or another overlay drawn over the game. Most
 * mode changes are two-step: a handler stores the target in nextMode and calls Transition.close,
 * and onMenuClosed, the menu listener callback, later copies it into mode and builds that mode's
 * menu items with a prepare method. applyNextMode does the same switch at once, with no closing
 * transition. The Menu singleton is bound in mode 1, then painted, fed keys and asked to draw each
 * item through paintMenuItem. Game, Resources, Profile and Transition hold most of the shared
 * state, and many fields here are static, so values such as restartPending, iTableY and iHScroll
 * outlive a single ScreenGame instance.
 */
package sk.minotra.tt;

import simple.core.Application;
import simple.debug.DebugOutput;
import simple.input.Key;
import simple.input.Keys;
import javax.microedition.lcdui.Graphics;
import sk.minotra.game.Game;

public final class ScreenGame implements Updatable, Drawable, MenuListener, InputListener {
    /**
     * Only used to request repaints, always after a cast to Application.
     */
    private MyApplication application;
    /**
     * Each prepare method clears this menu and adds the items for its mode, and paintMenuItem
     * draws those items.
     */
    private Menu menu = null;
    /**
     * Static, so the first ScreenGame creates it and later instances reuse it; mode 1 and
     * restartGame reset it.
     */
    private static Game gameController;
    /**
     * Reused as a synthetic key for soft-key taps; pointerReleased zeroes its value and game
     * action outside play.
     */
    private Key keyEvent;
    /**
     * Set by the restart keys in modes 5 and 7. On the next return to mode 2, onMenuClosed or
     * applyNextMode consumes it, restarts the game and clears it.
     */
    private static boolean restartPending = false;
    /**
     * Together with selectionIndex, this lets preparePauseMenuItems put the highlight back on a
     * given pause item. Leaving mode 4 sets item 1 and leaving mode 8 sets item 3; runPauseCommand
     * clears the flag.
     */
    private static boolean selectionActive;
    private static int selectionIndex;
    /**
     * Top y of the first help or congratulation text line, computed by prepareHelpClean and
     * prepareCongratulation.
     */
    private int iPosYHelpText;
    /**
     * Chooses the help text in mode 9. It is 1 when Game.bShowCleanHelp fires, 2 for the tutorial
     * flag, 3 for the first key or tap in play while bHelp01 is armed, and 4 for Game.bShowHint.
     * Both paint and prepareHelpClean switch on it.
     */
    public static int helpType;
    /**
     * Set by prepareHelpClean when the help lines are taller than all panel rows; while it is set,
     * paint skips the scroll hint.
     */
    private boolean textTooTall = false;
    /**
     * Full height of the mode 4 text in pixels. The furthest scroll position is this value minus
     * one row height.
     */
    private static int iTableMaxScroll = 0;
    /**
     * Shared line step for the text loops in paintMenuItem and paint. Each prepare method
     * overwrites it, so it only fits the text that was split last.
     */
    private static int lineHeight = 0;
    /**
     * How many pixels the selected item's side arrows swing.
     */
    private int iArrowMoveRange = 4;
    /**
     * Direction of that swing. paintMenuItem flips it whenever the eased offset reaches 0 or the
     * full range.
     */
    private boolean animateUp = false;
    /**
     * With congratStartTime, this drives the shake in mode 6: for 300 ms after
     * prepareCongratulation stamps the time, each update moves iShakeX and iShakeY by 2,
     * alternating direction.
     */
    private static boolean bCongratToggle = false;
    private static long congratStartTime = 0L;
    private static boolean facebookSubmited = false;
    private boolean bHelp01 = false;
    private boolean bHelp02 = false;
    /**
     * Both advance only in mode 4 updates. iOX grows by 8 times the running tick count on each
     * frame.
     */
    private int iTick = 0;
    private int iOX;
    /**
     * Height of the mode 4 text; prepareInstructions sets it equal to iTableMaxScroll.
     */
    private static int iHTotalHeight;
    /**
     * prepareInstructions sets this to 0. The difference between it and iHTotalHeight bounds touch
     * scrolling in pointerReleased and gates the scroll arrows.
     */
    private static int iHVisibleHeight;
    /**
     * Touch scroll offset of the mode 4 text: 0 at the top and negative as the text moves up.
     */
    private static int iTableY = 0;
    /**
     * Pointer y from the last press or drag in mode 4, used to compute the next drag step.
     */
    private static int iLastPointerY = 0;
    /**
     * Scroll velocity from the latest drag. updateTableScroll applies it and decays it towards 0.
     */
    private static int iTableTouchDY = 0;
    /**
     * How much the velocity loses on each updateTableScroll call.
     */
    private static int iTableDragSpeed = 2;
    /**
     * Key scroll offset for screens without touch: positive as the text moves up, and kept between
     * 0 and iTableMaxScroll minus one row.
     */
    private static int iHScroll;
    /**
     * Positions of the up and down scroll arrows in mode 4, set by prepareInstructions; both share
     * one x.
     */
    private static int iArrowUpY;
    private static int iArrowUpX;
    private static int iArrowDnY;
    private static int iArrowDnX;
    private static int iTableSrcX;
    private static int iOgX;
    /**
     * Set by onPause. While it is set, paint shows only a centred message and the soft keys, and
     * keyPressed swallows every key except those that clear it.
     */
    private static boolean bShowToast;
    /**
     * Set when help type 1 is closed. The next onMenuClosed into mode 2 then runs Game.load under
     * the loading flag.
     */
    private boolean needsReload = false;
    /**
     * When set, the next onMenuClosed into mode 2 only resets the layout and skips any pending
     * restart. Leaving pause with the right soft key sets it, and so does closing help.
     */
    private boolean bReturnToPauseScreen = false;
    /**
     * Shake offsets changed by the mode 6 update.
     */
    private static int iShakeX = 0;
    private static int iShakeY = 0;
    /**
     * Current screen state; every handler and paint branch switches on it. Mode 0 is set only by
     * exitGame and matches no case.
     */
    private static int mode;
    /**
     * Target state, stored before a transition closes and applied by onMenuClosed or
     * applyNextMode.
     */
    private int nextMode;

    public ScreenGame() {
        DebugOutput.traceIn(100, "ScreenGame", "ScreenGame()");
        this.application = MyApplication.getInstance();
        // Only the first instance creates the controller; later ones share the static one.
        if (gameController == null) {
            gameController = new Game();
        }
        if (this.keyEvent == null) {
            this.keyEvent = new Key();
        }
        // Mode 1 makes the first update load resources and hook up the menu. The end of update
        // reads menu, so this must happen before any other mode runs.
        ScreenGame.mode = 1;
        DebugOutput.traceOut(100, "ScreenGame", "ScreenGame()");
    }

    /**
     * Runs as the menu listener's close callback. It copies nextMode into mode and prepares the
     * new mode. Back in play, it either just resets the layout (after pause or help) or runs a
     * pending restart, and then reloads if help type 1 asked for it. Modes 3, 4, 7 and 8 rebuild
     * their menu items, and mode 10 leaves the screen through exitGame.
     */
    @Override
    public void onMenuClosed() {
        DebugOutput.traceIn(100, "ScreenGame", "onMenuClosed()");
        mode = this.nextMode;
        DebugOutput.trace(100, "ScreenGame", "change mode to:" + mode);
        switch (mode) {
            case 2:
                if (this.bReturnToPauseScreen) {
                    this.bReturnToPauseScreen = false;
                    Resources.resetLayout();
                } else {
                    if (restartPending) {
                        restartGame();
                    }
                    restartPending = false;
                }
                if (this.needsReload) {
                    // The loading flag is raised and a repaint requested before Game.load, so a
                    // loading frame can be drawn while the load runs; the flag drops right after
                    // it.
                    MyApplication.bLoading = true;
                    Application.getSingleton().repaintScreen();
                    Game.load();
                    MyApplication.bLoading = false;
                    this.needsReload = false;
                }
                break;
            case 3:
                preparePauseMenuItems();
                break;
            case 4:
                prepareInstructions();
                break;
            // Modes 7 and 8 share one builder, which picks the question text from mode.
            case 7:
                prepareMenuQuestionItem();
                break;
            case 8:
                prepareMenuQuestionItem();
                break;
            case 10:
                exitGame();
                break;
            default:
                break;
        }
        DebugOutput.traceOut(100, "ScreenGame", "onMenuClosed()");
    }

    /**
     * Resets the layout and the controller, then starts a fresh game. onMenuClosed calls it when
     * play resumes with restartPending set.
     */
    private void restartGame() {
        Resources.resetLayout();
        gameController.reset();
        restartPending = false;
        Game.start();
    }

    /**
     * Draws one menu item in the style of the current mode. iLines is the panel height in rows: 1
     * for the question modes, 3 for mode 4 on screens at least 360 wide and over 480 tall,
     * otherwise 2. getItemShift turns it into a slide offset. Mode 4 draws the whole scrolling
     * text block and its arrows instead of the item text. Modes outside 4 to 9 draw the item text,
     * with swinging side arrows on the selected item when there is no touch screen.
     */
    @Override
    public void paintMenuItem(simple.video.Graphics g, MenuItem itemMenu, boolean selected) {
        // Mode 9 items get no background; mode 4 uses style 0 and the rest style 2.
        if (mode != 9) {
            if (mode == 4) {
                Resources.paintItemBackground(g, itemMenu, 0);
            } else {
                Resources.paintItemBackground(g, itemMenu, 2);
            }
        }
        int iLines = 2;
        if (mode == 7 || mode == 8) {
            iLines = 1;
        }
        if (mode == 4 && Resources.screenWidth >= 360 && Resources.screenHeight > 480) {
            iLines = 3;
        }
        int iShiftY = mode != 9 ? Resources.getItemShift(itemMenu, iLines) : 0;
        itemMenu.offsetY = 0;
        // During an animated transition, offsetY is the eased position minus the real y, so the
        // item slides in. For example, with y 100 and ease returning 50, offsetY is -50.
        if (Resources.bAnimations && Transition.state != 0) {
            itemMenu.offsetY = (-itemMenu.getY()) + Interpolation.ease(Transition.tick, Transition.duration, itemMenu.getY());
        }
        int iMoveArrows = 0;
        if (selected) {
            // the side arrows of the selected item swing back and forth
            if (this.animateUp) {
                // On the way back, the offset is the range minus the eased value, so it falls from
                // 4 to 0.
                iMoveArrows = this.iArrowMoveRange - Interpolation.ease(this.menu.animTick, 10, this.iArrowMoveRange);
            } else {
                iMoveArrows = Interpolation.ease(this.menu.animTick, 10, this.iArrowMoveRange);
            }
            // At either end, the direction flips and menu.animTick restarts at 0, so the next ease
            // starts over.
            if (iMoveArrows == this.iArrowMoveRange && !this.animateUp) {
                this.animateUp = true;
                this.menu.animTick = 0;
            } else if (iMoveArrows == 0 && this.animateUp) {
                this.animateUp = false;
                this.menu.animTick = 0;
            }
        }
        // On touch screens the offset stays 0.
        if (Resources.bTouchScreen) {
            iMoveArrows = 0;
        }
        int iH = BigFont.getHeight();
        // Vertical offset that centres a big font line in the item height; only the mode 6 branch
        // uses it.
        int iPosY2 = (itemMenu.height - iH) >> 1;
        if (mode == 9) {
            Resources.paintEmptyItem(g);
        } else if (mode == 8 || mode == 7) {
            // Clips to iLines plus one rows below menuY, so question text sliding in during a
            // transition is hidden outside the panel.
            g.setClipRegion(0, Resources.menuY, Resources.screenWidth, Resources.rowHeight * (iLines + 1));
            BigFont.drawString(g, itemMenu.x, itemMenu.getY(), itemMenu.text);
            g.setClipRegion(0, 0, Resources.screenWidth, Resources.screenHeight);
        } else if (mode == 5) {
            BigFont.drawString(g, itemMenu.x, itemMenu.getY(), itemMenu.text);
        } else if (mode == 6) {
            BigFont.drawString(g, 0, itemMenu.getY() + iPosY2, itemMenu.text);
        } else if (mode == 4) {
            // The slide shift applies only while a transition runs; at rest the text starts at
            // textTop.
            int iFrameY2 = iShiftY;
            if (Transition.state == 0) {
                iFrameY2 = 0;
            }
            // The clip height is iLines rows minus half a row; with rowHeight 40 and 2 lines that
            // is 80 - 20 = 60 px.
            g.setClipRegion(0, Resources.textTop + iFrameY2, Resources.screenWidth, (Resources.rowHeight * iLines) - (Resources.rowHeight >> 1));
            // Touch screens scroll by iTableY, which is 0 or negative, and key screens by
            // iHScroll, which is 0 or positive, so both move the lines up as the reader scrolls
            // down.
            int iLineY = Resources.bTouchScreen ? Resources.textTop + iTableY : Resources.textTop - iHScroll;
            for (int y = 0; y < Resources.vecMultipleLinesDescription.size(); y++) {
                String sText = (String) Resources.vecMultipleLinesDescription.elementAt(y);
                int iTextWidth = SmallFont.stringWidth(sText);
                // Each line is centred on its own width, and Resources.lineX is overwritten for
                // every line.
                Resources.lineX = (Resources.screenWidth - iTextWidth) >> 1;
                // Only lines whose top falls in the clip window are drawn; lines outside it are
                // skipped but still advance iLineY.
                if (iLineY >= Resources.textTop && iLineY <= Resources.textTop + ((Resources.rowHeight * iLines) - (Resources.rowHeight >> 1))) {
                    SmallFont.drawString(g, Resources.lineX, iLineY + iFrameY2, sText);
                }
                iLineY += lineHeight;
            }
            g.setClipRegion(0, 0, Resources.screenWidth, Resources.screenHeight);
            // prepareInstructions sets iHVisibleHeight to 0, so this test passes for any text
            // height of 0 or more.
            if (iHTotalHeight - iHVisibleHeight >= 0) {
                if (Resources.bTouchScreen) {
                    // The up arrow shows once the text has left the top. At the touch offset minus
                    // total height plus one row, no down arrow is drawn. At offset 0, the down
                    // arrow is drawn here and the method returns. Any offset in between reaches
                    // the shared down arrow below.
                    if (iTableY != 0) {
                        Resources.drawFrame(g, Resources.sprScrollArrows, 7, iArrowUpX, iArrowUpY + iFrameY2);
                    }
                    if (iTableY == (-(iHTotalHeight - Resources.rowHeight))) {
                        return;
                    }
                    if (iTableY == 0) {
                        Resources.drawFrame(g, Resources.sprScrollArrows, 8, iArrowDnX, iArrowDnY + iFrameY2);
                        return;
                    }
                } else {
                    // On key screens the up arrow shows once scrolled at all, and the down arrow
                    // is skipped only at the largest offset, iTableMaxScroll minus one row.
                    if (iHScroll != 0) {
                        Resources.drawFrame(g, Resources.sprScrollArrows, 7, iArrowUpX, iArrowUpY + iFrameY2);
                    }
                    if (iHScroll == iTableMaxScroll - Resources.rowHeight) {
                        return;
                    }
                }
                Resources.drawFrame(g, Resources.sprScrollArrows, 8, iArrowDnX, iArrowDnY + iFrameY2);
            }
        } else {
            g.setClipRegion(0, Resources.menuY, Resources.screenWidth, Resources.rowHeight * (iLines + 1));
            BigFont.drawString(g, itemMenu.x, itemMenu.getY(), itemMenu.text);
            g.setClipRegion(0, 0, Resources.screenWidth, Resources.screenHeight);
            if (selected && !Resources.bTouchScreen) {
                Resources.drawFrame(g, Resources.sprMenuArrow, 0, (itemMenu.x - Resources.sprMenuArrow.getFrameWidth() - (Resources.sprMenuArrow.getFrameWidth() >> 2)) + iMoveArrows, itemMenu.getY() + Resources.arrowOffsetY);
                Resources.drawFrameFlipped(g, Resources.sprMenuArrow, 0, itemMenu.right + (Resources.sprMenuArrow.getFrameWidth() >> 2) - iMoveArrows, itemMenu.getY() + Resources.arrowOffsetY, false, true);
            }
        }
    }

    @Override
    public void requestRepaint() {
        ((Application) this.application).repaintScreen();
    }

    /**
     * Advances one frame for the current mode. Afterwards, whenever a transition or the menu
     * animation is running, it also advances Transition and repaints; that tail reads menu, which
     * mode 1 binds.
     */
    @Override
    public void update(long iElapsedTime) {
        switch (mode) {
            case 1:
                DebugOutput.traceIn(100, "ScreenGame", "updateModeLoadingRes()");
                // Mode 1 does all the setup on one frame and always ends in mode 2.
                MyApplication.bLoading = true;
                Application.getSingleton().repaintScreen();
                // The menu is bound here, before any prepare method or paint uses it.
                this.menu = Menu.getInstance();
                this.menu.setDrawable((Drawable) this);
                this.menu.setListener((MenuListener) this);
                Resources.loadResources();
                Resources.resetLayout();
                if (Profile.bMusic) {
                    MyApplication.sound.stop();
                    MyApplication.sound.play(SoundIds.MUSIC_GAME, -1);
                }
                this.bReturnToPauseScreen = false;
                this.needsReload = false;
                this.bHelp01 = false;
                this.bHelp02 = false;
                DebugOutput.traceIn(100, "ScreenGame", "new game:" + Resources.bNewGame);
                gameController.reset();
                // When Resources.bNewGame or the tutorial flag is set, Game.load runs before init
                // and the timer restarts at 0. Otherwise Profile.clearGame and resetBoard run
                // before init, and initNewGame follows it.
                if (Resources.bNewGame || Profile.bShowTutorial) {
                    Game.load();
                    Game.init();
                    Resources.resetTimer(0L);
                } else {
                    Profile.clearGame();
                    Resources.resetBoard();
                    Game.init();
                    Resources.initNewGame();
                }
                MyApplication.bLoading = false;
                mode = 2;
                DebugOutput.traceOut(100, "ScreenGame", "updateModeLoadingRes()");
                break;
            case 2:
                // Each play frame checks, in order, the tutorial flag, Game.bShowCleanHelp and
                // Game.bShowHint, the last only while bHelp02 is set. The first one found opens
                // help mode 9 at once through applyNextMode with its helpType, and that frame
                // skips the game update.
                if (Profile.bShowTutorial) {
                    // The tutorial also arms bHelp01, so the next key or tap in play opens help
                    // type 3, and bHelp02, which allows one hint help later.
                    Profile.bShowTutorial = false;
                    this.bHelp01 = true;
                    this.bHelp02 = true;
                    DebugOutput.trace(100, "ScreenGame", "bHelp01:" + Profile.bShowTutorial);
                    helpType = 2;
                    this.nextMode = 9;
                    applyNextMode();
                } else if (Game.bShowCleanHelp) {
                    Game.bShowCleanHelp = false;
                    helpType = 1;
                    this.nextMode = 9;
                    applyNextMode();
                } else if (Game.bShowHint && this.bHelp02) {
                    Game.bShowHint = false;
                    this.bHelp02 = false;
                    helpType = 4;
                    this.nextMode = 9;
                    applyNextMode();
                } else {
                    gameController.update(iElapsedTime);
                }
                // Resources.update runs on every play frame, whether or not help opened.
                Resources.update();
                break;
            case 3:
            case 7:
            case 8:
                Resources.update();
                break;
            case 4:
                Resources.update();
                this.iTick++;
                this.iOX += 8 * this.iTick;
                if (Resources.bTouchScreen) {
                    updateTableScroll();
                } else {
                    // Without touch, held keys scroll on every frame, as well as once through
                    // keyPressed on the press itself.
                    Keys crntC = Application.getSingleton().getDevice().getKeys();
                    if (crntC.isKeyPressed(Keys.KEY_NUM2) || crntC.isKeyPressed(Keys.KEY_UP) || crntC.isKeyPressed(116) || crntC.isKeyPressed(101)) {
                        // With a 12 px small font, each frame moves 6 px, and the scroll is
                        // clamped to 0 at the top.
                        iHScroll -= SmallFont.getHeight() >> 1;
                        if (iHScroll < 0) {
                            iHScroll = 0;
                        }
                    } else if (crntC.isKeyPressed(Keys.KEY_NUM8) || crntC.isKeyPressed(Keys.KEY_DOWN) || crntC.isKeyPressed(120) || crntC.isKeyPressed(98)) {
                        // maxStep is the text height minus one row, so text no taller than a row
                        // never scrolls down.
                        int maxStep = iTableMaxScroll - Resources.rowHeight;
                        if (maxStep > 0) {
                            iHScroll += SmallFont.getHeight() >> 1;
                            if (iHScroll > maxStep) {
                                iHScroll = maxStep;
                            }
                        }
                    }
                }
                ((Application) this.application).repaintScreen();
                break;
            case 6:
                // Starting from 0, the offsets go to -2 and +2, then back to 0, and keep
                // alternating for 300 ms. After that they stay where the last frame left them.
                if (System.currentTimeMillis() - congratStartTime < 300L) {
                    if (bCongratToggle) {
                        iShakeX += 2;
                        iShakeY -= 2;
                        bCongratToggle = false;
                        break;
                    }
                    iShakeX -= 2;
                    iShakeY += 2;
                    bCongratToggle = true;
                }
                break;
            case 9:
                Resources.update();
                break;
            default:
                break;
        }
        // Transition only advances while its state is non-zero or the menu animates, and each such
        // frame also repaints.
        if (Transition.state != 0 || this.menu.isAnimating()) {
            Transition.update();
            ((Application) this.application).repaintScreen();
        }
    }

    // lets the dragged text keep sliding and slow down, clamped to the content bounds
    private static void updateTableScroll() {
        // Positive velocity moves the text back towards the top, losing iTableDragSpeed per call,
        // and is pinned at offset 0. Negative velocity mirrors this and is pinned at minus
        // iTableMaxScroll plus one row.
        if (-Resources.imgBoard.getHeight() - iHTotalHeight <= 0 || !Resources.bTouchScreen) {
            // For example, with velocity 6 and speed 2, successive calls move the text 6, 4 and 2
            // px, and then it stops.
            if (iTableTouchDY > 0) {
                iTableY += iTableTouchDY;
                iTableTouchDY -= iTableDragSpeed;
                if (iTableTouchDY < 0) {
                    iTableTouchDY = 0;
                }
                if (iTableY > 0) {
                    iTableY = 0;
                    iTableTouchDY = 0;
                    return;
                }
                return;
            }
            // With a negative velocity this clamps at the same lowest offset that paintMenuItem
            // uses for the down arrow.
            if (iTableTouchDY < 0) {
                iTableY += iTableTouchDY;
                iTableTouchDY += iTableDragSpeed;
                if (iTableTouchDY > 0) {
                    iTableTouchDY = 0;
                }
                if (iTableY < (-(iTableMaxScroll - Resources.rowHeight))) {
                    iTableY = -(iTableMaxScroll - Resources.rowHeight);
                    iTableTouchDY = 0;
                }
            }
        }
    }

    /**
     * Ignores every key while a transition is running, then sends the key to the handler for the
     * current mode. Most handlers only set nextMode and call Transition.close, leaving the actual
     * switch to onMenuClosed.
     */
    @Override
    public void keyPressed(Key keys) {
        if (Transition.state == 0) {
            // While the pause message shows, only the left soft key, FIRE or key code 103 clear
            // it, along with MyApplication.bPausedMessage; every other key is swallowed.
            if (bShowToast) {
                if (keys.iValue == Keys.KEY_FNLEFT || keys.iGameAction == Keys.KEY_FIRE || keys.iValue == 103) {
                    DebugOutput.trace(100, "ScreenMenu", "change mode to:" + this.nextMode);
                    bShowToast = false;
                    MyApplication.bPausedMessage = false;
                    return;
                }
                return;
            }
            switch (mode) {
                case 2:
                    keyPressedModePlay(keys);
                    return;
                case 3:
                    DebugOutput.traceIn(100, "ScreenGame", "keyPressedModePause()");
                    // The right soft key goes back to play with bReturnToPauseScreen set, so
                    // onMenuClosed skips any restart.
                    if (keys.iValue == Keys.KEY_FNRIGHT) {
                        Resources.bTransitionSound = true;
                        this.bReturnToPauseScreen = true;
                        this.nextMode = 2;
                        Transition.close(this);
                    } else {
                        // On non-touch screens, the left soft key and FIRE run the highlighted
                        // pause item directly. Any other key, or any key on a touch screen, goes
                        // to the menu.
                        if ((!Resources.bTouchScreen) && (keys.iValue == Keys.KEY_FNLEFT || keys.iGameAction == Keys.KEY_FIRE)) {
                            runPauseCommand(this.menu.selectedIndex);
                        } else {
                            this.menu.keyPressed(keys);
                            DebugOutput.traceOut(100, "ScreenGame", "keyPressedModePause()");
                            return;
                        }
                    }
                    return;
                case 4:
                    DebugOutput.traceIn(100, "ScreenGame", "keyPressedModeInstructionsAchevements()");
                    // Up is detected from either the event or the device's held key state, so a
                    // held key and a fresh press both count.
                    Keys crntC = Application.getSingleton().getDevice().getKeys();
                    // Leaving mode 4 returns to pause with item 1 preselected, which is the item
                    // whose command opens mode 4.
                    if (keys.iValue == Keys.KEY_FNRIGHT) {
                        Resources.bTransitionSound = true;
                        selectionActive = true;
                        selectionIndex = 1;
                        this.nextMode = 3;
                        Transition.close(this);
                    } else if (!crntC.isKeyPressed(Keys.KEY_NUM2) && !crntC.isKeyPressed(Keys.KEY_UP) && keys.iGameAction != Keys.KEY_UP && keys.iValue != Keys.KEY_NUM2 && !crntC.isKeyPressed(116) && !crntC.isKeyPressed(101)) {
                        int maxStep;
                        // maxStep is assigned inside the condition, so text no taller than one row
                        // never scrolls down.
                        if ((keys.iValue == Keys.KEY_NUM8 || keys.iGameAction == Keys.KEY_DOWN || keys.iValue == 120 || keys.iValue == 98) && (maxStep = iTableMaxScroll - Resources.rowHeight) > 0) {
                            if (Resources.bTouchScreen) {
                                iTableY -= lineHeight >> 1;
                                if (iTableY < (-(iTableMaxScroll - Resources.rowHeight))) {
                                    iTableY = -(iTableMaxScroll - Resources.rowHeight);
                                }
                            } else {
                                iHScroll += SmallFont.getHeight() >> 1;
                                if (iHScroll > maxStep) {
                                    iHScroll = maxStep;
                                }
                            }
                        }
                    } else if (Resources.bTouchScreen) {
                        // The up key moves the touch offset towards 0 and clamps it there.
                        iTableY += SmallFont.getHeight() >> 1;
                        if (iTableY > 0) {
                            iTableY = 0;
                        }
                    } else {
                        iHScroll -= SmallFont.getHeight() >> 1;
                        if (iHScroll < 0) {
                            iHScroll = 0;
                        }
                    }
                    DebugOutput.traceOut(100, "ScreenGame", "keyPressedModeInstructionsAchevements()");
                    return;
                case 5:
                    DebugOutput.traceIn(100, "ScreenGame", "keyPressedModeGameOver()");
                    // Left, FIRE or numeric key 5 restarts, because restartPending makes
                    // onMenuClosed call restartGame. The right soft key exits through mode 10.
                    if (keys.iValue == Keys.KEY_FNLEFT || keys.iGameAction == Keys.KEY_FIRE || keys.iValue == Keys.KEY_NUM5) {
                        Resources.bTransitionSound = true;
                        restartPending = true;
                        this.nextMode = 2;
                        Transition.close(this);
                    }
                    if (keys.iValue == Keys.KEY_FNRIGHT) {
                        Resources.bTransitionSound = true;
                        this.nextMode = 10;
                        Transition.close(this);
                    }
                    DebugOutput.traceOut(100, "ScreenGame", "keyPressedModeGameOver()");
                    return;
                case 6:
                    DebugOutput.trace(100, "ScreenGame", "MODE_CONGRATULATION keypressed:" + keys.iValue);
                    // Keys are ignored while an animated transition is running.
                    if (Resources.bAnimations && Transition.state != 0) {
                        return;
                    }
                    DebugOutput.traceIn(100, "ScreenGame", "keyPressedCongrat()");
                    // nextMode is left unchanged, so onMenuClosed applies whatever value it
                    // already holds.
                    if (keys.iValue == Keys.KEY_FNLEFT || keys.iGameAction == Keys.KEY_FIRE || keys.iValue == Keys.KEY_NUM5) {
                        DebugOutput.trace(100, "ScreenGame", "Keys.KEY_FNLEFT");
                        Transition.close(this);
                    }
                    // exitGame has already replaced the screen and set mode 0 before the closing
                    // transition starts.
                    if (keys.iValue == Keys.KEY_FNRIGHT) {
                        exitGame();
                        DebugOutput.trace(100, "ScreenGame", "Keys.KEY_FNRIGHT");
                        Transition.close(this);
                    }
                    DebugOutput.traceOut(100, "ScreenGame", "keyPressedCongrat()");
                    return;
                case 7:
                    if (Resources.bAnimations && Transition.state != 0) {
                        return;
                    }
                    // The left key starts the game and resets the timer at once. It also sets
                    // restartPending, so onMenuClosed runs restartGame on return to play unless
                    // bReturnToPauseScreen is set.
                    if (keys.iValue == Keys.KEY_FNLEFT) {
                        Resources.bTransitionSound = true;
                        restartPending = true;
                        Game.start();
                        Resources.resetTimer(0L);
                        this.nextMode = 2;
                        Transition.close(this);
                    }
                    if (keys.iValue == Keys.KEY_FNRIGHT) {
                        Resources.bTransitionSound = true;
                        this.nextMode = 3;
                        Transition.close(this);
                        return;
                    }
                    return;
                case 8:
                    // The right soft key returns to pause with item 3 preselected; the left soft
                    // key exits through mode 10.
                    if (keys.iValue == Keys.KEY_FNRIGHT) {
                        Resources.bTransitionSound = true;
                        selectionActive = true;
                        selectionIndex = 3;
                        this.nextMode = 3;
                        Transition.close(this);
                        return;
                    }
                    if (keys.iValue == Keys.KEY_FNLEFT) {
                        Resources.bTransitionSound = true;
                        this.nextMode = 10;
                        Transition.close(this);
                        return;
                    }
                    return;
                case 9:
                    // Closing help sets bReturnToPauseScreen, so onMenuClosed only resets the
                    // layout. Type 1 also resets the timer and requests a reload, and type 2 only
                    // resets the timer. The tutorial flag is cleared and the profile saved before
                    // the transition back to play.
                    if (keys.iValue == Keys.KEY_FNLEFT) {
                        Resources.bHelpClosed = true;
                        this.bReturnToPauseScreen = true;
                        Resources.bTransitionSound = true;
                        Profile.bShowTutorial = false;
                        switch (helpType) {
                            case 1:
                                Resources.resetTimer(0L);
                                this.needsReload = true;
                                break;
                            case 2:
                                Resources.resetTimer(0L);
                                break;
                            default:
                                break;
                        }
                        Profile.save();
                        this.nextMode = 2;
                        Transition.close(this);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Stops the music if it is on, destroys the game and frees resources. It then makes a new
     * ScreenMenu both the current screen and MyApplication.screenMenu, clears
     * MyApplication.screenGame and sets mode 0.
     */
    private void exitGame() {
        if (Profile.bMusic) {
            MyApplication.sound.stop();
        }
        Game.destroy();
        Resources.freeResources();
        MyApplication.currentScreen = MyApplication.screenMenu = new ScreenMenu();
        MyApplication.screenGame = null;
        System.gc();
        mode = 0;
    }

    /**
     * The left soft key toggles fast mode, adding Game.speedStep to Game.speed when it turns on
     * and removing it when it turns off; speed 10 with step 5 goes to 15 and back to 10. The right
     * soft key pauses at once, with no transition, and saves the profile. While bHelp01 is armed,
     * the first other key opens help type 3 instead of reaching the game.
     */
    private void keyPressedModePlay(Key keys) {
        if (keys.iValue == Keys.KEY_FNLEFT) {
            if (Game.fastMode == 0) {
                Game.fastMode = 1;
                Game.speed += Game.speedStep;
            } else {
                Game.fastMode = 0;
                Game.speed -= Game.speedStep;
            }
        } else if (keys.iValue == Keys.KEY_FNRIGHT) {
            mode = 3;
            preparePauseMenuItems();
            Profile.save();
        } else if (this.bHelp01) {
            this.bHelp01 = false;
            helpType = 3;
            this.nextMode = 9;
            applyNextMode();
        } else {
            DebugOutput.trace(100, "ScreenGame", "keyPressedModePlay");
            gameController.keyPressed(keys);
        }
    }

    /**
     * Releases go straight to Game, in every mode.
     */
    @Override
    public void keyReleased(Key keys) {
        Game.keyReleased(keys);
    }

    /**
     * Draws the current mode. Most overlay modes paint the game first, then dim it and draw a
     * panel, the menu, the soft keys and a header on top.
     */
    @Override
    public void paint(simple.video.Graphics g) {
        // The pause message replaces all other drawing. On a black screen, the text is drawn twice
        // with anchor Graphics.HCENTER | Graphics.TOP: black at the centre, then white one pixel
        // up and left.
        if (bShowToast) {
            int iW = g.getWidth();
            int iH = g.getHeight();
            g.setColor(0);
            g.fillRect(0, 0, iW, iH);
            Graphics gr = g.getMicroeditionGraphics();
            String sMessage = BigFont.getText(54);
            gr.setFont(MyApplication.font);
            gr.setColor(0);
            gr.drawString(sMessage, iW / 2, iH / 2, 17);
            gr.setColor(16777215);
            gr.drawString(sMessage, (iW / 2) - 1, (iH / 2) - 1, 17);
            Resources.paintSoftKeys(g, 1);
            return;
        }
        switch (mode) {
            case 2:
                paintGame(g);
                return;
            case 3:
                paintGame(g);
                Resources.paintDim(g);
                // During a transition, the panel is offset by menuSlideY, which
                // preparePauseMenuItems computes.
                if (Transition.state == 0) {
                    Resources.paintPanel(g, Resources.menuY, 2);
                } else {
                    Resources.paintPanel(g, Resources.menuY + Resources.menuSlideY, 2);
                }
                this.menu.paint(g);
                if (!Resources.bTouchScreen) {
                    Resources.paintSoftKeys(g, 1);
                }
                Resources.paintHeader(g, 9);
                return;
            case 4:
                Resources.paintBackground(g);
                paintGame(g);
                // Screens at least 360 wide and over 480 tall get a three-row panel. This matches
                // iLines = 3 in paintMenuItem and the lower arrow placement in
                // prepareInstructions.
                if (Transition.state == 0) {
                    if (mode == 4 && Resources.screenWidth >= 360 && Resources.screenHeight > 480) {
                        Resources.paintPanel(g, Resources.menuY, 3);
                    } else {
                        Resources.paintPanel(g, Resources.menuY, 2);
                    }
                } else if (mode == 4 && Resources.screenWidth >= 360 && Resources.screenHeight > 480) {
                    Resources.paintPanel(g, Resources.menuY + Resources.menuSlideY, 3);
                } else {
                    Resources.paintPanel(g, Resources.menuY + Resources.menuSlideY, 2);
                }
                this.menu.paint(g);
                Resources.paintHeader(g, 9);
                return;
            case 5:
                g.setColor(0);
                g.fillRect(0, 0, Resources.screenWidth, Resources.screenHeight);
                g.drawRect(0, 0, Resources.screenWidth, Resources.screenHeight);
                Resources.paintGameOverBackground(g);
                this.menu.paint(g);
                Resources.paintSoftKeys(g, 0);
                Resources.paintHeader(g, 9);
                return;
            case 6:
                paintGame(g);
                Resources.paintDim(g);
                this.menu.paint(g);
                Resources.paintSoftKeys(g, 6);
                return;
            case 7:
            case 8:
                DebugOutput.traceIn(100, "ScreenGame", "paintModeMainMenuQuestion()");
                paintGame(g);
                Resources.paintDim(g);
                if (Transition.state == 0) {
                    Resources.paintPanel(g, Resources.menuY, 1);
                } else {
                    Resources.paintPanel(g, Resources.menuY + Resources.menuSlideY, 1);
                }
                this.menu.paint(g);
                Resources.paintSoftKeys(g, 1);
                Resources.paintHeader(g, 2);
                DebugOutput.traceOut(100, "ScreenGame", "paintModeMainMenuQuestion()");
                return;
            case 9:
                paintGame(g);
                Resources.paintDim(g);
                this.menu.paint(g);
                // Type 1 draws vecMultipleLines in the big font, and types 2 to 4 draw
                // vecMultipleLinesDescription in the small font, matching what prepareHelpClean
                // split for each type. Both start at iPosYHelpText plus helpScrollY, which is
                // reset to 0 once no transition runs.
                switch (helpType) {
                    case 1:
                        if (Transition.state == 0) {
                            Resources.helpScrollY = 0;
                        }
                        int iBigLineY = this.iPosYHelpText + Resources.helpScrollY;
                        for (int y = 0; y < Resources.vecMultipleLines.size(); y++) {
                            String sText1 = (String) Resources.vecMultipleLines.elementAt(y);
                            int iTextWidth1 = BigFont.stringWidth(sText1);
                            Resources.lineX = (Resources.screenWidth - iTextWidth1) >> 1;
                            BigFont.drawString(g, Resources.lineX, iBigLineY, sText1);
                            iBigLineY += lineHeight;
                        }
                        break;
                    case 2:
                    case 3:
                    case 4:
                        if (Transition.state == 0) {
                            Resources.helpScrollY = 0;
                        }
                        int iSmallLineY = this.iPosYHelpText + Resources.helpScrollY;
                        for (int y2 = 0; y2 < Resources.vecMultipleLinesDescription.size(); y2++) {
                            String sText = (String) Resources.vecMultipleLinesDescription.elementAt(y2);
                            int iTextWidth = SmallFont.stringWidth(sText);
                            Resources.lineX = (Resources.screenWidth - iTextWidth) >> 1;
                            SmallFont.drawString(g, Resources.lineX, iSmallLineY, sText);
                            iSmallLineY += lineHeight;
                        }
                        break;
                    default:
                        break;
                }
                if (!this.textTooTall) {
                    Resources.paintScrollHint(g);
                }
                Resources.paintSoftKeys(g, 1);
                return;
            default:
                return;
        }
    }

    /**
     * Draws the background, then the HUD in mode 2 only, then the game. Overlay modes call it so
     * the game stays visible under their panels.
     */
    private static void paintGame(simple.video.Graphics g) {
        Resources.paintBackground(g);
        if (mode == 2) {
            Resources.paintHud(g);
        }
        gameController.paint(g);
    }

    /**
     * Maps taps onto the same paths as keys. In play, the game sees the tap first, then soft-key
     * hits become left or right key presses. Pause and mode 4 check only the right soft key, and
     * modes 5 to 9 map both soft keys.
     */
    @Override
    public void pointerPressed(int x, int y) {
        switch (mode) {
            case 2:
                // While bHelp01 is armed, the first tap only opens help type 3 and does not reach
                // the game.
                if (this.bHelp01) {
                    this.bHelp01 = false;
                    helpType = 3;
                    this.nextMode = 9;
                    applyNextMode();
                    return;
                }
                gameController.pointerPressed(x, y);
                if (Resources.isLeftSoftKeyHit(x, y, 0)) {
                    // Soft-key taps reuse the one Key object and run through the key
                    // handlers.
                    this.keyEvent.iValue = Keys.KEY_FNLEFT;
                    keyPressedModePlay(this.keyEvent);
                    return;
                } else if (Resources.isRightSoftKeyHit(x, y)) {
                    this.keyEvent.iValue = Keys.KEY_FNRIGHT;
                    keyPressedModePlay(this.keyEvent);
                    return;
                } else {
                    ((Application) this.application).repaintScreen();
                    return;
                }
            case 3:
                if (Resources.isRightSoftKeyHit(x, y)) {
                    this.keyEvent.iValue = Keys.KEY_FNRIGHT;
                    keyPressed(this.keyEvent);
                    return;
                }
                this.menu.pointerPressed(x, y);
                return;
            case 4:
                // Records where a possible drag in mode 4 starts.
                iLastPointerY = y;
                if (Resources.isRightSoftKeyHit(x, y)) {
                    this.keyEvent.iValue = Keys.KEY_FNRIGHT;
                    keyPressed(this.keyEvent);
                    return;
                }
                return;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                if (Resources.isLeftSoftKeyHit(x, y, 80)) {
                    this.keyEvent.iValue = Keys.KEY_FNLEFT;
                    keyPressed(this.keyEvent);
                    return;
                } else if (Resources.isRightSoftKeyHit(x, y)) {
                    this.keyEvent.iValue = Keys.KEY_FNRIGHT;
                    keyPressed(this.keyEvent);
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void pointerReleased(int x, int y) {
        // Outside play, the shared Key is zeroed after each release.
        if (mode != 2) {
            // In mode 4, the touch offset is clamped between minus (total minus visible height)
            // and 0, and velocity stops at either end. With total 300 and visible 0, the range is
            // -300 to 0.
            if (mode == 4) {
                DebugOutput.trace(100, "ScreenMenu", "pointer released, set table move");
                if (iTableY < (-(iHTotalHeight - iHVisibleHeight))) {
                    iTableY = -(iHTotalHeight - iHVisibleHeight);
                    iTableTouchDY = 0;
                }
                if (iTableY > 0) {
                    iTableY = 0;
                    iTableTouchDY = 0;
                }
            }
            this.keyEvent.iValue = 0;
            this.keyEvent.iGameAction = 0;
        }
    }

    /**
     * In mode 4, each drag moves the text by the pointer's change in y, stores that change as the
     * velocity, and runs updateTableScroll once. Moving from y 200 to 190 sets velocity -10 and
     * moves the text 10 px up; updateTableScroll then moves it another 10 px and leaves the
     * velocity at -8. In play, the drag is only reported to Game.
     */
    @Override
    public void pointerDragged(int x, int y) {
        if (mode == 4) {
            if (-Resources.imgBoard.getHeight() - iHTotalHeight > 0 && Resources.bTouchScreen) {
                return;
            }
            if (y < iLastPointerY) {
                iTableTouchDY = -(iLastPointerY - y);
            } else {
                iTableTouchDY = y - iLastPointerY;
            }
            iTableY += iTableTouchDY;
            iLastPointerY = y;
            updateTableScroll();
        }
        if (mode == 2) {
            Game.pointerDragged();
        }
    }

    /**
     * Only pause mode acts on selections; the id is the item index that runPauseCommand expects.
     */
    @Override
    public void menuItemSelected(int aiID) {
        switch (mode) {
            case 3:
                runPauseCommand(aiID);
                return;
            default:
                return;
        }
    }

    /**
     * Command ids follow the item order built in preparePauseMenuItems: 0 opens the question for
     * text 11, 1 opens the instructions, 2 toggles music, and 3 opens the exit question.
     */
    private void runPauseCommand(int aiID) {
        // Every command clears the preselection, so the pause menu reopens without it unless a
        // later mode sets it again.
        selectionActive = false;
        switch (aiID) {
            case 0:
                this.nextMode = 7;
                Resources.bTransitionSound = true;
                Transition.close(this);
                return;
            case 1:
                Resources.bTransitionSound = true;
                this.nextMode = 4;
                Transition.close(this);
                return;
            // Music toggles without leaving pause. The profile flag and the sound change, and item
            // 2's text is rebuilt from text 28 plus 29 when turning off, or 28 plus 30 when
            // turning on. Its right edge is recomputed so the arrows follow the new width.
            case 2:
                if (Profile.bMusic) {
                    Profile.bMusic = false;
                    // The sound is disabled and stopped only if something is playing.
                    if (MyApplication.sound.isPlaying()) {
                        MyApplication.sound.setEnabled(false);
                        MyApplication.sound.stop();
                    }
                    MenuItem buttonSounds = (MenuItem) this.menu.items.elementAt(aiID);
                    buttonSounds.text = BigFont.getText(28) + BigFont.getText(29);
                    buttonSounds.right = buttonSounds.x + BigFont.stringWidth(buttonSounds.text);
                    return;
                }
                Profile.bMusic = true;
                MyApplication.sound.setEnabled(true);
                MyApplication.sound.play(SoundIds.MUSIC_GAME, -1);
                MenuItem buttonSounds2 = (MenuItem) this.menu.items.elementAt(aiID);
                buttonSounds2.text = BigFont.getText(28) + BigFont.getText(30);
                buttonSounds2.right = buttonSounds2.x + BigFont.stringWidth(buttonSounds2.text);
                return;
            case 3:
                Resources.bTransitionSound = true;
                this.nextMode = 8;
                Transition.close(this);
                return;
            default:
                return;
        }
    }

    /**
     * Builds mode 4. It adds a title item centred across the screen and joins small texts 1 and 2
     * with a blank line, wrapped to seven eighths of the text area. It then sets the heights and
     * arrow positions and returns the scroll state to the top.
     */
    private void prepareInstructions() {
        DebugOutput.traceIn(100, "ScreenGame", "prepareInstructions()");
        this.menu.clear();
        Resources.resetLayout();
        String sTitle = BigFont.getText(3);
        // The title's top sits one font height above the header's middle; with header 60 and font
        // 20 that is y 10.
        int y1 = (Resources.headerHeight >> 1) - BigFont.getHeight();
        int iTitleWidth = BigFont.stringWidth(sTitle);
        int iW = Resources.textAreaWidth - (Resources.textAreaWidth >> 3);
        Resources.prepareTextArea();
        this.menu.addItem(new MenuItem(sTitle, (Resources.screenWidth - iTitleWidth) >> 1, y1, iTitleWidth, BigFont.getHeight()));
        String sText = SmallFont.getText(1) + "\n\n" + SmallFont.getText(2);
        Resources.splitSmallText(sText, iW);
        // One chained assignment sets the line height, the total height and the scroll limit. A 12
        // px font, spacing 2 and 20 lines give lineHeight 14 and 280 px.
        iHTotalHeight = iTableMaxScroll = (lineHeight = SmallFont.getHeight() + TextLayout.lineSpacing) * Resources.vecMultipleLinesDescription.size();
        iHVisibleHeight = 0;
        // The up arrow is centred in the first panel row. The down arrow is centred in the fourth
        // row on large screens or the third otherwise, just below the three- or two-row text
        // window.
        iArrowUpY = Resources.menuY + ((Resources.rowHeight - Resources.sprScrollArrows.getFrameHeight()) >> 1);
        if (Resources.screenWidth >= 360 && Resources.screenHeight > 480) {
            iArrowDnY = Resources.menuY + Resources.rowHeight * 3 + ((Resources.rowHeight - Resources.sprScrollArrows.getFrameHeight()) >> 1);
        } else {
            iArrowDnY = Resources.menuY + (Resources.rowHeight << 1) + ((Resources.rowHeight - Resources.sprScrollArrows.getFrameHeight()) >> 1);
        }
        iArrowDnX = iArrowUpX = (Resources.screenWidth - Resources.imgScrollArrow.getWidth()) >> 1;
        iTableSrcX = 0;
        iOgX = 0;
        iTableY = 0;
        iHScroll = 0;
        Transition.open(this);
        DebugOutput.traceOut(100, "ScreenGame", "prepareInstructions()");
    }

    @Override
    public void onPause() {
        if (mode == 2) {
            mode = 3;
            preparePauseMenuItems();
        }
        bShowToast = true;
    }

    @Override
    public void onResume() {
        DebugOutput.traceNoIndent(100, "ScreenGame", "onResume");
        DebugOutput.traceNoIndent(100, "ScreenGame", "Profile.bMusic:" + Profile.bMusic);
        if (mode == 2) {
            mode = 3;
            preparePauseMenuItems();
        }
        ((Application) this.application).repaintScreen();
    }

    /**
     * Builds four centred items stacked a quarter font height apart: text 11, text 3, a music line
     * from text 28 plus 30 or 29 depending on Profile.bMusic, and text 5. Their order is the
     * command id order in runPauseCommand, so inserting an item shifts those ids.
     */
    private void preparePauseMenuItems() {
        DebugOutput.traceIn(100, "ScreenGame", "preparePauseMenuItems()");
        this.menu.clear();
        Resources.resetLayout();
        int iHItemH = BigFont.getHeight();
        int iSpaceBetween = iHItemH >> 2;
        // Centres the four-item block about one and a half rows below menuY. With menuY 100,
        // rowHeight 60 and font 20, the gap is 5 and the start is 100 + 90 - 40 - 5 - 2 = 143.
        int iStartY = Resources.menuY + (3 * Resources.rowHeight >> 1) - (iHItemH << 1) - iSpaceBetween - (iSpaceBetween >> 1);
        String sText = BigFont.getText(11);
        int iItemW = BigFont.stringWidth(sText);
        // Centres the arrow frame vertically on a big font line.
        Resources.arrowOffsetY = (BigFont.getHeight() - Resources.sprMenuArrow.getFrameHeight()) >> 1;
        Resources.itemX = (Resources.screenWidth - BigFont.stringWidth(sText)) >> 1;
        this.menu.addItem(new MenuItem(sText, Resources.itemX, iStartY, iItemW, iHItemH));
        int iStartY3 = iStartY + iHItemH + iSpaceBetween;
        String sText2 = BigFont.getText(3);
        int iItemW2 = BigFont.stringWidth(sText2);
        Resources.itemX = (Resources.screenWidth - BigFont.stringWidth(sText2)) >> 1;
        this.menu.addItem(new MenuItem(sText2, Resources.itemX, iStartY3, iItemW2, iHItemH));
        int iStartY4 = iStartY3 + iHItemH + iSpaceBetween;
        int iStartY5;
        if (Profile.bMusic) {
            String sText3 = BigFont.getText(28);
            String sText4 = BigFont.getText(30);
            int iItemW3 = BigFont.stringWidth(sText3 + sText4);
            Resources.itemX = (Resources.screenWidth - BigFont.stringWidth(sText3 + sText4)) >> 1;
            this.menu.addItem(new MenuItem(sText3 + sText4, Resources.itemX, iStartY4, iItemW3, iHItemH));
            iStartY5 = iStartY4 + iHItemH + iSpaceBetween;
        } else {
            String sText5 = BigFont.getText(28);
            String sText6 = BigFont.getText(29);
            int iItemW4 = BigFont.stringWidth(sText5 + sText6);
            Resources.itemX = (Resources.screenWidth - BigFont.stringWidth(sText5 + sText6)) >> 1;
            this.menu.addItem(new MenuItem(sText5 + sText6, Resources.itemX, iStartY4, iItemW4, iHItemH));
            iStartY5 = iStartY4 + iHItemH + iSpaceBetween;
        }
        String sText7 = BigFont.getText(5);
        int iItemW5 = BigFont.stringWidth(sText7);
        Resources.itemX = (Resources.screenWidth - BigFont.stringWidth(sText7)) >> 1;
        this.menu.addItem(new MenuItem(sText7, Resources.itemX, iStartY5, iItemW5, iHItemH));
        // Restores the highlight chosen when leaving mode 4 or 8.
        if (selectionActive) {
            this.menu.selectedIndex = selectionIndex;
        }
        // The panel slide offset starts at iSlideStartY, three menu frames plus 5 px above its rest
        // position, and reaches 0 once ease has given all of it back. A 40 px frame gives -125.
        int iSlideStartY = -((3 * Resources.sprMenuFrame.getFrameHeight()) + 5);
        Resources.menuSlideY = iSlideStartY + Interpolation.ease(Transition.tick, Transition.duration, -iSlideStartY);
        Transition.open(this);
        DebugOutput.traceOut(100, "ScreenGame", "preparePauseMenuItems()");
    }

    /**
     * Builds the single question line for modes 7 and 8 and moves menuY for it. The line's middle
     * sits one row below menuY.
     */
    private void prepareMenuQuestionItem() {
        DebugOutput.traceIn(100, "ScreenGame", "prepareMenuQuestionItem()");
        this.menu.clear();
        Resources.resetLayout();
        // menuY goes right under the header on screens up to 176 wide, centred for a three-row
        // panel on screens at least 360 wide and over 480 tall, and otherwise 5 px below the
        // header.
        if (Resources.screenWidth <= 176) {
            Resources.menuY = Resources.headerHeight;
        } else if (Resources.screenWidth >= 360 && Resources.screenHeight > 480) {
            // With header 60, contentBottom 600 and rowHeight 80, the free space is (540 - 240) >>
            // 1 = 150, so menuY is 210.
            Resources.menuY = Resources.headerHeight + ((Resources.contentBottom - Resources.headerHeight) - (3 * Resources.rowHeight) >> 1);
        } else {
            Resources.menuY = Resources.headerHeight + 5;
        }
        String text = "";
        if (mode == 8) {
            text = BigFont.getText(10);
        } else if (mode == 7) {
            text = BigFont.getText(11) + "?";
        }
        int width = BigFont.stringWidth(text);
        int headerH = BigFont.getHeight();
        int y2 = Resources.menuY + Resources.rowHeight - (headerH >> 1);
        int x = (Resources.screenWidth - width) >> 1;
        this.menu.addItem(new MenuItem(text, x, y2, width, headerH));
        Transition.open(this);
        DebugOutput.traceOut(100, "ScreenGame", "prepareMenuQuestionItem()");
    }

    /**
     * Builds mode 6. It wraps small text 9 into vecMultipleLinesDescription, sets lineHeight,
     * centres the block vertically and stamps congratStartTime, which starts the 300 ms shake in
     * update.
     */
    private void prepareCongratulation() {
        DebugOutput.traceIn(100, "ScreenGame", "prepareCongratulation()");
        this.menu.clear();
        String sMultiple = SmallFont.getText(9);
        Resources.splitSmallText(sMultiple, Resources.textAreaWidth - (Resources.textAreaWidth >> 3));
        lineHeight = SmallFont.getHeight() + TextLayout.lineSpacing;
        // Equal to lineHeight times the line count.
        int reqContentH = (SmallFont.getHeight() + TextLayout.lineSpacing) * Resources.vecMultipleLinesDescription.size();
        Resources.computeRows();
        Resources.computeTextHeight();
        this.iPosYHelpText = Resources.getCenteredY(reqContentH);
        DebugOutput.trace(100, "ScreenGame", "iPosYHelpText:" + this.iPosYHelpText);
        congratStartTime = System.currentTimeMillis();
        Transition.open(this);
        DebugOutput.traceOut(100, "ScreenGame", "prepareCongratulation()");
    }

    /**
     * Builds help mode 9 for the current helpType. It splits the chosen text, picks a line height,
     * places the block and adds panel rows when the text does not fit. Its only menu item is a
     * single-space placeholder at the bottom edge; paint draws the text itself.
     */
    private void prepareHelpClean() {
        DebugOutput.traceIn(100, "ScreenGame", "prepareHelpClean");
        this.menu.clear();
        Resources.resetLayout();
        int height = 0;
        boolean compensate = false;
        // Type 1 splits big font text 9 into vecMultipleLines; types 2 to 4 split small texts into
        // vecMultipleLinesDescription.
        switch (helpType) {
            case 1:
                String sMultiple = BigFont.getText(9);
                Resources.splitText(sMultiple, Resources.textAreaWidth - (Resources.textAreaWidth >> 3));
                lineHeight = BigFont.getHeight() + TextLayout.lineSpacing;
                height = lineHeight * Resources.vecMultipleLines.size();
                break;
            case 2:
                String sMultipleDesc = SmallFont.getText(7);
                Resources.splitSmallText(sMultipleDesc, Resources.textAreaWidth - (Resources.textAreaWidth >> 3));
                lineHeight = SmallFont.getHeight() + TextLayout.lineSpacing;
                // Screens of 176 or less in either dimension tighten type 2 lines to two thirds of
                // the font height, so a 12 px font gives 8 px.
                if (Resources.screenWidth <= 176 || Resources.screenHeight <= 176) {
                    lineHeight = (SmallFont.getHeight() << 1) / 3;
                }
                height = lineHeight * Resources.vecMultipleLinesDescription.size();
                break;
            case 3:
                String sMultipleDesc2 = SmallFont.getText(8);
                // On screens up to 128 wide with language 2, the type 3 text wraps to the full
                // text area width.
                if (Resources.screenWidth <= 128 && BigFont.language == 2) {
                    Resources.splitSmallText(sMultipleDesc2, Resources.textAreaWidth);
                } else {
                    Resources.splitSmallText(sMultipleDesc2, Resources.textAreaWidth - (Resources.textAreaWidth >> 3));
                }
                lineHeight = SmallFont.getHeight() + TextLayout.lineSpacing;
                // This is false when either side is 176 or less, when the width is at most 240 and
                // the height at most 432, or when the width is at most 320 and the height at most
                // 240. A 240 by 320 screen therefore takes the tight spacing with compensation.
                if (Resources.screenWidth > 176 && Resources.screenHeight > 176
                        && (Resources.screenWidth > 240 || Resources.screenHeight > 400)
                        && (Resources.screenWidth > 320 || Resources.screenHeight > 240)
                        && (Resources.screenWidth > 240 || Resources.screenHeight > 432)) {
                    if (Resources.screenWidth <= 128) {
                        compensate = true;
                    }
                } else {
                    lineHeight = (SmallFont.getHeight() << 1) / 3;
                    compensate = true;
                }
                // On screens at least 360 wide and over 480 tall, the second assignment wins,
                // giving two thirds of the font height.
                if (Resources.screenWidth >= 360 && Resources.screenHeight > 480) {
                    lineHeight = SmallFont.getHeight() - (SmallFont.getHeight() >> 2);
                }
                if (Resources.screenWidth >= 360 && Resources.screenHeight > 480) {
                    lineHeight = (SmallFont.getHeight() << 1) / 3;
                }
                height = lineHeight * Resources.vecMultipleLinesDescription.size();
                break;
            case 4:
                String sMultipleDesc3 = SmallFont.getText(9);
                Resources.splitSmallText(sMultipleDesc3, Resources.textAreaWidth - (Resources.textAreaWidth >> 3));
                lineHeight = SmallFont.getHeight() + TextLayout.lineSpacing;
                if (Resources.screenWidth <= 176) {
                    lineHeight = (SmallFont.getHeight() << 1) / 3;
                }
                height = lineHeight * Resources.vecMultipleLinesDescription.size();
                break;
            default:
                break;
        }
        DebugOutput.trace(100, "ScreenGame", "iHInstrLine:" + lineHeight);
        DebugOutput.trace(100, "ScreenGame", "Resources.vecMultipleLinesDescription.size():" + Resources.vecMultipleLinesDescription.size());
        Resources.computeRows();
        Resources.computeTextHeight();
        this.textTooTall = false;
        // Text taller than all rows adds one row and sets textTooTall, which hides the scroll
        // hint.
        if (height > Resources.rowHeight * Resources.rowCount) {
            Resources.rowCount++;
            this.textTooTall = true;
        }
        this.iPosYHelpText = Resources.getCenteredY(height);
        // iMinY keeps the text at least three quarters of a row below panelTop, except on screens
        // up to 128 wide; rowHeight 40 gives 30 px.
        int iMinY = Resources.panelTop + (Resources.rowHeight >> 1) + (Resources.rowHeight >> 2);
        if (this.iPosYHelpText < iMinY && Resources.screenWidth > 128) {
            this.iPosYHelpText = iMinY;
        }
        // Language-specific placements follow, and later ones win. Language 3 adds 10 px for type
        // 2 on screens up to 240 wide. Languages 1 and 2 pin types 2 and 3 at y 5 on screens up to
        // 128 wide. Languages 1 and 3 recentre type 3 in the rows, an eighth of a row below
        // panelTop, on screens up to 240 wide.
        if (BigFont.language == 3 && Resources.screenWidth <= 240 && helpType == 2) {
            this.iPosYHelpText += 10;
        }
        if ((BigFont.language == 2 || BigFont.language == 1) && Resources.screenWidth <= 128 && (helpType == 2 || helpType == 3)) {
            this.iPosYHelpText = 5;
        }
        if ((BigFont.language == 3 || BigFont.language == 1) && Resources.screenWidth <= 240 && helpType == 3) {
            this.iPosYHelpText = Resources.panelTop + (Resources.rowHeight >> 3) + (((Resources.rowHeight * Resources.rowCount) - height) >> 1);
        }
        // Compensated layouts move down a quarter row and push textBottom 5 px further.
        if (compensate) {
            this.iPosYHelpText += Resources.rowHeight >> 2;
            Resources.textBottom = this.iPosYHelpText + height + 5;
        } else {
            Resources.textBottom = this.iPosYHelpText + height;
        }
        // If the text ends more than a quarter row into the last row, another row is added. With
        // panelTop 50, 4 rows of 40 and text 140 high starting at 80, it ends at 220, past 50 +
        // 120 + 10 = 180.
        if (this.iPosYHelpText + height > Resources.panelTop + ((Resources.rowCount - 1) * Resources.rowHeight) + (Resources.rowHeight >> 2)) {
            Resources.rowCount++;
        }
        this.menu.addItem(new MenuItem(" ", Resources.itemX, Resources.screenHeight, 10, 10));
        DebugOutput.trace(100, "ScreenGame", "iPosYHelpText:" + this.iPosYHelpText);
        Transition.open(this);
        DebugOutput.traceOut(100, "ScreenGame", "prepareHelpClean");
    }

    /**
     * Switches to nextMode at once, with no closing transition, and prepares it; in this class its
     * callers all set nextMode 9 first. Mode 2 either restarts as restartGame does when
     * restartPending is set, or saves the profile and starts the game. Mode 5 builds a
     * single-title layout, and modes 6, 8 and 9 call their prepare methods.
     */
    private void applyNextMode() {
        mode = this.nextMode;
        switch (mode) {
            case 2:
                if (restartPending) {
                    Resources.resetLayout();
                    gameController.reset();
                    restartPending = false;
                    Game.start();
                    restartPending = false;
                    return;
                }
                DebugOutput.traceIn(100, "ScreenGame", "setupGame()");
                restartPending = false;
                System.gc();
                Profile.save();
                Game.start();
                DebugOutput.traceOut(100, "ScreenGame", "setupGame()");
                return;
            case 5:
                DebugOutput.trace(100, "Game", "Game over");
                DebugOutput.traceIn(100, "ScreenGame", "prepareGameOver()");
                this.menu.clear();
                Resources.resetLayout();
                String sText = BigFont.getText(8);
                int x = (Resources.screenWidth - BigFont.stringWidth(sText)) >> 1;
                int y = (Resources.headerHeight >> 1) + UiOffsets.titleOffsetY;
                // The item's width and height come from the board image, not from the text.
                this.menu.addItem(new MenuItem(sText, x, y, Resources.imgBoard.getWidth(), Resources.imgBoard.getHeight()));
                Transition.open(this);
                DebugOutput.traceOut(100, "ScreenGame", "prepareGameOver()");
                // The sound is played only when music is on.
                if (Profile.bMusic) {
                    MyApplication.sound.play(SoundIds.GAME_OVER, 1);
                    return;
                }
                return;
            case 6:
                prepareCongratulation();
                return;
            case 8:
                prepareMenuQuestionItem();
                return;
            case 9:
                prepareHelpClean();
                return;
            default:
                return;
        }
    }
}
