/*
 * Runs the game's front-end menus as one state machine: a loading step, then the main menu, two
 * text panels, the mode menu, level selection, a level confirmation and an exit prompt. The static
 * state field picks what tick, draw and each input handler do. Key and pointer handlers store the
 * next screen in pendingState, set GameResources.bouncing and call ScreenManager.requestChange.
 * changeState then copies pendingState into state and rebuilds the menu items and layout for that
 * screen. Much of the layout and scroll data is static and shared with GameResources,
 * MenuController, Levels and Settings. The screen stays active until state 7 hands control to a
 * new Game.
 */
package sk.minotra.game;

import simple.input.Keys;
import simple.input.Key;
import simple.debug.DebugOutput;
import simple.video.Graphics;
import simple.core.Application;
import sk.minotra.levels.Levels;
import sk.minotra.levels.Timing;

/**
 * Acts as the drawable, key, pointer and lifecycle listener for the menus, so one object handles
 * painting and input for every menu screen.
 */
public final class ScreenMenu implements PointerListener, Drawable, KeyListener, LifecycleListener {
    /**
     * Indexes of the main-menu rows, set by buildMainMenu and compared with menu.focus or the
     * activated item index.
     */
    private int modesItem;
    private int instructionsItem;
    private int soundItem;
    private int aboutItem;
    /**
     * Indexes of the three mode-menu rows, set by buildModesMenu; the focus is restored from these
     * when the mode menu is built.
     */
    private static int arcadeItem;
    private static int challengeItem;
    private static int memoryItem;
    /**
     * Current screen, shared by every method. 1 loads resources, 2, 3, 4, 6, 8, 9 and 10 are menu
     * screens, 7 starts a game, and 0 leaves tick and draw with nothing of their own to do.
     */
    private static int state;
    /**
     * Target screen chosen by an input handler; it only takes effect when changeState copies it
     * into state.
     */
    private int pendingState;
    private MenuController menu = null;
    private MyApplication app = null;
    /**
     * Instruction-list geometry built in changeState case 4: the y of the top and bottom arrow
     * buttons, their shared x, and the offset that centres an arrow icon inside a button.
     */
    private static int listTop;
    private static int scrollLeft;
    private static int listBottom;
    private static int scrollRight;
    private static int arrowOffsetX;
    private static int arrowOffsetY;
    /**
     * Largest sideways shift, in pixels, of the focused row's bounce in draw(Graphics, MenuItem,
     * boolean); bouncing is true during the return half.
     */
    private int bounceLimit = 4;
    private boolean bouncing = false;
    /**
     * Polled key state, read each tick so a held scroll key keeps scrolling.
     */
    private Keys keyState;
    /**
     * One reusable Key that pointer presses fill with a soft-key code and pass to onKeyEvent, so
     * taps and keys share one path.
     */
    private Key pendingEvent;
    /**
     * Total height of the wrapped text and height of its visible window; when contentHeight minus
     * viewHeight is negative the list does not scroll.
     */
    private static int contentHeight;
    private static int viewHeight;
    /**
     * Vertical shift of the text, kept in the range from -(contentHeight - viewHeight) up to 0; 0
     * shows the first line.
     */
    private static int scrollOffset = 0;
    /**
     * Pointer y at the last press or drag, and the pixels per tick carried over after a drag;
     * scrollFriction is taken off that speed each tick.
     */
    private static int lastPointerY = 0;
    private static int scrollVelocity = 0;
    private static int scrollFriction = 2;
    /**
     * When set before this screen loads, state 1 resumes in the mode menu, level select or level
     * confirm instead of the main menu, then clears it.
     */
    public static boolean needsReload = false;
    /**
     * Set when leaving a sub-screen for the main menu so buildMainMenu puts the focus back on
     * savedFocus.
     */
    private static boolean returnFromSubmenu;
    private static int savedFocus;
    /**
     * frameCounter counts ticks on the confirm screen; blinkCounter advances every
     * Timing.ticksPerBlink ticks and is used as the bonus sprite frame.
     */
    private int frameCounter = 0;
    private int blinkCounter = 0;
    /**
     * Step of the level-tile wobble and the x/y shift it gives to the selected tile.
     */
    private int animIndex = 0;
    private int animDx = 0;
    private int animDy = 0;
    private static int contentHeightCopy = 0;
    /**
     * Height of one text line plus Constants.LINE_GAP; the instruction list advances each line by
     * it.
     */
    private static int lineHeight = 0;
    /**
     * Bounce shift of the row being drawn, reset for every item.
     */
    private static int currentOffset = 0;
    /**
     * Main-menu focus saved on entering the exit prompt so pressing back returns to the same row.
     */
    private int savedMainFocus = 0;

    /**
     * Puts the screen in state 1, so the first tick loads resources. If GameResources.paused is
     * set, it clears the flag and saves Settings; otherwise it loads Settings.
     */
    public ScreenMenu() {
        System.out.println("* ScreenMenu() *");
        DebugOutput.traceIn(0, "ScreenMenu", "ScreenMenu()");
        app = MyApplication.getInstance();
        state = 1;
        keyState = Application.getSingleton().getDevice().getKeys();
        pendingEvent = new Key();
        if (!GameResources.paused) {
            Settings.load();
        } else {
            GameResources.paused = false;
            Settings.save();
        }
        DebugOutput.traceOut(0, "ScreenMenu", "ScreenMenu()");
    }

    /**
     * Switches to the screen held in pendingState and rebuilds its items and layout. Each menu
     * case clears the menu, prepares the corner buttons and ends with ScreenManager.attach(this).
     * Case 7 ends with state 0 instead, so this screen stops drawing and ticking its menus.
     */
    public final void changeState() {
        state = pendingState;
        switch (state) {
            case 2: {
                buildMainMenu();
                break;
            }
            case 3: {
                menu.clear();
                GameResources.prepareCornerButtons();
                // The scroll area's height is the logo height plus four font heights, and its
                // offset is a quarter of the board height.
                GameResources.setScrollArea(GameResources.logoImage.getHeight() + (FontUtil.getHeight() << 2), GameResources.boardImage.getHeight() >> 2);
                GameResources.prepareScrollArea();
                String text = TextUtil.getText(6);
                // The single header row sits at menuX and half the board height; the logo and text
                // are painted in draw case 3.
                MenuItem item = new MenuItem(text, GameResources.menuX, GameResources.boardHeight >> 1, TextUtil.getWidth(text), TextUtil.getHeight());
                menu.add(item);
                ScreenManager.attach(this);
                break;
            }
            case 4: {
                DebugOutput.traceIn(100, "ScreenGame", "prepareInstructions()");
                menu.clear();
                GameResources.prepareCornerButtons();
                String title = TextUtil.getText(3);
                int titleY = GameResources.boardHeight >> 1;
                int titleWidth = TextUtil.getWidth(title);
                // panelHeight is 1.5 board heights plus 2 button heights (board 40, button 20
                // gives 80 - 20 + 40 = 100). panelOffset is b/2 + b/8 + b/16 - btn/2, each an
                // integer shift: 20 + 5 + 2 - 10 = 17. The scroll area is the screen height minus
                // panelHeight.
                int panelHeight = (GameResources.boardImage.getHeight() << 1) - (GameResources.boardImage.getHeight() >> 1) + (GameResources.buttonImage.getHeight() << 1);
                int panelOffset = (GameResources.boardImage.getHeight() >> 1) + (GameResources.boardImage.getHeight() >> 3) + (GameResources.boardImage.getHeight() >> 4) - (GameResources.buttonImage.getHeight() >> 1);
                // Text is wrapped to the scroll bar sprite's width less half a button, so lines
                // fit between the panel edges.
                int textWidth = GameResources.scrollbarSprite.getWidth() - (GameResources.buttonImage.getWidth() >> 1);
                GameResources.setScrollArea(GameResources.screenHeight - panelHeight, panelOffset);
                GameResources.prepareScrollArea();
                GameResources.resetCounter();
                MenuItem item = new MenuItem(title, GameResources.menuX, titleY, titleWidth, TextUtil.getHeight());
                menu.add(item);
                // wrapText fills GameResources.loadedTexts, and the line count then sets
                // contentHeight.
                GameResources.wrapText(FontUtil.getString(1) + "\n\n" + FontUtil.getString(2), textWidth);
                lineHeight = FontUtil.getHeight() + Constants.LINE_GAP;
                // One extra line and a button height are added below the text. With lineHeight 12,
                // 20 lines and a 20-pixel button, contentHeight is 12*21 + 20 = 272. A 200-pixel
                // view then scrolls from 0 down to -72.
                contentHeight = lineHeight * (GameResources.loadedTexts.size() + 1) + GameResources.buttonImage.getHeight();
                contentHeightCopy = contentHeight;
                viewHeight = GameResources.scrollHeight;
                // The arrow buttons sit half a button above the scroll area's top and half a
                // button above its bottom. Both share one centred x.
                listTop = GameResources.scrollTop - (GameResources.buttonImage.getHeight() >> 1);
                listBottom = (GameResources.scrollTop + GameResources.scrollHeight) - (GameResources.buttonImage.getHeight() >> 1);
                scrollLeft = (GameResources.screenWidth - GameResources.buttonImage.getWidth()) >> 1;
                scrollRight = scrollLeft;
                arrowOffsetX = (GameResources.buttonImage.getWidth() - GameResources.gameIconsSprite.getWidth()) >> 1;
                arrowOffsetY = (GameResources.buttonImage.getHeight() - GameResources.gameIconsSprite.getHeight()) >> 1;
                // Each visit to the instructions starts at the first line with no leftover drag
                // speed.
                scrollOffset = 0;
                scrollVelocity = 0;
                ScreenManager.attach(this);
                DebugOutput.traceOut(100, "ScreenGame", "prepareInstructions()");
                break;
            }
            case 6: {
                buildModesMenu();
                break;
            }
            case 7: {
                DebugOutput.traceIn(100, "ScreenMenu", "startGame()");
                // Starting a game sets the new Game as both pending and current game. Clearing
                // pendingScreen and setting state to 0 leaves this screen idle.
                MyApplication.pendingGame = MyApplication.currentGame = new Game();
                MyApplication.pendingScreen = null;
                System.gc();
                state = 0;
                DebugOutput.traceOut(100, "ScreenMenu", "startGame()");
                break;
            }
            case 8: {
                buildLevelSelect();
                break;
            }
            case 9: {
                buildLevelConfirm();
                break;
            }
            case 10: {
                menu.clear();
                GameResources.prepareCornerButtons();
                String text = TextUtil.getText(4);
                int w = TextUtil.getWidth(text);
                int h = TextUtil.getHeight();
                // Shift binds looser than minus, so this is (menuAreaHeight - h) >> 1: with 300
                // and 20 the prompt row sits at y 140, centred the same way horizontally.
                int y = GameResources.menuAreaHeight - h >> 1;
                int x = GameResources.screenWidth - w >> 1;
                MenuItem item = new MenuItem(text, x, y, w, h);
                menu.add(item);
                ScreenManager.attach(this);
                break;
            }
            default:
                break;
        }
    }

    public final void dispose() {
    }

    /**
     * Runs once per frame. It does the work of the current state, then updates scrolling and
     * Game.current where the state needs it. It flushes the screen manager when a transition is
     * running or the menu asks for a redraw, and always repaints.
     */
    public final void tick(long tickDelta) {
        switch (state) {
            case 1: {
                // Asks for a repaint with the loading flag set before the slow resource loading
                // runs within this same tick.
                MyApplication.loading = true;
                
                Application.getSingleton().repaintScreen();
                
                GameResources.loadInitialResources2();
                GameResources.loadSplashResources2();
                GameResources.loadGameResources();
                GameResources.prepareCornerButtons();
                // The menu controller is only obtained here, so every other state relies on this
                // first tick having run.
                menu = MenuController.getInstance();
                menu.addDrawable(this);
                menu.addKeyListener(this);
                // Any statusMode other than 0, 1 or 2 falls back to 0 so the mode menu can pick a
                // focus.
                if (((GameResources.statusMode != 0) && (GameResources.statusMode != 1)) && (GameResources.statusMode != 2)) {
                    GameResources.statusMode = 0;
                }
                Game.current.startSession();
                if (Settings.soundOn) {
                    MyApplication.musicPlayer.stop();
                    MyApplication.musicPlayer.play(0, -1);
                }
                MyApplication.loading = false;
                // Here the builders are called directly and state is set by hand; pendingState is
                // left alone. A reload returns to where play left off: statusMode 0 or 1 goes to
                // the mode menu. Mode 2 goes to level confirm if levelIntro was set, clearing it,
                // and to level select otherwise.
                if (!needsReload) {
                     buildMainMenu();
                     state = 2;
                } else {
                     needsReload = false;
                     if (GameResources.statusMode != 2) {
                         buildModesMenu();
                         state = 6;
                     } else {
                         if (Game.current.levelIntro) {
                             Game.current.levelIntro = false;
                             buildLevelConfirm();
                             state = 9;
                         } else {
                             buildLevelSelect();
                            state = 8;
                         }
                     }
                }
                break;
            }
            case 4: {
                // Keys are polled every tick, so holding up or down moves the list by a font
                // height each frame. Drag speed only applies when neither key is held.
                if (keyState.isKeyPressed(Keys.KEY_NUM2) || keyState.isKeyPressed(Keys.KEY_UP)) {
                    scrollDown(0);
                } else {
                    if (keyState.isKeyPressed(Keys.KEY_NUM8) || keyState.isKeyPressed(Keys.KEY_DOWN)) {
                        scrollUp(0);
                    } else {
                        // Leftover drag speed moves the list and loses scrollFriction each tick.
                        // Speed 7 moves the list by 7, then 5, 3 and 1, a total of 16, unless the
                        // edge stops it first. The speed is zeroed when it would change sign or
                        // when the offset hits an end of its range.
                        if (GameResources.ready && ((contentHeight - viewHeight) >= 0)) {
                            if (scrollVelocity > 0) {
                                scrollOffset += scrollVelocity;
                                scrollVelocity -= scrollFriction;
                                if (scrollVelocity < 0) {
                                    scrollVelocity = 0;
                                }
                                if (scrollOffset > 0) {
                                    scrollOffset = 0;
                                    scrollVelocity = 0;
                                }
                            } else {
                                if (scrollVelocity < 0) {
                                    scrollOffset += scrollVelocity;
                                    scrollVelocity += scrollFriction;
                                    if (scrollVelocity > 0) {
                                        scrollVelocity = 0;
                                    }
                                    if (scrollOffset < -(contentHeight - viewHeight)) {
                                        scrollOffset = -(contentHeight - viewHeight);
                                        scrollVelocity = 0;
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 8: {
                // wobble of the selected level tile
                animIndex = (animIndex + 1) % 8;
                // The eight steps walk the selected tile around a one-pixel square, one step per
                // tick. Step 1 gives dx 0, dy -1, and step 3 gives dx 1, dy 0.
                int[] dx = {-1, 0, 1, 1, 1, 0, -1, -1};
                int[] dy = {-1, -1, -1, 0, 1, 1, 1, 0};
                animDx = dx[animIndex];
                animDy = dy[animIndex];
                break;
            }
            case 9: {
                frameCounter++;
                // frameCounter wraps after 9999 so it never overflows. Because of the wrap, the
                // count at which it hits a multiple of ticksPerBlink restarts every 10000 ticks.
                if (frameCounter > 9999) {
                    frameCounter = 0;
                }
                if ((frameCounter % Timing.ticksPerBlink) == 0) {
                    blinkCounter++;
                    // blinkCounter runs from 0 to Timing.blinkCycle - 1 and is used directly as a
                    // sprite frame in drawLevelConfirm.
                    if (blinkCounter == Timing.blinkCycle) {
                        blinkCounter = 0;
                    }
                }
                break;
            }
            default:
                break;
        }
        if (state != 1) {
            GameResources.updateScroll();
            // Game.current.update runs only on screens that paint the game backdrop (2, 6, 8, 9
            // and 10). It does not run on the two text panels.
            if (((state == 6) || (state == 2)) || (state == 10) || (state == 8) || (state == 9)) {
                Game.current.update();
            }
        }
        if ((ScreenManager.transition != 0) || menu.needsRedraw()) {
            ScreenManager.flush();
        }
         ((Application) app).repaintScreen();
    }

    /**
     * Builds the four main-menu rows with equal spacing and sets the icon and text origins that
     * the draw methods use. It also puts the focus back on the saved row when returning from a
     * sub-screen.
     */
    private void buildMainMenu() {
        menu.clear();
        Icon.originX = (GameResources.screenWidth - GameResources.boardImage.getWidth()) >> 1;
        Icon.originY = (GameResources.boardImage.getHeight() - TextUtil.getHeight()) >> 1;
        GameResources.prepareCornerButtons();
        int h = TextUtil.getHeight();
        // Four board-height rows and five equal gaps fill menuAreaHeight. With 300 and a board of
        // 50, gap is 20, the first row is at 20 + h/2 and each next row is 70 lower.
        int gap = (GameResources.menuAreaHeight - 4 * GameResources.boardImage.getHeight()) / 5;
        int y = gap + (TextUtil.getHeight() >> 1);
        String text = TextUtil.getText(2);
        int w = TextUtil.getWidth(text);
        GameResources.menuOriginX = Icon.originX;
        GameResources.menuOriginY = (GameResources.boardHeight - GameResources.menuIconsHeight) - Icon.originY;
        // Row text starts one icon width plus a quarter to the right of the icon column.
        GameResources.menuX = (GameResources.menuOriginX + GameResources.menuIconsSprite.getWidth()) + (GameResources.menuIconsSprite.getWidth() >> 2);
        int delta = GameResources.boardImage.getHeight() + gap;
        MenuItem item = new MenuItem(text, GameResources.menuX, y, w, h);
        menu.add(item);
        y += delta;
        modesItem = 0;
        // All rows reuse the width measured for the first text, so every row gets the same hit box
        // width.
        MenuItem item1 = new MenuItem(TextUtil.getText(3), GameResources.menuX, y, w, h);
        menu.add(item1);
        y += delta;
        instructionsItem = 1;
        MenuItem item2 = new MenuItem(TextUtil.getText(6), GameResources.menuX, y, w, h);
        menu.add(item2);
        y += delta;
        aboutItem = 2;
        // The sound row joins text 27 with text 28 or 29 depending on Settings.soundOn.
        // onMainItemActivated rewrites the same two-part text when the option is toggled.
        if (!Settings.soundOn) {
            MenuItem item3 = new MenuItem(TextUtil.getText(27) + TextUtil.getText(28), GameResources.menuX, y, w, h);
            menu.add(item3);
        } else {
            MenuItem item3 = new MenuItem(TextUtil.getText(27) + TextUtil.getText(29), GameResources.menuX, y, w, h);
            menu.add(item3);
        }
        soundItem = 3;
        
        if (returnFromSubmenu) {
            menu.focus = savedFocus;
        }
        DebugOutput.trace(100, "ScreenMenu", "Resources.iPosYShiftBoardIcon:"+GameResources.menuOriginY+" Resources.iHBoard:"+ GameResources.boardHeight+" Resources.iHMenuIcons:"+GameResources.menuIconsHeight);
         ScreenManager.attach(this);
    }

    /**
     * Builds the three mode rows with the same spacing rule as the main menu: three rows and four
     * gaps. It then points the focus at the row matching statusMode, 1 or 2, and places the cups
     * icon near the right edge of the board.
     */
    private void buildModesMenu() {
        menu.clear();
        GameResources.prepareCornerButtons();
        int h = TextUtil.getHeight();
        int gap = (GameResources.menuAreaHeight - 3 * GameResources.boardImage.getHeight()) / 4;
        int y = gap + (TextUtil.getHeight() >> 1);
        String text = TextUtil.getText(30);
        int w = TextUtil.getWidth(text);
        int delta = GameResources.boardImage.getHeight() + gap;
        MenuItem item = new MenuItem(text, GameResources.menuX, y, w, h);
        menu.add(item);
        y += delta;
        arcadeItem = 0;
        item = new MenuItem(TextUtil.getText(31), GameResources.menuX, y, w, h);
        menu.add(item);
        y += delta;
        challengeItem = 1;
        item = new MenuItem(TextUtil.getText(32), GameResources.menuX, y, w, h);
        menu.add(item);
        memoryItem = 2;
        // A statusMode of 0 sets no focus here, so the focus is whatever menu.clear left.
        if (GameResources.statusMode == 1) {
            menu.focus = challengeItem;
        } else if (GameResources.statusMode == 2) {
            menu.focus = memoryItem;
        }
        GameResources.menuOriginX = Icon.originX;
        GameResources.menuOriginY = (GameResources.boardHeight - GameResources.menuIconsHeight) - Icon.originY;
        GameResources.menuIconX = (GameResources.menuOriginX + GameResources.boardWidth) - GameResources.iconWidth - (GameResources.iconWidth >> 2);
        GameResources.menuIconY = (GameResources.boardHeight - GameResources.cupsHeight) - Icon.originY;
        // On screens 320 pixels wide or less the cups icon is moved right by a quarter icon width.
        if (GameResources.screenWidth <= 320) {
            GameResources.menuIconX += GameResources.iconWidth >> 2;
        }
         ScreenManager.attach(this);
    }

    /**
     * Builds the level grid screen: one header row plus the tile layout that Levels.init prepares.
     * draw case 8 paints the tiles and onPointerPressed hit-tests them.
     */
    private void buildLevelSelect() {
        DebugOutput.traceIn(100, "ScreenGame", "prepareSelectLevel()");
        menu.clear();
        GameResources.prepareCornerButtons();
        String text = TextUtil.getText(32);
        MenuItem item = new MenuItem(text, GameResources.menuX, GameResources.boardHeight >> 1, TextUtil.getWidth(text), TextUtil.getHeight());
        menu.add(item);
        Levels.init();
         ScreenManager.attach(this);
        DebugOutput.traceOut(100, "ScreenGame", "prepareSelectLevel()");
    }

    /**
     * Builds the confirm screen for Levels.selectedLevel: a header naming the level number counted
     * from 1, and a panel sized to the screen. Levels.initBonuses fills the bonus slots.
     * blinkCounter restarts at 0 so the bonus icons start on frame 0.
     */
    private void buildLevelConfirm() {
        DebugOutput.traceIn(100, "ScreenGame", "prepareConfirmLevel()");
        menu.clear();
        GameResources.prepareCornerButtons();
        String s = TextUtil.getText(7) + " " + (Levels.selectedLevel + 1);
        MenuItem item = new MenuItem(s, GameResources.menuX, GameResources.boardHeight >> 1, TextUtil.getWidth(s), TextUtil.getHeight());
        menu.add(item);
        int offsetY = GameResources.boardImage.getHeight() >> 3;

        // The panel height is the screen height less 2.75 board heights, kept within 4.5 to 6
        // button heights. With a 20-pixel button the range is 90 to 120. A 320-high screen with a
        // 40-pixel board leaves 210, so the panel is 120.
        int h = (GameResources.buttonImage.getHeight() << 2) + (GameResources.buttonImage.getHeight() >> 1);
        int remaining = (((GameResources.screenHeight - (GameResources.boardImage.getHeight() << 1)) - (GameResources.boardImage.getHeight() >> 1)) - (GameResources.boardImage.getHeight() >> 2));
        if (remaining > h) {
            h = remaining;
        }
        
        if (h > ((GameResources.buttonImage.getHeight() << 2) + (GameResources.buttonImage.getHeight() << 1))) {
            h = (GameResources.buttonImage.getHeight() << 2) + (GameResources.buttonImage.getHeight() << 1);
        }
        GameResources.setScrollArea(h, offsetY);
        GameResources.prepareScrollArea();
        Levels.initBonuses();
        blinkCounter = 0;

         ScreenManager.attach(this);
        DebugOutput.traceOut(100, "ScreenGame", "prepareConfirmLevel()");
    }

    /**
     * Paints the whole screen for the current state. Most screens paint the background, the
     * optional game backdrop, then the menu rows through draw(Graphics, MenuItem, boolean), then
     * extras and the soft buttons. The numbers passed to drawLeftButton and drawRightButton choose
     * the label each screen shows.
     */
    public final void draw(Graphics g) {
        switch (state) {
            case 2: {
                drawScreenBackground(g);
                if (Game.current != null) {
                    Game.current.drawBackdrop(g);
                }
                menu.paint(g);
                GameResources.drawLeftButton(g, 1);
                GameResources.drawRightButton(g, 6);
                break;
            }
            case 3: {
                drawScreenBackground(g);
                menu.paint(g);
                GameResources.drawPanel(g);
                int logoX = (GameResources.screenWidth - GameResources.logoImage.getWidth()) >> 1;
                // The logo and the about text are centred as one block on aboutCenterY, with a
                // quarter font height between them.
                int logoY = GameResources.aboutCenterY - ((GameResources.logoImage.getHeight() + FontUtil.getHeight()) >> 1);
                GameResources.logoImage.drawAtPoint(g, logoX, logoY);
                String text = TextUtil.getAboutText();
                FontUtil.drawString(g, (GameResources.screenWidth - FontUtil.getWidth(text)) >> 1, logoY + (GameResources.logoImage.getHeight() + (FontUtil.getHeight() >> 2)), text);
                // Clipping is reset to the full screen so the corner button is not clipped by any
                // region set while the panel was drawn.
                g.setClipRegion(0, 0, GameResources.screenWidth, GameResources.screenHeight);
                GameResources.drawRightButton(g, 9);
                break;
            }
            case 4: {
                drawScreenBackground(g);
                menu.paint(g);
                GameResources.drawPanel(g);
                // The text is clipped between one pixel below the top arrow button and one pixel
                // above the bottom one. Lines start at the top plus scrollOffset.
                int top = listTop + GameResources.buttonImage.getHeight() + 1;
                int bottom = listBottom - 1;
                g.setClipRegion(0, top, GameResources.screenWidth, bottom - top);
                int lineY = top + scrollOffset;
                for (int i = 0; i < GameResources.loadedTexts.size(); i++) {
                    // only lines fully inside the visible list are drawn
                    if (lineY >= top && lineY + lineHeight <= bottom) {
                        String line = (String) GameResources.loadedTexts.elementAt(i);
                        int lineWidth = FontUtil.getWidth(line);
                        GameResources.textX = GameResources.screenWidth - lineWidth >> 1;
                        FontUtil.drawString(g, GameResources.textX, lineY, line);
                    }
                    lineY += lineHeight;
                }
                g.setClipRegion(0, 0, GameResources.screenWidth, GameResources.screenHeight);
                // Arrows appear only when the text can scroll. The top arrow shows unless the list
                // is at the start (offset 0). The bottom arrow shows unless it is at the end,
                // -(contentHeight - viewHeight).
                if (contentHeight - viewHeight >= 0) {
                    if (scrollOffset != 0) {
                        GameResources.buttonImage.drawAtPoint(g, scrollLeft, listTop);
                        GameResources.drawSprite(g, GameResources.gameIconsSprite, 7, scrollLeft + arrowOffsetX, listTop + arrowOffsetY);
                    }
                    if (scrollOffset != -(contentHeight - viewHeight)) {
                        GameResources.buttonImage.drawAtPoint(g, scrollRight, listBottom);
                        GameResources.drawSprite(g, GameResources.gameIconsSprite, 8, scrollRight + arrowOffsetX, listBottom + arrowOffsetY);
                    }
                }
                g.setClipRegion(0, 0, GameResources.screenWidth, GameResources.screenHeight);
                GameResources.drawRightButton(g, 9);
                break;
            }
            case 6: {
                drawScreenBackground(g);
                if (Game.current != null) {
                    Game.current.drawBackdrop(g);
                }
                menu.paint(g);
                GameResources.drawLeftButton(g, 1);
                GameResources.drawRightButton(g, 9);
                break;
            }
            case 8: {
                drawScreenBackground(g);
                if (Game.current != null) {
                    Game.current.drawBackdrop(g);
                }
                menu.paint(g);
                // Each tile uses its slot position from Levels, and only the selected tile gets
                // the wobble offset.
                for (int i = 0; i < Levels.levelCount; i++) {
                    int dx = 0;
                    int dy = 0;
                    if (Levels.selectedLevel == i) {
                        dx = animDx;
                        dy = animDy;
                    }
                    GameResources.buttonImage.drawAtPoint(g, Levels.slotX[i] + dx, Levels.slotY[i] + dy);
                    int centerX = Levels.slotX[i] + (GameResources.buttonImage.getWidth() >> 1) + dx;
                    int centerY = Levels.slotY[i] + (GameResources.buttonImage.getHeight() >> 1) + dy;
                    // levelStatus -1 marks a locked level, drawn as icon frame 12 centred on the
                    // tile. Other values are the star count shown under the level number.
                    if (Settings.levelStatus[i] == -1) {
                        GameResources.gameIconsSprite.setFrame(12);
                        GameResources.gameIconsSprite.setPosition(centerX - (GameResources.gameIconsSprite.getWidth() >> 1), centerY - (GameResources.gameIconsSprite.getHeight() >> 1));
                        GameResources.gameIconsSprite.paint(g);
                    } else {
                        String number = "" + (i + 1);
                        // The number and the star row are centred as one block in the tile, then
                        // raised by two pixels.
                        int textY = centerY - ((TextUtil.getHeight() + GameResources.starSprite.getHeight()) >> 1) - 2;
                        TextUtil.drawString(g, centerX - (TextUtil.getWidth(number) >> 1), textY, number);
                        int starY = textY + (TextUtil.getHeight() - 1);
                        // The three stars start 1.5 star widths left of centre, so they are
                        // centred. With 10-pixel stars they sit at -15, -5 and +5 from the centre.
                        int starX = centerX - (GameResources.starSprite.getWidth() + (GameResources.starSprite.getWidth() >> 1));
                        for (int star = 0; star < 3; star++) {
                            // A star uses frame 0 while its index is below the level's status,
                            // else frame 1. Status 2 gives two frame-0 stars and one frame-1 star.
                            if (Settings.levelStatus[i] > star) {
                                GameResources.starSprite.setFrame(0);
                            } else {
                                GameResources.starSprite.setFrame(1);
                            }
                            GameResources.starSprite.setPosition(starX, starY);
                            GameResources.starSprite.paint(g);
                            starX += GameResources.starSprite.getWidth();
                        }
                    }
                }
                GameResources.drawLeftButton(g, 1);
                GameResources.drawRightButton(g, 9);
                break;
            }
            case 9: {
                drawLevelConfirm(g);
                break;
            }
            case 10: {
                drawScreenBackground(g);
                if (Game.current != null) {
                    Game.current.drawBackdrop(g);
                }
                menu.paint(g);
                GameResources.drawLeftButton(g, 1);
                GameResources.drawRightButton(g, 2);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Fills the whole screen with one solid colour before GameResources draws the background on
     * top.
     */
    private static void drawScreenBackground(Graphics g) {
        g.setColor(373480);
        g.fillRect(0, 0, GameResources.screenWidth, GameResources.screenHeight);
        GameResources.drawBackground(g);
    }

    /**
     * Paints the level confirm panel. Each bonus type with a count above zero takes the next free
     * slot, so slots stay packed with no gaps for empty types. The bonus icons blink through
     * blinkCounter.
     */
    private void drawLevelConfirm(Graphics g) {
        drawScreenBackground(g);
        menu.paint(g);
        GameResources.drawPanel(g);
        int slot = 0;
        for (int bonus = 0; bonus < Levels.bonusTypeCount; bonus++) {
            if (Levels.bonusCounts[bonus] > 0) {
                GameResources.buttonImage.drawAtPoint(g, Levels.slotX[slot], Levels.slotY[slot]);
                // The count text reads as the number and X, with a space only on screens wider
                // than 480.
                String count = Levels.bonusCounts[bonus] + (GameResources.screenWidth <= 480 ? "" : " ") + "X";
                int textY = Levels.slotY[slot] + (GameResources.buttonImage.getHeight() >> 1) - (TextUtil.getHeight() >> 1);
                TextUtil.drawString(g, Levels.slotX[slot] + (GameResources.buttonImage.getWidth() >> 1) - (TextUtil.getWidth(count) >> 1), textY, count);
                int iconY = Levels.slotY[slot] + (GameResources.buttonImage.getHeight() >> 1) - (GameResources.bonusSprites[bonus].getHeight() >> 1);
                int iconX = Levels.slotX[slot] + GameResources.buttonImage.getWidth() + (GameResources.bonusSprites[bonus].getWidth() >> 3);
                // On screens 240 pixels wide or less the icon moves left by a sixteenth of its
                // width to stay near the button.
                if (GameResources.screenWidth <= 240) {
                    iconX -= GameResources.bonusSprites[bonus].getWidth() >> 4;
                }
                GameResources.bonusSprites[bonus].setFrame(blinkCounter);
                GameResources.bonusSprites[bonus].setPosition(iconX, iconY);
                GameResources.bonusSprites[bonus].paint(g);
                slot++;
            }
        }
        g.setClipRegion(0, 0, GameResources.screenWidth, GameResources.screenHeight);
        GameResources.drawLeftButton(g, 11);
        GameResources.drawRightButton(g, 9);
    }

    /**
     * Called for each menu row. It draws the row's board, text and icon, shifted by the
     * screen-transition slide and, for the focused row on the main and mode menus, by the bounce.
     */
    public final void draw(Graphics g, MenuItem item, boolean isFocused) {
        // While a transition runs and GameResources.visible is set, the slide comes from
        // MathUtil.ease on ScreenManager.scrollCurrent and scrollTarget with item.getY(), with the
        // row's own y taken off. Otherwise it is zero.
        item.offsetX = 0;
        if (GameResources.visible) {
            if (ScreenManager.transition != 0) {
                item.offsetX = (-item.getY() + MathUtil.ease(ScreenManager.scrollCurrent, ScreenManager.scrollTarget, item.getY()));
            }
        }
        currentOffset = 0;
        // The bounce eases menu.focusAnim over a span of 10 toward bounceLimit. On the outward
        // half the offset grows to 4. Reaching 4 sets bouncing and restarts focusAnim, and the
        // offset becomes 4 minus the eased value. Reaching 0 clears bouncing and restarts the
        // cycle.
        if (((state == 2) || (state == 6)) && (menu.focus == item.index)) {
            if (bouncing) {
                currentOffset += bounceLimit - MathUtil.ease(menu.focusAnim, 10, bounceLimit);
            } else {
                currentOffset += MathUtil.ease(menu.focusAnim, 10, bounceLimit);
            }
            if ((currentOffset == bounceLimit) && !bouncing) {
                bouncing = true;
                menu.focusAnim = 0;
            } else if (currentOffset == 0) {
                if (bouncing) {
                    bouncing = false;
                    menu.focusAnim = 0;
                }
            }
        }
        GameResources.boardImage.drawAtPoint(g, Icon.originX + currentOffset, item.getY() - Icon.originY);
        
        TextUtil.drawString(g, item.x + currentOffset, item.getY(), item.text);
        // The icon depends on the screen. Main and mode menus choose by row and pass the bounce
        // on. The other screens draw one fixed menu icon frame.
        switch (state) {
            default: {
                break;
            }
            case 2: {
                drawIcon(g, item, currentOffset);
                break;
            }
            case 3: {
                drawMenuIcon(g, item, 3);
                break;
            }
            case 4: {
                drawMenuIcon(g, item, 2);
                break;
            }
            case 6: {
                drawModesIcon(g, item, currentOffset);
                break;
            }
            case 8: {
                drawMenuIcon(g, item, 2);
                break;
            }
            case 9: {
                drawMenuIcon(g, item, 2);
                break;
            }
        }
    }

    /**
     * Draws one frame of the menu icon sprite in the icon column at the row's height, with no
     * bounce offset.
     */
    private static void drawMenuIcon(Graphics g, MenuItem item, int index) {
        GameResources.drawSprite(g, GameResources.menuIconsSprite, index, GameResources.menuOriginX, item.getY() + GameResources.menuOriginY);
    }

    /**
     * Maps main-menu rows to icon frames: row 0 to 0, row 1 to 2, row 2 to 3 and row 3 to 1. The
     * icon moves with the bounce offset.
     */
    private static void drawIcon(Graphics g, MenuItem item, int offsetX) {
        switch (item.index) {
            case 0: {
                GameResources.drawSprite(g, GameResources.menuIconsSprite, 0, GameResources.menuOriginX + offsetX, item.getY() + GameResources.menuOriginY);
                break;
            }
            case 1: {
                GameResources.drawSprite(g, GameResources.menuIconsSprite, 2, GameResources.menuOriginX + offsetX, item.getY() + GameResources.menuOriginY);
                break;
            }
            case 2: {
                GameResources.drawSprite(g, GameResources.menuIconsSprite, 3, GameResources.menuOriginX + offsetX, item.getY() + GameResources.menuOriginY);
                break;
            }
            case 3: {
                GameResources.drawSprite(g, GameResources.menuIconsSprite, 1, GameResources.menuOriginX + offsetX, item.getY() + GameResources.menuOriginY);
                break;

            }
        }
    }

    /**
     * Draws the mode-row icons. Rows 1 and 2 add a cups marker at menuIconX. Row 1 takes the cups
     * frame from Settings.musicOn or musicMode, and row 2 from sfxMode. No cups marker is drawn
     * when no rule matches.
     */
    private static void drawModesIcon(Graphics g, MenuItem item, int offsetX) {
        switch (item.index) {
            case 0: {
                GameResources.drawSprite(g, GameResources.menuIconsSprite, 0, GameResources.menuOriginX + offsetX, item.getY() + GameResources.menuOriginY);
                break;
            }
            case 1: {
                GameResources.drawSprite(g, GameResources.menuIconsSprite, 4, GameResources.menuOriginX + offsetX, item.getY() + GameResources.menuOriginY);
                // Row 1 paints its icon first and the cups on top. Row 2 paints the cups first, so
                // its icon covers them.
                int cupsIndex = -1;
                if (Settings.musicOn) {
                    cupsIndex = 0;
                } else {
                    if (GameResources.musicMode == 1) {
                        cupsIndex = 2;
                    } else {
                        if (GameResources.musicMode == 2) {
                            cupsIndex = 1;
                        }
                    }
                }
                if (cupsIndex != -1) {
                    GameResources.drawSprite(g, GameResources.cupsSprite, cupsIndex, GameResources.menuIconX + offsetX, item.getY() + GameResources.menuIconY);
                }
                break;
            }
            case 2: {
                int cupsIndex = -1;
                if (GameResources.sfxMode == 1) {
                    cupsIndex = 2;
                } else {
                    if (GameResources.sfxMode == 2) {
                        cupsIndex = 1;
                    } else {
                        if (GameResources.sfxMode == 3) {
                            cupsIndex = 0;
                        }
                    }
                }
                if (cupsIndex != -1) {
                    GameResources.drawSprite(g, GameResources.cupsSprite, cupsIndex, GameResources.menuIconX + offsetX, item.getY() + GameResources.menuIconY);
                }
                GameResources.drawSprite(g, GameResources.menuIconsSprite, 2, GameResources.menuOriginX + offsetX, item.getY() + GameResources.menuOriginY);
                break;
            }
        }
    }

    /**
     * Handles a key for the current state. The left soft key usually activates or confirms, the
     * right soft key goes back, and other keys go to the menu or Levels. Every key is ignored
     * while a screen transition runs. Screen changes only set pendingState and request the change.
     */
    public final void onKeyEvent(Key e) {
        DebugOutput.trace(100, "ScreenMenu", "iMode:" + state);
        if (ScreenManager.transition != 0) {
            return;
        }
        switch (state) {
            default: {
                break;
            }
            case 2: {
                if (e.iValue == Keys.KEY_FNLEFT) {
                    onMainItemActivated(menu.focus);
                } else {
                    if (e.iValue == Keys.KEY_FNRIGHT) {
                        // The focused row is saved before the exit prompt, so backing out of it
                        // restores the focus.
                        savedMainFocus = menu.focus;
                        pendingState = 10;
                        GameResources.bouncing = true;
                        ScreenManager.requestChange(this);
                    } else {
                        menu.onKeyEvent(e);
                        DebugOutput.trace(100, "ScreenMenu", "keyPressedMainMenu");
                    }
                }
                break;
            }
            case 3: {
                if (e.iValue == Keys.KEY_FNRIGHT) {
                    // Going back from either text panel sets returnFromSubmenu and savedFocus, so
                    // buildMainMenu refocuses the row that opened the panel.
                    returnFromSubmenu = true;
                    savedFocus = aboutItem;
                    GameResources.hideCorner();
                    GameResources.bouncing = true;
                    pendingState = 2;
                    ScreenManager.requestChange(this);
                }
                break;
            }
            case 4: {
                if (e.iValue == Keys.KEY_FNRIGHT) {
                    GameResources.bouncing = true;
                    GameResources.hideCorner();
                    returnFromSubmenu = true;
                    savedFocus = instructionsItem;
                    pendingState = 2;
                    ScreenManager.requestChange(this);
                }
                break;
            }
            case 6: {
                if (e.iValue == Keys.KEY_FNLEFT) {
                    onGameItemActivated(menu.focus);
                } else {
                    if (e.iValue == Keys.KEY_FNRIGHT) {
                        // Going back from the mode menu does not touch returnFromSubmenu or
                        // savedFocus.
                        pendingState = 2;
                        GameResources.bouncing = true;
                        ScreenManager.requestChange(this);
                    } else {
                        menu.onKeyEvent(e);
                    }
                }
                break;
            }
            case 8: {
                // KEY_FNLEFT, KEY_FIRE or KEY_NUM5 confirms the level, KEY_FNRIGHT goes back, and any
                // other key moves the selection.
                if (((e.iValue != Keys.KEY_FNLEFT) && (e.iGameAction != Keys.KEY_FIRE)) && (e.iValue != Keys.KEY_NUM5)) {
                    if (e.iValue == Keys.KEY_FNRIGHT) {
                        pendingState = 6;
                        GameResources.bouncing = true;
                        ScreenManager.requestChange(this);
                    } else {
                        Levels.onKey(e);
                    }
                } else {
                    // A locked level (status -1) only logs and stays on the grid. Otherwise the
                    // current selection moves on to the confirm screen.
                    if (Settings.levelStatus[Levels.selectedLevel] == -1) {
                        System.out.println("Level " + (Levels.selectedLevel + 1) + " LOCKED");
                    } else {
                        System.out.println("Levels.selectedLevel: " + Levels.selectedLevel + "(" + (Levels.selectedLevel + 1) + ")");
                        pendingState = 9;
                        GameResources.bouncing = true;
                        ScreenManager.requestChange(this);
                    }
                }
                break;
            }
            case 9: {
                if (((e.iValue != Keys.KEY_FNLEFT) && (e.iGameAction != Keys.KEY_FIRE)) && (e.iValue != Keys.KEY_NUM5)) {
                    if (e.iValue == Keys.KEY_FNRIGHT) {
                        GameResources.hideCorner();
                        GameResources.bouncing = true;
                        pendingState = 8;
                        ScreenManager.requestChange(this);
                    }
                } else {
                    DebugOutput.trace(100, "ScreenMenu", "SM_MEMORY");
                    // Confirming a level sets the mode to 2 and requests state 7, whose
                    // changeState case creates the Game.
                    GameResources.statusMode = 2;
                    pendingState = 7;
                    GameResources.bouncing = true;
                    ScreenManager.requestChange(this);
                }
                break;
            }
            case 10: {
                if (e.iValue == Keys.KEY_FNLEFT) {
                    // Settings are saved before the application stops.
                    Settings.save();
                    Application.getSingleton().stop();
                    return;
                }
                if (e.iValue == Keys.KEY_FNRIGHT) {
                    returnFromSubmenu = true;
                    savedFocus = savedMainFocus;
                    pendingState = 2;
                    GameResources.bouncing = true;
                    ScreenManager.requestChange(this);
                    return;
                }
                break;
            }
        }
        DebugOutput.traceNoIndent(100, "ScreenMenu", "pMyApplication.repaintScreen()");
    }

    public final void resetPlaceholder() {
    }

    /**
     * Activates a row by index for the current state. It routes to the same handlers as the left
     * soft key, and does nothing outside the main and mode menus.
     */
    public final void activateMenuItem2(int item) {
        DebugOutput.traceIn(100, "ScreenMenu", "activateMenuItem(" + item + ")");
        switch (state) {
            case 2: {
                onMainItemActivated(item);
                break;
            }
            case 6: {
                onGameItemActivated(item);
                break;
            }
            default:
                break;
        }
        DebugOutput.traceOut(100, "ScreenMenu", "activateMenuItem()");
    }

    /**
     * Starts play for a mode row. Row 0 starts a mode-0 game at once. The challenge row resets
     * selectedChallenge to 0 and calls Game.current.startChallenge before the mode-1 game starts.
     * The memory row opens level select instead of starting play.
     */
    private void onGameItemActivated(int item) {
        DebugOutput.traceIn(100, "ScreenMenu", "onMenuItemActivatedGameItem(" + item + ")");
        if (item == 0) {
            DebugOutput.trace(100, "ScreenMenu", "SM_ARCADE");
            GameResources.statusMode = 0;
            pendingState = 7;
            GameResources.bouncing = true;
            ScreenManager.requestChange(this);
            DebugOutput.traceOut(100, "ScreenMenu", "onMenuItemActivatedGameItem(" + item + ")");
        } else {
            if (item == challengeItem) {
                DebugOutput.trace(100, "ScreenMenu", "SM_CHALLENGE");
                GameResources.selectedChallenge = 0;
                GameResources.statusMode = 1;
                pendingState = 7;
                GameResources.bouncing = true;
                Game.current.startChallenge();
                ScreenManager.requestChange(this);
                DebugOutput.traceOut(100, "ScreenMenu", "onMenuItemActivatedGameItem(" + item + ")");
            } else {
                if (item == memoryItem) {
                    DebugOutput.trace(100, "ScreenMenu", "SM_MEMORY");
                    GameResources.statusMode = 2;
                    pendingState = 8;
                    GameResources.bouncing = true;
                    ScreenManager.requestChange(this);
                    DebugOutput.traceOut(100, "ScreenMenu", "onMenuItemActivatedGameItem(" + item + ")");
                }
            }
        }
    }

    /**
     * Handles a main-menu row. returnFromSubmenu is cleared first, so entering a sub-screen never
     * restores an old focus. Row 0 opens the mode menu with statusMode 0, and the about and
     * instructions rows open their panels. The sound row switches sound in place with no screen
     * change.
     */
    private void onMainItemActivated(int item) {
        returnFromSubmenu = false;
        DebugOutput.traceIn(100, "ScreenMenu", "activateMainMenuItem(" + item + ")");
        if (item == 0) {
            GameResources.statusMode = 0;
            pendingState = 6;
            GameResources.bouncing = true;
            ScreenManager.requestChange(this);
            return;
        }
        if (item == aboutItem) {
            pendingState = 3;
            GameResources.bouncing = true;
            ScreenManager.requestChange(this);
            return;
        }
        if (item == instructionsItem) {
            GameResources.bouncing = true;
            GameResources.resetCounter();
            pendingState = 4;
            ScreenManager.requestChange(this);
            return;
        }
        // Toggling sound stops the music and, when turning it on, starts track 0 again with -1 as
        // the second argument to play. It rewrites the row text in place through menu.items and
        // saves Settings straight away.
        if (item == soundItem) {
            if (Settings.soundOn) {
                Settings.soundOn = false;
                MyApplication.musicPlayer.stop();
                MenuItem i = (MenuItem) menu.items.elementAt(item);
                i.text = TextUtil.getText(27) + TextUtil.getText(28);
            } else {
                Settings.soundOn = true;
                MyApplication.musicPlayer.stop();
                MyApplication.musicPlayer.play(0, -1);
                MenuItem i = (MenuItem) menu.items.elementAt(item);
                i.text = TextUtil.getText(27) + TextUtil.getText(29);
            }
            Settings.save();
            return;
        }
        DebugOutput.traceOut(100, "ScreenMenu", "activateMainMenuItem()");
    }

    /**
     * On the instructions screen, clears the handled flag of the released key.
     */
    public final void onKeyReleased(Key e) {

        if ((state == 4) && e.bHandled) {
            e.bHandled = false;
        }
    }

    /**
     * Turns a touch into the same action as a key. Presses on the corner soft buttons go through
     * onKeyEvent with the reused pendingEvent. Other presses go to the menu, the scroll arrows,
     * the list drag start or the level tiles, depending on the state.
     */
    public final void onPointerPressed(int x, int y) {
        switch (state) {
            default: {
                break;
            }
            case 2:
            case 6: {
                if (GameResources.isInsideLeftButton(x, y)) {
                    pendingEvent.iValue = Keys.KEY_FNLEFT;
                    onKeyEvent(pendingEvent);
                } else {
                    if (GameResources.isInsideRightButton(x, y)) {
                        pendingEvent.iValue = Keys.KEY_FNRIGHT;
                        onKeyEvent(pendingEvent);
                    } else {
                        menu.onPointerPressed(x, y);
                    }
                }
                break;
            }
            case 3: {
                if (GameResources.isInsideRightButton(x, y)) {
                    pendingEvent.iValue = Keys.KEY_FNRIGHT;
                    onKeyEvent(pendingEvent);
                }
                break;
            }
            case 4: {
                // The bottom arrow button calls scrollUp and the top one calls scrollDown,
                // matching the down and up keys in tick. A press inside the text only records y as
                // the start of a drag.
                if ((x >= scrollRight) && (x <= (scrollRight + GameResources.buttonImage.getWidth())) && ((y >= listBottom) && (y <= (listBottom + GameResources.buttonImage.getHeight())))) {
                    scrollUp(0);
                } else {
                    if ((x >= scrollLeft) && (x <= (scrollLeft + GameResources.buttonImage.getWidth())) && ((y >= listTop) && (y <= (listTop + GameResources.buttonImage.getHeight())))) {
                        scrollDown(0);
                    } else {
                        if (GameResources.isInsideRightButton(x, y)) {
                            pendingEvent.iValue = Keys.KEY_FNRIGHT;
                            onKeyEvent(pendingEvent);
                        } else {
                            if (ScreenMenu.isInsideList(x, y)) {
                                lastPointerY = y;
                            }
                        }
                    }
                }
                break;
            }
            case 8: {
                if (GameResources.isInsideLeftButton(x, y)) {
                    pendingEvent.iValue = Keys.KEY_FNLEFT;
                    onKeyEvent(pendingEvent);
                } else {
                    if (GameResources.isInsideRightButton(x, y)) {
                        pendingEvent.iValue = Keys.KEY_FNRIGHT;
                        onKeyEvent(pendingEvent);
                    } else {
                        // The first tile whose hit test passes ends the search. Tapping an
                        // unlocked tile selects it and goes straight to confirm, while a locked
                        // one only logs.
                        for (int i = 0; i < Levels.levelCount; i++) {
                            if (Levels.hitTest(i, x, y)) {
                                if (Settings.levelStatus[i] == -1) {
                                    System.out.println("Level " + (i + 1) + " LOCKED");
                                } else {
                                    Levels.selectedLevel = i;
                                    System.out.println("Levels.selectedLevel: " + Levels.selectedLevel + "(" + (Levels.selectedLevel + 1) + ")");
                                    pendingState = 9;
                                    GameResources.bouncing = true;
                                    ScreenManager.requestChange(this);
                                }
                                return;
                            }
                        }
                    }
                }
                break;
            }
            case 9: {
                if (GameResources.isInsideLeftButton(x, y)) {
                    pendingEvent.iValue = Keys.KEY_FNLEFT;
                    onKeyEvent(pendingEvent);
                } else {
                    if (GameResources.isInsideRightButton(x, y)) {
                        pendingEvent.iValue = Keys.KEY_FNRIGHT;
                        onKeyEvent(pendingEvent);
                    }
                }
                break;
            }
            case 10: {
                if (GameResources.isInsideLeftButton(x, y)) {
                    pendingEvent.iValue = Keys.KEY_FNLEFT;
                    onKeyEvent(pendingEvent);
                } else {
                    if (GameResources.isInsideRightButton(x, y)) {
                        pendingEvent.iValue = Keys.KEY_FNRIGHT;
                        onKeyEvent(pendingEvent);
                    }
                }
                break;
            }
        }
    }

    /**
     * True when the point lies strictly inside the scroll bar's width around the screen centre,
     * and between the bottom of the top arrow button and listBottom. Points on an edge count as
     * outside.
     */
    private static boolean isInsideList(int x, int y) {
        boolean result = false;
        if (((x > ((GameResources.screenWidth >> 1) - (GameResources.scrollbarWidth >> 1))) && (x < ((GameResources.screenWidth >> 1) + (GameResources.scrollbarWidth >> 1)))) && ((y > (listTop + GameResources.buttonImage.getHeight())) && (y < listBottom))) {
            result = true;
        }
        return result;
    }

    /**
     * When a touch ends on the instructions screen, pulls scrollOffset back into range, since a
     * drag moves the list with no clamping. It also clears the handled flag of pendingEvent.
     */
    public final void onPointerReleased(int x, int y) {
        if (state == 4) {
            if (scrollOffset < -(contentHeight - viewHeight)) {
                scrollOffset = -(contentHeight - viewHeight);
                scrollVelocity = 0;
            }
            if (scrollOffset > 0) {
                scrollOffset = 0;
                scrollVelocity = 0;
            }
            if (pendingEvent.bHandled) {
                pendingEvent.bHandled = false;
            }
        }
    }

    /**
     * Moves the list with the finger while dragging inside it. The speed is the y change since the
     * last pointer event: from 100 to 94 gives -6, and the list moves 6 up. That speed is kept so
     * tick carries the list on after release. Text shorter than its view is not dragged.
     */
    public final void onPointerDragged(int x, int y) {
        if ((state == 4) && (ScreenMenu.isInsideList(x, y))) {
            if ((contentHeight - viewHeight) < 0) {
                return;
            }
            if (y < ScreenMenu.lastPointerY) {
                scrollVelocity = -(ScreenMenu.lastPointerY - y);
            } else {
                scrollVelocity = (y - ScreenMenu.lastPointerY);
            }
            scrollOffset += scrollVelocity;
            ScreenMenu.lastPointerY = y;
        }
    }

    /**
     * Raises the offset by one font height to show earlier lines, stopping at 0 and clearing any
     * drag speed there.
     */
    private static void scrollDown(int keyCode) {
        scrollOffset += FontUtil.getHeight();
        if (scrollOffset > 0) {
            scrollOffset = 0;
            scrollVelocity = 0;
        }
    }

    /**
     * This lowers the offset by one font height to show later lines, stopping at -(contentHeight -
     * viewHeight). Text shorter than the view does not scroll.
     */
    private static void scrollUp(int keyCode) {
        if ((contentHeight - viewHeight) < 0) {
            return;
        }
        scrollOffset -= FontUtil.getHeight();
        if (scrollOffset < -(contentHeight - viewHeight)) {
            scrollOffset = -(contentHeight - viewHeight);
            scrollVelocity = 0;
        }
    }

    /**
     * Stops the music player when called.
     */
    public final void repaintDisplay() {
        MyApplication.musicPlayer.stop();
    }

    /**
     * On resume the music restarts from the start only when Settings.soundOn is set.
     */
    public final void onResume() {
        DebugOutput.traceNoIndent(100, "ScreenMenu", "onResume");
        if (Settings.soundOn) {
            MyApplication.musicPlayer.stop();
            MyApplication.musicPlayer.play(0, -1);
        }
    }
}
