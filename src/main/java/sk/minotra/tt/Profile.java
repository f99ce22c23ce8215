/*
 * Holds the player's saved progress and loads level data, all through static state. Progress is
 * the stars per level, the tutorial-seen flags and a straw flag; save writes it and loadGame reads
 * it back in the same fixed order. loadLevel reads one level file and fills the background and
 * water grids. It then sorts the level's objects into MainObject.usedArea: main objects first,
 * help objects next, the rest last. The static initializer sizes the arrays, so they exist before
 * any method runs.
 */
package sk.minotra.tt;

import simple.debug.DebugOutput;
import simple.output.File;
import simple.output.FileSystem;

import sk.minotra.game.Background;
import sk.minotra.game.Game;
import sk.minotra.game.MainObject;
import sk.minotra.game.Objects;

public class Profile {

    private static final String THIS_AREA = "Profile";

    /**
     * Path of the progress record; save deletes and recreates it on every call.
     */
    final static String FILENAME = "rs:fr_profile";
    public static boolean bMusic;
    public static boolean bGameOver;
    public static int iShowRanks = 0;
    /**
     * Number of objects of types 1 to 4 in the level last loaded; reset at the start of each
     * loadLevel.
     */
    public static int iTypeOneWay = 0;
    /**
     * Set by loadGame when no progress record can be opened.
     */
    public static boolean bFirstGame = false;
    public static boolean bShowTutorial[] = null;
    /**
     * Grid of COUNT_H rows by COUNT_W columns; loadLevel marks a cell 1 for each non-wall cell
     * that holds no object.
     */
    public static int iWater[][] = null;
    static Profile pInstance;

    /**
     * Zeroes the whole grid. loadLevel calls it before marking water so that cells from the
     * previous level do not remain.
     */
    public static void cleanWater() {
        for (int i = 0; i < Game.COUNT_H; i++) {
            for (int j = 0; j < Game.COUNT_W; j++) {
                iWater[i][j] = 0;
            }
        }
    }

    public static void printWater() {
        DebugOutput.traceIn(100, THIS_AREA, "printWater()");

        for (int i = 0; i < Game.COUNT_H; i++) {
            for (int j = 0; j < Game.COUNT_W; j++) {
                System.out.print(iWater[i][j]);
                System.out.print(",");
            }

            System.out.print("\n");
        }

        DebugOutput.traceOut(100, THIS_AREA, "printWater()");
    }

    public static void cleanTutorialBooleans() {
        for (int i = 0; i < bShowTutorial.length; i++) {
            bShowTutorial[i] = false;
        }
    }

    /**
     * Afterwards only the first entry differs from NO_STAR, so a player with no saved record
     * starts with just the first level reached.
     */
    public static void cleanStars() {
        DebugOutput.traceIn(100, THIS_AREA, "cleanStars()");

        for (int i = 0; i < iLevelStars.length; i++) {
            iLevelStars[i] = Resources.NO_STAR;
        }

        iLevelStars[0] = Resources.STAR_NULL;

        DebugOutput.traceOut(100, THIS_AREA, "cleanStars()");
    }

    public static void printStars() {
        DebugOutput.traceIn(100, THIS_AREA, "cleanStars()");

        DebugOutput.trace(100, THIS_AREA, "stars:");

        for (int i = 0; i < iLevelStars.length; i++) {
            System.out.print(iLevelStars[i]);
            System.out.print(",");
        }

        System.out.print(".");

        DebugOutput.traceOut(100, THIS_AREA, "cleanStars()");
    }

    /**
     * Removes the old record and writes a new one: the star ints, then one boolean per tutorial,
     * then bWellDoneStraw. loadGame reads the same sequence, so any change to the order or the
     * counts must be made in both. If the file cannot be created, nothing is written.
     */
    public static void save() {
        DebugOutput.traceIn(100, THIS_AREA, "save()");

        FileSystem pFileSystem = FileSystem.getSingleton();
        pFileSystem.deleteFileAtPath(FILENAME);

        File pFile = pFileSystem.createFileAtPath(FILENAME);

        if (pFile == null) {
            DebugOutput.trace(100, THIS_AREA, "pFile is NULL");
            return;
        }

        //save stars
        for (int i = 0; i < iLevelStars.length; i++) {
            pFile.writeInt(iLevelStars[i]);
        }

        //save tutorials
        for (int i = 0; i < bShowTutorial.length; i++) {
            pFile.writeBool(bShowTutorial[i]);
        }

        //save straw
        pFile.writeBool(bWellDoneStraw);

        pFile.close();

        DebugOutput.traceOut(100, THIS_AREA, "save()");
    }

    /**
     * Stars per level, one entry per level in file order; the static initializer replaces this
     * array with a new one of the same length.
     */
    public static int iLevelStars[] = new int[30];
    public static boolean bWellDoneStraw = false;

    /**
     * Levels are numbered from 1, so the number is lowered by one to index the table: level 1
     * gives 20000 and level 30 gives 120000. The table has 30 entries, so only levels 1 to 30 are
     * valid.
     */
    public static long loadLevelTime(int iLevel) {
        iLevel--;

        long dLevels[] = {20000, 45000, 60000,
            20000, 45000, 45000,
            30000, 65000, 75000,
            20000, 90000, 90000,
            60000, 70000, 65000,
            65000, 75000, 70000,
            70000, 75000, 80000,
            80000, 90000, 90000,
             90000, 90000,
            90000, 100000, 120000,
            120000};

        return dLevels[iLevel];
    }

    public static int iLastLevelActive = 0;

    /**
     * Levels 1 to 20 come from set 1, and later levels from set 2 with the number restarted; for
     * example, slot 23 opens /s2l3.dat. The time limit is taken from the unadjusted slot before
     * this. Returns false before any grid is cleared if the file is missing or cannot be opened.
     */
    public static boolean loadLevel(int iLevelSlot) {
        DebugOutput.traceIn(100, THIS_AREA, "loadLevel():" + iLevelSlot);
        Resources.setTime(loadLevelTime(iLevelSlot));
        FileSystem pFileSystem = FileSystem.getSingleton();

        if(iLevelSlot <= 20) {
            Game.iActiveSet = 1;
        } else
        if(iLevelSlot > 20) {
            iLevelSlot = iLevelSlot - 20;
            Game.iActiveSet = 2;
        }
        StringBuffer pSB = new StringBuffer();
        pSB.append("/s");
        pSB.append(Game.iActiveSet);
        pSB.append("l");
        pSB.append(iLevelSlot);
        pSB.append(".dat");        

        String sFileName = pSB.toString();
        Objects objTmp[] = null;
        int iUsedAreaCounter = 0;

        boolean bRingRopes[] = new boolean[8];

        int iTypeObject = 0;
        int iTypeHelpObj = 0;

        if (!pFileSystem.fileExistsAtPath(sFileName)) {
            return false;
        }

        File pFile = pFileSystem.openFileAtPathForReadingOnly(sFileName);

        if (pFile == null) {
            DebugOutput.trace(100, THIS_AREA, "pFile is NULL");
            return false;
        }

        // Sized for the worst case of one object per cell; only the first iUsedAreaCounter entries
        // get filled.
        objTmp = new Objects[Game.COUNT_H * Game.COUNT_W];

        cleanWater();
        Background.cleanBackgroundObjectMap();

        DebugOutput.trace(100, THIS_AREA, "loadLevel - start loading");

        iTypeOneWay = 0;

        iUsedAreaCounter = 0;
        iTypeObject = 0;
        iTypeHelpObj = 0;
        boolean bTmp;
        for (int i = 0; i < Game.COUNT_H; i++) {// kolko je vyska
            for (int j = 0; j < Game.COUNT_W; j++) { // kolko je sirka

                // Each cell record is a background int and an object flag. An object adds its row,
                // column, type, wave type and eight rope flags, read in that order.
                Background.backAreaMap[i][j] = pFile.readInt();

                bTmp = pFile.readBool();

                if (bTmp) { // ak je prvok objekt
                    objTmp[iUsedAreaCounter] = new Objects();

                    objTmp[iUsedAreaCounter].setHposition(pFile.readInt());
                    objTmp[iUsedAreaCounter].setWposition(pFile.readInt());

                    objTmp[iUsedAreaCounter].setType(pFile.readInt());
                    objTmp[iUsedAreaCounter].setWaveType(pFile.readInt());

                    // The same rope array is refilled for every object and passed to
                    // setObjectRopes.
                    for (int k = 0; k < bRingRopes.length; k++) {
                        bRingRopes[k] = pFile.readBool();
                    }

                    objTmp[iUsedAreaCounter].setObjectRopes(bRingRopes);

                    // The per-type counts fix where each group starts in usedArea. The type 0
                    // count is the offset of the help objects, and the type 0 plus type 6 counts
                    // give the offset of the rest.
                    if (objTmp[iUsedAreaCounter].getType() == 0) {
                        iTypeObject++;
                    }

                    if (objTmp[iUsedAreaCounter].getType() == 6) {
                        iTypeHelpObj++;
                    }

                    if ((objTmp[iUsedAreaCounter].getType() == 2)
                            || (objTmp[iUsedAreaCounter].getType() == 4)
                            || (objTmp[iUsedAreaCounter].getType() == 1)
                            || (objTmp[iUsedAreaCounter].getType() == 3)) // ak je objekt typu ROVNA RURA
                    {
                        iTypeOneWay++;
                    }

                    iUsedAreaCounter++;
                } else { // treba najst vodu

                    if (!Background.isWall(i, j)) {
                        iWater[i][j] = 1;
                    }
                }
            }
        }
        DebugOutput.trace(100, THIS_AREA, "loadLevel - end loading");
        printWater();
        
        // Filled in one pass with three cursors. Example: two type 0 objects, one type 6 and three
        // others give slots 0 and 1 for main objects, slot 2 for the help object and slots 3 to 5
        // for the rest, whatever their order in the file.
        MainObject.usedArea = new Objects[iUsedAreaCounter];

        int iMainObjectCounter = 0;
        int iOtherObject = 0;
        int iHelpObject = 0;

        // roztriedenie pola na ostatne a helpobjekty
        for (int i = 0; i < iUsedAreaCounter; i++) {
            if (objTmp[i].getType() == 6) {
                MainObject.usedArea[iTypeObject + iHelpObject] = new Objects();
                MainObject.usedArea[iTypeObject + iHelpObject].copy(objTmp[i]);
                MainObject.usedArea[iTypeObject + iHelpObject].initFlowin();
                iHelpObject++;
            } else if (objTmp[i].getType() == 0) {
                MainObject.usedArea[iMainObjectCounter] = new Objects();
                MainObject.usedArea[iMainObjectCounter].copy(objTmp[i]);
                MainObject.usedArea[iMainObjectCounter].initFlowin();
                // Receives the slot number after the set offset is removed, so level 23 passes 3.
                MainObject.usedArea[iMainObjectCounter].setAnimalFromLevel(iLevelSlot);

                int iWPos = MainObject.usedArea[iMainObjectCounter].getWposition();
                int iHPos = MainObject.usedArea[iMainObjectCounter].getHposition();

                // Records, at the object's cell, which usedArea index the main object has, and
                // keeps a copy of it in MainObject.helpObj at the same index.
                Background.backAreaObjectMap[iHPos][iWPos] = iMainObjectCounter;

                MainObject.helpObj[iMainObjectCounter] = new Objects();
                MainObject.helpObj[iMainObjectCounter].copy(MainObject.usedArea[iMainObjectCounter]);

                iMainObjectCounter++;
            } else {
                MainObject.usedArea[iOtherObject + iTypeObject + iTypeHelpObj] = new Objects();
                MainObject.usedArea[iOtherObject + iTypeObject + iTypeHelpObj].copy(objTmp[i]);
                iOtherObject++;
            }
        }

        pFile.close();
        pFile = null;

        // References are dropped before System.gc so the temporary array can be reclaimed.
        for (int i = 0; i < objTmp.length; i++) {
            objTmp[i] = null;
        }

        objTmp = null;
        bRingRopes = null;

        System.gc();

        DebugOutput.traceOut(100, THIS_AREA, "loadLevel()");

        return true;
    }

    /**
     * Starts from cleanStars, so a missing record leaves a fresh state and sets bFirstGame.
     * Otherwise it reads the stars, the tutorial flags and the straw flag in the order save writes
     * them.
     */
    public static boolean loadGame() {
        DebugOutput.traceIn(100, THIS_AREA, "loadInit()");

        FileSystem pFileSystem = FileSystem.getSingleton();
        File pFile = pFileSystem.openFileAtPath(FILENAME);
        cleanStars();

        if (pFile == null) {
            DebugOutput.trace(100, THIS_AREA, "load game = first game true");
            DebugOutput.traceOut(100, THIS_AREA, "load() - false");
            bFirstGame = true;
            return false;
        }

        // iLastLevelActive ends as one past the highest level whose value is not NO_STAR; for
        // example, if levels 1 to 5 are set, it is 5.
        for (int i = 0; i < iLevelStars.length; i++) {
            iLevelStars[i] = pFile.readInt();
            if (iLevelStars[i] != Resources.NO_STAR) {
                iLastLevelActive = i+1;
            }
        }

        DebugOutput.trace(100, THIS_AREA, "iLastLevelActive:"+iLastLevelActive);
        
        // When all 30 levels are reached, it moves back to the first level rated below STAR_THREE,
        // e.g. 12 if the twelfth has less. If every level has at least STAR_THREE, it stays 30.
        if(iLastLevelActive == 30) {

            for (int i = 0; i < iLevelStars.length; i++) {
                DebugOutput.trace(100, THIS_AREA, "iLevelStars["+i+"]:"+iLevelStars[i]);
                if(iLevelStars[i] < Resources.STAR_THREE) {
                    iLastLevelActive = i + 1;
                    break;
                }                
            }
        
        }
        
        DebugOutput.trace(100, THIS_AREA, "iLastLevelActive:"+iLastLevelActive);
        
        for (int i = 0; i < bShowTutorial.length; i++) {
            bShowTutorial[i] = pFile.readBool();
        }

        bWellDoneStraw = pFile.readBool();

        DebugOutput.trace(100, THIS_AREA, "loading variables end");

        pFile.close();

        DebugOutput.traceOut(100, THIS_AREA, "load() - true");

        return true;
    }    

    static {
        // Runs once when the class loads. It sizes the star, tutorial and water arrays and marks
        // every tutorial unseen.
        pInstance = new Profile();

        iLevelStars = new int[30];
        bShowTutorial = new boolean[17];
        iWater = new int[Game.COUNT_H][Game.COUNT_W];
        iLastLevelActive = 0;

        cleanTutorialBooleans();
    }

    /**
     * Indices into bShowTutorial; TUT_ALL equals the array length, 17.
     */
    public static final int TUT_BASIC_1 = 0;
    public static final int TUT_BASIC_2 = 1;
    public static final int TUT_BASIC_3 = 2;
    public static final int TUT_BASIC_4 = 3;
    public static final int TUT_BASIC_WELL_DONE = 4;
    public static final int TUT_SCREEN = 5;
    public static final int TUT_SCREEN_WELL_DONE = 6;
    public static final int TUT_STRAW = 7;
    public static final int TUT_STRAW_WELL_DONE = 8;
    public static final int TUT_FLOW = 9;
    public static final int TUT_FLOW_WELL_DONE = 10;
    public static final int TUT_GAME_OVER_ALL_LEVELS = 11;
    public static final int TUT_GAME_OVER_ALL_STARS = 12;
    public static final int TUT_GAME_OVER_ALL_DONE = 13;
    public static final int TUT_HELP_START_2_LEVEL_1 = 14;
    public static final int TUT_HELP_START_2_LEVEL_2 = 15;
    public static final int TUT_FROG = 16;
    public static final int TUT_ALL = 17;

    public static void printDataInit() {
        DebugOutput.traceIn(100, THIS_AREA, "printData()");
        DebugOutput.trace(100, THIS_AREA, "[bGameOver]:[" + bGameOver + "]");
        DebugOutput.traceOut(100, THIS_AREA, "printData()");
    }

    public static void printData() {
        DebugOutput.traceIn(100, THIS_AREA, "printData()");
        DebugOutput.trace(100, THIS_AREA, "[bGameOver]:[" + bGameOver + "]");
        DebugOutput.traceOut(100, THIS_AREA, "printData()");
    }
    
}
