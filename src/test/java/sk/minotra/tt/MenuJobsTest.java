/*
 * Drives the game's splash, language choice, main menu, level grid, instructions, about and quit
 * screens with key presses, taps and drags through GameHarness, then checks the game's own fields,
 * captions and pixels. Each test starts from deleted record stores and a fresh start, and @After
 * stops the game. A test that needs a saved profile quits through the game and starts it again.
 * Harness calls are chained, so a key press is usually followed by a wait for the mode it should
 * lead to and then for the game to go idle.
 */
package sk.minotra.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static sk.minotra.tt.GameHarness.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The start-up and menu jobs, played through MicroEmulator as a player would.
 */
public class MenuJobsTest {
    /**
     * iMode values of ScreenMenu that the tests wait for; ScreenGame modes appear as plain
     * numbers, 13 and 15, which PlayJobsTest names TUTORIAL and INTRO.
     */
    private static final int MENU = 2, ABOUT = 3, INSTRUCTIONS = 4, LEVELS = 7, QUIT = 9;
    private GameHarness game;

    @Before
    public void start() {
        // Deleting the stores first makes every test begin as a first game with no saved profile.
        GameHarness.deleteRecordStores();
        game = GameHarness.start();
    }

    @After
    public void stop() {
        game.stop();
    }

    /**
     * Reads pMenuSystem from whichever screen is active, so it serves the splash's language menu
     * as well as ScreenMenu.
     */
    private Object menuSystem() {
        return game.get(game.activeScreen(), "pMenuSystem");
    }

    @Test
    public void splashGivesWayToTheLanguageMenuAfterThreeSeconds() {
        // Marks the time at splash mode 4, then waits for mode 2; more than 2.5 s must pass
        // between the two, which leaves room for polling around the three seconds.
        game.waitForMode("ScreenSplash", "iMode", 4);
        long shown = System.currentTimeMillis();
        game.waitForMode("ScreenSplash", "iMode", 2);
        assertTrue(System.currentTimeMillis() - shown > 2500);
    }

    @Test
    public void chosenLanguageChangesTheTextsThatFollow() {
        game.chooseLanguage(1);
        assertEquals(1, game.getInt("Texts", "iLanguage"));
        // Texts after the choice come in the chosen language, so caption 0 of the main menu reads
        // JOUER instead of PLAY.
        game.key(SOFT_RIGHT).waitForMode("ScreenMenu", "iMode", MENU).waitIdle();
        assertEquals("JOUER", game.caption(0));
    }

    @Test
    public void leftSoftKeyTurnsMusicOnAndOpensTheMainMenu() {
        game.toMainMenu(true);
        assertEquals(Boolean.TRUE, game.get("Profile", "bMusic"));
        assertEquals("SOUND ON", game.caption(3));
    }

    @Test
    public void rightSoftKeyTurnsMusicOff() {
        game.toMainMenu(false);
        assertEquals(Boolean.FALSE, game.get("Profile", "bMusic"));
        assertEquals("SOUND OFF", game.caption(3));
    }

    @Test
    public void mainMenuSelectionWrapsBothWays() {
        game.toMainMenu(false);
        assertEquals("PLAY", game.caption(0));
        assertEquals("INSTRUCTIONS", game.caption(1));
        assertEquals("ABOUT", game.caption(2));
        // From item 0, UP wraps to the last item, 3 (the sound item), and DOWN wraps back to 0.
        game.key(UP);
        assertEquals(3, game.call(menuSystem(), "getSelectedItem"));
        game.key(DOWN);
        assertEquals(0, game.call(menuSystem(), "getSelectedItem"));
    }

    /** A saved profile, so that PLAY opens the level grid: the quit dialog saves it. */
    private void startWithSavedProfile() {
        game.toMainMenu(false);
        game.key(SOFT_RIGHT).waitForMode("ScreenMenu", "iMode", QUIT).waitIdle();
        // SOFT_LEFT confirms the quit; the new start then reads the profile and is no longer a
        // first game.
        game.key(SOFT_LEFT).stop();
        game = GameHarness.start();
        game.toMainMenu(false);
    }

    @Test
    public void playOnAFirstGameStartsLevelOneAtOnce() {
        // With no saved profile, PLAY skips the level grid and goes straight to ScreenGame mode
        // 13.
        game.toMainMenu(false);
        game.key(SELECT);
        game.waitForMode("ScreenGame", "iMode", 13);
        assertEquals(1, game.getInt("ScreenMenu", "iLevelActive"));
    }

    @Test
    public void levelGridAfterAFirstGameStartsAtLevelOne() {
        game.toMainMenu(false);
        // Playing once and returning leaves a profile, so the second PLAY opens the grid, and
        // level 1 then leads to mode 15 instead of 13.
        game.key(SELECT).toPlay().playToMainMenu();
        game.key(SELECT).waitForMode("ScreenMenu", "iMode", LEVELS).waitIdle();
        assertEquals(1, game.getInt("ScreenMenu", "iLevelActive"));
        game.key(SELECT).waitForMode("ScreenGame", "iMode", 15);
    }

    @Test
    public void levelGridPagesSlideBothWays() {
        startWithSavedProfile();
        game.key(SELECT).waitForMode("ScreenMenu", "iMode", LEVELS).waitIdle();
        int firstPage = game.getInt("ScreenMenu", "iLevelShift");
        // Nine RIGHT presses move from level 1 to 10; the page shift decreases when the selection
        // crosses from 9 to 10, and one LEFT restores it.
        for (int level = 1; level < 10; level++) {
            game.key(RIGHT);
        }
        game.waitIdle();
        assertEquals(10, game.getInt("ScreenMenu", "iLevelActive"));
        int secondPage = game.getInt("ScreenMenu", "iLevelShift");
        assertTrue(secondPage < firstPage);
        game.key(LEFT).waitIdle();
        assertEquals(9, game.getInt("ScreenMenu", "iLevelActive"));
        assertEquals(firstPage, game.getInt("ScreenMenu", "iLevelShift"));
        game.key(SOFT_RIGHT).waitForMode("ScreenMenu", "iMode", MENU);
    }

    @Test
    public void lockedAndHiddenLevelsAreRefused() {
        startWithSavedProfile();
        game.key(SELECT).waitForMode("ScreenMenu", "iMode", LEVELS).waitIdle();
        // RIGHT moves the selection onto level 2 even though it is closed, but SELECT there leaves
        // ScreenMenu active.
        game.key(RIGHT).key(SELECT).pause(500);
        assertEquals("ScreenMenu", game.activeScreenName());
        assertEquals(2, game.getInt("ScreenMenu", "iLevelActive"));
        // The fourth row of cells lies below the three shown rows of the page.
        int[] hidden = ((int[][][]) game.get("ScreenMenu", "iSelectedSetMenuXY"))[3][2];
        // The 5-pixel offset puts the tap inside the cell rather than on its top-left corner.
        game.tap(hidden[0] + 5, hidden[1] + 5).pause(300);
        assertEquals("ScreenMenu", game.activeScreenName());
        assertEquals(2, game.getInt("ScreenMenu", "iLevelActive"));
        // Level 1, the only open level, is accepted and leads to its intro (mode 15).
        game.key(LEFT).key(SELECT).waitForMode("ScreenGame", "iMode", 15);
        assertEquals(1, game.getInt("ScreenMenu", "iLevelActive"));
    }

    /**
     * Measures widthOf with the class's getTextWidth and wraps text to that width; the list's
     * toString separates lines with ", ".
     */
    private String wrap(String texts, String text, String widthOf) {
        int width = (Integer) game.callStatic(texts, "getTextWidth", widthOf);
        return game.callStatic(texts, "separateText", text, width).toString();
    }

    @Test
    public void wrappedTextBreaksAtTheLastSpaceThatFitsAndLosesNoCharacter() {
        game.chooseLanguage(0);
        // Texts breaks after the last space that fits and drops it, and a word wider than the
        // width stays whole. For TextsDescription, a doubled space after a comma marks a line that
        // starts with a space, and a trailing space leaves an empty last line.
        assertEquals("[AAA BBB, CCC]", wrap("Texts", "AAA BBB CCC", "AAA BBB "));
        assertEquals("[AAAAAAAA]", wrap("Texts", "AAAAAAAA", "AAAA"));
        assertEquals("[aaa,  aaa,  aaa, aaa]", wrap("TextsDescription", "aaa aaa aaa aaa", "aaa aaa"));
        assertEquals("[aaa,  aaa,  bbbbbbbbbbbb, ]", wrap("TextsDescription", "aaa aaa bbbbbbbbbbbb ", "aaa aaa"));
    }

    @Test
    public void keyDuringTheSlideIsIgnored() {
        game.chooseLanguage(0);
        game.key(SOFT_RIGHT).waitForMode("ScreenMenu", "iMode", MENU);
        // Waits until the menu animation's state is 1, so DOWN arrives during the slide; held
        // until idle and then released, it still leaves item 0 selected.
        game.waitFor(new Condition() {
            public boolean holds(GameHarness g) {
                return g.getInt("MenuAnimation", "iState") == 1;
            }
        });
        game.press(DOWN);
        game.waitIdle().release(DOWN);
        assertEquals(0, game.call(menuSystem(), "getSelectedItem"));
    }

    /** Whether the last line of the instructions, where the active screen scrolled it, is painted white. */
    private boolean lastInstructionLineShows() {
        Object s = game.activeScreen();
        int lineH = game.getInt(s, "iHInstrLine");
        // The last line's top is the instructions' start y, less the scroll offset, plus one line
        // height per earlier line: with 10 lines of height 12, it lies 108 pixels below
        // iPosYInstr, less the offset.
        int y = game.getInt("Resources", "iPosYInstr") - game.getInt(s, "textOffsetY")
                + (((java.util.Vector<?>) game.get("Resources", "vecMultipleLinesDescription")).size() - 1) * lineH;
        for (int dy = 0; dy < lineH; dy++) {
            // Scans every column of the 240-pixel-wide screen across the line's height for one
            // pure-white pixel.
            for (int x = 0; x < 240; x++) {
                if (game.pixel(x, y + dy) == 0xFFFFFF) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void instructionsScrollWithinTheirEndsAndGoBack() {
        game.toMainMenu(false);
        game.key(DOWN).key(SELECT).waitForMode("ScreenMenu", "iMode", INSTRUCTIONS).waitIdle();
        // UP at the top keeps the offset at 0; holding DOWN for three seconds reaches the bottom,
        // and a further DOWN must not move past it.
        game.key(UP);
        assertEquals(0, game.getInt("ScreenMenu", "textOffsetY"));
        game.press(DOWN).pause(3000).release(DOWN);
        int bottom = game.getInt("ScreenMenu", "textOffsetY");
        assertTrue(bottom > 0);
        game.key(DOWN);
        assertEquals(bottom, game.getInt("ScreenMenu", "textOffsetY"));
        assertTrue(lastInstructionLineShows());
        game.key(SOFT_RIGHT).waitForMode("ScreenMenu", "iMode", MENU);
    }

    /**
     * Taps 2 pixels inside the item's top-left corner, read from the menu item itself.
     */
    private void tapItem(int item) {
        Object menuItem = game.call(menuSystem(), "getItem", item);
        game.tap((Integer) game.call(menuItem, "getLeft") + 2, (Integer) game.call(menuItem, "getTop") + 2);
    }

    @Test
    public void touchedInstructionsScrollByDraggingWithinTheirEnds() {
        game.waitForMode("ScreenSplash", "iMode", 4);
        // A tap at the centre of the 240 by 320 screen leads on to splash mode 2, where item 0 is
        // tapped; a tap near the bottom-right corner then opens the main menu.
        game.tap(120, 160).waitForMode("ScreenSplash", "iMode", 2).waitIdle();
        tapItem(0);
        game.waitForMode("ScreenSplash", "iMode", 3).waitIdle();
        game.tap(235, 315).waitForMode("ScreenMenu", "iMode", MENU).waitIdle();
        tapItem(1);
        game.waitForMode("ScreenMenu", "iMode", INSTRUCTIONS).waitIdle();
        // Dragging up 150 pixels makes tableMove negative; dragging down further than that returns
        // it to 0 and no higher.
        game.drag(120, 250, 120, 100).pause(500);
        int scrolled = game.getInt("ScreenMenu", "tableMove");
        assertTrue(scrolled < 0);
        game.drag(120, 100, 120, 300).pause(500);
        assertEquals(0, game.getInt("ScreenMenu", "tableMove"));
    }

    @Test
    public void aboutShowsAndGoesBack() {
        game.toMainMenu(false);
        game.key(DOWN).key(DOWN).key(SELECT).waitForMode("ScreenMenu", "iMode", ABOUT).waitIdle();
        game.key(SOFT_RIGHT).waitForMode("ScreenMenu", "iMode", MENU);
    }

    private void waitForCaption(final String caption) {
        game.waitFor(new Condition() {
            public boolean holds(GameHarness g) {
                // Polls caption 3, the sound item, because its text changes only some time after
                // the press.
                return caption.equals(game.caption(3));
            }
        });
    }

    @Test
    public void soundItemTogglesMusicAndItsCaption() {
        game.toMainMenu(false);
        // UP from item 0 wraps to the sound item.
        game.key(UP).key(SELECT);
        waitForCaption("SOUND ON");
        assertEquals(Boolean.TRUE, game.get("Profile", "bMusic"));
        game.key(SELECT);
        waitForCaption("SOUND OFF");
        assertEquals(Boolean.FALSE, game.get("Profile", "bMusic"));
    }

    @Test
    public void quitAsksThenEndsTheGame() {
        game.toMainMenu(false);
        game.key(SOFT_RIGHT).waitForMode("ScreenMenu", "iMode", QUIT).waitIdle();
        // SOFT_RIGHT in the quit dialog cancels back to the menu; SOFT_LEFT confirms, and the
        // MIDlet must end destroyed.
        game.key(SOFT_RIGHT).waitForMode("ScreenMenu", "iMode", MENU).waitIdle();
        game.key(SOFT_RIGHT).waitForMode("ScreenMenu", "iMode", QUIT).waitIdle();
        game.key(SOFT_LEFT).waitFor(new Condition() {
            public boolean holds(GameHarness g) {
                return g.isDestroyed();
            }
        });
    }

    @Test
    public void turningTheScreenShowsTheRotationNoticeUntilItTurnsBack() {
        game.toMainMenu(false);
        // A landscape size sets bChangeSize, and while it is set DOWN does not move the selection;
        // returning to 240 by 320 clears it.
        game.resize(320, 240);
        assertEquals(Boolean.TRUE, game.get("MyApplication", "bChangeSize"));
        game.key(DOWN);
        assertEquals(0, game.call(menuSystem(), "getSelectedItem"));
        game.resize(240, 320);
        assertEquals(Boolean.FALSE, game.get("MyApplication", "bChangeSize"));
    }
}
