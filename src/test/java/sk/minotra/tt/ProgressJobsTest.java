/*
 * Checks what the profile record store carries from one start of the game to the next, and how
 * play reacts when the MIDlet is paused or the canvas is hidden. Each test starts from deleted
 * stores; restarts go through the game's quit dialog or a hide, followed by a fresh
 * GameHarness.start.
 */
package sk.minotra.tt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static sk.minotra.tt.GameHarness.*;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Saved progress across starts, and interruptions during play.
 */
public class ProgressJobsTest {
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

    private int[] stars() {
        return (int[]) game.get("Profile", "iLevelStars");
    }

    @Test
    public void withNoSavedProfileOnlyLevelOneIsOpen() {
        game.toMainMenu(false);
        assertEquals(Boolean.TRUE, game.get("Profile", "bFirstGame"));
        // Without a profile, level 1 is open with 0 stars and the other 29 levels are locked at
        // -1.
        int[] expected = new int[30];
        Arrays.fill(expected, -1);
        expected[0] = 0;
        assertArrayEquals(expected, stars());
    }

    @Test
    public void starsLocksAndSeenTutorialsOutliveAQuit() {
        game.toMainMenu(false);
        game.key(SELECT).toPlay().winLevelOne();
        int won = stars()[0];
        assertTrue(won >= 1);
        // SOFT_RIGHT leads from the results to the level grid (7), the main menu (2) and the quit
        // dialog (9), where SOFT_LEFT confirms.
        game.key(SOFT_RIGHT).waitForMode("ScreenMenu", "iMode", 7).waitIdle();
        game.key(SOFT_RIGHT).waitForMode("ScreenMenu", "iMode", 2).waitIdle();
        game.key(SOFT_RIGHT).waitForMode("ScreenMenu", "iMode", 9).waitIdle();
        game.key(SOFT_LEFT).stop();

        game = GameHarness.start();
        game.toMainMenu(false);
        assertEquals(Boolean.FALSE, game.get("Profile", "bFirstGame"));
        game.key(SELECT).waitForMode("ScreenMenu", "iMode", 7).waitIdle();
        assertEquals(won, stars()[0]);
        // Winning level 1 leaves levels 2 and 3 open and level 4 locked.
        assertEquals(0, stars()[1]);
        assertEquals(0, stars()[2]);
        assertEquals(-1, stars()[3]);
        // Two LEFTs reach a level that leads to the intro (mode 15) and then play, without the
        // tutorial shown in a first game.
        game.key(LEFT).key(LEFT).key(SELECT).waitForMode("ScreenGame", "iMode", 15).waitIdle();
        game.key(SELECT).waitForMode("ScreenGame", "iMode", 2);
    }

    @Test
    public void pausingTheMidletDuringPlayPausesAndResumesTheMusic() {
        game.toMainMenu(true);
        game.key(SELECT).toPlay();
        // Mode 3 is the pause; music goes off while the MIDlet is paused and comes back when it
        // resumes.
        game.pauseApp(true).pause(300);
        assertEquals(3, game.getInt(game.activeScreen(), "iMode"));
        assertEquals(Boolean.FALSE, game.get("Profile", "bMusic"));
        game.pauseApp(false).pause(300);
        assertEquals(3, game.getInt(game.activeScreen(), "iMode"));
        assertEquals(Boolean.TRUE, game.get("Profile", "bMusic"));
    }

    @Test
    public void hidingDuringPlayPausesSavesAndStopsTheMusic() {
        game.toMainMenu(true);
        game.key(SELECT).toPlay();
        // The stores are deleted after play begins, so the later restart finds a profile only if
        // hiding wrote one.
        GameHarness.deleteRecordStores();
        game.notify("hideNotify").pause(300);
        assertEquals(3, game.getInt(game.activeScreen(), "iMode"));
        assertEquals(Boolean.FALSE, game.get("Profile", "bMusic"));
        game.notify("showNotify").pause(300);
        assertEquals(3, game.getInt(game.activeScreen(), "iMode"));
        assertEquals(Boolean.TRUE, game.get("Profile", "bMusic"));
        game.key(SOFT_RIGHT).stop();

        game = GameHarness.start();
        game.toMainMenu(false);
        assertEquals(Boolean.FALSE, game.get("Profile", "bFirstGame"));
    }
}
