/*
 * Plays levels through GameHarness and checks MainObject, ScreenGame, Resources and Profile fields
 * after each step: cursor moves, picking up and pushing animals, slides that stop, wrap or turn,
 * the clock, stars, the pause and its questions, the tutorial screens and the frog. Most tests
 * write a profile with saveProfile before the game reads it, then use toLevel to walk the level
 * grid and the intro into play. push and cursorTo move the cursor one key at a time, reading its
 * row and column back after each press. The read helpers at the bottom name the game's fields, and
 * the Condition factories let waitFor poll them until a slide ends, a mode is reached or the clock
 * hits a time.
 */
package sk.minotra.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static sk.minotra.tt.GameHarness.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The playing jobs (level intro, tutorials, play, pattern, pause, win, lose, frog) and the rules
 * they rest on, played through MicroEmulator as a player would. Positions are (row, column).
 * Tests that do not test the tutorials start from a profile written in the game's own save format
 * (saveProfile): every tutorial but the ending texts seen, and the level they play open in the
 * level grid.
 */
public class PlayJobsTest {
    /** ScreenGame modes. */
    private static final int PLAY = 2, PAUSE = 3, GAME_OVER = 7, RESTART_QUESTION = 9, HELP = 10,
            MAIN_MENU_QUESTION = 11, RESULTS = 12, TUTORIAL = 13, INTRO = 15;
    /** ScreenMenu modes. */
    private static final int LEVELS = 7;
    /**
     * MainObject is given by its full class name, while the other classes are named by their short
     * names.
     */
    private static final String MAIN_OBJECT = "sk.minotra.game.MainObject";
    private GameHarness game;

    @Before
    public void start() {
        GameHarness.deleteRecordStores();
        game = GameHarness.start();
    }

    @After
    public void stop() {
        game.stop();
    }

    @Test
    public void tutorialsShowOnceAroundTheFirstIntro() {
        game.toMainMenu(false);
        game.key(SELECT).waitForMode("ScreenGame", "iMode", TUTORIAL).waitIdle();
        // Text 21 comes before the first intro; after it the intro shows, with iHelpObjActive at
        // 2.
        assertEquals(21, tutorialText());
        game.key(SELECT).waitForMode("ScreenGame", "iMode", INTRO).waitIdle();
        assertEquals("LEVEL 1", game.caption(0));
        assertEquals(2, game.getInt(MAIN_OBJECT, "iHelpObjActive"));
        game.key(DOWN).waitForMode("ScreenGame", "iMode", TUTORIAL).waitIdle();
        assertEquals(22, tutorialText());
        // The clock still holds its full 20000 ms while this tutorial is up.
        assertEquals(20000, timeLeft());
        game.key(SOFT_LEFT).waitForMode("ScreenGame", "iMode", PLAY).waitIdle();
        game.key(DOWN).waitForMode("ScreenGame", "iMode", TUTORIAL).waitIdle();
        assertEquals(23, tutorialText());
        game.key(SELECT).waitForMode("ScreenGame", "iMode", PLAY);
        // Selecting the animal at (4,6) brings text 24, and after it the first four bShowTutorial
        // flags are set.
        cursorTo(4, 6);
        game.key(SELECT).waitForMode("ScreenGame", "iMode", TUTORIAL).waitIdle();
        assertEquals(24, tutorialText());
        game.key(SELECT).waitForMode("ScreenGame", "iMode", PLAY);
        boolean[] seen = (boolean[]) game.get("Profile", "bShowTutorial");
        assertTrue(seen[0] && seen[1] && seen[2] && seen[3]);

        // The second time through, no tutorial appears: DOWN goes straight from the intro to PLAY,
        // and SELECT keeps PLAY while the animal is held.
        game.playToMainMenu();
        game.key(SELECT).waitForMode("ScreenMenu", "iMode", LEVELS).waitIdle();
        game.key(SELECT).waitForMode("ScreenGame", "iMode", INTRO).waitIdle();
        game.key(DOWN).waitForMode("ScreenGame", "iMode", PLAY).waitIdle();
        cursorTo(4, 6);
        game.key(SELECT).pause(300);
        assertEquals(PLAY, mode());
        assertEquals(animalAt(4, 6), held());
    }

    @Test
    public void tapsLeadIntoPlayAndASwipeSlidesTheAnimal() {
        game.toMainMenu(false);
        game.key(SELECT).waitForMode("ScreenGame", "iMode", TUTORIAL).waitIdle();
        game.tap(120, 160).waitForMode("ScreenGame", "iMode", INTRO).waitIdle();
        game.tap(120, 160).waitForMode("ScreenGame", "iMode", TUTORIAL).waitIdle();
        assertEquals(22, tutorialText());
        game.tap(120, 160).waitForMode("ScreenGame", "iMode", PLAY).waitIdle();
        int x = cellX(6), y = cellY(4);
        game.tap(x, y).waitForMode("ScreenGame", "iMode", TUTORIAL).waitIdle();
        assertEquals(23, tutorialText());
        // A tap 40 pixels left of the animal only closes the tutorial and makes no move. Dragging
        // the same 40 pixels from the animal pushes it left, and that push counts as the one move
        // once the tutorial after it is closed.
        game.tap(x - 40, y).waitForMode("ScreenGame", "iMode", PLAY).pause(300);
        assertEquals(0, moves());
        game.drag(x, y, x - 40, y).waitForMode("ScreenGame", "iMode", TUTORIAL).waitIdle();
        assertEquals(24, tutorialText());
        game.tap(x - 40, y).waitFor(levelWon());
        assertEquals(1, moves());
        // animalAt throws if no animal is at (4,2), so this call checks where the swipe left it.
        animalAt(4, 2);
    }

    @Test
    public void keysMoveTheCursorOnTheGridAndPushTheHeldAnimal() {
        startLevel(1);
        assertCursor(2, 2);
        // Three UPs from row 2 end on row 0, and three LEFTs end on column 0: the cursor stops at
        // the edges instead of wrapping.
        game.key(UP).key(UP).key(UP);
        assertCursor(0, 2);
        game.key(LEFT).key(LEFT).key(LEFT);
        assertCursor(0, 0);
        // SELECT on an empty cell holds nothing.
        game.key(SELECT);
        assertEquals(-1, held());
        cursorTo(4, 6);
        game.key(SELECT);
        assertEquals(animalAt(4, 6), held());
        // Waits for the slide, then for bFinishObjectMove to clear, before reading the shake
        // offsets, which must be back at 0,0; both go in one string so that a failure shows each.
        game.key(RIGHT).waitFor(slideOver()).waitFor(new Condition() {
            public boolean holds(GameHarness g) {
                return !(Boolean) g.get(MAIN_OBJECT, "bFinishObjectMove");
            }
        });
        assertEquals("shake 0,0", "shake " + game.getInt(MAIN_OBJECT, "iPosXShake") + "," + game.getInt(MAIN_OBJECT, "iPosYShake"));
        assertEquals(1, moves());
        // The cursor follows the held animal, which after the RIGHT push from (4,6) is still at
        // (4,6), and yet the push counts as a move.
        assertCursor(4, 6);
        // The first SELECT drops the animal and the second picks it up again; LEFT then slides it
        // to (4,2), which wins with two moves.
        game.key(SELECT);
        assertEquals(-1, held());
        assertFalse(won());
        game.key(SELECT).key(LEFT).waitFor(slideOver());
        assertCursor(4, 2);
        assertEquals(2, moves());
        assertTrue(won());
    }

    @Test
    public void leftSoftKeyShowsThePatternWithTheClockStopped() {
        startLevel(1);
        // Opening the pattern freezes lTime for the 1.5 s pause. DOWN closes it with the cursor
        // where it was, and the clock must then fall below the frozen value.
        game.key(SOFT_LEFT);
        assertEquals(HELP, mode());
        int left = timeLeft();
        game.pause(1500);
        assertEquals(left, timeLeft());
        game.key(DOWN);
        assertEquals(PLAY, mode());
        assertCursor(2, 2);
        game.waitFor(timeBelow(left));
    }

    @Test
    public void pauseMenuAsksBeforeRestartingOrLeavingAndResumes() {
        startLevel(1);
        cursorTo(4, 6);
        game.key(SELECT).key(RIGHT).waitFor(slideOver());
        game.key(SOFT_RIGHT).waitForMode("ScreenGame", "iMode", PAUSE).waitIdle();
        int left = timeLeft();
        // SELECT on the first pause item asks RESTART?, and UP then SELECT asks MAIN MENU?;
        // SOFT_RIGHT answers no to each and returns to the pause, with the clock frozen
        // throughout.
        game.key(SELECT).waitForMode("ScreenGame", "iMode", RESTART_QUESTION).waitIdle();
        assertEquals("RESTART?", game.caption(0));
        game.key(SOFT_RIGHT).waitForMode("ScreenGame", "iMode", PAUSE).waitIdle();
        game.key(UP).key(SELECT).waitForMode("ScreenGame", "iMode", MAIN_MENU_QUESTION).waitIdle();
        assertEquals("MAIN MENU?", game.caption(0));
        game.key(SOFT_RIGHT).waitForMode("ScreenGame", "iMode", PAUSE).waitIdle();
        assertEquals(left, timeLeft());
        // SOFT_RIGHT in the pause resumes play, keeping the move and the held animal.
        game.key(SOFT_RIGHT).waitForMode("ScreenGame", "iMode", PLAY).waitIdle();
        assertEquals(1, moves());
        assertEquals(animalAt(4, 6), held());

        game.key(SOFT_RIGHT).waitForMode("ScreenGame", "iMode", PAUSE).waitIdle();
        game.key(SELECT).waitForMode("ScreenGame", "iMode", RESTART_QUESTION).waitIdle();
        // SOFT_LEFT confirms the restart: full clock, no moves, nothing held, and the cursor back
        // at (2,2).
        game.key(SOFT_LEFT).waitForMode("ScreenGame", "iMode", PLAY).waitIdle();
        assertEquals(20000, timeLeft());
        assertEquals(0, moves());
        assertEquals(-1, held());
        assertCursor(2, 2);
    }

    @Test
    public void winShowsTheResultsThenTheNextLevelOrTheLevelGrid() {
        startLevel(1);
        // One push left from (4,6) wins level 1, fast enough for 3 stars.
        push(4, 6, LEFT);
        toResults();
        assertEquals(3, stars());
        int[] levelStars = (int[]) game.get("Profile", "iLevelStars");
        assertEquals(3, levelStars[0]);
        // Winning level 1 opens level 2, stored as 0 stars.
        assertEquals(0, levelStars[1]);
        // SOFT_LEFT on the results leads to the next level's intro; level 2 needs two pushes, and
        // SOFT_RIGHT on its results returns to the level grid.
        game.key(SOFT_LEFT).waitForMode("ScreenGame", "iMode", INTRO).waitIdle();
        assertEquals(2, game.getInt("ScreenMenu", "iLevelActive"));
        game.key(SELECT).waitForMode("ScreenGame", "iMode", PLAY).waitIdle();
        push(3, 4, DOWN);
        assertFalse(won());
        push(6, 3, DOWN);
        wonToLevelGrid();
    }

    @Test
    public void lastLevelsLeadOnToLevelThirtyAndItsEndingText() {
        startLevel(28);
        push(4, 2, RIGHT);
        push(7, 3, UP);
        push(3, 4, RIGHT);
        push(3, 2, DOWN);
        push(4, 2, LEFT);
        push(2, 2, DOWN);
        toResults();
        // 0 in the saved format means open with no stars; once level 28 is won, the test expects
        // level 30 to read 0.
        assertEquals(0, ((int[]) game.get("Profile", "iLevelStars"))[29]);
        game.key(SOFT_LEFT).waitForMode("ScreenGame", "iMode", INTRO).waitIdle();
        game.key(SELECT).waitForMode("ScreenGame", "iMode", PLAY).waitIdle();
        push(2, 6, UP);
        push(3, 3, DOWN);
        push(4, 6, LEFT);
        push(1, 4, RIGHT);
        push(4, 6, LEFT);
        push(5, 6, LEFT);
        toResults();
        game.key(SOFT_LEFT).waitForMode("ScreenGame", "iMode", INTRO).waitIdle();
        assertEquals(30, game.getInt("ScreenMenu", "iLevelActive"));
        game.key(SELECT).waitForMode("ScreenGame", "iMode", PLAY).waitIdle();
        push(3, 6, LEFT);
        push(3, 2, DOWN);
        push(3, 1, RIGHT);
        push(3, 2, DOWN);
        push(5, 2, LEFT);
        push(3, 3, LEFT);
        toResults();
        // After level 30, SOFT_LEFT on the results shows one of the ending texts 31 to 33, which
        // saveProfile leaves unseen, and SELECT then returns to ScreenMenu.
        game.key(SOFT_LEFT).waitForMode("ScreenGame", "iMode", TUTORIAL).waitIdle();
        assertTrue(tutorialText() >= 31 && tutorialText() <= 33);
        game.key(SELECT).waitFor(new Condition() {
            public boolean holds(GameHarness g) {
                return "ScreenMenu".equals(g.activeScreenName());
            }
        });
    }

    @Test
    public void runningOutOfTimeEndsTheLevelAndLeftSoftKeyRetries() {
        startLevel(1);
        cursorTo(4, 6);
        game.key(SELECT).key(RIGHT).waitFor(slideOver());
        // The clock must run out within 25 s; the push before it gives the retry a move and a held
        // animal to clear.
        game.waitFor(modeIs(GAME_OVER), 25000);
        assertEquals(0, timeLeft());
        game.waitIdle().key(SOFT_LEFT).waitForMode("ScreenGame", "iMode", PLAY).waitIdle();
        // At least 19000 ms rather than exactly 20000, since the clock may tick between the retry
        // and the read.
        assertTrue(timeLeft() >= 19000);
        assertEquals(0, moves());
        assertEquals(-1, held());
    }

    /**
     * The frog sits on a random water cell: wait for one that a single push crosses, then push
     * across, back and across again. Ten seconds come once, less the clock's ticks meanwhile.
     */
    @Test
    public void aSlideOverTheFrogAddsTenSecondsOnceAndNotBelowLevelFifteen() {
        startLevel(20);
        // A one-element array, because the anonymous Condition can only write through a final
        // local; the plan is recomputed on each poll from the frog's current cell.
        final int[][] plan = new int[1][];
        game.waitFor(new Condition() {
            public boolean holds(GameHarness g) {
                plan[0] = pushOver(g.getInt("ScreenGame", "hFrogPosition"), g.getInt("ScreenGame", "wFrogPosition"));
                return plan[0] != null;
            }
        }, 20000);
        int[] p = plan[0];
        cursorTo(p[0], p[1]);
        game.key(SELECT);
        int before = timeLeft();
        // Across, back and across again with the animal held. Only the first crossing may add
        // time, and the lower bound of 7000 allows up to 3 s of clock ticks during the three
        // slides.
        game.key(p[2]).key(opposite(p[2])).key(p[2]).waitFor(slideOver());
        int gain = timeLeft() - before;
        assertTrue("gained " + gain, gain > 7000 && gain <= 10000);
        assertEquals(Boolean.TRUE, game.get("ScreenGame", "bFrogCross"));
        game.playToMainMenu().key(SELECT);
        toLevel(1);
        // On level 1 the frog's column is 10, outside the columns 0 to 7 that pushOver walks.
        assertEquals(10, game.getInt("ScreenGame", "wFrogPosition"));
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void slidesStopBeforeBlockersWrapAtTheEdgesAndTurnOnStreams() {
        saveProfile(10);
        toLevel(10);
        // On level 10, the animal pushed left from (3,6) ends at (5,5), off its starting row,
        // turned by a stream.
        push(3, 6, LEFT);
        assertEquals(animalAt(5, 5), held());
        wonToLevelGrid();

        toLevel(7);
        push(4, 6, LEFT);
        assertEquals(animalAt(4, 4), held());
        game.key(SELECT); // side by side, but their ropes point elsewhere
        assertFalse(won());
        push(4, 4, DOWN);
        assertEquals(animalAt(5, 4), held());
        wonToLevelGrid();

        toLevel(4);
        // On level 4, the push UP from row 6 passes row 0 and wraps to row 8 (6, 5, ..., 0, then
        // 8), where it stops.
        push(6, 3, UP);
        assertEquals(animalAt(8, 3), held());
        wonToLevelGrid();
    }

    @Test
    public void starsFollowTheTimeLeftAndTheBestIsKept() {
        saveProfile(1);
        // 15000 ms left gives 3 stars and 10000 gives 2; the stored value stays 3 after the
        // second, worse win.
        assertEquals(3, starsForAWinAt(15000));
        assertEquals(2, starsForAWinAt(10000));
        assertEquals(3, ((int[]) game.get("Profile", "iLevelStars"))[0]);
    }

    // ---------------------------------------------------------------- ways through the game

    /**
     * Writes the profile record store as Profile.save does (30 big-endian ints of stars, 17
     * tutorial flags, the straw flag): levels before the open one have 3 stars, the open one
     * none, the rest are locked; every tutorial but the ending texts (11 to 13) has been seen.
     */
    private static void saveProfile(int openLevel) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            for (int level = 1; level <= 30; level++) {
                // For openLevel 3 the ints are 3, 3, 0, then -1 for levels 4 to 30: 120 bytes,
                // followed by 17 flags and the straw flag, 138 bytes in all.
                out.writeInt(level < openLevel ? 3 : level == openLevel ? 0 : -1);
            }
            for (int i = 0; i < 17; i++) {
                // Flags 11, 12 and 13 are written false; every other flag is written true.
                out.writeBoolean(i < 11 || i > 13);
            }
            out.writeBoolean(false);
            // The store is created if missing; @Before has deleted it, so addRecord writes its
            // only record.
            RecordStore store = RecordStore.openRecordStore("fr_profile", true);
            store.addRecord(bytes.toByteArray(), 0, bytes.size());
            store.closeRecordStore();
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (RecordStoreException e) {
            throw new RuntimeException(e);
        }
    }

    /** From the start, with that level open and every tutorial seen, into its play. */
    private void startLevel(int level) {
        saveProfile(level);
        toLevel(level);
    }

    /** From the start or the level grid, through the grid and the level's intro into play. */
    private void toLevel(int level) {
        // After wonToLevelGrid the grid is already showing, so the main menu is skipped.
        if (!"ScreenMenu".equals(game.activeScreenName())) {
            game.toMainMenu(false);
            game.key(SELECT);
        }
        game.waitForMode("ScreenMenu", "iMode", LEVELS).waitIdle();
        // Steps one level at a time and waits for idle after each, since the grid slides between
        // pages; closed levels can be passed over on the way.
        while (game.getInt("ScreenMenu", "iLevelActive") != level) {
            game.key(game.getInt("ScreenMenu", "iLevelActive") < level ? RIGHT : LEFT).waitIdle();
        }
        // With the tutorials marked seen, SELECT leads from the grid to the intro and from the
        // intro into play.
        game.key(SELECT).waitForMode("ScreenGame", "iMode", INTRO).waitIdle();
        game.key(SELECT).waitForMode("ScreenGame", "iMode", PLAY).waitIdle();
    }

    /** From a won level, through "YOU'VE MADE IT", to the results. */
    private void toResults() {
        game.waitForMode("ScreenGame", "iMode", TUTORIAL).waitIdle();
        assertEquals(7, tutorialText());
        game.key(SELECT).waitForMode("ScreenGame", "iMode", RESULTS).waitIdle();
    }

    /** From a won level, through the results, to the level grid. */
    private void wonToLevelGrid() {
        toResults();
        game.key(SOFT_RIGHT).waitForMode("ScreenMenu", "iMode", LEVELS).waitIdle();
    }

    /** Plays level 1 from the level grid, wins it as the clock turns to that time left, returns the stars. */
    private int starsForAWinAt(int timeLeft) {
        toLevel(1);
        cursorTo(4, 6);
        game.key(SELECT);
        // Waits up to 15 s for lTime to equal the time exactly before pushing; the LEFT push from
        // (4,6) wins level 1.
        game.waitFor(timeIs(timeLeft), 15000);
        game.key(LEFT);
        toResults();
        int stars = stars();
        game.key(SOFT_RIGHT).waitForMode("ScreenMenu", "iMode", LEVELS).waitIdle();
        return stars;
    }

    /** Drops whatever is held, picks up the object at that cell, pushes it and waits for the slide. */
    private void push(int row, int column, int direction) {
        // While an animal is held, cursor keys push it, so it is dropped before the cursor moves.
        if (held() != -1) {
            game.key(SELECT);
        }
        cursorTo(row, column);
        game.key(SELECT).key(direction).waitFor(slideOver());
    }

    private void cursorTo(int row, int column) {
        // Moves rows first, then columns, one key per step. The cursor does not wrap, so the path
        // is direct and needs at most 8 + 7 = 15 steps on 9 rows and 8 columns; 20 bounds the
        // loop.
        for (int step = 0; step < 20 && (cursor()[0] != row || cursor()[1] != column); step++) {
            int[] c = cursor();
            game.key(c[0] < row ? DOWN : c[0] > row ? UP : c[1] < column ? RIGHT : LEFT);
        }
        assertCursor(row, column);
    }

    // ---------------------------------------------------------------- the game's state, read

    private int mode() {
        return game.getInt("ScreenGame", "iMode");
    }

    private int tutorialText() {
        return game.getInt(game.activeScreen(), "iTutTextID");
    }

    private int timeLeft() {
        return game.getInt("Resources", "lTime");
    }

    private int moves() {
        return game.getInt("Resources", "iCountMove");
    }

    private int stars() {
        return game.getInt(game.activeScreen(), "iStars");
    }

    private boolean won() {
        return (Boolean) game.get(MAIN_OBJECT, "bEndGame");
    }

    /** The index of the held object in MainObject.usedArea, -1 for none. */
    private int held() {
        return game.getInt(MAIN_OBJECT, "iChoosen");
    }

    private int[] cursor() {
        Object c = game.get(MAIN_OBJECT, "cursor");
        return new int[] {row(c), column(c)};
    }

    private void assertCursor(int row, int column) {
        assertEquals(row + "," + column, cursor()[0] + "," + cursor()[1]);
    }

    private Object[] area() {
        return (Object[]) game.get(MAIN_OBJECT, "usedArea");
    }

    private int type(Object o) {
        return game.getInt(o, "iType");
    }

    private int row(Object o) {
        return game.getInt(o, "iH");
    }

    private int column(Object o) {
        return game.getInt(o, "iW");
    }

    /** The index in usedArea of the animal (or bale) at that cell; fails if there is none. */
    private int animalAt(int row, int column) {
        Object[] area = area();
        // Types 0 and 6 are the ones counted here as an animal or a bale.
        for (int i = 0; i < area.length; i++) {
            if ((type(area[i]) == 0 || type(area[i]) == 6) && row(area[i]) == row && column(area[i]) == column) {
                return i;
            }
        }
        throw new AssertionError("no animal at " + row + "," + column);
    }

    /** The screen x of a cell's centre. */
    private int cellX(int column) {
        int tile = game.getInt("Resources", "iWLevelBckTiles");
        // The background's left edge plus whole tiles plus half a tile: with tiles 30 wide and the
        // edge at x 0, column 6 is at 180 + 15 = 195.
        return game.getInt("sk.minotra.game.Background", "iPosXActive") + column * tile + tile / 2;
    }

    /** The screen y of a cell's centre. */
    private int cellY(int row) {
        int tile = game.getInt("Resources", "iHLevelBckTiles");
        return game.getInt("sk.minotra.game.Background", "iPosYActive") + row * tile + tile / 2;
    }

    /**
     * A push {row, column, key} of an animal or bale whose slide passes the cell, reading the
     * walls and objects where they are now; null if no single push does.
     */
    private int[] pushOver(int row, int column) {
        // Each entry holds a row step, a column step and the key that pushes that way.
        int[][] directions = {{-1, 0, UP}, {1, 0, DOWN}, {0, -1, LEFT}, {0, 1, RIGHT}};
        Object[] area = area();
        for (Object o : area) {
            if (type(o) != 0 && type(o) != 6) {
                continue;
            }
            for (int[] d : directions) {
                int h = row(o), w = column(o);
                do {
                    // Adding 9 (or 8) before the remainder keeps it non-negative: going up from
                    // row 0 gives (0 - 1 + 9) % 9 = 8, the bottom row.
                    h = (h + d[0] + 9) % 9;
                    w = (w + d[1] + 8) % 8;
                    // The target is checked before blocked, so a blocked target still counts. The
                    // walk always ends, because at worst it returns to the object's own cell,
                    // which blocked counts as taken.
                    if (h == row && w == column) {
                        return new int[] {row(o), column(o), d[2]};
                    }
                } while (!blocked(area, h, w));
            }
        }
        return null;
    }

    private boolean blocked(Object[] area, int row, int column) {
        // Background.isWall: only tiles 38 to 46 are water.
        int tile = ((int[][]) game.get("sk.minotra.game.Background", "backAreaMap"))[row][column];
        if (tile < 38 || tile > 46) {
            return true;
        }
        for (Object o : area) {
            // Objects of types 0 to 6, except 5, take a cell.
            if (type(o) >= 0 && type(o) <= 6 && type(o) != 5 && row(o) == row && column(o) == column) {
                return true;
            }
        }
        return false;
    }

    private static int opposite(int key) {
        return key == UP ? DOWN : key == DOWN ? UP : key == LEFT ? RIGHT : LEFT;
    }

    // ---------------------------------------------------------------- waiting

    private Condition slideOver() {
        return new Condition() {
            public boolean holds(GameHarness g) {
                // A slide is over only when the move flag and the back-way flag are both clear.
                return !(Boolean) g.get(MAIN_OBJECT, "bMoveObject") && !(Boolean) g.get(MAIN_OBJECT, "bBackWayActive");
            }
        };
    }

    private Condition levelWon() {
        return new Condition() {
            public boolean holds(GameHarness g) {
                return won();
            }
        };
    }

    private Condition modeIs(final int mode) {
        return new Condition() {
            public boolean holds(GameHarness g) {
                return mode() == mode;
            }
        };
    }

    private Condition timeIs(final int ms) {
        return new Condition() {
            public boolean holds(GameHarness g) {
                // Holds only while a poll catches lTime at exactly this value.
                return timeLeft() == ms;
            }
        };
    }

    private Condition timeBelow(final int ms) {
        return new Condition() {
            public boolean holds(GameHarness g) {
                return timeLeft() < ms;
            }
        };
    }

}
