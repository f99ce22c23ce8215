/*
 * Holds the game's images, sprites, screen-derived layout positions and the timer and move-counter
 * state as static fields, with load and release methods for each screen phase.
 * loadInitialResources caches the screen size, the load methods fill the image fields, and the
 * prepare methods then derive positions from sprite sizes and screen size, so they need the
 * matching sprites loaded first. Framed backgrounds are drawn from 3x3 sprite sheets by
 * paintSpriteLayer and paintLongSprite, either straight to the screen or into an off-screen image
 * built once by prepareAndCreateMenuImage. The remaining time lives in lTime as milliseconds and
 * is turned into text by convertTime. decTimeCongrat drains that time in steps while dda moves one
 * shared point, stored in startX and startY, towards the star positions.
 */
package sk.minotra.tt;

import java.util.Vector;

import javax.microedition.lcdui.Font;

import simple.core.Application;
import simple.debug.DebugOutput;
import simple.output.File;
import simple.scene.Sprite;
import simple.video.Graphics;
import simple.video.Image;

import sk.minotra.game.Game;
import sk.minotra.game.MainObject;

/**
 * This class contains game resources and methods for their loading. Also device 
 * dependent parameters and calculation can be done in this class.
 */
public class Resources
{
    /**
     * Shared scratch buffer for getSetResName; every call clears it first, so its contents last
     * only until the next call.
     */
    public static StringBuffer pStringBuffer = new StringBuffer();
    public static boolean bTouchActivated = false;
    public static boolean animationRun = true;
    
    public static final int ALL_LEVELS = 30;
    /**
     * No star.
     */
    public static final int NO_STAR = -1;
    /**
     * Zero star.
     */
    public static final int STAR_NULL = 0;
    /**
     * One star.
     */
    public static final int STAR_ONE = 1;
    /**
     * Two stars.
     */
    public static final int STAR_TWO = 2;
    /**
     * Three stars.
     */
    public static final int STAR_THREE = 3;
    /**
     * BASIC_ANIM_SPEED and REPEAT_ANIM are not read by any method in this class.
     */
    public static final int BASIC_ANIM_SPEED = 3;
    public static final int REPEAT_ANIM = 2000;
    /**
     * These two values are negative, so they lie outside the non-negative range 0 to ALL_LEVELS -
     * 1.
     */
    public static final int PLAY_LOAD_GAME = -1;
    public static final int PLAY_TUTORIAL_GAME = -2;
    /**
     * Constants for index of ring ropes.
     */
    public static final int RING_ROPE_LEFT_UP = 0;
    /**
     * These eight values are the indices into the boolean array that paintRopes takes. They cover
     * the corners and edges of a 3x3 grid around the ring tile, row by row, with no entry for the
     * centre.
     */
    public static final int RING_ROPE_UP = 1;
    public static final int RING_ROPE_UP_RIGHT = 2;
    public static final int RING_ROPE_LEFT = 3;
    public static final int RING_ROPE_RIGHT = 4;
    public static final int RING_ROPE_LEFT_DOWN = 5;
    public static final int RING_ROPE_DOWN = 6;
    public static final int RING_ROPE_DOWN_RIGHT = 7;
    /**
     * Constants for animal states.
     */
    public static final int NO_ANIMAL = -1;
    /**
     * These values index pSprAnimals. loadCommonGameResources assigns no sprite to ANIMAL_CHICKEN,
     * so that slot stays null after loading.
     */
    public static final int ANIMAL_DOG = 0;
    public static final int ANIMAL_CAT = 1;
    public static final int ANIMAL_SHEEP = 2;
    public static final int ANIMAL_RABBIT = 3;
    public static final int ANIMAL_COW = 4;
    public static final int ANIMAL_PIG = 5;
    public static final int ANIMAL_CHICKEN = 6;

    /**
     * Evaluates to 7 and is used as the length of pSprAnimals.
     */
    public static final int ALL_ANIMALS = ANIMAL_CHICKEN + 1;
    
    
    
    public static final int UP_TABLE_OFFSET = 5;
    /****************************************************************
     *                    G R A P H I C     P A R T
     ****************************************************************/
    /**
     * Menu background image.
     */
    public static Image pImgLogo = null;
    /**
     * loadMenuResources also treats a non-null value here as its sign that the menu set is already
     * loaded.
     */
    public static Image pImgMenuBck = null;
    /**
     * Sprite of level background tiles.
     */
    public static Sprite pSprLevelBckTilesNew = null;
    public static Sprite pSprLevelBckTiles = null;
    /**
     * Width of level background tile.
     */
    public static int iWLevelBckTiles;
    /**
     * Height of level background tile.
     */
    public static int iHLevelBckTiles;
    /**
     * Sprite of tiles for objects which can be pushed.
     */
    public static Sprite pSprObjectTiles = null;
    /**
     * Width of sprite tile.
     */
    public static int iWObjectTiles;
    /**
     * Height of sprite tile.
     */
    public static int iHObjectTiles;
    /**
     * Sprite of tiles for help areas.
     */
    public static Sprite pSprHelpObjectTiles = null;
    /**
     * Width of help sprite tile.
     */
    public static int iWHelpObjectTiles;
    /**
     * Height of help sprite tile.
     */
    public static int iHHelpObjectTiles;
    
    /**
     * The width and height fields beside each sprite are copied from the sprite right after it is
     * loaded, and the painting helpers use them as the size of one frame.
     */
    public static Sprite pSprPlayerTiles = null;
    public static int iWPlayerTiles;
    public static int iHPlayerTiles;
    
    /**
     * The width and height below are read from the dog sprite alone and then used for every
     * animal.
     */
    public static Sprite[] pSprAnimals = null;
    public static int iWAnimals;
    public static int iHAnimals;

    public static Sprite pSprArrowDownUp = null;
    public static Sprite pSprArrowRightLeft = null;
    
    public static Sprite pSprRope = null;
    public static int iWRope = 0;
    public static int iHRope = 0;
    /**
     * Number of pixels by which paintRopes pulls each diagonal rope inward from the tile corner.
     */
    public static final int ROPE_SHIFT = 2;
    public static Sprite pSprHelpBck = null;
    public static Image pImgBigStarBg = null;
    public static Image pImgBigStar = null;
    public static Image pImgFarmer = null;
    public static Image pImgButtonBack = null;
    public static Sprite pSprTimeBack = null;

    /**
     * Holds at least three digits, built by intToStringMove; sTime is rebuilt by convertTime each
     * time lTime changes.
     */
    public static String sCountMove = "000";
    public static String sTime = "00:00";
    
    /**
     * Raised only by incrementMove, which also refreshes sCountMove.
     */
    public static int iCountMove = 0;
    
    /**
     * Remaining time in milliseconds. decrementTime removes 1000 per call and clamps at zero, and
     * incrementTime adds 10000.
     */
    public static long lTime = 0;
    
    public static Image pImgFlashScreen = null;
    public static Sprite pSprMenuItemIcons = null;
    /**
     * Icon and text offsets inside a menu item, set by prepareAndCreateMenuImage.
     */
    public static int iWPosMenuItemIcons;
    public static int iHPosMenuItemIcons;
    public static int iWPosMenuItemText;
    public static Sprite pSprMenuItemActive = null;
    public static Sprite pSprMenuItem = null;
    public static Image pImgMenuItemActive = null;
    public static Image pImgMenuItem = null;
    /**
     * iWMenuItem and iHMenuItem are the size of one piece of the 3x3 menu item sheet. The Count
     * fields give how many pieces make up the pre-rendered item, and the Img fields give that
     * image's pixel size.
     */
    public static int iWMenuItem;
    public static int iHMenuItem;
    public static int iWMenuItemImg;
    public static int iHMenuItemImg;
    public static int iWCountMenuItem;
    public static int iHCountMenuItem;
    public static Image pImgStar = null;
    public static Image pImgStarMini = null;
    public static Image pImgLock = null;
    public static Sprite pSprArrow = null;
    public static int iWArrow;
    public static int iHArrow;    
    
    public static Image pImgCloseScreen = null;   
    
    public static Sprite pSprFrog = null; 
    public static int iWFrog;
    public static int iHFrog;  
    
    public static Sprite pSprFrogWaves = null; 
    public static int iWFrogWave;
    public static int iHFrogWave; 
    
    public static Sprite pSprWaves = null;
    public static int iWWaves;
    public static int iHWaves;
    
    public static Sprite pSprStars = null; 
    public static Sprite pSprWater = null; 

    /**
     * Read by getSetResName to build a resource path. While it is -1, the path begins with "/s-1".
     */
    public static int iActiveSet = -1;

    public static Image pImgBarier = null;
    public static Image pImgQuestion = null;
    public static Sprite pSprTutArrow = null;
    
    
    
    /**
     * Sprite of level ground objects.
     */
    public static Sprite pSprGround = null;
    /**
     * Sprites of level objects depend on level.
     * First dimension - sprite object
     * Second dimension - level objects.
     */
    public static Sprite pSprLevelObj[][] = null;
    /**
     * Sprite for buttons (Free, OK, Play, Cancel, ...).
     */
    public static Sprite pSprMenuButtons = null;
    /**
     * Two frames in one row, painted by the int overloads of paintLeftButton and paintRightButton.
     */
    public static Sprite pSprGameButtons = null;
    /**
     * Sprite of tiles for display menu information.
     */
    public static Sprite pSprMenuTable = null;
    
    /**
     * Image for splash screen.
     */
    public static Image pImgSplash = null;
    /** 
     * Image for screen rotation in splash screen.
     */
    public static Image pImgRotation = null;
    /**
     * Sprite used as background for score screen.
     */
    public static Sprite pSprScoreBackground = null;    

    public static Sprite pSprArrows = null;

    public static Sprite pSprMoveBack = null;

    public static Image pImgTransparency = null;
////////////////////////////////////////////////////////////////////////////////
    public static int iScreenW;
    public static int iScreenH;
    public static int iScreenW4;
    public static int iScreenH2;
    /**
     * Pixel size in x axis.
     */
    public static int iMulX;
    /**
     * Pixel size in y axis.
     */
    public static int iMulY;
    /**
     * X possition of right button.
     */
    public static int iRightButtonX;
    /**
     * Y possition of right button.
     */
    public static int iRightButtonY;
    /**
     * X possition of left button.
     */
    public static int iLeftButtonX;
    /**
     * Y possition of left button.
     */
    public static int iLeftButtonY;
    /**
     * X possition of right help button.
     */
    public static int iRightHelpButtonX;
    /**
     * Y possition of right help button.
     */
    public static int iRightHelpButtonY;
    /**
     * X possition of left help button.
     */
    public static int iLeftHelpButtonX;
    /**
     * Y possition of left help button.
     */
    public static int iLeftHelpButtonY;
    /**
     * X possition of right button background.
     */
    public static int iRightButtonXBck;
    /**
     * Y possition of right button background.
     */
    public static int iRightButtonYBck;
    /**
     * X possition of left button background.
     */
    public static int iLeftButtonXBck;
    /**
     * Y possition of left button background.
     */
    public static int iLeftButtonYBck;
    /**
     * Count of background tiles in x axis.
     */
    public static int xCountBck;
    /**
     * Count of background tiles in y axis.
     */
    public static int yCountBck;
    /**
     * X value for menu table.
     */
    public static int iMenuTableX;
    /**
     * Y value for menu table.
     */
    public static int iMenuTableY;
    /**
     * Number of rows.
     */
    public static int hCountMenuTable;
    /**
     * Number of columns.
     */
    public static int wCountMenuTable;
    /**
     * X value for up menu table.
     */
    public static int iMenuUpTableX;
    /**
     * Y value for up menu table.
     */
    public static int iMenuUpTableY;
    /**
     * Y position of menu instruction page.
     */
    public static int iPosYInstr;
    /**
     * X position of menu instruction page.
     */
    public static int iPosXInstr;    
    /**
     * X value for position of text in up table.
     */
    public static int iPosXUpTable;
    /**
     * Y value for position of text in up table.
     */
    public static int iPosYUpTable;

    /**
     * The button values below are not final. BUTTON_PLAY works out to 6, BUTTON_QUIT to 5,
     * BUTTON_ACHEVEMENT to 7 and BUTTON_LOCK to 8, and BUTTON_BACK has the same value as
     * BUTTON_PLAY.
     */
    public static int START_MENU_ICON_LEFT = 0;
    public static int START_MENU_ICON_RIGHT = 1;


    public static int BUTTON_OK = 0;
    public static int BUTTON_FALSE = 1;
    
    public static int BUTTON_SOUND_OFF = 2;
    public static int BUTTON_SOUND_ONN = 3;
    public static int BUTTON_PLAY = BUTTON_SOUND_ONN + 3;
    public static int BUTTON_QUIT = BUTTON_SOUND_ONN + 2;
    public static int BUTTON_BACK = BUTTON_PLAY;
    
    public static int BUTTON_ACHEVEMENT = BUTTON_SOUND_ONN + 4;
    public static int BUTTON_LOCK = BUTTON_SOUND_ONN + 5;
    public static int BUTTON_PAUSE = 9;
    public static int BUTTON_SPACE = 10;
    /**
     * Passed as the shift to dda by decTimeCongrat, which gives 2^6 = 64 pixels of movement per
     * step along the longer axis.
     */
    static int ddaStarSpeed = 6;
    
    
    
    /**
     * Margin in pixels from the screen edges. The button placement methods and prepareTable
     * subtract it; at 0 the buttons sit flush with the edges.
     */
    public static int BUTTON_OFFSET = 0;

    public static File outputFile;
    
    /**
     * Replaced on each call to prepareMultiLineText or prepareMultiLineTitleText.
     */
    static Vector vecMultipleLines = new Vector();
    /**
     * Replaced by prepareMultiLineDescriptionText. prepareInstructionsImg, prepareInstruction and
     * paintMultilineTextInTable read it.
     */
    public static Vector vecMultipleLinesDescription = new Vector();

    public static Image pImgInstrText;
    /**
     * pImgInstrText is the instruction text rendered once by prepareInstructionsImg, and
     * iPosXInstrText is the x that centres that image on the screen.
     */
    public static int iPosXInstrText; 
    /**
     * X that centres the chosen animal in the status bar, set by prepareStatusBar.
     */
    public static int iPosXAnimal;      
    
    /**
     * Possition X of back frame for Time icon.
     */
    public static int iPosXTimeBack;
    /**
     * Possition Y of back frame for Time icon.
     */
    public static int iPosYTimeBack;
    /**
     * Possition X of back frame for Move count icon.
     */
    public static int iPosXMoveBack;
    /**
     * Possition Y of back frame for Move count icon.
     */
    public static int iPosYMoveBack;
    /**
     * Position of text for time.
     */
    public static int iPosXTimeText;
    public static int iPosYTimeText;
    /**
     * Position of text for count moves.
     */
    public static int iPosXMoveText;
    public static int iPosYMoveText;

    /**
     * Right up button with picture.
     */
    public static int iRightStatUpButtonX;
    public static int iRightStatUpButtonY;
    

    /**
     * Left up button with picture.
     */
    public static int iLeftStatUpButtonX;
    public static int iLeftStatUpButtonY;    
      
    /**
     * Number of 3x3 pieces laid side by side in each status-bar frame; the time frame and the move
     * frame both use it.
     */
    public static int iCountStatusBack;    
    /**
     * Load screen dimensions.
     */
    public static void loadInitialResources()
    {
        // Must run before any prepare method, because all of them compute layout from iScreenW and
        // iScreenH.
        DebugOutput.traceIn( 100, "Resources", 
                "loadInitialResources()" );
        
        iScreenW = Application.getSingleton().getDevice().getScreen().getWidth();
        iScreenH = Application.getSingleton().getDevice().getScreen().getHeight();
        
        DebugOutput.traceOut( 100, "Resources", 
                "loadInitialResources()" );        
    }
    
    /**
     * Load all neccessary resources for splash screen.
     */
    public static void loadSplashResources()
    {
        DebugOutput.traceIn( 100, "Resources", 
                "loadSplashResources()" );
        
        // Only pImgSplash is cleared by releaseSplashResources; pImgRotation stays referenced.
        pImgSplash = new Image( "/s.png" );
        pImgRotation = new Image( "/rot.png" );
        
        DebugOutput.traceOut( 100, "Resources", 
                "loadSplashResources()" );        
    }
    
    /**
     * Release all neccessary splash resources.
     */
    public static void releaseSplashResources()
    {
        DebugOutput.traceIn( 100, "Resources", 
                "releaseSplashResources()" );
        
        pImgSplash = null;
        // Only a hint to the VM to reclaim the dropped image.
        System.gc();
        
        DebugOutput.traceOut( 100, "Resources", 
                "releaseSplashResources()" );        
    }    
    
    /**
     * Load menu resources.
     */
    public static void loadMenuResources()
    {
        DebugOutput.traceIn( 100, "Resources", 
                "loadMenuResources()" );  
        
        // Acts as a load-once guard, so repeat calls do nothing until releaseMenuResources clears
        // pImgMenuBck. The trace is closed before the early return so traceIn and traceOut stay
        // paired.
        if(pImgMenuBck!=null)
        {
            DebugOutput.traceOut( 100, "Resources", 
                "loadMenuResources()" );  
            return;
        }
        
        pImgMenuBck = new Image( "/menu_bg.png" );
        pImgLogo = new Image( "/I.png" );
        
        // Eleven frames in a single row; the status bar uses frames 4 and 5 of this sheet.
        pSprMenuButtons = new Sprite( new Image( "/icons.png" ), 11, 1 );
        
        // Loads the pause-menu sprites and builds the menu item image, which prepareTable later
        // reads.
        loadPauseMenuResources();
            
        pSprArrows = new Sprite( new Image( "/arows.png" ), 2, 1 );
        
        pImgStar = new Image( "/starxx.png" );
        pImgStarMini = new Image( "/level_star.png" );
        pImgLock = new Image( "/level_lock.png" ); 
        pSprArrow = new Sprite( new Image( "/level_arow.png" ), 1, 1 ); 
        // The arrow sheet has a single frame, so these fields are the size of the whole arrow
        // image.
        iHArrow = pSprArrow.getHeight();
        iWArrow = pSprArrow.getWidth();          
        
        DebugOutput.traceOut( 100, "Resources", 
                "loadMenuResources()" );              
        
    }
    
    /**
     * Release menu resources.
     */
    public static void releaseMenuResources()
    {
        DebugOutput.traceIn( 100, "Resources", 
                "releaseMenuResources()" ); 
        
        // Only menu-screen images are dropped here. The pause-menu sprites and pImgMenuItem stay
        // loaded, and clearing pImgMenuBck lets the next loadMenuResources run in full.
        pImgMenuBck = null;
        pImgLogo = null;
        pSprMenuButtons = null;
        pSprArrows = null;
        
        pImgStar = null;
        pImgStarMini = null;
        pImgLock = null;
        pSprArrow = null;
        
        DebugOutput.traceOut( 100, "Resources", 
                "releaseMenuResources()" ); 
    }
    static String getSetResName( String strResName )
    {
        // Builds "/s" + iActiveSet + strResName; for example, set 2 and name "x.png" give
        // "/s2x.png".
        pStringBuffer.setLength(0);
        pStringBuffer.append("/");
        pStringBuffer.append( "s" ).append(iActiveSet);
        pStringBuffer.append( strResName );
        
        return pStringBuffer.toString();
    }
    
    public static void loadStatusBarResources()
    {
        // The button sheets are created only if missing, so sheets already loaded by the menu are
        // reused. pSprTimeBack is created again on every call.
        if(pSprMenuButtons == null)            
            pSprMenuButtons = new Sprite( new Image( "/icons.png" ), 11, 1 );
        if(pSprGameButtons == null)
            pSprGameButtons = new Sprite( new Image( "/game_icons.png" ), 2, 1 );            
        // A 3x3 sheet used by paintSpriteLayer to draw the time frame and the move frame, each
        // three pieces high.
        pSprTimeBack = new Sprite( new Image( "/achv_bck.png" ), 3, 3 ); 
    }
    
    public static void loadPauseMenuResources()
    {
        DebugOutput.traceIn( 100, "Resources", 
                "loadPauseMenuResources()" ); 
        
        // Both sheets are 3x3 for paintSpriteLayer. One piece of the plain sheet sets iWMenuItem
        // and iHMenuItem, which every menu layout is measured in.
        pSprMenuItem = new Sprite( new Image( "/botons_bg1.png" ), 3, 3 );
        pSprMenuItemActive = new Sprite( new Image( "/botons_bg2.png" ), 3, 3 );        
        iWMenuItem =  pSprMenuItem.getWidth();        
        iHMenuItem =  pSprMenuItem.getHeight();     
            
        pSprMenuItemIcons = new Sprite( new Image( "/menu_icons.png" ), 9, 1 );

        pSprArrows = new Sprite( new Image( "/arows.png" ), 2, 1 );        
        
        // Overwrites iWLevelBckTiles with the ring width. loadCommonGameResources calls this
        // method last, so after it the ring width is the value left in iWLevelBckTiles.
        pSprObjectTiles = new Sprite( new Image( "/ring.png" ), 1, 1 );
        iWLevelBckTiles = pSprObjectTiles.getWidth();
                    
/////////////////////////////////////////////////////////////////////////////
                        
        prepareMenuItems();
        
        DebugOutput.traceOut( 100, "Resources", 
                "loadPauseMenuResources()" );         
    }
    
    /**
     * Load all neccessary game level resources.
     */
    public static void loadCommonGameResources()
    {
        // An 11 by 5 sheet; its width here is replaced later by the ring width.
        pSprLevelBckTilesNew = new Sprite( new Image( "/tiles.png" ), 11, 5 );
        iWLevelBckTiles = pSprLevelBckTilesNew.getWidth();
        iHLevelBckTiles = pSprLevelBckTilesNew.getHeight();

        pSprObjectTiles = new Sprite( new Image( "/ring.png" ), 1, 1 );
        iWObjectTiles = pSprObjectTiles.getWidth();
        iHObjectTiles = pSprObjectTiles.getHeight();

        pSprHelpObjectTiles = new Sprite( new Image( "/straw.png" ), 1, 1 );
        iWHelpObjectTiles = pSprHelpObjectTiles.getWidth();
        iHHelpObjectTiles = pSprHelpObjectTiles.getHeight();

        pSprPlayerTiles = new Sprite( new Image( "/selector.png" ), 2, 1 );
        iWPlayerTiles = pSprPlayerTiles.getWidth();
        iHPlayerTiles = pSprPlayerTiles.getHeight();

        // Seven slots with six filled; the chicken slot stays null.
        pSprAnimals = new Sprite[ALL_ANIMALS];
        pSprAnimals[ANIMAL_DOG] = new Sprite( new Image( "/dog.png" ), 5, 1 );
        pSprAnimals[ANIMAL_CAT] = new Sprite( new Image( "/cat.png" ), 5, 1 );
        pSprAnimals[ANIMAL_SHEEP] = new Sprite( new Image( "/sheep.png" ), 5, 1 );
        pSprAnimals[ANIMAL_COW] = new Sprite( new Image( "/cow.png" ), 5, 1 );
        pSprAnimals[ANIMAL_RABBIT] = new Sprite( new Image( "/rabbit.png" ), 5, 1 );
        pSprAnimals[ANIMAL_PIG] = new Sprite( new Image( "/pig.png" ), 5, 1 );
////////////////////////////////////////////////////////////////////////////
        iWAnimals = pSprAnimals[0].getWidth();
        iHAnimals = pSprAnimals[0].getHeight();
        
        pSprArrowDownUp = new Sprite( new Image( "/arow1.png" ), 5, 1 );
        pSprArrowRightLeft = new Sprite( new Image( "/arow2.png" ), 5, 1 );

        pSprRope = new Sprite( new Image( "/rope.png" ), 3, 1 );
        iWRope = pSprRope.getWidth();
        iHRope = pSprRope.getHeight();
        
        // Same framed sheet as the active menu item, used as the help background.
        pSprHelpBck = new Sprite( new Image( "/botons_bg2.png" ), 3, 3 );
        
        pImgTransparency = new Image( "/back_dark_transparent.png" );
        pImgBigStarBg = new Image( "/star_bg.png" );
        pImgBigStar = new Image( "/starxx.png" );        
        
        pSprFrog = new Sprite( new Image( "/frog.png" ), 6, 1 );
        iWFrog = pSprFrog.getWidth();
        iHFrog = pSprFrog.getHeight();   
        
        pSprFrogWaves = new Sprite( new Image( "/frog_wave.png" ), 9, 1 );
        iWFrogWave = pSprFrogWaves.getWidth();
        iHFrogWave = pSprFrogWaves.getHeight();        
        
        pSprStars = new Sprite( new Image( "/stars.png" ), 7, 1 );
        pSprWater = new Sprite( new Image( "/water.png" ), 7, 1 );

        // This call must come after the tile sizes above, because it resets iWLevelBckTiles and
        // prepareAndCreateMenuImage measures the menu item against it.
        loadPauseMenuResources();
            
    }

    public static void prepareMenuItems()
    {
        // Delegates without changes.
        prepareAndCreateMenuImage();
    }

    public static void prepareAndCreateMenuImage()
    {
        DebugOutput.traceIn( 100, "Resources", 
                "prepareAndCreateMenuImage()" );         

        // The image is built only once. Neither release method clears pImgMenuItem, so it survives
        // screen changes.
        if( pImgMenuItem != null)
        {
            DebugOutput.traceOut( 100, "Resources", 
                    "prepareAndCreateMenuImage() image created" );         
            return;
        }
        
        // Loads the sheet itself when this runs without loadPauseMenuResources having run first.
        if( pSprMenuItem == null)
        {
            pSprMenuItem = new Sprite( new Image( "/botons_bg1.png" ), 3, 3 );
            iWMenuItem =  pSprMenuItem.getWidth();        
            iHMenuItem =  pSprMenuItem.getHeight();        
        }
        
        Graphics g;

        if( pSprMenuItemIcons == null )
        {
            pSprMenuItemIcons = new Sprite( new Image( "/menu_icons.png" ), 9, 1 );
        }
        
        // Board width in pixels is Game.COUNT_W tiles of iWLevelBckTiles each; that is split into
        // menu pieces, and two pieces are removed. For example, a 200-pixel board with 20-pixel
        // pieces gives 10 - 2 = 8 pieces, so the image is 160 pixels wide.
        int iW = Game.COUNT_W * iWLevelBckTiles;
        iWCountMenuItem = iW / iWMenuItem;
        iWCountMenuItem -= 2;
        
        // Two rows mean paintSpriteLayer draws only the top row (frames 0 to 2) and the bottom row
        // (frames 6 to 8), with no middle row.
        iHCountMenuItem = 2;
        
        
        iWMenuItemImg = iWCountMenuItem * iWMenuItem;
        iHMenuItemImg = iHCountMenuItem * iHMenuItem;
        

        // Off-screen image the framed background is painted into once, so later frames draw a
        // single image.
        pImgMenuItem = new Image( iWMenuItemImg, iHMenuItemImg );
        g = pImgMenuItem.getGraphics();
        paintSpriteLayer( g, pSprMenuItem, 0, 0, 
                iWCountMenuItem, iHCountMenuItem );  
       
        // The icon starts one eighth of an icon width in. Its y offset is negative, -15, or -10 on
        // screens at most 176 pixels wide.
        iWPosMenuItemIcons = pSprMenuItemIcons.getWidth()>>3;
        iHPosMenuItemIcons = -15;
        if( iScreenW <=176 )
        {
           iHPosMenuItemIcons =-10;
        }
            
        // The text begins after the icon plus a quarter of the icon width; a 32-pixel icon gives 4
        // + 32 + 8 = 44.
        iWPosMenuItemText = iWPosMenuItemIcons + pSprMenuItemIcons.getWidth() +
                (pSprMenuItemIcons.getWidth() >> 2);
       
        g = null;
        DebugOutput.traceOut( 100, "Resources", 
                "prepareAndCreateMenuImage()" );          
    }  
    
    /**
     * Release all resources for game levels.
     */    
    public static void releaseCommonGameResources()
    {
        DebugOutput.traceIn( 100, "Resources", 
                "releaseCommonGameResources()" ); 

        // pSprAnimals is cleared element by element, so loadCommonGameResources must have run
        // since the last release; otherwise the array is null here.
        pSprLevelBckTilesNew = null;
        
        pSprObjectTiles = null;
        pSprHelpObjectTiles = null;
        pSprPlayerTiles = null;
        
        pSprAnimals[ANIMAL_DOG] = null;
        pSprAnimals[ANIMAL_CAT] = null;
        pSprAnimals[ANIMAL_SHEEP] = null;
        pSprAnimals[ANIMAL_COW] = null;
        pSprAnimals[ANIMAL_RABBIT] = null;
        pSprAnimals[ANIMAL_PIG] = null;
        pSprAnimals = null;
        
        pSprArrowDownUp = null;
        pSprArrowRightLeft = null;
        
        pSprRope = null;
        
        pSprHelpBck = null;
        pImgTransparency= null;
        pImgBigStarBg = null;
        pImgBigStar = null;
        
        pSprFrog = null;
        pSprFrogWaves = null;
        
        pSprStars = null;
        pSprWater = null;
        
        System.gc();
        
        DebugOutput.traceOut( 100, "Resources", 
                "releaseCommonGameResources()" ); 
    }
    
    /**
     * Paint left button background.
     * @param  g Graphics
     */
    public static void paintLeftButtonBack( Graphics g )
    {
        pImgButtonBack.drawAtPoint( g, iLeftButtonXBck, iLeftButtonYBck );
    }
    
    /**
     * Paint right button background.
     * @param  g Graphics
     */
    public static void paintRightButtonBack( Graphics g )
    {
        paintSpriteLayer( g, pSprScoreBackground, iRightButtonXBck, iRightButtonYBck,
                        xCountBck, yCountBck );          
    }
    
    /**
     * Paint left button.
     * @param  g Graphics
     * @param  strCaption String
     */
    public static void paintLeftButton( Graphics g, String strCaption )
    {
        // The width is rounded before doubling, so a 176-pixel screen gives 35 * 2 = 70. The bar
        // is one font line high at the bottom left, and the caption is centred in it.
        int iW = iScreenW / 5 * 2;
        int iH = Texts.getFontHeight();
        int iX = 0;
        int iY = iScreenH - iH;
        
        g.setColor( 0x0000FF );
        g.fillRect( iX, iY, iW, iH );     
        
        int iTextW = Texts.getTextWidth( strCaption );
        int iDspX = ( iW - iTextW )/ 2;
        Texts.drawTextAtPos( g, iX + iDspX, iY, strCaption );
    } 
    
    /**
     * Check if pressed left button.
     * @param  iPointerX int
     * @param  iPointerY int
     * @param  offset Tolerance for press.
     */
    public static boolean pressedLeftButton( int iPointerX, int iPointerY, int offset )
    {
        // Only two sides are tested: the point must be no higher than one button height plus
        // offset above the bottom, and no further right than one button width plus offset. Any
        // point lower or further left also counts as a hit.
        System.out.println( "pressedLeftButton?" );
        int iW = pSprMenuButtons.getWidth() + offset;
        int iH = pSprMenuButtons.getHeight() + offset;
        int iY = iScreenH - iH;
        
        if(iPointerY<iY)
        {
            return false;
        }
        if(iPointerX>iW)
        {
            return false;
        }
        
        System.out.println( "YES" );
        return true;        
    }
    
    /**
     * Paint right button.
     * @param  g Graphics
     * @param  strCaption String
     */
    public static void paintRightButton( Graphics g, String strCaption )
    {
        // The same bar as paintLeftButton, mirrored to the right edge.
        int iW = iScreenW / 5 * 2;
        int iH = Texts.getFontHeight();
        int iX = iScreenW - iW;
        int iY = iScreenH - iH;
        
        g.setColor( 0x0000FF );
        g.fillRect( iX, iY, iW, iH );     
        
        int iTextW = Texts.getTextWidth( strCaption );
        int iDspX = ( iW - iTextW )/ 2;
        Texts.drawTextAtPos( g, iX + iDspX, iY, strCaption );        
    }   
     
    public static int prepareInstructionsImg( int iWTable )
    {
        // Instructions and controls are joined with a blank line, which separateText turns into an
        // empty line.
        String text = TextsDescription.getString( TextsDescription.ID_INSTRUCTION ) + "\n\n" +
                TextsDescription.getString( TextsDescription.ID_CONTROLS );
        
        // Screens 128 pixels wide or narrower ignore the requested width and use the full screen
        // width.
        if(iScreenW<=128)
        {
            iWTable = iScreenW;
         }
       // Fills vecMultipleLinesDescription, which the loop below renders.
       prepareMultiLineDescriptionText( text, iWTable );        
                
             
        int iLineItemH = TextsDescription.getFontHeight();        
        int iSize = vecMultipleLinesDescription.size();        
        // The image is exactly one font line per wrapped line, with no padding.
        int iHeightInstr = iLineItemH * iSize;  
        
        pImgInstrText = new Image( iWTable, iHeightInstr );
        Graphics g = pImgInstrText.getGraphics();
        g.setColor( 0x8AD6 );
        g.fillRect( 0, 0, iWTable, iHeightInstr );            
        g.drawRect( 0, 0, iWTable, iHeightInstr );

        int iPosYInstrShift = 0;
        for(int i=0;i<iSize;i++)
        {        	   
             String strText = ( String ) vecMultipleLinesDescription.elementAt(i);
             int iItemW = TextsDescription.getTextWidth( strText );
             // Each line is centred on its own. iPosXInstr is overwritten for every line and keeps
             // the last line's x afterwards.
             iPosXInstr = ( iWTable - iItemW ) >>1;
             TextsDescription.drawTextAtPos( g, iPosXInstr, iPosYInstrShift, strText );  
             iPosYInstrShift += iLineItemH;
        }  
        
        g = null;

        // Centres the rendered image horizontally. The method returns its height so the caller
        // knows how tall the text block is.
        iPosXInstrText = ( iScreenW - pImgInstrText.getWidth() )>>1;
        return iHeightInstr;
    }

    
    public static void prepareInstruction()
    {
        int iLineItemH = TextsDescription.getFontHeight();        
        int iSize = vecMultipleLinesDescription.size();        
        // Reserves two extra lines, so the adjustment below shifts the text down by exactly one
        // line height; a 12-pixel font moves it 12 pixels.
        int iHeightInstr = iLineItemH * (iSize + 2);  
        
        // Depends on prepareTable having set iMenuUpTableY and on pSprMenuItem being loaded; the
        // text starts 5 pixels under the top item.
        iPosYInstr = iMenuUpTableY + pSprMenuItem.getHeight() + 5;
        iPosXInstr = 0;
        iPosYInstr += (iHeightInstr - iSize * iLineItemH ) / 2;
    }
    
    public static void prepareTable()
    {
        DebugOutput.traceIn( 100, "Resources", 
                "prepareTable()" );
        
        // Needs pSprMenuItem, pSprMenuButtons and pImgMenuItem loaded, and
        // prepareRightAndLeftButtons run first, because iRightHelpButtonY sets how many rows fit.
        int w = pSprMenuItem.getWidth();
        int h = pSprMenuItem.getHeight();

        // Rows fit above the bottom buttons, plus one on screens under 320 high. For example, a
        // 320-high screen with 40-pixel buttons gives 280 / 20 = 14 rows.
        hCountMenuTable = iRightHelpButtonY / h;
        if( iScreenH<320 )
        {
             hCountMenuTable++;            
        }
        
        // Columns fit inside the side margins minus one, and screens up to 128 wide get that
        // column back. For example, 240 / 20 = 12, which leaves 11 columns.
        wCountMenuTable = ( iScreenW - (BUTTON_OFFSET<<1) ) / w;
        wCountMenuTable--;
        if( iScreenW <= 128 )
        {
            wCountMenuTable++;
        }
            
        // Centring: 11 columns of 20 pixels on 240 gives x = 10. The y value centres the rows in
        // the space above the bottom buttons.
        iMenuTableX = ( iScreenW - wCountMenuTable * w )>>1; 
        
        iMenuTableY = ( iScreenH - pSprMenuButtons.getHeight() - 
            hCountMenuTable * h )>>1; 
       
        iMenuUpTableX = ( iScreenW - pImgMenuItem.getWidth() ) >>1;
        iMenuUpTableY = iMenuTableY;
        
        iPosXUpTable =  ( iScreenW - pImgMenuItem.getWidth() ) >>1;
        iPosYUpTable = iMenuTableY - 5; 
        // The text y may go slightly above the screen but is clamped at -2.
        if(iPosYUpTable<-2)
        {
            iPosYUpTable = -2;
        }
        
        DebugOutput.traceOut( 100, "Resources", 
                "prepareTable()" );
    }    

    public static void paintRopes( Graphics g, int x, int y, boolean bRingRopes[] )
    {
       // x and y are the top-left of a ring tile of iWLevelBckTiles by iHLevelBckTiles, and the
       // array needs at least eight entries. Frame 0 is a diagonal rope, frame 1 a rope on the top
       // or bottom edge, and frame 2 a side rope. Each is centred on its corner or edge.
       if( bRingRopes[RING_ROPE_LEFT_UP]==true )
        { 
            // Both flip flags are set before every draw because the one rope sprite is shared and
            // keeps whatever flags the previous draw left.
            pSprRope.setVerticalFlip( false );
            pSprRope.setHorizontalFlip( false );
            paintSprite( g, pSprRope, 0, 
                    x - (iWRope>>1) + ROPE_SHIFT, 
                    y - (iHRope>>1) + ROPE_SHIFT );
        }

        if( bRingRopes[RING_ROPE_UP]==true )
        {
            pSprRope.setVerticalFlip( false );
            pSprRope.setHorizontalFlip( false );
            paintSprite( g, pSprRope, 1, 
                    x + (( iWLevelBckTiles - iWRope ) >>1), 
                    y - (iHRope>>1) );
        }
        
        if( bRingRopes[RING_ROPE_UP_RIGHT]==true )
        { 
            // The upper-right and lower-left diagonals are the left-up frame flipped vertically.
            // The lower-right diagonal is drawn unflipped, like the upper-left one.
            pSprRope.setVerticalFlip( true );
            pSprRope.setHorizontalFlip( false );
            paintSprite( g, pSprRope, 0, 
                    x + iWLevelBckTiles - (iWRope>>1) - ROPE_SHIFT, 
                    y - (iHRope>>1) + ROPE_SHIFT );
        }  
                     
        if( bRingRopes[RING_ROPE_LEFT]==true )
        { 
            pSprRope.setVerticalFlip( false );
            pSprRope.setHorizontalFlip( false );
            paintSprite( g, pSprRope, 2, 
                    x - (iWRope>>1), 
                    y + (( iHLevelBckTiles - iHRope ) >>1));
        }  
        
        if( bRingRopes[RING_ROPE_RIGHT]==true )
        {
            pSprRope.setVerticalFlip( true );
            pSprRope.setHorizontalFlip( false );
            paintSprite( g, pSprRope, 2, 
                    x + iWLevelBckTiles - (iWRope>>1), 
                    y + (( iHLevelBckTiles - iHRope ) >>1) );
        }
        
     
        if( bRingRopes[RING_ROPE_LEFT_DOWN]==true )
        {
            pSprRope.setVerticalFlip( true );
            pSprRope.setHorizontalFlip( false );
            paintSprite( g, pSprRope, 0, 
                    x - (iWRope>>1) + ROPE_SHIFT, 
                    y + iHLevelBckTiles - (iHRope>>1) - ROPE_SHIFT );
        }   
        if( bRingRopes[RING_ROPE_DOWN_RIGHT]==true )
        {
            pSprRope.setVerticalFlip( false );
            pSprRope.setHorizontalFlip( false );
            paintSprite( g, pSprRope, 0, 
                    x + iWLevelBckTiles - (iWRope>>1) - ROPE_SHIFT, 
                    y + iHLevelBckTiles - (iHRope>>1) - ROPE_SHIFT );
        }
        
        if( bRingRopes[RING_ROPE_DOWN]==true )
        {
            pSprRope.setVerticalFlip( false );
            pSprRope.setHorizontalFlip( false );
            paintSprite( g, pSprRope, 1, 
                    x + (( iWLevelBckTiles - iWRope ) >>1), 
                    y + iHLevelBckTiles - (iHRope>>1) );
        }
    }   
    
    public static void paintSprite( Graphics g, Sprite pSpr, int iLayer, int x, int y)
    {
        // Frame and position are left set on the shared sprite after painting.
        pSpr.setFrame( iLayer );
        pSpr.setPosition( x, y );
        pSpr.paint( g );
    }    
    
    public static void paintSpriteWithRotation( Graphics g, Sprite pSpr, int iLayer, 
            int x, int y, boolean horizontal, boolean vertical )
    {
        // The horizontal argument drives setVerticalFlip and the vertical argument drives
        // setHorizontalFlip.
        pSpr.setFrame( iLayer );
        pSpr.setPosition( x, y );
        pSpr.setVerticalFlip( horizontal );
        pSpr.setHorizontalFlip( vertical );  
        pSpr.paint( g );
        
        // Flips are cleared after painting, so later paintSprite calls on this sprite draw
        // unflipped.
        pSpr.setVerticalFlip(false);
        pSpr.setHorizontalFlip(false);
    } 
    
    public static void paintSpriteLayer(Graphics g, Sprite pSpr, int x, int y, int iWCount, int iHCount )
    {
        // Draws a framed box from a 3x3 sheet read row by row: the first row uses frames 0 to 2,
        // the last row 6 to 8, and any rows between use 3 to 5. A count of 1 draws only the top
        // row, and 0 or less draws nothing. A 3 by 2 box uses frames 0, 1, 2 over 6, 7, 8.
        for(int i=0; i<iHCount; i++)
        {
            if( i==0 )
            {
                 paintLongSprite( g, pSpr, x, y, iWCount, 0 );
            }
            else if( i==iHCount - 1 )
            {
                paintLongSprite( g, pSpr, x, y, iWCount, 6 );
            }
            else
            {
                paintLongSprite( g, pSpr, x, y, iWCount, 3 );
            }                
            y+= pSpr.getHeight();
        }        
    }
    
    public static void paintLongSprite( Graphics g, Sprite pSpr, int x, int y, 
            int Count, int StartLayer )
    {
        // Within a row, the first piece is StartLayer, the last is StartLayer + 2 and middle
        // pieces are StartLayer + 1. A count of 2 draws only the two ends, and 1 draws only the
        // left end.
        for(int j=0; j<Count; j++)
        {
            if( j==0 )
            {
                paintSprite( g, pSpr, StartLayer, x, y );
            }
            else if( j==Count - 1 )
            {
                paintSprite( g, pSpr, StartLayer + 2, x, y );
            }
            else
            {
                paintSprite( g, pSpr, StartLayer + 1, x, y );
            }               
            x+= pSpr.getWidth();
        }        
    } 
    
    public static void paintMenuTableBackground(Graphics g, int shift)
    {
        int actPositionY = 0;
        // State 1 slides the table down from fully above the screen as shift grows. State 2 places
        // it at iMenuTableY - shift. Any other state leaves actPositionY at 0.
        if (MenuAnimation.iState == 1)
            actPositionY = -hCountMenuTable * pSprMenuTable.getHeight() + shift;
        if (MenuAnimation.iState == 2)
            actPositionY = iMenuTableY - shift;
        
        
        // Once the animated position passes below iMenuTableY, the table snaps to its resting
        // place and the animation is set back to idle.
        if (iMenuTableY >= actPositionY)
            paintSpriteLayer(g, pSprMenuTable, iMenuTableX, actPositionY, wCountMenuTable, hCountMenuTable);
        else
        {
            MenuAnimation.iState = MenuAnimation.MSTATE_IDLE;
            paintSpriteLayer(g, pSprMenuTable, iMenuTableX, iMenuTableY, wCountMenuTable, hCountMenuTable);
        }
    }
    
    public static void prepareStatusBar()
    {
        // The animal is centred. The frame count is how many time-back pieces fit between the
        // middle of the left game button and the animal. For example, a 240-wide screen with a
        // 40-pixel animal, a 40-pixel button and 16-pixel pieces gives (100 - 20) / 16 = 5.
        iPosXAnimal = ( iScreenW - iWAnimals ) >> 1;
        // Reads iLeftButtonX before prepareRightAndLeftGameButtons sets it at the end of this
        // method, so it uses the value left by an earlier call, 0 by default.
        iCountStatusBack = (iPosXAnimal -
                ( iLeftButtonX + (  pSprGameButtons.getWidth()>>1 ) ) )
                /pSprTimeBack.getWidth();
        
        int iXshiftTimeBack = 0;
        // Half of the space left over is used to centre the time frame in its gap; the move frame
        // is placed after the animal with the same shift, which keeps both sides symmetric.
        iXshiftTimeBack =  ( iPosXAnimal - 
                ( iLeftButtonX + (  pSprGameButtons.getWidth()>>1 ) ) -
                (iCountStatusBack * pSprTimeBack.getWidth()) ) >>1;
                
        iPosXTimeBack = iLeftButtonX + ( pSprGameButtons.getWidth() >>1 ) +
                    iXshiftTimeBack;
        iPosXMoveBack = iPosXAnimal + iWAnimals + iXshiftTimeBack;
        iRightStatUpButtonX = iScreenW - pSprMenuButtons.getWidth()  - 5;
        iRightStatUpButtonY = 0;
        
        iLeftStatUpButtonX = 5;
        iLeftStatUpButtonY = 0;
        
        // The frame is three pieces high and centred in a bar iHLevelBckTiles tall.
        iPosYTimeBack = ( iHLevelBckTiles - 
            (  pSprTimeBack.getHeight() *3 ) )>>1;
        iPosYMoveBack = iPosYTimeBack;
        
        // Centres text as wide as "00.00" between the right edge of the left status button and the
        // start of the last piece of the time frame.
        iPosXTimeText = iLeftStatUpButtonX + pSprMenuButtons.getWidth() +
            ( ( (iPosXTimeBack + pSprTimeBack.getWidth() * 
                (iCountStatusBack - 1)) - 
                ( iLeftStatUpButtonX + pSprMenuButtons.getWidth() ) -
                Texts.getTextWidth( "00.00" ) ) >> 1 );
        
        // Centres text as wide as "000" between the start of the move frame and one piece past the
        // right status button's x.
        iPosXMoveText = iPosXMoveBack + ( (iRightStatUpButtonX + 
                pSprTimeBack.getWidth() - iPosXMoveBack 
                - Texts.getTextWidth( "000" ) ) >>1 );
        
        // Centres one font line inside the three-piece-high frame; the move text uses the same y.
        iPosYTimeText = iPosYTimeBack +
                ( (
                    ( pSprTimeBack.getHeight() * 3 ) - 
                    Texts.getFontHeight()
                )>>1 );
        iPosYMoveText = iPosYTimeText; 
        
        prepareRightAndLeftGameButtons();
    }
    
    public static void paintFlashScreen( Graphics g, boolean allArea )
    {
        // pImgTransparency is loaded only by loadCommonGameResources. Its width and height must be
        // positive, or x and y never advance and the loops do not end.
        int x = 0;
                int y = 0;
                
        for( ; y<iScreenH; )
        {
            for( x=0; x<iScreenW; )
            {                
                pImgTransparency.drawAtPoint( g, x, y );
                x+=pImgTransparency.getWidth();
            }
            y+=pImgTransparency.getHeight();
        }
    }    
    
    public static void incrementMove()
    {
        iCountMove++;
        intToStringMove();
    }       
    
    public static boolean decrementTime()
    {
        // Clamping keeps lTime at zero, so every call after the time runs out returns true again.
        lTime -= 1000;
        if( lTime<0 )
        {
            lTime = 0;
        }
        convertTime();
        if( lTime<=0 )
        {
            return true;
        }
        return false;
    }
    
    public static void incrementTime()
    {
        lTime += 10000;
        convertTime();
    }

        
    public static int getStars() {
        // Only one to three stars are returned: 12000 ms gives two, and anything under 10000 ms,
        // including zero, gives one.
        if (lTime >= 15000) {
            return STAR_THREE;
        }
        if (Resources.lTime >= 10000) {
            return STAR_TWO;
        }
        
        return STAR_ONE;
    }
    
    /**
     * iDecValue is the amount decTimeCongrat reports per step, and iDecTime is the milliseconds it
     * removes per step (iDecValue * 100). lAllTimeUsed is the drain duration chosen by
     * setDecrementValue, and lTimeCounter collects ticks until the next step.
     */
    public static long iDecValue = 0;   
    public static long lAllTimeUsed = 0;   
    public static long lTimeCounter = 0;
    public static long iDecTime = 0;
    public static int iShiftStar1 = 0;
    
    /**
     * Thresholds compared against lAllTimeCounter in decTimeCongrat, in the same units as its
     * lTick argument.
     */
    public static int iThreeStarTime = 1500;
    public static int iTwoStarTime = 1000;
    public static int iOneStarTime = 500;
    
    public static int iStarTimeInc = 100;
    
    
    public static void setDecrementValue(int iStars)
    {
        // A value outside one to three keeps the previous lAllTimeUsed. If nothing has set it yet,
        // it is still 0 and the long division below throws ArithmeticException.
        if(iStars==STAR_THREE)
        {
            lAllTimeUsed = iThreeStarTime;
        }   
        else if(iStars==STAR_TWO)
        {
            lAllTimeUsed = iTwoStarTime;
        }   
        else if(iStars==STAR_ONE)
        {
            lAllTimeUsed = iOneStarTime;
        }        
        // For example, 15000 ms with three stars gives 15000 / 1500 = 10, so each step removes
        // 1000 ms and fifteen steps empty the time. A remainder such as 500 of 15500 is cleared by
        // the clamp on the extra step.
        iDecValue = lTime / lAllTimeUsed;
        iDecTime = iDecValue*100;
        DebugOutput.traceNoIndent( 100, "Resources", 
            "iDecValue:" + iDecValue );              
        
        lTimeCounter = 0;
    }
    
    public static long lAllTimeCounter  =0;
    public static long lSaveTime;
    public static long lNewTime;
    
    
    public static int decTimeCongrat(long lTick)
    {
        // -1 means the time is already used up. 0 means this tick did not complete a step. Any
        // other value is iDecValue after a step has removed time.
        if(lTime<=0)
        {
            return -1;
        }
        // Below 500 the first star moves, between 500 and 1000 the second, and between 1000 and
        // 1500 the third. At exactly 500 or 1000 no star moves. All three share one dda position,
        // so each flight starts where the previous one stopped unless setDda resets it.
        lAllTimeCounter += lTick;
        if( lAllTimeCounter < iOneStarTime )
        {
            dda( ScreenGame.iPosXStar1, ScreenGame.iPosYStar, ddaStarSpeed );
             DebugOutput.traceNoIndent( 100, "Resources", 
                "star 1 lAllTimeCounter:" + lAllTimeCounter + 
                " getDdaPosX():" + getDdaPosX() + " ScreenGame.iPosXStar1:" 
                + ScreenGame.iPosXStar1 );              
        }
        if( lAllTimeCounter < iTwoStarTime && 
                lAllTimeCounter > iOneStarTime )
        {
            dda( ScreenGame.iPosXStar2, ScreenGame.iPosYStar, ddaStarSpeed );
        }
        
        if( lAllTimeCounter < iThreeStarTime && 
                lAllTimeCounter > iTwoStarTime )
        {
            dda( ScreenGame.iPosXStar3, ScreenGame.iPosYStar, ddaStarSpeed );
        }        
        
        lTimeCounter += lTick;
        // A step fires on the tick that brings the sum to 99 or more, for example every third call
        // with lTick 33. Resetting to 0 discards the surplus.
        if(lTimeCounter<99)
        {
            return 0;
        }
        lTimeCounter = 0;
        lTime -= iDecTime;
        if( lTime<0 )
        {
            lTime = 0;
        }
        convertTime();
        return (int)iDecValue;
    }   
     
    /**
     * Set actual time.
     * @param  dTime long
     */
    public static void setTime( long dTime )
    {
        lTime = dTime;
        convertTime();
    }
    
    /**
     * Convert time to string.
     */
    public static void convertTime()
    {
        // Seconds are rounded down. 65000 ms gives "01:05". The minutes always get a leading "0",
        // so 10 minutes gives "010:00".
        long lMinute = lTime / 60000;
        long lRest = lTime % 60000;
        lRest /= 1000;//second
        
        String sTmp = Long.toString( lRest );
        StringBuffer sBuff = new StringBuffer();
        if( sTmp.length()==1 )
        {
            sBuff.append("0").append( Long.toString(lMinute) ).append(":0").
                    append(Long.toString(lRest));
        }
        else
        {
            sBuff.append("0").append( Long.toString(lMinute) ).append(':').
                    append(Long.toString(lRest));
        }
        sTime = sBuff.toString();
        sBuff = null;
    }    
    
    /**
     * Convert integer counter of moves to string.
     */
    public static void intToStringMove()
    {
        // Pads to three digits: 7 becomes "007" and 42 becomes "042". Longer counts such as 1234
        // are kept whole.
        String sTmp = Integer.toString( iCountMove );
        StringBuffer sBuff = new StringBuffer();
        
        switch( sTmp.length() )
        {
            case 1:
                sBuff.append("00").append( sTmp );
                    break;
            case 2:
                sBuff.append("0").append( sTmp );
                    break;
            default:
                sBuff.append( sTmp );
                    break;
        }
        
        sCountMove = sBuff.toString();
        sBuff = null;
    }      
    
    /**
     * Paint the statusbar with time, counter of moves and buttons.
     * @param g Graphics
     */
    public static void paintStatusBar( Graphics g )
    {
        g.setColor( 0, 120, 156 );
        // The bar is as tall as iHLevelBckTiles, the same height prepareStatusBar centres the
        // frames in.
        g.fillRect( 0, 0, iScreenW, iHLevelBckTiles );     
        g.drawRect( 0, 0, iScreenW, iHLevelBckTiles );
        
        // Draws "00:10" at the current dda position, so the text moves as dda steps.
        if(ScreenGame.bFrogCross)
        {
            Texts.drawTextAtPos(g, getDdaPosX(), getDdaPosY(), "00:10");
        }        
        
        paintSpriteLayer( g, pSprTimeBack, iPosXTimeBack, iPosYTimeBack, 
                iCountStatusBack, 3 );
        
        paintSpriteLayer( g, pSprTimeBack, iPosXMoveBack, iPosYMoveBack, 
                iCountStatusBack, 3 );

        // The chosen area's animal is drawn with frame 1 in the centre of the bar; -1 means
        // nothing is chosen.
        if( MainObject.iChoosen != -1 )
        {
            paintSprite(g, pSprAnimals[MainObject.usedArea[MainObject.iChoosen].getAnimal()], 1, iPosXAnimal, 0);
        }
       
        paintSprite( g, pSprMenuButtons, 4, 
                iLeftStatUpButtonX, iLeftStatUpButtonY );     

        paintSprite( g, pSprMenuButtons, 5, 
                iRightStatUpButtonX, iRightStatUpButtonY );      

        // Blink the remaining time when it runs low
        if( lTime <=10000 )
        {
            // Each change of lTime restarts the blink clock. The text is then shown for the first
            // 700 ms after a change when 5 seconds or less remain, and for 500 ms when 10 seconds
            // or less remain.
            if( lSaveTime!= lTime )
            {
                lSaveTime = lTime;
                lNewTime = System.currentTimeMillis();
            }
            if( lTime <=5000 )
            {

                if( System.currentTimeMillis() - lNewTime <=700 )
                {
                    Texts.drawTextAtPos( g, iPosXTimeText, iPosYTimeText, sTime ); 
                }
            }
            else
            {
                if( System.currentTimeMillis() - lNewTime <=500 )
                {
                    Texts.drawTextAtPos( g, iPosXTimeText, iPosYTimeText, sTime ); 
                }
            }
        }
        else
        {
            Texts.drawTextAtPos( g, iPosXTimeText, iPosYTimeText, sTime ); 
        }
        Texts.drawTextAtPos( g, iPosXMoveText, iPosYMoveText, sCountMove ); 
        
        // The int overloads draw frames 1 and 0 of the game-button sheet.
        paintLeftButton(g, 1);
        paintRightButton(g, 0);
    }
      
    public static void update()
    {
    }
    
    /**
     * Paint background.
     */    
    public static void paintBackground( Graphics g )
    {
        // Needs loadMenuResources, since the menu background is drawn unscaled at the origin.
        pImgMenuBck.drawAtPoint( g, 0, 0 );
    }
    
    public static void prepareRightAndLeftGameButtons()
    {
        // Places the game buttons in the two bottom corners using the game-button sheet size; the
        // left button's y matches the right one.
        iRightButtonX = 
                iScreenW - pSprGameButtons.getWidth() - BUTTON_OFFSET;
        iRightButtonY = iScreenH - pSprGameButtons.getHeight() - 
            BUTTON_OFFSET;
             
        iLeftButtonX = 0 + 
                BUTTON_OFFSET;
             
        iLeftButtonY = iRightButtonY;
    }    
    
    public static void preparePQButtons()
    {
        
    }
    
    public static void prepareRightAndLeftButtons()
    {
        // Places the menu buttons in the bottom corners. prepareTable reads iRightHelpButtonY, so
        // this must run before it.
        int width = pSprMenuButtons.getWidth();
        int height = pSprMenuButtons.getHeight();

        
        iRightHelpButtonX = 
                iScreenW - width - BUTTON_OFFSET;
        iRightHelpButtonY = iScreenH - height - BUTTON_OFFSET;
         
        iLeftHelpButtonX = 0 + 
                BUTTON_OFFSET;
       
        iLeftHelpButtonY = iScreenH -
                 pSprMenuButtons.getHeight() - BUTTON_OFFSET;
        
        preparePQButtons();
    }    
    
    /**
     * Paint right button.
     * @param  g Graphics
     * @param  ibutSprite int
     */    
    public static void paintRightButton( Graphics g, int ibutSprite )
    {
        // Overload resolution picks this version for an int argument, which draws a sprite frame;
        // a String argument draws the coloured caption bar.
        paintSprite( g, pSprGameButtons, ibutSprite, iRightButtonX, iRightButtonY );
    }       
    
        /**
     * Paint right menu button.
     * @param  g Graphics
     * @param  ibutSprite int
     */    
    public static void paintRightMenuButton( Graphics g, int ibutSprite )
    {
        paintSprite( g, pSprMenuButtons, ibutSprite, iRightHelpButtonX, iRightHelpButtonY );
    }       

    /**
     * Paint left menu button.
     * @param  g Graphics
     * @param  ibutSprite int
     */    
    public static void paintLeftMenuButton( Graphics g, int ibutSprite )
    {
        // -1 means no left button is shown.
        if(ibutSprite!=-1)
        {
           paintSprite( g, pSprMenuButtons, ibutSprite, iLeftHelpButtonX, iLeftHelpButtonY ); 
        }   
    }      
    
        /**
     * Paint left button.
     * @param  g Graphics
     * @param  ibutSprite int
     */    
    public static void paintLeftButton( Graphics g, int ibutSprite )
    {
        paintSprite( g, pSprGameButtons, ibutSprite, iLeftButtonX, iLeftButtonY );
    }

    /**
     * Check if pressed right button.
     * @param  iPointerX int
     * @param  iPointerY int
     */    
    public static boolean pressedRightButton( int iPointerX, int iPointerY )
    {
        System.out.println( "pressedRightButton?" );
        // A fixed 10-pixel tolerance. Only the top and left edges of the bottom-right area are
        // tested, so any point below or to the right counts as a hit.
        int offset = 10;
        int iW = pSprMenuButtons.getWidth() + offset;
        int iH = pSprMenuButtons.getHeight() + offset;
        int iX = iScreenW - iW;
        int iY = iScreenH - iH;
            
        if( iPointerY <iY )
        {
            return false;
        }
        if( iPointerX <iX )
        {
            return false;
        }
        System.out.println( "YES" ); 
        
        return true;
    }  
    
    /**
     * Breaks text at spaces and newlines so each line measured by pFont.charsWidth is narrower
     * than iWidth. With one pixel per character and width 6, "aa bb cc" becomes "aa bb" and "cc".
     * A single word wider than the limit is emitted whole.
     */
    public final static Vector separateText( String strText, int iWidth, Font pFont )
    {	
        char[] acText = strText.toCharArray();
        Vector vecResult = new Vector();
        int iLen = acText.length;
        int iStartIndex = 0;
        // Index of the last space at which the current line still fits. It equals iStartIndex
        // while no break point has been recorded on the current line.
        int iLastOkIndex = 0;
        for(int i=0;i<iLen;i++)
        {
            if( acText[i] == ' ' || acText[i] == '\n')
            {
                // Strict less-than, so a line exactly iWidth wide counts as overflowing.
                if( pFont.charsWidth( acText, iStartIndex, i-iStartIndex ) < iWidth )
                {
                    if( acText[i] == '\n' )
                    {
                        // A newline always ends the line, and the newline itself is left out.
                        vecResult.addElement( new String(acText, iStartIndex, i-iStartIndex) );
                        iStartIndex = i + 1;
                        iLastOkIndex = iStartIndex;
                    }
                    else
                    {
                        // Remembers this space as the latest break at which the line still fits.
                        iLastOkIndex = i;
                    }
                }
                else
                {
                    // The line overflowed, so it is emitted up to the last fitting break. The next
                    // line starts at that break character, and this one becomes its break. On
                    // '\n', i is stepped back so the same newline is examined again against the
                    // new line start.
                    if( iLastOkIndex != iStartIndex )
                    {
                        vecResult.addElement( new String( acText, iStartIndex, iLastOkIndex - iStartIndex ) );
                        iStartIndex = iLastOkIndex;
                        iLastOkIndex = i;
                        if( acText[i] == '\n' )
                        {
                            i--;
                        }
                    }
                    else
                    {
                        // No fitting break was recorded, so the line is cut at this break
                        // character and the character is dropped.
                        vecResult.addElement( new String( acText, iStartIndex, i-iStartIndex ));
                        iStartIndex = i + 1;
                        iLastOkIndex = iStartIndex;
                    }
                }
            }
        }
        // Handles the text after the last break. If it fits, or no break was recorded on it, it
        // becomes one line. Otherwise it is split at the last fitting break, and the break
        // character itself is dropped.
        if( iStartIndex < iLen )
        {
            // Only one split is made here, so the second piece is added as it is, even if it is
            // still wider than iWidth.
            if( iLastOkIndex == iStartIndex || pFont.charsWidth( acText, iStartIndex, acText.length - iStartIndex ) < iWidth )
            {
                vecResult.addElement( new String( acText, iStartIndex, iLen - iStartIndex ) );
            }
            else
            {
                vecResult.addElement( new String( acText, iStartIndex, iLastOkIndex - iStartIndex ) );
                vecResult.addElement( new String( acText, iLastOkIndex + 1, acText.length - iLastOkIndex -1 ) );
            }
        }
        acText = null;
        System.gc();
        return vecResult;
    }   
    
    public static void prepareMultiLineText( String strText )
    {
        String strHint = strText;
        // Page width is three fifths of the screen; 240 gives 240 - 96 = 144.
        int iPageWidth = iScreenW - (2 * iScreenW / 5);
        vecMultipleLines =  
            Texts.separateText( strHint, iPageWidth );
    }

    public static void prepareMultiLineTitleText( String strText )
    {
        String strHint = strText;
        int iPageWidth = iScreenW - (2 * iScreenW / 5);
        vecMultipleLines =  
            Texts.separateText( strHint, iPageWidth );
    }
    
    public static void prepareMultiLineTitleText( String strText, int width )
    {
        vecMultipleLines = Texts.separateText( strText, width );
    }    
    
    public static void prepareMultiLineDescriptionText( String strText )
    {
        String strHint = strText;
        int iPageWidth = iScreenW - (2 * iScreenW / 5);
        vecMultipleLinesDescription =  
            TextsDescription.separateText( strHint, iPageWidth );
    }    
    
    public static void prepareMultiLineDescriptionText( String strText, int width )
    {
        vecMultipleLinesDescription = TextsDescription.separateText( strText, width );
    }    
    
    public static void paintMultilineTextInTable( Graphics g  )
    {
        int iLineItemH = TextsDescription.getFontHeight();
        int iSize = vecMultipleLinesDescription.size();
        // Two extra lines are reserved, so the block is centred vertically and its text starts one
        // line lower; each line is centred horizontally.
        int iHeight = iLineItemH * (iSize + 2);
        int iPosX = iScreenW / 10;
        int iPosY = (iScreenH - iHeight)/2;
        int iPosBottom = iPosY + iHeight;
        iPosY += (iHeight - iSize * iLineItemH ) / 2;
        for(int i=0;i<iSize;i++)
        {
            String strText = ( String ) vecMultipleLinesDescription.elementAt(i);
            int iItemW = TextsDescription.getTextWidth( strText );
            iPosX = (iScreenW - iItemW)/2;
            TextsDescription.drawTextAtPos( g, iPosX, iPosY, strText );
            iPosY += iLineItemH;
        }
    }
    
    
    /**
     * Current dda point, shared by dda, setDda and the getters; decTimeCongrat moves it and
     * paintStatusBar draws text at it.
     */
    private static int startX = 0;
  private static int startY = 0;
  /**
   * Set start position of dda algorithm.
   * @param  iPosXStart int
   * @param  iPosYStart int
   */
  public static void setDda( int iPosXStart, int iPosYStart )
  {
    startX = iPosXStart;
    startY = iPosYStart;

  }
  /**
   * Return position in x axis.
   * @return int
   */
  public static int getDdaPosX()
  {
    return startX;
  }

  /**
   * Return position in y axis.
   * @return int
   */
  public static int getDdaPosY()
  {
    return startY;
  }

  /**
   * Dda.
   * @param destX int
   * @param destY int
   * @param shift int
   */
  public static void dda(int destX, int destY, int shift)
  {
    int deltaX = destX - startX;
    int deltaY = destY - startY;
    int count = 0;
    int xAdd = 0;
    int yAdd = 0;
    // count is the larger of the two distances, so the longer axis sets the step.
    if(Math.abs(deltaX) > Math.abs(deltaY))
    {
      count = Math.abs(deltaX);
    }
    else
    {
      count = Math.abs(deltaY);
    }
    // A step is taken whenever either coordinate differs. Once both match their destination,
    // xAdd and yAdd stay 0 and the position does not change.
    if((startX != destX) || (startY != destY))
    {
      // count is positive in this branch, because at least one delta is non-zero. Each add equals
      // delta * 2^shift / count, so the longer axis moves 2^shift pixels. From (0,0) to (100,50)
      // with shift 6, the adds are 64 and 32.
      xAdd = ((deltaX << shift) << shift) / (count << shift);
      yAdd = ((deltaY << shift) << shift) / (count << shift);
    }
    startX += xAdd;
    startY += yAdd;
    // Snaps to the destination when the step just taken covered the whole remaining distance on
    // both axes. In the example, the second call moves to (128,64) and then snaps to (100,50).
    if(Math.abs(deltaX) <= Math.abs(xAdd) && Math.abs(deltaY) <= Math.abs(yAdd))
    {
      startX = destX;
      startY = destY;
    }
  }  
}
