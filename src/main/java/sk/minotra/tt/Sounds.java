package sk.minotra.tt;

/**
 * The game's music: files, their types and flags, indexed by the SOUND_ ids.
 */
public class Sounds
{
    public static final int SOUND_MENU = 0;
    public static final int SOUND_GAME = 1;
    public static final int SOUND_GAME_OVER = 2;

    public static final String[] GAME_SOUND_FILES = new String[] {"/menu.mid", "/game.mid", "/gameover.mid"};
    public static final String[] GAME_SOUND_TYPES = new String[] {"audio/midi", "audio/midi", "audio/midi"};
    public static final int[] GAME_SOUND_FLAGS = new int[] {0, 0, 0};
}
