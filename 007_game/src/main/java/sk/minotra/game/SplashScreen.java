/*
 * Runs the startup sequence as a small state machine: resource loading, a timed splash image, a
 * language menu, then a sound on/off prompt, after which it installs MenuScreen. update performs
 * the loading and counts down the splash timer, pointerPressed handles keys according to the
 * state, and advance builds the next stage's Menu and moves state from 4 to 2 to 3 to 0. Each Menu
 * gets this object as its listener and item painter, so every item is drawn through drawItem.
 * Transition is updated every frame, and key input is ignored while its phase is nonzero.
 */
package sk.minotra.game;

import simple.core.Application;
import simple.video.Graphics;
import simple.input.Key;
import simple.input.Keys;
import sk.minotra.ui.MenuItem;

public final class SplashScreen
    implements Screen, MenuListener, MenuItemPainter, RoundListener
{

    /**
     * Replaced each time advance enters state 2 or state 3, and null until the first advance from
     * the splash image.
     */
    private Menu menu;

    // 1 = loading, 4 = splash image, 2 = language menu, 3 = sound prompt, 0 = finished
    private static int state;

    /**
     * Countdown for the splash image, reduced by update's delta. loadResources sets it to 3000 and
     * so does every advance call, but only state 4 reads it.
     */
    private int timer;

    private MyApplication app;

    /**
     * Left x of every button image. All items share it, so the buttons line up even though each
     * text is centered on its own width.
     */
    public static int offsetX;

    /**
     * Half of (button height minus font height). Buttons are drawn this far above the text y so
     * the text sits centered vertically; a 48-high button with a 16-high font gives 16.
     */
    public static int offsetY;

    private String title;

    /**
     * Top of the sound prompt text, centered in Flags.contentHeight. It is set only when advancing
     * into state 3.
     */
    private int textY;

    /**
     * Left of the sound prompt text, centered on the screen width and used as that menu item's x.
     */
    private int textX;

    // largest horizontal swing of the selected item
    private int swingRange;

    /**
     * True while the selected item swings back from swingRange toward 0, and false while it moves
     * out toward swingRange.
     */
    private boolean swinging;

    public SplashScreen()
    {
        swingRange = 4;
        swinging = false;
        System.out.println("* ScreenSplash() *");
        app = MyApplication.getInstance();
        // With state 1, the first update call performs the loading; the constructor itself loads
        // nothing.
        state = 1;
    }

    public final void update(long delta)
    {
        // In state 1, all loading runs within a single update, which ends by switching to state 4.
        // States 2 and 3 only tick Flags, and state 0 does nothing here.
        switch(state)
        {
        case 1:
            loadResources();
            break;

        case 2:
        case 3:
            Flags.tick();
            break;

        case 4:
            // The timer > 0 guard makes the countdown call advance only once. A key press that
            // skips ahead also leaves state 4, so the countdown stops.
            if(timer > 0)
            {
                // timer is an int and delta is a long; the compound subtraction narrows the result
                // back to int.
                timer -= delta;
                if(timer <= 0)
                {
                    advance();
                }
            }
            break;
        }
        // Runs in every state, including 0, and a repaint is requested on every update.
        Transition.update();
        ((Application) app).repaintScreen();
    }

    public final void render(Graphics g)
    {
        // State 1 has no case, so nothing is drawn while loading; state 0 draws only the
        // background.
        switch(state)
        {
        case 0:
            Flags.drawBackground(g);
            return;

        case 4:
            g.setColor(0x000000);
            g.fillRect(0, 0, Flags.screenWidth, Flags.screenHeight);
            // The splash image is optional. Without one, state 4 shows a plain black screen until
            // the timer runs out or a key moves on.
            if(Flags.splashImage != null)
                Flags.splashImage.draw(g, 0, 0);
            break;

        case 2:
            g.setColor(0x000000);
            g.fillRect(0, 0, Flags.screenWidth, Flags.screenHeight);
            Flags.drawBackground(g);
            menu.paint(g);
            Flags.drawLeftSoftKey(g, 11);
            break;

        case 3:
            // The prompt screen is filled blue before the background is drawn, unlike the black
            // fill in states 2 and 4.
            g.setColor(0x0000ff);
            g.fillRect(0, 0, Flags.screenWidth, Flags.screenHeight);
            Flags.drawBackground(g);
            menu.paint(g);
            Flags.drawLeftSoftKey(g, 3);
            Flags.drawRightSoftKey(g, 4);
            break;
        }
    }

    /**
     * Key input is ignored while a transition runs. In state 3 only KEY_FNLEFT and KEY_FNRIGHT act; both
     * record the choice and request saving before leaving.
     */
    public final void pointerPressed(Key key)
    {
        if(Transition.phase != 0)
            return;
        switch(state)
        {
        case 4:
            // confirm key, game action 8 or key code 53 ('5') skip the splash
            if(key.iValue == Keys.KEY_FNLEFT || key.iGameAction == Keys.KEY_FIRE || key.iValue == Keys.KEY_NUM5)
            {
                advance();
            }
            break;

        case 2:
            if(Transition.phase == 0)
            {
                if(key.iValue == Keys.KEY_FNLEFT || key.iGameAction == Keys.KEY_FIRE || key.iValue == Keys.KEY_NUM5)
                {
                    // saveSettings is raised before menu.select(), so it is already set when the
                    // selection is handled.
                    Flags.saveSettings = true;
                    menu.select();
                } else
                {
                    // Any other key, such as navigation, goes to the menu unchanged.
                    menu.keyPressed(key);
                }
            }
            break;

        case 3:
            if(key.iValue == Keys.KEY_FNLEFT)
            {
                Sound.enabled = true;
                Flags.soundConfigured = true;
                Flags.saveSettings = true;
                Transition.leave(this);
            } else
            if(key.iValue == Keys.KEY_FNRIGHT)
            {
                Sound.enabled = false;
                Flags.soundConfigured = true;
                Flags.saveSettings = true;
                Transition.leave(this);
            }
            break;
        }
    }

    public final void pointerReleased(Key key)
    {
    }

    private void loadResources()
    {
        // Order matters: Flags.init, then Flags.loadResources, then Sound.init. Afterwards state 4
        // shows the splash image for a 3000 countdown.
        Flags.init();
        Flags.loadResources();
        Sound.init();
        state = 4;
        timer = 3000;
    }

    private void advance()
    {
        // Reset on every call, although only the state-4 countdown reads it.
        timer = 3000;
        switch(state)
        {
        case 4:
            menu = Menu.create();
            menu.setListener(this);
            menu.setItemPainter(this);
            menu.reset();
            Flags.prepareLanguageMenu();
            Flags.layoutMenu();
            offsetX = (Flags.screenWidth - Flags.buttonImage.getWidth()) >> 1;
            offsetY = (Flags.buttonImage.getHeight() - GameText.fontHeight()) >> 1;
            int itemHeight = Flags.buttonImage.getHeight();
            // five language items spread over the content height
            int offset = (Flags.contentHeight - itemHeight * 5) / 8;
            int itemY = offset << 1;
            if(Flags.screenWidth >= Flags.screenHeight)
            {
                // On landscape or square screens the whole list moves down by half an offset; with
                // offset 12, the first item starts at 30 instead of 24.
                itemY += offset >> 1;
            }
            // Each item's x centers its own text, its width is the text width and its height is
            // the full button height, so all five items are spaced by the button size.
            menu.addItem(new MenuItem(GameText.getLanguageName(12), (Flags.screenWidth - GameText.stringWidth(GameText.getLanguageName(12))) >> 1, itemY, GameText.stringWidth(GameText.getLanguageName(12)), itemHeight));
            itemY = itemY + itemHeight + offset;

            menu.addItem(new MenuItem(GameText.getLanguageName(13), (Flags.screenWidth - GameText.stringWidth(GameText.getLanguageName(13))) >> 1, itemY, GameText.stringWidth(GameText.getLanguageName(13)), itemHeight));
            itemY = itemY + itemHeight + offset;

            menu.addItem(new MenuItem(GameText.getLanguageName(14), (Flags.screenWidth - GameText.stringWidth(GameText.getLanguageName(14))) >> 1, itemY, GameText.stringWidth(GameText.getLanguageName(14)), itemHeight));
            itemY = itemY + itemHeight + offset;

            menu.addItem(new MenuItem(GameText.getLanguageName(15), (Flags.screenWidth - GameText.stringWidth(GameText.getLanguageName(15))) >> 1, itemY, GameText.stringWidth(GameText.getLanguageName(15)), itemHeight));
            itemY = itemY + itemHeight + offset;

            menu.addItem(new MenuItem(GameText.getLanguageName(16), (Flags.screenWidth - GameText.stringWidth(GameText.getLanguageName(16))) >> 1, itemY, GameText.stringWidth(GameText.getLanguageName(16)), itemHeight));
            Transition.enter(this);
            // In state 2, update only ticks Flags, and confirm keys make a selection from this
            // menu.
            state = 2;
            break;

        case 2:
            // Leaving the language menu builds a new menu that holds only the prompt text; the
            // menu field is overwritten.
            Flags.prepareSoundPrompt();

            menu = Menu.create();
            menu.setListener(this);
            menu.setItemPainter(this);
            menu.reset();

            title = GameText.getText(1);
            // fall back to the short prompt when the long one does not fit the button
            if(GameText.stringWidth(title) >= Flags.buttonImage.getWidth() - (Flags.buttonImage.getWidth() >> 4))
            {
                title = GameText.getText(26);
            }
            offsetX = (Flags.screenWidth - Flags.buttonImage.getWidth()) >> 1;
            offsetY = (Flags.buttonImage.getHeight() - GameText.fontHeight()) >> 1;
            Flags.layoutMenu();

            textY = (Flags.contentHeight - GameText.fontHeight()) >> 1;
            textX = (Flags.screenWidth - GameText.stringWidth(title)) >> 1;
            // This single item's height is the font height, not the button height used in the
            // language menu.
            menu.addItem(new MenuItem(title, textX, textY, GameText.stringWidth(title), GameText.fontHeight()));
            Transition.enter(this);
            state = 3;
            break;

        case 3:
            // State 0 makes render draw only the background. MenuScreen then becomes both the
            // current screen and the menu screen, and the static splash reference is cleared;
            // System.gc only requests a collection.
            state = 0;
            ((Application) app).repaintScreen();
            MyApplication.currentScreen = MyApplication.menuScreen = new MenuScreen();
            MyApplication.splashScreen = null;
            System.gc();
            break;
        }
    }

    public final void start()
    {
        // Each call moves one stage: 4 to 2, 2 to 3, or 3 to 0. In states 0 and 1 it only resets
        // the timer.
        advance();
    }

    public final void setLanguage(int id)
    {
        // The language is stored only while the language menu is active, but Transition.leave is
        // started in every state.
        if(state == 2)
        {
            GameText.language = id;
        }
        Transition.leave(this);
    }

    public final void drawItem(Graphics g, MenuItem menuItem, boolean selected)
    {
        // slideOffset is cleared on every draw and set only while a transition runs, from
        // MathUtil.interpolate of Transition.time over Transition.duration applied to the item's
        // y.
        menuItem.slideOffset = 0;
        if(Transition.phase != 0)
        {
            menuItem.slideOffset = -menuItem.getY() + MathUtil.interpolate(Transition.time, Transition.duration, menuItem.getY());
        }
        int offset = 0;
        // Only the selected item swings, and never in the sound prompt. The offset follows
        // menu.animTime over 10 from 0 to swingRange, or back again when swinging.
        if(state != 3 && selected)
        {
            if(swinging)
            {
                offset = swingRange - MathUtil.interpolate(menu.animTime, 10, swingRange);
            } else
            {
                offset = MathUtil.interpolate(menu.animTime, 10, swingRange);
            }
            // At each end the direction flips and menu.animTime restarts at 0, so the selected
            // item keeps moving from 0 to 4 and back.
            if(offset == swingRange && !swinging)
            {
                swinging = true;
                menu.animTime = 0;
            } else
            if(offset == 0 && swinging)
            {
                swinging = false;
                menu.animTime = 0;
            }
        }
        // The button uses the shared offsetX rather than the item's x. Button and text move by the
        // same swing offset, so the text stays inside its button.
        Flags.buttonImage.draw(g, offsetX + offset, menuItem.getY() - offsetY);
        GameText.drawString(g, menuItem.getX() + offset, menuItem.getY(), menuItem.getText());
    }

    public final void hideNotify()
    {
    }

    public final void showNotify()
    {
    }

    public final void onPause()
    {
    }

    public final void onResume()
    {
    }

}
