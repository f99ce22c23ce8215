/*
 * Runs the in-game screen as a mode state machine: iMode decides what update, paintScreen,
 * keyPressed and pointerPressed do on each call. Most moves to another mode store the target in
 * iNextMode. The move is then committed either by changeMode directly, or by
 * MenuAnimation.closeMenu, whose onMenuClosed callback sets iMode and prepares the new mode's
 * menu. The screen starts in MODE_LOADINGRES, so the first update loads resources, sets the level
 * up and shows either the level intro or a tutorial. Much state is static and shared with
 * Resources, Game, MainObject and MenuAnimation: the table animation, frog and wave positions and
 * instruction scrolling. Finishing a level records stars in Profile and unlocks levels before play
 * goes on or returns to the menu screen.
 */
package sk.minotra.tt;

import simple.core.Application;
import simple.debug.DebugOutput;
import simple.input.Key;
import simple.input.Keys;
import simple.scene.Sprite;
import simple.video.Graphics;
import simple.video.Image;

import sk.minotra.game.Animation;
import sk.minotra.game.Background;
import sk.minotra.game.Game;
import sk.minotra.game.MainObject;
import sk.minotra.game.Particles;
import sk.minotra.util.RandomNum;
import sk.minotra.util.Rectangle;

/**
 * The class passes itself to MenuSystem as item activator and renderer and to MenuAnimation on
 * every open and close, so menu callbacks come back to this instance.
 */
public class ScreenGame implements IScreen, IMenuItemActivator, IMenuItemRenderer,IMenuAnimationListener {

	public static final int TOTAL_COMP_IDS	= 0;

	/**
	 * Read only by pointerPressedPlay and not assigned in this class, so it has to be set before
	 * that method runs or rectItems.length throws.
	 */
	public static Rectangle[] rectItems;
	

	/**
	 * Values stored in iMode and iNextMode. MODE_VOID is set by endGameStartMenu once the menu
	 * screen has replaced this one; MODE_PLAY alone is public static.
	 */
	final int MODE_VOID						= 0;
	final int MODE_LOADINGRES				= 1;
    public static final int MODE_PLAY       = 2;
    final int MODE_PAUSE                    = 3;
    final int MODE_INSTRUCTION              = 4;
    final int MODE_GAME_OVER                = 7;
    final int MODE_WELCOME_LEVEL            = 8;
    final int MODE_REALY_RESTART            = 9;
    final int MODE_HELP                     = 10;
    final int MODE_MAIN_MENU_QUESTIONS      = 11;
    final int MODE_CONGRATULATION           = 12;
    final int MODE_TUTORIAL                 = 13;
    final int MODE_CLOSE_SCREEN             = 14;
    final int MODE_BEFORE_PLAY              = 15;
    final int MODE_MADE_IT                  = 16;
    
	/**
	 * Indexes of the pause menu items in the order preparePauseMenuItems adds them. renderMenuItem
	 * picks icons by these values and onMenuPauseItemActivated picks actions by them.
	 */
	final int MI_RESTART = 0;
	final int MI_INSTRUCTION = 1;
	final int MI_SOUND = 2;
	final int MI_MENU = 3;

    final int MI_GO_RETRY   = 0;
    final int MI_GO_MENU    = 1;

    /**
     * Marker grid coordinate written to wFrogPosition and hFrogPosition when no frog is placed.
     */
    static final int NO_FROG_POSITION    = 10;

	/**
	 * Countdown that updateModeGame stores in iModeDelay at the end of the game before changeMode
	 * moves on to MODE_MADE_IT; it is reduced by each tick value.
	 */
	final int TIME_DELAY = 300;

	/**
	 * Set by the restart confirmation and the game-over retry. The next switch to play
	 * (onMenuClosed or changeMode) then resets this screen and calls pGame.restartGame instead of
	 * setupGame, and clears the flag.
	 */
	public static boolean bRestart = false;
    /**
     * Nothing in this class sets it true; updateModeGame polls it each play tick, switches to
     * MODE_GAME_OVER through changeMode and clears it.
     */
    public static boolean bGameOver = false;
  
    private MainObject helpObjectPaint = null;

    /**
     * Number of ambient water-wave animations; it sizes pAnimWaves and the four per-wave position
     * arrays created in the constructor.
     */
    public static final int WAVES_COUNT = 4;
    /**
     * Grid row (iHWaves) and column (iWWaves) of each wave, chosen by setWavesAnimation.
     */
    public static int[] iHWaves;
    public static int[] iWWaves;
    
    MyApplication pMyApplication;
    MenuSystem pMenuSystem = null;

    /**
     * Text id shown in the current tutorial or game-over table.
     */
    private int iTutTextID = 0;	
	/**
	 * Top y of the table text, half a tile below the table top.
	 */
	private int iPosYTutText = 0;
	/**
	 * Tile grid and top-left corner of the table painted in tutorial and game-over modes; set only
	 * through prepareTable, which centres it.
	 */
	private int iPosXTable;
	private int iPosYTable;
	private int iWCountTable;
	private int iHCountTable;
    private int iPosXGameOverText;
    private int iPosYGameOverText;
    private String sTextGameOver;
	/**
	 * Table open animation. iTableAnimation starts at TABLE_ANIMATION and updateTable shrinks it
	 * to zero; the text painters draw nothing until it is zero. hideScreen asks updateTable to end
	 * the table and commit iNextMode, and iHide is the vertical translation applied while hiding.
	 */
	public static int TABLE_ANIMATION;
	public static int iTableAnimation;
	public static int iHide;
	public static boolean hideScreen;

    /**
     * Creates the static Game only if none exists yet, so a Game built for an earlier screen is
     * reused. Allocates the frog and wave animations and the wave arrays; these are static, so a
     * new instance replaces those of any earlier one. It only selects MODE_LOADINGRES and leaves
     * the loading to the first update.
     */
    public ScreenGame() {
    	pMyApplication = MyApplication.getInstance();
    	
		if (pGame == null)
			pGame = new Game();

		if (pMyKey == null)
			pMyKey = new Key();

        pAnimFrog = new Animation();
        pAnimFrogWave = new Animation();
        pAnimWaves = new Animation[WAVES_COUNT];
        for (int i=0;i<WAVES_COUNT;i++)
            pAnimWaves[i] = new Animation();
         iHWaves = new int[WAVES_COUNT];
         iWWaves = new int[WAVES_COUNT];
        iPosXWaves = new int[WAVES_COUNT];
        iPosYWaves = new int[WAVES_COUNT];

		iMode = MODE_LOADINGRES;
	}

    /**
     * Current mode, public and static. iNextMode is the mode entered when a close animation, table
     * hide or delay ends; iModeDelay is the countdown used by updateModeGame before changeMode.
     */
    public static int iMode;
    private int iNextMode;
    private int iModeDelay;

    /**
     * X of the centred caption in the question, game-over and congratulation menus; renderMenuItem
     * draws those captions here instead of at the item's left.
     */
    private static int iPosXQuestText = 0;


	/**
	 * Screen-sized snapshot of the game with paintFlashScreen over it, made by createPauseImage.
	 * Pause, instruction and question screens draw it as their background; it is set to null
	 * whenever play resumes.
	 */
	public static Image pImgPause = null;

    Key pMyKey;
    public static Game pGame;
	private String textTitle; 

	/**
	 * Builds the level intro menu: a level caption just above Game's help table and a try-it
	 * caption just below it. Game.setHelpValues runs before the positions are read because the
	 * layout takes the help table's y and row count from Game.
	 */
	private void prepareBeforePlay() {
		DebugOutput.traceIn(100, "ScreenGame", "prepareBeforePlay()");
		pMenuSystem.reset();
        Particles.reset();
        // Intro items are two tiles narrower than the menu item image; e.g. image 200 px and tile
        // 20 px give 160 px, centred at (screenW - 160) / 2.
        int iWidth = Resources.pImgMenuItem.getWidth() - (Resources.pSprMenuItem.getWidth()<<1);
        int iHeight = Resources.pImgMenuItem.getHeight();
        int iPosX = (Resources.iScreenW - iWidth) >>1;
        int iPosYtry = Resources.iScreenH - (iHeight<<1);
        int iPosYLev = iHeight;
        String sTextTry = Texts.getString(Texts.ID_TRY_IT);
        String sText = Texts.getString(Texts.ID_LEVEL) + " " + Integer.toString(ScreenMenu.iLevelActive);
		DebugOutput.trace(100, "ScreenGame", "ScreenMenu.iLevelActive:" + ScreenMenu.iLevelActive);
        pGame.resetShowHelp();
        Game.setHelpValues();

        // Level caption ends one pixel above the help table; the try-it caption starts one pixel
        // below its last row of iHCountHelpTable tiles. Example: table y 60, 5 rows of 20 px,
        // gives try-it y 161.
        iPosYLev = Game.iPosYHelpTable -iHeight -1;   
        iPosYtry = Game.iPosYHelpTable +  Game.iHCountHelpTable * Resources.pSprMenuItem.getHeight() + 1;
        pMenuSystem.addMenuItem(new CMenuItem(sText,iPosX, iPosYLev, iWidth, iHeight));
        // The try-it item is only as wide as its text, while its x is the one centred for the
        // wider iWidth.
        pMenuSystem.addMenuItem(new CMenuItem(sTextTry, iPosX, iPosYtry, Texts.getTextWidth(sTextTry), iHeight ));
        // Starts the open animation; keyPressed drops every key until MenuAnimation is idle again.
        MenuAnimation.openMenu(this);
		DebugOutput.traceOut(100, "ScreenGame", "prepareBeforePlay()");
	}

	/**
	 * Lays out the four pause items (restart, instructions, sound, menu), stacked and centred,
	 * with a vertical gap that shrinks on narrow screens.
	 */
	private void preparePauseMenuItems()
	{
		DebugOutput.traceIn(100, "ScreenGame", "preparePauseMenuItems()");
		pMenuSystem.reset();

        int iGap = 15;
		int iWidth = Resources.pImgMenuItem.getWidth();
		int iHeight = Resources.pImgMenuItem.getHeight();
        int heightAnim=0;
        // Gap is 1 px on screens up to 128 px wide, 10 px up to 176 px and 15 px above.
        if (Resources.iScreenW<=128)iGap = 1;
        else if (Resources.iScreenW<=176)iGap = 10;
        int iPosX = (Resources.iScreenW - iWidth)>>1;
        // Centres the height of five item-plus-gap slots while four items are added. Example:
        // screen height 320, item 40, gap 15 gives (320 - 275) / 2 = 22, and the first item starts
        // at 37 after the gap added below.
        int iPosY = (Resources.iScreenH - 5*(iHeight +iGap) - heightAnim)/2;
        // renderMenuItem adds iHPosMenuItemIcons to each icon's y, so the pause icons are raised
        // by the gap.
        Resources.iHPosMenuItemIcons =-iGap;
        iPosY+=heightAnim+iGap;
        pMenuSystem.addMenuItem( new CMenuItem( Texts.getString(Texts.ID_RESTART), iPosX, iPosY, iWidth, iHeight )); iPosY+= iHeight + iGap;
        pMenuSystem.addMenuItem( new CMenuItem( Texts.getString(Texts.ID_INSTRUCTIONS), iPosX, iPosY, iWidth, iHeight )); iPosY+= iHeight + iGap;
        // The caption suffix is ID_SOUND_ON with music on and ID_SOUND_OFF with it off;
        // onMenuPauseItemActivated writes the same pairs when toggling.
        if (Profile.bMusic){    
			pMenuSystem.addMenuItem( new CMenuItem( Texts.getString(Texts.ID_SOUND) + Texts.getString(Texts.ID_SOUND_ON), iPosX, iPosY, iWidth, iHeight )); iPosY+= iHeight + iGap;
		} else {
			pMenuSystem.addMenuItem( new CMenuItem( Texts.getString(Texts.ID_SOUND) + Texts.getString(Texts.ID_SOUND_OFF), iPosX, iPosY, iWidth, iHeight )); iPosY+= iHeight + iGap;
		}
        pMenuSystem.addMenuItem( new CMenuItem( Texts.getString(Texts.ID_MENU), iPosX, iPosY, iWidth, iHeight )); iPosY+= iHeight + iGap;

        MenuAnimation.openMenu(this);
		DebugOutput.traceOut(100, "ScreenGame", "preparePauseMenuItems()");
	}
	
	/**
	 * Wraps the tutorial text and sizes a table for it, then places the text. Height is the
	 * wrapped line count times the font height, in tiles, plus two border rows; width is nine
	 * tiles, or enough for the widest line. It also rewinds the table animation so the table grows
	 * in again.
	 */
	private void prepareTutorial(int iTutID)
	{
		DebugOutput.traceIn(100, "ScreenGame",  "prepareTutorial():" + iTutID);
		resetShowAnimation();
		iTutTextID = iTutID;
		int iHText = 0;
		int iWText = 0;

		// Language 2 wraps at ten tiles, every other language at nine.
		if( Texts.iLanguage == 2 )
		{
			Resources.prepareMultiLineTitleText( Texts.getString(iTutTextID), Resources.pSprMenuItem.getWidth()*10 );
		}else {
			Resources.prepareMultiLineTitleText( Texts.getString(iTutTextID), Resources.pSprMenuItem.getWidth()*9 );
		}
		// Example: 5 lines with a 16 px font give 80 px; with 20 px tiles the table gets 80 / 20 +
		// 2 = 6 rows. The two count variables shadow the fields and reach them only through
		// prepareTable.
		iHText = Resources.vecMultipleLines.size()*Texts.getFontHeight();
	   	int iHCountTable = iHText/Resources.pSprMenuItem.getHeight() + 2;

		int iTmpW = 0;
		for( int i = 0; i < Resources.vecMultipleLines.size(); i++ )
		{
			String strText = (String) Resources.vecMultipleLines.elementAt(i);
			iTmpW= Texts.getTextWidth( strText );
			if (iTmpW> iWText )
			{
				iWText = iTmpW;
			}
		}
		 // A widest line above nine tiles widens the table: 210 px with 20 px tiles gives 210 / 20
		 // + 1 = 11 tiles.
		 int  iWCountTable = 9;
        if ( iWText > (Resources.pSprMenuItem.getWidth()*9) )
        {
        	 iWCountTable = iWText/Resources.pSprMenuItem.getWidth() + 1;
        }

        prepareTable(iWCountTable,iHCountTable );

        iPosYTutText = iPosYTable +(Resources.pSprMenuItem.getHeight()>>1);

		DebugOutput.traceOut(100, "ScreenGame", "prepareTutorial()");
	}

	/**
	 * Stores the table size in tiles and centres it. Example: a 320x240 screen, 20 px tiles and a
	 * 9x6 table give x = (320 - 180) / 2 = 70 and y = (240 - 120) / 2 = 60.
	 */
	private void prepareTable(int iWidth, int iHeight)
	{
        iWCountTable = iWidth;
        iHCountTable = iHeight;
        iPosXTable = (Resources.iScreenW - Resources.pSprMenuItem.getWidth()*iWCountTable)>>1;
        iPosYTable = (Resources.iScreenH - Resources.pSprMenuItem.getHeight()*iHCountTable)>>1;
	}

	/**
	 * Shift used by updateTable: each step removes iTableAnimation >> speedTable, half the
	 * remaining offset at the value 1.
	 */
	static  int speedTable = 1;

	/**
	 * Rewinds the table animation to 1.5 times the help background sprite width (sprite 40 px
	 * gives 60) and clears the hide request and its offset.
	 */
	public  static void  resetShowAnimation(){
		TABLE_ANIMATION = Resources.pSprHelpBck.getWidth() * 3 >> 1;
		iTableAnimation = TABLE_ANIMATION;
		iHide = 0;
		hideScreen = false;
	}

	/**
	 * One step of the table open animation, then, if a hide was requested, the end of the table
	 * and the commit of iNextMode.
	 */
	public void updateTable(){

		// With animations off the table is at full size at once.
		if (!Resources.animationRun){
			iTableAnimation = 0;
		}
		if (iTableAnimation != 0){
		    // Values below 4 snap to 0; otherwise half is removed. From 60 the sequence is 60, 30,
		    // 15, 8, 4, 2, 0.
		    if (iTableAnimation < 4)
		     iTableAnimation = 0;
			iTableAnimation -=(iTableAnimation>>speedTable);
		}

		// resetShowAnimation clears hideScreen before changeMode runs, so the hide fires once and
		// the next table starts from a fresh offset.
		if (hideScreen){
			resetShowAnimation();
			changeMode();
		}
	}

	/**
	 * Draws the wrapped description lines centred on the screen, clipped to the table interior.
	 * Nothing is drawn while the table still animates. The first line's y is moved up by
	 * textOffsetY, the key-mode instruction scroll.
	 */
	public void  paintAnimatedTutorialText(int textID, int y ,int animation,  Graphics g ){
		if (iTableAnimation != 0)
			return;
		int iSize = Resources.vecMultipleLinesDescription.size();
		int iPosYInstrShift =y - textOffsetY ;
		int iLineItemH = 0;
		// Screens wider than 176 px use the full font height per line, except 320 px wide screens
		// that are not 480 px tall. Those and smaller screens use three quarters: a 16 px font
		// gives 12.
		if ((Resources.iScreenW > 176) && ((Resources.iScreenW != 320) || (Resources.iScreenH == 480)) )  {
			iLineItemH = TextsDescription.getFontHeight();
		}else {
			iLineItemH = TextsDescription.getFontHeight() - (TextsDescription.getFontHeight()>>2);
		}

		// Clip width is one tile less than the table.
		int tableWidth =  Resources.pSprMenuItem.getWidth()*(iWCountTable -1);
		DebugOutput.traceNoIndent(100, "ScreenGame", "animation:" + animation);

		if ((Resources.iScreenW > 176) && ((Resources.iScreenW != 320) || (Resources.iScreenH == 480)) )  {
			// Large screens clip to the table height less a quarter tile. Screens up to 128 px
			// wide show four lines, and the rest six.
			g.setClipRegion((( Resources.iScreenW -  tableWidth)  >>1)+ animation ,y+animation , tableWidth-animation,  Resources.pSprMenuItem.getHeight()*iHCountTable - (Resources.pSprMenuItem.getHeight() >> 2)-animation  );
		}else if (Resources.iScreenW  <= 128){
			g.setClipRegion(((Resources.iScreenW - tableWidth)  >>1) + animation ,y+animation,  tableWidth ,  iLineItemH*4 );
		} else {
			g.setClipRegion(((Resources.iScreenW - tableWidth)  >>1) + animation ,y+animation,  tableWidth ,  iLineItemH*6 );
		}

		for(int i = 0; i < iSize ; i++ )
		{
			String strText = (String ) Resources.vecMultipleLinesDescription.elementAt(i);
			int iItemW = TextsDescription.getTextWidth(strText);
			int iPosXText = ( Resources.iScreenW - iItemW) >>1;
			TextsDescription.drawTextAtPos( g, iPosXText, iPosYInstrShift, strText );
			iPosYInstrShift +=iLineItemH;
		}
		g.setClipRegion(0, 0, Resources.iScreenW, Resources.iScreenH) ;
	}

	
	/**
	 * Draws the title-font lines that prepareTutorial or prepareGameOver wrapped into
	 * vecMultipleLines, centred, clipped from y across the full screen width. Both callers pass
	 * iTableAnimation as animation, so drawing happens only once the offset is zero.
	 */
	public  void paintAnimatedBigTutorialText(int textID, int y ,int animation,  Graphics g ){
		if (iTableAnimation != 0)
			return;
		int iSize = Resources.vecMultipleLines.size();
		int iPosYInstrShift =y - textOffsetY ;
		int iLineItemH = 0;
		if ((Resources.iScreenW > 176) && ((Resources.iScreenW != 320) || (Resources.iScreenH == 480)) )  {
			iLineItemH = Texts.getFontHeight();
		}else {
			iLineItemH = Texts.getFontHeight() - (Texts.getFontHeight()>>2);
		}

		int tableWidth =  Resources.pSprMenuItem.getWidth()*(iWCountTable -1);
		DebugOutput.traceNoIndent(100, "ScreenGame", "animation:" + animation);

		g.setClipRegion(0 ,y+animation, Resources.iScreenW,  Resources.pSprMenuItem.getHeight()*iHCountTable - (Resources.pSprMenuItem.getHeight() >> 2)-animation  );
		
		for(int i = 0; i < iSize ; i++ )
		{
			String strText = (String ) Resources.vecMultipleLines.elementAt(i);
			int iItemW = Texts.getTextWidth(strText);
			int iPosXText = ( Resources.iScreenW - iItemW) >>1;
			Texts.drawTextAtPos( g, iPosXText, iPosYInstrShift, strText );
			iPosYInstrShift +=iLineItemH;
		}
		g.setClipRegion(0, 0, Resources.iScreenW, Resources.iScreenH) ;
	}

	/**
	 * Draws a nine-slice table from the menu tile sprite. Frames 0-2 make the top row, 3-5 the
	 * middle rows and 6-8 the bottom row, each as left piece, repeated centre and right piece.
	 * animation moves the corners and edges inward and the clip starts at that offset corner and
	 * ends at the table's bottom-right, so the table grows as the offset falls to zero.
	 */
	public static void  paintAnimatedTutorialTable(int y, int yParts, int xParts,int animation,  Graphics g ){
		Sprite spr = Resources.pSprMenuItem;
		int sprW = spr.getWidth();
		int sprH = spr.getHeight();
		int tableW = sprW * xParts;
		int tableH = sprH * yParts;
		int x = ( Resources.iScreenW - sprW*xParts)>>1;

        // The centre loops run diffXpart + 1 = xParts - 2 times, filling columns 1 to xParts - 2.
        // Example: xParts 9 draws centre tiles in columns 1 to 7 and the right piece in column 8.
        // With three or fewer columns a single centre tile goes in column 1.
        int diffXpart = xParts -3;

        g.setClipRegion(x + animation, y + animation, tableW - animation, tableH - animation);

        spr.setFrame(0);
        spr.setPosition(x + animation, y + animation);
        spr.paint(g);

        if (xParts>3)
          for (int i = 0; i<=  diffXpart;i++){
              spr.setFrame(1);
              spr.setPosition(x+sprW*(i+1), y+ animation);
              spr.paint(g);
          }
        else{
            spr.setFrame(1);
            spr.setPosition(x+sprW, y+ animation);
            spr.paint(g);
        }

        spr.setFrame(2);
        spr.setPosition(x+ sprW*(xParts-1) - animation, y+animation);
        spr.paint(g);

        // There are yParts - 2 middle rows, and y moves down one tile before each. The bottom row
        // ends up at y plus yParts - 1 tiles: 6 rows give 4 middle rows and a bottom row 5 tiles
        // down.
        for (int i=0;i<yParts-2;i++) {
            y+=sprH;
            spr.setFrame(3);
            spr.setPosition(x+animation, y);
            spr.paint(g);

            if (xParts>3)
              for (int j = 0;j <=  diffXpart;j++) {
                spr.setFrame(4);
                spr.setPosition(x+sprW*(j+1), y);
                spr.paint(g);
              }
            else {
                spr.setFrame(4);
                spr.setPosition(x+sprW, y);
                spr.paint(g);
            }

            spr.setFrame(5);
            spr.setPosition(x+ sprW*(xParts-1) - animation, y);
            spr.paint(g);
        }
        y+=sprH;

        spr.setFrame(6);
        spr.setPosition(x+animation, y-animation);
        spr.paint(g);

        if (xParts>3)
          for (int j = 0;j <= diffXpart;j++) {
            spr.setFrame(7);
            spr.setPosition(x+sprW*(j+1), y-animation);
            spr.paint(g);
          }
        else {
            spr.setFrame(7);
            spr.setPosition(x+sprW, y-animation);
            spr.paint(g);
        }

        spr.setFrame(8);
        spr.setPosition(x+ sprW*(xParts-1) - animation, y-animation);
        spr.paint(g);
		
		// Restores the full-screen clip so later drawing is not cut to the table.
		g.setClipRegion(0, 0, Resources.iScreenW, Resources.iScreenH) ;
	}


    /**
     * Divisor for the close-screen speed: prepareCloseScreen divides the fixed-point screen height
     * by it.
     */
    public static int CLOSE_SCREEN_TIME = 300;

    /**
     * Close-screen state: iDistanceCloseScreen is the remaining height in 8-bit fixed point,
     * iSpeedCloseScreen the amount removed per tick unit, and iDspYCloseScreen the top of the
     * filled band in pixels.
     */
    public static int iSpeedCloseScreen;
    public static int iDistanceCloseScreen;
    public static int iDspYCloseScreen;

    /**
     * Congratulation table layout, computed in prepareCongratulation and drawn by paintCongrat
     * with iHCongMove added to each y.
     */
    public String sTextGratulations;
    public int iPosXGratulationsText;
    public int iPosYGratulationsText;
    
    public int iPosXScoreText;
    public int iPosXScore;
    public static int iPosXStar1;
    public static int iPosXStar2;
    public static int iPosXStar3;
    public String sTextScore;
    public int iPosYScoreText;
    public int iPosYScore;
    
    public static int iPosYStar;


    /**
     * Farmer slide state for updateCongrat, with iDistance in 8-bit fixed point.
     * prepareCongratulation sets bXFarmMoveEnd to true, which skips the slide and starts the score
     * count at once.
     */
    public int iPosYFarmer;
    public int iPosXFarmer;
    public int iDspXFarmer;
    public boolean bXWayLeft;
    public boolean bXFarmMoveEnd;
    public int iDistance;
    public int iMoveFarmerSpeed;
    
    public final int MOVE_TIME = 300;
    
    public String sTextTime;
    public int iPosXTextTime;
    public int iPosYTextTime;
    public int iPosXTime;
    
    /**
     * Score shown on the congratulation table, counted up by updateCongrat. iStars holds the stars
     * earned for the level, -1 after setDefaultVariables until prepareCongratulation reads them.
     */
    public int iScore;
    public int iStars;
    
    public int iCountingTime;
    public int iSpeedStars;
    
    
    /**
     * While true, updateCongrat checks each star slot for its particle burst; it is cleared once
     * the burst for the last earned star has fired.
     */
    public boolean bCreateParitcles = true;

    /**
     * Set by changeAndOpenLevels when it moved the active level on; keyPressedCongrat and its
     * level-30 checks read it.
     */
    public static boolean bChangeLevel = false;

    /**
     * Makes paintGame fill the screen with a flat colour instead of the level. keyPressedCongrat
     * sets it when no level is left in the STAR_NULL state, and keyPressedTutorial clears it.
     */
    public static boolean bPaintNoLevel = false;

	/**
	 * Starts the close-screen band at the bottom edge. Example: height 320 is stored as 81920, and
	 * the speed becomes 81920 / 300 = 273 per tick unit.
	 */
	private void  prepareCloseScreen(){
		DebugOutput.traceIn(100, "ScreenGame", "prepareCloseScreen()");
		// distance kept in 8-bit fixed point
		iDistanceCloseScreen = Resources.iScreenH;
		iDistanceCloseScreen <<= 8;
		iSpeedCloseScreen = iDistanceCloseScreen / CLOSE_SCREEN_TIME;
		iDspYCloseScreen = Resources.iScreenH;
		DebugOutput.traceOut(100, "ScreenGame", "prepareCloseScreen()");
	}

    /**
     * Builds the game-over screen: one level caption item near the top and a nine-tile-wide table
     * sized to the game-over text.
     */
    private void prepareGameOver() {
        DebugOutput.traceIn(100, "ScreenGame", "preparePauseMenuItems()");
        pMenuSystem.reset();

        int iWidth = Resources.pImgMenuItem.getWidth()- (Resources.pSprMenuItem.getWidth()<<1);
        int iHeight = Resources.pImgMenuItem.getHeight();
        int iPosX = (Resources.iScreenW - iWidth)>>1;
        // The caption item's top is half an item height below the screen top.
        int iPosY = (iHeight )>>1;

       String sText = Texts.getString(Texts.ID_LEVEL) + " " + Integer.toString(ScreenMenu.iLevelActive);

        iPosXQuestText = (Resources.iScreenW - Texts.getTextWidth(sText))>>1;
        prepareTable(9, 9);

        pMenuSystem.addMenuItem(new CMenuItem(sText, iPosX, iPosY, iWidth, iHeight));
        iTutTextID= Texts.ID_GAME_OVER;
        // Text wraps at eight tiles inside a nine-tile table; the row count is lines times font
        // height in tiles plus two, as in prepareTutorial, and the local again shadows the field.
        Resources.prepareMultiLineTitleText( Texts.getString(iTutTextID), Resources.pSprMenuItem.getWidth()*8 );
        int iHText = Resources.vecMultipleLines.size()*Texts.getFontHeight();
        int iHCountTable = iHText/Resources.pSprMenuItem.getHeight() + 2;
        prepareTable(9,iHCountTable);

        iPosYTutText = iPosYTable +( Resources.pSprMenuItem.getHeight()>>1);
        MenuAnimation.openMenu(this);
        DebugOutput.traceOut(100, "ScreenGame", "preparePauseMenuItems()");
    }

    /**
     * Lays out the congratulation table, records the star result in Profile, unlocks levels and
     * resets the particle flags. The stars are stored under the finished level's index before
     * changeAndOpenLevels runs, because that call reads iLevelStars and moves
     * ScreenMenu.iLevelActive to the next level.
     */
    private void prepareCongratulation() {
        DebugOutput.traceIn(100, "ScreenGame", "prepareCongratulation()");
        pMenuSystem.reset();
        
        int iWidth = Resources.pSprMenuItem.getWidth() *(Resources.iWCountMenuItem -1);
        int iHeight = Resources.pImgMenuItem.getHeight();
        int iPosX = (Resources.iScreenW - iWidth)>>1;
        int iPosY = (iHeight )>>1;
        String sText = Texts.getString(Texts.ID_LEVEL) + " " + Integer.toString(ScreenMenu.iLevelActive);
        
        iPosXQuestText = (Resources.iScreenW - Texts.getTextWidth(sText))>>1;
        prepareTable(10, 9);
        pMenuSystem.addMenuItem(new CMenuItem(sText, iPosX, iPosY, iWidth, iHeight));
        sTextGratulations = Texts.getString(Texts.ID_GRATULATIONS);
        // The nine-tile table height, less three text lines and the star image, is split into
        // seven gaps. Example: 20 px tiles, 16 px font and a 50 px star give (180 - 48 - 50) / 7 =
        // 11.
        int iGapY = ((Resources.pSprMenuItem.getHeight()*9 - Texts.getFontHeight()*3 -  Resources.pImgBigStarBg.getHeight())/7);
        iPosXGratulationsText = (Resources.iScreenW - Texts.getTextWidth(sTextGratulations))>>1;
        // Title sits two gaps below the table top. The stars follow a gap plus a text line lower,
        // then the time and score rows, each a gap plus the height above them further down.
        iPosYGratulationsText=iPosYTable+(iGapY << 1);
        int iShift = iGapY + Texts.getFontHeight();
        iPosYStar = iPosYGratulationsText+iShift;
        iShift = iGapY+ Resources.pImgBigStarBg.getHeight();
        iPosYTextTime = iPosYStar + iShift;
        iShift = iGapY+ Texts.getFontHeight();
        iPosYScoreText = iPosYTextTime + iShift;
        // Three stars share the item width with six gap units, and the first star is two gaps in
        // from the table left. Example: 10 tiles of 20 px give a width of 180; with 50 px stars
        // the gap is (180 - 150) / 6 = 5, so the stars start at table x + 10, + 65 and + 120.
        int iGapXBigStar = (iWidth -3*Resources.pImgBigStarBg.getWidth())/6;
        iPosXStar1 = iPosXTable + (iGapXBigStar<<1);
        DebugOutput.trace(100, "ScreenGame", "iPosXStar1:" + iPosXStar1);
        iPosXStar2 = iPosXStar1 + Resources.pImgBigStarBg.getWidth()+iGapXBigStar;
        iPosXStar3 = iPosXStar2 + Resources.pImgBigStarBg.getWidth()+iGapXBigStar;
        sTextScore = Texts.getString(Texts.ID_SCORE);
        // Labels end at the screen centre and their values start there.
        iPosXScoreText= (Resources.iScreenW >> 1) - Texts.getTextWidth(sTextScore);
        iPosXScore= Resources.iScreenW >> 1;
        sTextTime = Texts.getString(Texts.ID_TIME);
        iPosXTextTime = (Resources.iScreenW >> 1) - Texts.getTextWidth(sTextTime);
        iPosXTime = (Resources.iScreenW >> 1);

        bXFarmMoveEnd = true;

        iStars = Resources.getStars();
        // Keeps only the best star count per level; the array index is the 1-based level minus
        // one.
        if( iStars > Profile.iLevelStars[ScreenMenu.iLevelActive-1] )
        {
            Profile.iLevelStars[ScreenMenu.iLevelActive-1] = iStars;
        }

        changeAndOpenLevels();

        // Resets the dda position, where paintCongrat draws the flying star and which
        // updateCongrat compares with each slot.
        Resources.setDda(Resources.iScreenW,Resources.iScreenH);
        Resources.setDecrementValue(iStars);
        
        DebugOutput.trace(100, "ScreenGame", "Profile.iLevelStars[ScreenMenu.iLevelActive-1]:" + Profile.iLevelStars[ScreenMenu.iLevelActive-1]);
        DebugOutput.trace(100, "ScreenGame", "ScreenMenu.iLevelActive:" + ScreenMenu.iLevelActive);
        Particles.reset();
        bCreateParitcles = true;
        bCreateFirstStarParticle = false;
        bCreateSecondStarParticle = false;
        bCreateThirdStarParticle = false;

        MenuAnimation.openMenu(this);
        DebugOutput.traceOut(100, "ScreenGame", "prepareCongratulation()");
    }

    /**
     * Unlocks levels after one is finished and moves ScreenMenu.iLevelActive to the next level. A
     * level waiting in the STAR_NULL state shifts where unlocking starts and whether a second
     * level opens; with exactly two such levels nothing is opened.
     */
    public static void changeAndOpenLevels()
    {
        boolean bSecLevel = true;
        int iUnlockCount = 0;
        int iLastOpen = 0;
        int iSaveActiveLevel = 0;
        // Counts levels in the STAR_NULL state and keeps the highest one as a 1-based number. The
        // fixed bound of 30 requires Profile.iLevelStars to hold at least 30 entries.
        for( int i = 0; i < 30; i++ )
        {
            if( Profile.iLevelStars[i] == Resources.STAR_NULL )
            {
                iUnlockCount++;
                iLastOpen = i+1;
            }
        }

        bChangeLevel = false;
        iSaveActiveLevel = ScreenMenu.iLevelActive;
        // When the highest STAR_NULL level lies beyond the active one, unlocking starts after it;
        // the active level is restored further down.
        if( iLastOpen > ScreenMenu.iLevelActive )
        {
            ScreenMenu.iLevelActive = iLastOpen;
        }
        // A second level opens only when no level was in the STAR_NULL state.
        if( iUnlockCount == 0 )
        {
                bSecLevel = true;
        }
        else
        {
                bSecLevel = false;
        }
        // Two STAR_NULL levels: nothing opens and the player simply moves to the next level.
        if( iUnlockCount == 2 )
        {
            ScreenMenu.iLevelActive = iSaveActiveLevel;
            ScreenMenu.iLevelActive++;
            Profile.iLastLevelActive++;
            bChangeLevel = true;
            return;
        }
        // After level 30 nothing is unlocked and bChangeLevel stays false. keyPressedCongrat reads
        // that to choose the final tutorial. After an earlier level with level 30 already open,
        // nothing is unlocked but the player still moves on.
        if( iSaveActiveLevel < 30 )
        {
        if( ScreenMenu.iLevelActive < 30 )
        {
            // Index iLevelActive is the level after iLevelActive because levels are 1-based. It
            // opens only if still NO_STAR, so stars already earned stay. Example: level 5 finished
            // with no STAR_NULL level opens levels 6 and 7; with STAR_NULL at level 8 only level 9
            // opens, and play still moves to level 6.
            if( Profile.iLevelStars[ScreenMenu.iLevelActive] == Resources.NO_STAR )
            {
                Profile.iLevelStars[ScreenMenu.iLevelActive] = Resources.STAR_NULL;
            }
            if( ScreenMenu.iLevelActive < 29 && bSecLevel)
            {
                if( Profile.iLevelStars[ScreenMenu.iLevelActive+1] == Resources.NO_STAR )
                {
                    Profile.iLevelStars[ScreenMenu.iLevelActive+1] = Resources.STAR_NULL;
                }
            }
        }
            // Whatever level was used for unlocking, the next level played is the one after the
            // level just finished.
            ScreenMenu.iLevelActive = iSaveActiveLevel;
            ScreenMenu.iLevelActive++;
            Profile.iLastLevelActive++;
            bChangeLevel = true;
        }
    }

    /**
     * Renders the current game frame into a screen-sized image with paintFlashScreen over it;
     * pause, instruction and question screens draw this as their background.
     */
    private void createPauseImage() {
        pImgPause = new Image(Resources.iScreenW, Resources.iScreenH);
        Graphics g = pImgPause.getGraphics();
        paintGame(g);
        Resources.paintFlashScreen(g, true);

        // Drops the image's Graphics and asks the VM for a collection with System.gc.
        g = null;
        System.gc();
    }

    /**
     * Builds the single caption item for the main-menu and restart questions. The caption depends
     * on iMode, so callers set iMode to the question mode first; any other mode gets an empty
     * caption.
     */
    private void prepareMenuQuestionItem() {
        DebugOutput.traceIn(100, "ScreenGame", "prepareMenuQuestionItem()");
        pMenuSystem.reset();
        int iWidth = Resources.pImgMenuItem.getWidth();
        int iHeight = Resources.pImgMenuItem.getHeight();
        int iPosX = (Resources.iScreenW - iWidth)>>1;
        // The item is centred vertically in the space above the left help button.
        int iPosY = (Resources.iLeftHelpButtonY - iHeight)>>1;
        String sText ="";
        if( iMode == MODE_MAIN_MENU_QUESTIONS )  sText = Texts.getString(Texts.ID_MAIN_MENU_QUESTION);
        else  if( iMode == MODE_REALY_RESTART ) sText = Texts.getString(Texts.ID_RESTART) +"?" ;
        iPosXQuestText = (Resources.iScreenW - Texts.getTextWidth(sText))>>1;
        pMenuSystem.addMenuItem(new CMenuItem(sText, iPosX, iPosY, iWidth, iHeight));

        MenuAnimation.openMenu(this);
        DebugOutput.traceOut(100, "ScreenGame", "prepareMenuQuestionItem()");
    }
    
    /**
     * Height of one instruction line (small font height plus FontDef.iCharGapSmall) and of all
     * lines; the key-mode scroll limit comes from iHInstrAll.
     */
    public static int iHInstrAll = 0;    
    public static int iHInstrLine = 0;

    /**
     * The selected pause icon sways by up to iStrechMenu pixels; bFinishMove marks the return
     * half. lTimeSpend accumulates ticks for updateCloseScreen.
     */
    int iStrechMenu = 4;
    boolean bFinishMove = false;
    private long lTimeSpend = 0;
    
    /**
     * Sets up the scrolling instruction screen: a title item on the upper table, scroll state back
     * at the top, arrow positions, and the instruction and controls text wrapped to the table.
     */
    private void prepareInstructions()
    {
        DebugOutput.traceIn(100, "ScreenGame", "prepareInstructions()");
        pMenuSystem.reset();

        int iWidth = Resources.pImgMenuItem.getWidth();
        int iHeight = Resources.pImgMenuItem.getHeight();

        Resources.prepareTable();
        pMenuSystem.addMenuItem(new CMenuItem(Texts.getString(Texts.ID_INSTRUCTIONS), Resources.iPosXUpTable, Resources.iPosYUpTable, iWidth, iHeight));

        // Both scroll offsets go back to zero so the text starts at its first line.
        run = 0;
        iInstructionShift = 0;
        textOffsetY = 0;
        tableMove  = 0;

        int tableWidth =  Resources.pSprMenuItem.getWidth()*Resources.wCountMenuTable;
        int tableHeight =  Resources.pSprMenuItem.getHeight()*Resources.hCountMenuTable;
        // Visible text height for touch scrolling is the table less four tile rows: 10 rows of 20
        // px give 200 - 80 = 120.
        iTableHeight = tableHeight - Resources.pSprMenuItem.getHeight()*4;
        iPosYUp = Resources.iMenuTableY + (Resources.pSprArrows.getHeight() >> 1) ;
        iPosYDown  = Resources.iMenuTableY + tableHeight - (Resources.pSprArrows.getHeight() >> 1) ;
        // Both arrows share the bottom y and sit side by side: up to the left of centre, down
        // starting at centre.
        iPosYUp = iPosYDown;
        iPosXDown = (Resources.iScreenW >>1) ;
        iPosXUp = iPosXDown - Resources.pSprArrows.getWidth();

        String text = TextsDescription.getString(TextsDescription.ID_INSTRUCTION) +"\n\n" + TextsDescription.getString(TextsDescription.ID_CONTROLS);
		// Text wraps one tile narrower than the table.
		Resources.prepareMultiLineDescriptionText(text, tableWidth -Resources.pSprMenuItem.getWidth());
				
        iHInstrLine = TextsDescription.getFontHeight() + FontDef.iCharGapSmall;
        iHInstrAll = iHInstrLine*Resources.vecMultipleLinesDescription.size();
        // cFontH is the full text height. The touch scroll tableMove stays between -(cFontH -
        // iTableHeight) and 0; 400 px of text over a 120 px area gives -280 to 0.
        cFontH = iHInstrAll;
        iWInstrTable = tableWidth - Resources.pSprMenuItem.getWidth();

        MenuAnimation.openMenu(this);
        DebugOutput.traceOut(100, "ScreenGame", "prepareInstructions()");
    }

    public void onMenuShiftedUp(){
    }

    /**
     * Called back when a menu close finishes: commits iNextMode and prepares what the new mode
     * shows. Modes without a case here are entered with no preparation.
     */
    public void onMenuClosed(){
            DebugOutput.traceIn(100, "ScreenGame", "onMenuClosed()");
            iMode = iNextMode;
            DebugOutput.trace(100, "ScreenGame", "change mode to:" + iMode);
            switch(iMode){
            case MODE_PAUSE:
                preparePauseMenuItems();
                break;

            case MODE_INSTRUCTION:
            	prepareInstructions();
            	break;
            	
            case MODE_REALY_RESTART:
            	prepareMenuQuestionItem();
            	break;

            // Resuming play drops the snapshot; a pending restart first resets this screen and
            // calls pGame.restartGame.
            case MODE_PLAY:
                pImgPause = null;
                if( bRestart )
                {
                    setDefaultVariables();
                    pGame.restartGame();
                }
                bRestart = false;
                break;
             
            case MODE_MAIN_MENU_QUESTIONS:
            	prepareMenuQuestionItem();
                break;
            
            case MODE_BEFORE_PLAY:
                // With well-done active the intro is skipped: the flag is consumed,
                // Profile.bWellDoneStraw is set, and play resumes with the level as it is.
                if( MainObject.bWellDoneActive )
                {
                    MainObject.bWellDoneActive = false;
                    Profile.bWellDoneStraw = true;                    
                    iMode = MODE_PLAY;
                    return;
                }
            	pImgPause = null;

                if( bRestart )
                {
                    setDefaultVariables();
                    pGame.restartGame();
                    bRestart = false;
                }
                else
                {
                    // Without a restart the level is set up again through setupGame, which also
                    // saves the profile.
                    setupGame();
                    
                }
                prepareBeforePlay();
            	break;
            
            // MODE_MADE_IT passes straight on to MODE_TUTORIAL with the end text prepared by
            // setTutorialDescription.
            case MODE_MADE_IT:
                resetShowAnimation();
                setTutorialDescription();
                iMode = MODE_TUTORIAL;
                break;
            }
            DebugOutput.traceOut(100, "ScreenGame", "onMenuClosed()");
    }

    /**
     * Commits iNextMode without a menu close animation; updateTable, updateCloseScreen and
     * updateModeGame call it. It prepares the new mode much as onMenuClosed does, but for its own
     * set of modes.
     */
    public void changeMode(){

        iMode = iNextMode;

        switch(iMode){
            // A retry restarts the level in place; otherwise the level is set up from scratch. The
            // well-done case only consumes its flag and keeps the running level.
            case MODE_PLAY:
                if( MainObject.bWellDoneActive )
                {
                    MainObject.bWellDoneActive = false;
                    Profile.bWellDoneStraw = true;
                    iMode = MODE_PLAY;
                    return;
                }
                pImgPause = null;
                if( bRestart )
                {
                    setDefaultVariables();
                    pGame.restartGame();
                    bRestart = false;
                }
                else
                {
                    setupGame();
                }
                
                break;

            // prepareGameOver sets up the menu and table but not the animation, so the table
            // animation is rewound here afterwards.
            case MODE_GAME_OVER:
                DebugOutput.trace(100, "Game", "Game over");
                prepareGameOver();
                resetShowAnimation();
                if (Profile.bMusic){
                	MyApplication.soundManager.Play(Sounds.SOUND_GAME_OVER, 1);
                }
                break;
                
            case MODE_CLOSE_SCREEN:
                prepareCloseScreen();
                break;
                
                
            case MODE_CONGRATULATION:
            	prepareCongratulation();
            	resetShowAnimation();
            	break;
                
            // Help needs only Game's help table values.
            case MODE_HELP:
            	Game.setHelpValues();
                break;
            
            case MODE_MAIN_MENU_QUESTIONS:
            	prepareMenuQuestionItem();
                break;
                
            case MODE_BEFORE_PLAY:
            	                if( MainObject.bWellDoneActive )
                {
                    MainObject.bWellDoneActive = false;
                    Profile.bWellDoneStraw = true;                    
                    iMode = MODE_PLAY;
                    return;
                }
            	pImgPause = null;
                if( bRestart )
                {
                    setDefaultVariables();
                    pGame.restartGame();
                    bRestart = false;
                }
                else
                {
                    setupGame();                   
                }
                prepareBeforePlay();
            	break;
             
            case MODE_MADE_IT:
                resetShowAnimation();
                setTutorialDescription();
                iMode = MODE_TUTORIAL;
                break;

            // Tutorial entry sets the level up again and then picks the tutorial text for it.
            case MODE_TUTORIAL:         
            	setupGame();
            	setTutorialDescription();
            }        
    }

    /**
     * Chooses the tutorial for the current state and prepares its table. iActualyUsetTutorial
     * records which Profile.bShowTutorial slot keyPressedTutorial marks as seen. The first match
     * wins: first game, end screen, levels 2, 4, 7, 10 and 15, then the end-of-game texts.
     */
    public void setTutorialDescription(){    
        DebugOutput.traceIn(100, "ScreenGame", "setTutorialDescription()");
    	if( Profile.bFirstGame )
    	{
        	iActualyUsetTutorial = 0;
        	prepareTutorial( Texts.ID_HELP_BASE_1 );
            DebugOutput.traceOut(100, "ScreenGame", "setTutorialDescription() - ID_HELP_BASE");
            return;
    	} else if( MainObject.bEndGameEndScreen ){
    		prepareTutorial( Texts.ID_MADE_IT );
    		return ;
    	} else if( ScreenMenu.iLevelActive == 2 ) 
    	{
           	iActualyUsetTutorial = 14;
           	prepareTutorial( Texts.ID_HELP_START_2_LEVEL_1 );
            return;
    	} 
    	else if( ScreenMenu.iLevelActive == 4 ) 
    	{
           	iActualyUsetTutorial = 5;
           	prepareTutorial( Texts.ID_HELP_SCREEN );
            return;    	
    	}
    	else if( ScreenMenu.iLevelActive == 7 ) 
    	{
           	iActualyUsetTutorial = 7;
           	prepareTutorial( Texts.ID_HELP_STRAW );
           	return;
    	}     	
        else if( ScreenMenu.iLevelActive == 10 ) 
    	{
           	iActualyUsetTutorial = 9;
           	prepareTutorial( Texts.ID_HELP_FLOW );
           	return;
    	} else if( ScreenMenu.iLevelActive == 15 ) 
    	{
           	iActualyUsetTutorial = 16;
           	prepareTutorial( Texts.ID_HELP_FROG );
           	return;
    	}  

        // On level 30, any level still in STAR_NULL gives the not-all-levels text; otherwise any
        // level under three stars gives the not-all-stars text.
        if( ScreenMenu.iLevelActive == 30 )
        {
                if( allLevelsOpen() == true )
                {
                    iActualyUsetTutorial = 11;
                    prepareTutorial( Texts.ID_GAME_OVER_NO_ALL_LEVELS );
                    DebugOutput.traceOut(100, "ScreenGame", "setTutorialDescription() - TUT_GAME_OVER_ALL_LEVELS");
                    return;
                }
                else if( allStarsNotFill() == true )
                {
                    iActualyUsetTutorial = 12;
                    prepareTutorial( Texts.ID_GAME_OVER_NO_ALL_STARS );
                    DebugOutput.traceOut(100, "ScreenGame", "setTutorialDescription() TUT_GAME_OVER_ALL_STARS");
                    return;
                }
            }
            // Every level at three stars gives the all-done text. Otherwise a state with no
            // STAR_NULL level left gives the not-all-stars text. If neither holds, no table is
            // prepared and the previous text and slot stay.
            if( allStarsNotFill() == false )
            {
                DebugOutput.trace(100, "ScreenGame", "TUT_GAME_OVER_ALL_DONE");
                iActualyUsetTutorial = 13;
                prepareTutorial( Texts.ID_GAME_OVER_ALL_DONE );
            }
            else if( allLevelsOpen() == false )
            {
                iActualyUsetTutorial = 12;
                prepareTutorial( Texts.ID_GAME_OVER_NO_ALL_STARS );
            }
        DebugOutput.traceOut(100, "ScreenGame", "setTutorialDescription()");
    }

    /**
     * Returns true at the first level in the STAR_NULL state and false when there is none,
     * including for an empty array.
     */
    public static boolean allLevelsOpen()
    {
        for( int i = 0; i < Profile.iLevelStars.length; i++ )
            if( Profile.iLevelStars[i] == Resources.STAR_NULL )
                return true;

        return false;
    }

    /**
     * Returns true at the first level under STAR_THREE; false means every level has three stars,
     * or the array is empty.
     */
    public static boolean allStarsNotFill()
    {
        for( int i = 0; i < Profile.iLevelStars.length; i++ )
            if( Profile.iLevelStars[i] < Resources.STAR_THREE )
                return true;

        return false;
    }

    
    /**
     * Renderer callback for each menu item. Instructions use renderInstrMenu. The single-item
     * screens each get their own tile width and a caption at iPosXQuestText; pause items get a
     * frame, an icon and a caption at the item's left.
     */
    public void renderMenuItem( Graphics g, CMenuItem pMenuItem, boolean bSelected ){


        if (iMode == MODE_INSTRUCTION)	{
            renderInstrMenu ( g, pMenuItem,  bSelected );
            return;
        }

        // While MenuAnimation is not idle, iDspY holds the distance from the item's top to its
        // animated position.
        pMenuItem.iDspY = 0;
        if( Resources.animationRun && MenuAnimation.iState != MenuAnimation.MSTATE_IDLE )
        pMenuItem.iDspY = -pMenuItem.getTop() + Common.barValue(MenuAnimation.iStateOffsetActual, MenuAnimation.iStateOffsetDest , pMenuItem.getTop());

        int iTextH = 0;
        int iTextW = 0;

        int iDspH = 0;

        // For the selected item, iStretch follows Common.barValue of the menu's selection offset.
        // When it reaches iStrechMenu, bFinishMove flips and the value is mirrored back toward 0;
        // each turn resets the offset.
        int iStretch = 0;
        if ( bSelected)
        {
        	if (bFinishMove){
        		iStretch = iStrechMenu - Common.barValue(pMenuSystem.iMenuChangingSelectedItemOffset, MenuSystem.CHANGING_SELECTED_ITEM_TICKS, iStrechMenu);
        	}else {
        		iStretch = Common.barValue(pMenuSystem.iMenuChangingSelectedItemOffset, MenuSystem.CHANGING_SELECTED_ITEM_TICKS, iStrechMenu);
        	}
        	
        	if  (iStretch == iStrechMenu && !bFinishMove)
        	{
        		bFinishMove  = true;
        		pMenuSystem.iMenuChangingSelectedItemOffset= 0;
        	}else if ( iStretch == 0 && bFinishMove){
        		bFinishMove  = false;
        		pMenuSystem.iMenuChangingSelectedItemOffset= 0;
        	}
        }
        	
        // With touch input the icons are drawn without the sway.
        if (Resources.bTouchActivated ) {
            	iStretch = 0;
          }
        
       iTextH = Texts.getFontHeight();
       // The caption is centred vertically: a 40 px item and a 16 px font give an offset of 12.
       iDspH = (pMenuItem.getHeight() - iTextH) >> 1;

       // The level intro uses a frame two tiles narrower than a full item and centres each caption
       // on the screen.
       if( iMode == MODE_BEFORE_PLAY )
       {
           iTextW = Texts.getTextWidth(pMenuItem.getCaption());
           int iPosX = (Resources.iScreenW - iTextW)>>1;
            Resources.paintSpriteLayer( g, Resources.pSprMenuItem, pMenuItem.getLeft(), pMenuItem.getTop(),  Resources.iWCountMenuItem-2,Resources.iHCountMenuItem );
            Texts.drawTextAtPos( g, iPosX, pMenuItem.getTop() + iDspH, pMenuItem.getCaption() );
           return;
       }
       if( iMode == MODE_MAIN_MENU_QUESTIONS )
       {
            Resources.paintSpriteLayer( g, Resources.pSprMenuItem, pMenuItem.getLeft(), pMenuItem.getTop(),  Resources.iWCountMenuItem,Resources.iHCountMenuItem );
            Texts.drawTextAtPos( g, iPosXQuestText , pMenuItem.getTop() + iDspH,  pMenuItem.getCaption() );
            return;
       }else if( iMode == MODE_REALY_RESTART )   {
    	   Resources.paintSpriteLayer( g, Resources.pSprMenuItem, pMenuItem.getLeft(), pMenuItem.getTop(),  Resources.iWCountMenuItem,Resources.iHCountMenuItem );
    	   Texts.drawTextAtPos( g, iPosXQuestText , pMenuItem.getTop() + iDspH, pMenuItem.getCaption() );
    	   return;
       }else if (iMode == MODE_GAME_OVER){
            Resources.paintSpriteLayer( g, Resources.pSprMenuItem, pMenuItem.getLeft(), pMenuItem.getTop(),  Resources.iWCountMenuItem -2 ,Resources.iHCountMenuItem );
            Texts.drawTextAtPos( g, iPosXQuestText, pMenuItem.getTop() + iDspH, pMenuItem.getCaption()  );
            return;
       }else if (iMode == MODE_CONGRATULATION) {
    	   Resources.paintSpriteLayer( g, Resources.pSprMenuItem, pMenuItem.getLeft(), pMenuItem.getTop(),  Resources.iWCountMenuItem -1,Resources.iHCountMenuItem );
          Resources.paintSprite(g, Resources.pSprMenuItemIcons, 6, pMenuItem.getLeft() + Resources.iWPosMenuItemIcons - (Resources.pSprMenuItemIcons.getWidth() >> 2),pMenuItem.getTop() + Resources.iHPosMenuItemIcons + (Resources.pSprMenuItemIcons.getHeight()>>4));
          Texts.drawTextAtPos( g, iPosXQuestText, pMenuItem.getTop() + iDspH, pMenuItem.getCaption()  );
          return;
       }
       // Only keyboard selection uses the active tile sprite; with touch every item is drawn
       // unselected.
       if (bSelected  && !Resources.bTouchActivated ) {
			  Resources.paintSpriteLayer( g, Resources.pSprMenuItemActive, pMenuItem.getLeft(), pMenuItem.getTop(),  Resources.iWCountMenuItem,Resources.iHCountMenuItem );
	   }else{
    		  Resources.paintSpriteLayer( g, Resources.pSprMenuItem, pMenuItem.getLeft(), pMenuItem.getTop(),  Resources.iWCountMenuItem,Resources.iHCountMenuItem );
       } 
       // Icon frames: 3 restart, 1 instructions, 8 sound off or 7 sound on, 5 menu.
       switch(pMenuItem.iIndex){
       	case MI_RESTART:
       		Resources.paintSprite( g, Resources.pSprMenuItemIcons,3,pMenuItem.getLeft() + iStretch + Resources.iWPosMenuItemIcons , pMenuItem.getTop() + Resources.iHPosMenuItemIcons );
       		break;
       	case MI_INSTRUCTION:
       		Resources.paintSprite( g, Resources.pSprMenuItemIcons,1,pMenuItem.getLeft() + iStretch + Resources.iWPosMenuItemIcons , pMenuItem.getTop() + Resources.iHPosMenuItemIcons );
       		break;
       	case MI_SOUND:	
       		if (!Profile.bMusic)
                Resources.paintSprite( g, Resources.pSprMenuItemIcons,8,pMenuItem.getLeft() + iStretch + Resources.iWPosMenuItemIcons , pMenuItem.getTop() + Resources.iHPosMenuItemIcons );
       		else
       			Resources.paintSprite( g, Resources.pSprMenuItemIcons,7,pMenuItem.getLeft() + iStretch + Resources.iWPosMenuItemIcons , pMenuItem.getTop() + Resources.iHPosMenuItemIcons );
       		break;
      case MI_MENU:
    		Resources.paintSprite( g, Resources.pSprMenuItemIcons,5,pMenuItem.getLeft() + iStretch + Resources.iWPosMenuItemIcons , pMenuItem.getTop() + Resources.iHPosMenuItemIcons );
    		break;
       }
       
       	Texts.drawTextAtPos( g, pMenuItem.getLeft() + Resources.iWPosMenuItemText, pMenuItem.getTop() + iDspH, pMenuItem.getCaption() );
    }

    public static boolean instructionReleased = true;
    
    /**
     * Draws the whole instruction screen as the menu item: the large table, the title tile, the
     * scrolled text and the arrows, all moved by iDspY while the menu animates in or out.
     */
    public void renderInstrMenu ( Graphics g, CMenuItem pMenuItem, boolean bSelected ){
    	
    	int iDspY = 0; 
    	int tableHeight =  0;    	
    	tableHeight = Resources.hCountMenuTable * Resources.pSprMenuItem.getHeight() + 5;
    	       if( Resources.animationRun && MenuAnimation.iState != MenuAnimation.MSTATE_IDLE )
    	             iDspY = -tableHeight + Common.barValue(MenuAnimation.iStateOffsetActual, MenuAnimation.iStateOffsetDest , tableHeight);

    	     Resources.paintSpriteLayer( g, Resources.pSprMenuItem, Resources.iMenuTableX, Resources.iMenuTableY+iDspY, Resources.wCountMenuTable, Resources.hCountMenuTable ); 
    	   
    	     int iTextW = Texts.getTextWidth(pMenuItem.getCaption());
    	     int iDspX = (pMenuItem.getWidth() - iTextW)>>1;
    	     int iTextH = Texts.getFontHeight();
    	     int iDspH = (pMenuItem.getHeight() - iTextH)>>1;
    	    
    	     Resources.paintSpriteLayer( g, Resources.pSprMenuItemActive, Resources.iPosXUpTable, Resources.iPosYUpTable+iDspY,  Resources.iWCountMenuItem,Resources.iHCountMenuItem );
    	     Texts.drawTextAtPos( g, pMenuItem.getLeft() + iDspX, pMenuItem.getTop() + iDspY + iDspH, pMenuItem.getCaption() );
    	
    	    int iHArrowsHalf = Resources.pSprArrows.getHeight()>>1;
    	    int iHUpperTitleHalf = Resources.pSprMenuItemActive.getHeight() * Resources.iHCountMenuItem;
    	    int iHTable = Resources.hCountMenuTable * Resources.pSprMenuItem.getHeight();
    	    // The clip runs from the text top over the table height less the title tiles and half
    	    // an arrow, so scrolled lines stay inside the table.
    	    g.setClipRegion( 0, Resources.iPosYInstr, Resources.iScreenW, iHTable - iHUpperTitleHalf -iHArrowsHalf+iDspY);

    	    int iPosYInstrShift;
    	    // Touch scrolling adds tableMove, which is zero or negative; key scrolling subtracts
    	    // textOffsetY, which is zero or positive.
    	    if (Resources.bTouchActivated)
    	        iPosYInstrShift = Resources.iPosYInstr + iDspY + tableMove;
    	    else 
    	        iPosYInstrShift = Resources.iPosYInstr + iDspY - textOffsetY;

    	    for(int i = 0; i < Resources.vecMultipleLinesDescription.size() ; i++ )
    	    {
    	    	String strText = (String ) Resources.vecMultipleLinesDescription.elementAt(i);
    	        int iItemW = TextsDescription.getTextWidth(strText);
    	        // Resources.iPosXInstr is overwritten for each line and ends holding the last
    	        // line's x.
    	        Resources.iPosXInstr = ( Resources.iScreenW - iItemW) >>1;
    	        // A line is drawn only if its y lies strictly inside the table; the y still
    	        // advances for skipped lines.
    	        if (iPosYInstrShift  > Resources.iMenuTableY && iPosYInstrShift < Resources.iMenuTableY + iHTable + iDspY )
    	    		TextsDescription.drawTextAtPos( g, Resources.iPosXInstr, iPosYInstrShift, strText );
  	        	iPosYInstrShift +=iHInstrLine;
    	    }
    	    g.setClipRegion(0, 0, Resources.iScreenW, Resources.iScreenH) ;    	   	    	     
    	    paintNavigArrow(g , iDspY);
    }	 
    
  /**
   * Touch scroll state. tableMove is the offset, moveTableY the last pointer y, and moveTableAcc
   * the drag speed that runInstruction reduces by tableAccDec per step.
   */
  public static int tableMove = 0;
  public static int moveTableY = 0;
  public static int moveTableAcc = 0;
  public static int tableAccDec = 2;
  private static  int textOffsetY = 0;
  private static  int cFontH = 0;
  public static int iWInstrTable = 0;
  private static int iTableHeight = 0;

  private static int iPosYUp;
  private static int iPosXUp;
  private static int iPosYDown;
  private static int iPosXDown;
  
  /**
   * Draws the instruction scroll arrows. An arrow is hidden at its own limit; when only one shows
   * it is centred, otherwise the two sit side by side. In touch mode nothing is drawn when the
   * text fits.
   */
  public static void paintNavigArrow(Graphics g , int shiftY ){
	  
	  // The text fits when the table less one tile is taller than it: 10 rows of 20 px give 180,
	  // so 170 px of text needs no arrows.
	  if (Resources.pSprMenuItem.getHeight() *(Resources.hCountMenuTable -1) - cFontH> 0 && Resources.bTouchActivated )
			return;
		if (Resources.bTouchActivated) {
			if (tableMove != 0) {
				// The touch limits are tableMove 0 at the top and -(cFontH - iTableHeight) at the
				// bottom, the same values runInstruction and the key handler clamp to.
				if (tableMove != -(cFontH - iTableHeight)) {
					Resources.paintSprite(g, Resources.pSprArrows, 0, iPosXUp, iPosYUp + shiftY);

				} else {
					Resources.paintSprite(g, Resources.pSprArrows, 0, (Resources.iScreenW - Resources.pSprArrows.getWidth()) >> 1, iPosYUp + shiftY);
				}
			}

			if (tableMove != -(cFontH - iTableHeight)) {
				if (tableMove != 0) {

					Resources.paintSprite(g, Resources.pSprArrows, 1, iPosXDown, iPosYDown + shiftY);

				} else {
					Resources.paintSprite(g, Resources.pSprArrows, 1, (Resources.iScreenW - Resources.pSprArrows.getWidth()) >> 1, iPosYDown + shiftY);
				}
			}
		}else	 {
		    // Key-mode limits are textOffsetY 0 at the top and iHInstrAll less the table height
		    // without four rows at the bottom, matching the clamp in the key handlers.
		    if (textOffsetY !=0) {
                    if(textOffsetY != iHInstrAll - Resources.pSprMenuItem.getHeight() * (Resources.hCountMenuTable - 4)) {
                        Resources.paintSprite(g, Resources.pSprArrows, 0, iPosXUp, iPosYUp + shiftY);

                    } else {
                        Resources.paintSprite(g, Resources.pSprArrows, 0, (Resources.iScreenW - Resources.pSprArrows.getWidth()) >> 1, iPosYUp + shiftY);
                    }
			}

            if (textOffsetY != iHInstrAll - Resources.pSprMenuItem.getHeight()*(Resources.hCountMenuTable - 4))
			{
				if (textOffsetY != 0)
				{

					Resources.paintSprite(g, Resources.pSprArrows, 1, iPosXDown, iPosYDown + shiftY);

				} else 
				{
					Resources.paintSprite(g, Resources.pSprArrows, 1, (Resources.iScreenW - Resources.pSprArrows.getWidth()) >> 1, iPosYDown + shiftY);
				}
			}
		}
  }
  
  int iInstructionPage;
  int iInstructionShift;
  private int run;  

  private boolean bKeyDown = false;
  private boolean bKeyUp = false;

    /**
     * Repaints once the open animation has finished.
     */
    public void onMenuOpened(){
            pMyApplication.repaintScreen();
    }
    
    /**
     * Clears this screen's per-level state: score, restart and game-over flags, stars back to -1,
     * the shared time counter, the dda position and the particles.
     */
    public void setDefaultVariables()
    {

        iScore = 0;
    	
        bRestart = false;
        bGameOver = false;
        
    	iStars = -1;
    	Resources.lAllTimeCounter =0;
        Resources.setDda(Resources.iScreenW,Resources.iScreenH);
        Particles.reset();
    }
    
  /**
   * Sets a level up from scratch: resets Game and this screen, saves the profile, restarts the
   * game, and from level 15 on places the frog. Game's defaults are set before restartGame runs.
   */
  public void setupGame()
  {
	  DebugOutput.traceIn(100, "ScreenGame", "setupGame()"); 
	 pGame.setDefaultVariables();

	 setDefaultVariables();
	 System.gc();

     Profile.save();
	 pGame.restartGame();

      if( ScreenMenu.iLevelActive >= 15  )
     setFrogAnimation();
      else
      {
          // No frog below level 15, so no cell left from a later level pays the bonus.
          wFrogPosition = NO_FROG_POSITION;
          hFrogPosition = NO_FROG_POSITION;
      }

	 DebugOutput.traceOut(100, "ScreenGame", "setupGame()");

  }

    /**
     * Per-tick driver: runs the current mode's update, repaints in the modes that need it every
     * frame, then advances any open or close animation and repaints.
     */
    public void update(long tick)
    {
        switch( iMode )
        {
            case MODE_LOADINGRES:
                updateModeLoadingRes();
                break;

            case MODE_PLAY:
                updateModeGame( tick );
                pMyApplication.repaintScreen();
                break;

            case MODE_INSTRUCTION:
            	updateModeInstrucion();
            	break;
            
            case MODE_CONGRATULATION:
            	updateCongrat(tick);
            	break;
            	
            case MODE_HELP:
            	updateModeHelp(tick);
                pMyApplication.repaintScreen();
            	break;

            case MODE_CLOSE_SCREEN:
            	updateCloseScreen(tick);
                pMyApplication.repaintScreen();
            	break;

             case MODE_TUTORIAL:
                 updateTutorial(tick);
                 pMyApplication.repaintScreen();
                 break;

            case MODE_BEFORE_PLAY:
                updateBeforePlay(tick);
                break;

            case MODE_GAME_OVER:
                updateTable();
            	break;

        }
        
        if( MenuAnimation.iState != MenuAnimation.MSTATE_IDLE || pMenuSystem.isAnimating() )
        {
            MenuAnimation.update();
            pMyApplication.repaintScreen();
        }
    }

    /**
     * The tutorial only advances its table animation and hide.
     */
    public void updateTutorial(long tick){
        updateTable();
    }


	/**
	 * Moves the close band up only once at least 99 tick units have collected. Each step removes
	 * speed times the current tick. Example: speed 273 and tick 100 remove 27300 per step, so
	 * 81920 reaches 20 after three steps, and the fourth goes negative and switches to game over.
	 */
	public void updateCloseScreen(long tick){
		lTimeSpend+=tick;
		if (lTimeSpend<99) {
			return;
		}else {
			lTimeSpend = 0;	
		}
		
        int iObjShift = iSpeedCloseScreen * (int)tick;
        iDistanceCloseScreen -= iObjShift;

        iDspYCloseScreen = iDistanceCloseScreen>>8;
        if (iDspYCloseScreen  < 0) {
            iNextMode = MODE_GAME_OVER;
        	changeMode();
        }
	}
	
    /**
     * One-shot flags so each star bursts once per congratulation; prepareCongratulation resets
     * them. bSemaphor alternates the shake direction.
     */
    public static boolean bCreateFirstStarParticle = false; 
    public static boolean bCreateSecondStarParticle = false; 
    public static boolean bCreateThirdStarParticle = false; 
    public static boolean bSemaphor = false;    

    /**
     * Length of the table shake after a burst, compared with System.currentTimeMillis against
     * lTimeSh, the time of the last burst.
     */
    public static final long SHIVER_TIME=300;
    public static long lTimeSh = 0;

	/**
	 * Advances the congratulation screen: the table animation, the score count-up, a particle
	 * burst as the flying star reaches each slot, the table shake after a burst, and the
	 * particles.
	 */
	public void updateCongrat(long tick){
		updateTable();
        int iObjShift = 0;

		
        if( !bXFarmMoveEnd )
        {
            iObjShift = iMoveFarmerSpeed * (int)tick;
            if( bXWayLeft )
            {
                iDistance-= iObjShift;
                if( iDistance <= 0 ) bXWayLeft = false;
            }
            else
            {
                iDistance+= iObjShift;
                // The slide turns at distance 0 and stops at a quarter of the farmer image width,
                // converted from fixed point by >> 8.
                if( iDistance>>8 >= Resources.pImgFarmer.getWidth()/4 ) bXFarmMoveEnd = true;
            }
            iDspXFarmer = iDistance>>8;
        }
		
        // The score grows by iDecValue on each update in which decTimeCongrat returns more than
        // zero.
        if( bXFarmMoveEnd )
        {
            if( Resources.decTimeCongrat(tick) > 0 )
            {
                iScore+=Resources.iDecValue;
            }
        }

        if (bCreateParitcles) {
            // How close the flying star must get to a slot: half the star width, two thirds on
            // screens up to 176 px, the full width above 480 px. A 60 px star gives 30, 40 or 60.
            int iWHalfStar = Resources.pImgBigStar.getWidth() >> 1;
            if (Resources.iScreenW <= 176) {
                iWHalfStar = (Resources.pImgBigStar.getWidth() * 2) / 3;
            }
            if (Resources.iScreenW > 480) {
                iWHalfStar = Resources.pImgBigStar.getWidth();
            }
            int iPosXTmp = 0;
            int iPosYTmp = 0;

            // The first burst needs only the flying star's x; bursts two and three also need the
            // time counter past the one-star or two-star time plus iStarTimeInc. The burst
            // matching iStars ends the checks, and the third ends them in any case.
            if ((Resources.getDdaPosX() < (iPosXStar1 + iWHalfStar)) && !bCreateFirstStarParticle) {
                iPosXTmp = iPosXStar1 + (Resources.pImgBigStar.getWidth() >> 1);
                iPosYTmp = iPosYStar + (Resources.pImgBigStar.getHeight() >> 1);
                bCreateFirstStarParticle = true;
                if (iStars == 1)
                    bCreateParitcles = false;
                createParticles(iPosXTmp, iPosYTmp);
                lTimeSh = System.currentTimeMillis();
            }

            if (Resources.getDdaPosX() < (iPosXStar2 + iWHalfStar) && !bCreateSecondStarParticle && Resources.lAllTimeCounter > Resources.iOneStarTime + Resources.iStarTimeInc) {
                iPosXTmp = iPosXStar2 + (Resources.pImgBigStar.getWidth() >> 1);
                iPosYTmp = iPosYStar + (Resources.pImgBigStar.getHeight() >> 1);
                bCreateSecondStarParticle = true;
                if (iStars == 2)
                    bCreateParitcles = false;
                createParticles(iPosXTmp, iPosYTmp);
                lTimeSh = System.currentTimeMillis();
            }

            if (Resources.getDdaPosX() < (iPosXStar3 + iWHalfStar) 
                    && !bCreateThirdStarParticle && Resources.lAllTimeCounter > Resources.iTwoStarTime + Resources.iStarTimeInc) {
                iPosXTmp = iPosXStar3 + (Resources.pImgBigStar.getWidth() >> 1);
                iPosYTmp = iPosYStar + (Resources.pImgBigStar.getHeight() >> 1);
                bCreateParitcles = false;
                bCreateThirdStarParticle = true;
                createParticles(iPosXTmp, iPosYTmp);
                lTimeSh = System.currentTimeMillis();
            }

            // While the time counter is inside the window just after the one-star or two-star
            // time, setDda is called with the screen size again on each update.
            if ((Resources.lAllTimeCounter > Resources.iOneStarTime && Resources.lAllTimeCounter < Resources.iOneStarTime + Resources.iStarTimeInc)
                    || (Resources.lAllTimeCounter > Resources.iTwoStarTime && Resources.lAllTimeCounter < Resources.iTwoStarTime + Resources.iStarTimeInc)) {
                DebugOutput.traceNoIndent(100, "ScreenGame", "Resources.setDda()");
                Resources.setDda(Resources.iScreenW, Resources.iScreenH);
            }
        }

        // For SHIVER_TIME ms after a burst, iHCongMove and iWCongMove move 2 px in opposite
        // directions, alternating each update; iHCongMove swings between its start and 2 px less.
        if ((System.currentTimeMillis() - lTimeSh) < SHIVER_TIME) {
        	if (bSemaphor)
	        {
	        	iHCongMove += 2;
	        	iWCongMove -= 2;    
	        	bSemaphor = false;
	        } else {
	        	iHCongMove -= 2;
	        	iWCongMove += 2;
	        	bSemaphor = true;
	        }
        	
		}

        Particles.update();
	}

    /**
     * Emits 100 particles at (x, y) with random velocities doubled by iFast. Screens at least 240
     * px wide use random star sprite frames; smaller screens use plain coloured particles.
     */
    public static void createParticles(int x,int y){
        DebugOutput.traceNoIndent(100, "ScreenGame", "createParticles Resources.lAllTimeCounter:" + Resources.lAllTimeCounter);

        int iFast = 2;
        for(int i = 0;i < 100;i++)
        {
            if (Resources.iScreenW >= 240) {
                Particles.createParticle(x, y,RandomNum.getRandomInt(1024)*iFast, RandomNum.getRandomInt(1024)*iFast, 0, 64, Resources.pSprStars, RandomNum.getRandomInt(Resources.pSprStars.getFramesCount()),RandomNum.getRandomUInt(10)+15);
            }else {
                Particles.createParticle(x, y,RandomNum.getRandomInt(1024)*iFast, RandomNum.getRandomInt(1024)*iFast, 0, 64, 2, 0x00ffff00, RandomNum.getRandomUInt(10)+15);
            }
        }
        
    }

    /**
     * Runs on the first update: shows the loading state, registers this screen with MenuSystem,
     * loads the game resources, starts the game music, sets the level up and then enters either
     * the level intro or a tutorial.
     */
    void updateModeLoadingRes()
    {
    	DebugOutput.traceIn(100, "ScreenGame", "updateModeLoadingRes()");

        MyApplication.bLoading = true;
        Application.getSingleton().repaintScreen();

        pMenuSystem = MenuSystem.getInstance();
        pMenuSystem.setMenuItemActivator(this);
        pMenuSystem.setMenuItemRenderer(this);

        Resources.loadCommonGameResources();
        Resources.loadStatusBarResources();
        Resources.prepareMenuItems();
        pGame.restartGame();


        if (Profile.bMusic){
            MyApplication.soundManager.Stop();
        	MyApplication.soundManager.Play(Sounds.SOUND_GAME,-1);
        }	

        MyApplication.bLoading = false;

        setupGame();
        // The intro is shown only when this is not the first game and the level's own tutorial has
        // been seen: levels 2, 4, 7, 10 and 15 need slots 14, 5, 7, 9 and 16. Otherwise
        // setTutorialDescription picks the tutorial.
        if( Profile.bFirstGame == false &&
                ( Profile.bShowTutorial[14] || ScreenMenu.iLevelActive != 2 ) &&
                ( Profile.bShowTutorial[5] || ScreenMenu.iLevelActive != 4 ) &&
                ( Profile.bShowTutorial[7] || ScreenMenu.iLevelActive != 7 ) &&
                ( Profile.bShowTutorial[9] || ScreenMenu.iLevelActive != 10 ) &&
                ( Profile.bShowTutorial[16] || ScreenMenu.iLevelActive != 15 ) )
        {
            iMode = MODE_BEFORE_PLAY;
            prepareBeforePlay();
        }
        else
        {
            setTutorialDescription();
            iMode = MODE_TUTORIAL;
        }
        DebugOutput.traceOut(100, "ScreenGame", "updateModeLoadingRes()");
    }

    /**
     * Drops Game's background layer image and requests a collection.
     */
    public void releaseResources()
    {
        Game.backLayerImage = null;
        System.gc();
        DebugOutput.traceOut(100, "ScreenGame", "releaseResources() ");
    }

        public void releaseLevelResources(int pavilon)
        {
                DebugOutput.traceIn(100, "ScreenGame", "releaseResources() pavilon:" + pavilon);
                System.gc();
                DebugOutput.traceOut(100, "ScreenGame", "releaseResources() pavilon:" + pavilon);
        }

        /**
         * Reloads the common game resources; pavilon is only traced.
         */
        public void loadingResources(int pavilon)
        {
                DebugOutput.traceIn(100, "ScreenGame", "loadingResources() pavilon:" + pavilon);
                Resources.loadCommonGameResources();
                
                DebugOutput.traceOut(100, "ScreenGame", "loadingResources() pavilon:" + pavilon);
        }

    private void calculatePositions() {
        Game.calculateBackgroundPosition();
    }

    void initLevel(int iLevel)
    {
    }

        /**
         * Runs Game's help animation; it skips only while MenuAnimation is not idle and the menu
         * is still animating.
         */
        public void updateBeforePlay(long lTick)
        {
            if( MenuAnimation.iState != MenuAnimation.MSTATE_IDLE && pMenuSystem.isAnimating() )
            return;
        pGame.updateHelp();
        }

    /**
     * One play tick: counts down a pending delay, checks the well-done, end-game, frog-bonus and
     * game-over flags, updates the game, and keeps the frog and wave animations running.
     */
    void updateModeGame( long tick )
    {

        // While a delay runs nothing else updates; when it reaches zero or below, changeMode
        // commits iNextMode.
        if( (iMode == MODE_PLAY && iModeDelay > 0) )
        {
            iModeDelay -= tick;
            if( iModeDelay <= 0 ) changeMode();
            return;
        }

        // Well-done switches to its tutorial, but the rest of this tick still runs.
        if( MainObject.bWellDoneActive )
        {
            setTutorialDescription();
            iMode = MODE_TUTORIAL;
        }

        // The end of the game starts the TIME_DELAY countdown toward MODE_MADE_IT; the countdown
        // begins on the next tick.
        if (MainObject.bEndGameEndScreen){
        	iModeDelay = TIME_DELAY;
        	iNextMode = MODE_MADE_IT;
        }

        // After the frog bonus, Resources.dda is called each tick toward the status-bar time text
        // at ddaStarSpeed - 2; paintGame draws the bonus label at that position.
        if (bFrogCross)
            Resources.dda(Resources.iPosXTimeText,Resources.iPosYTimeText,  Resources.ddaStarSpeed - 2);

        // The switch happens at once through changeMode; the flag is cleared afterwards and
        // pGame.update still runs this tick.
        if( bGameOver )
        {
            iNextMode = MODE_GAME_OVER;
            changeMode();
            bGameOver = false;
        }

        pGame.update();

        // lSetFrogTime is the wait before a new frog: paintFrog arms it once the frog animation
        // stops, and a frog appears when it drops below zero, only from level 15.
        lSetFrogTime -= tick;
        if( lSetFrogTime < 0 && !pAnimFrog.isRunning() && ScreenMenu.iLevelActive >= 15 )
        {
            setFrogAnimation();
        }

        // Idle waves request a restart on every update, but the shared 2000 ms timer takes the
        // tick once per update and lets at most one restart per period.
        long lWavesTick = tick;
        for( int i = 0; i < WAVES_COUNT; i++ )
        {
            if( !pAnimWaves[i].isRunning() ) { setWavesAnimation(i, lWavesTick); lWavesTick = 0; }

            pAnimWaves[i].animation();
        }

        pAnimFrog.animation();
        pAnimFrogWave.animation();
    }

    void updateModeHelp(long lTick)
    {
        pGame.updateHelp();
    }
    
    /**
     * Per-tick instruction scrolling. Touch mode applies drag inertia. Key mode reads held keys,
     * so scrolling goes on while a key is down, half a font height per tick, clamped between 0 and
     * the text height less the visible rows.
     */
    private void updateModeInstrucion()
    {
            run++;
            iInstructionShift +=8*run;

            if (Resources.bTouchActivated)
            {
                    runInstruction();
            } else
                {
                        Keys myKey = Application.getSingleton().getDevice().getKeys();
                        if( myKey.isKeyPressed(Keys.KEY_NUM2) || myKey.isKeyPressed(Keys.KEY_UP) || myKey.isKeyPressed(116) || myKey.isKeyPressed(101) )
                        {
                                textOffsetY -= TextsDescription.getFontHeight() >> 1;
                                if( textOffsetY < 0 ) textOffsetY = 0;
                        }
                        else if( myKey.isKeyPressed(Keys.KEY_NUM8) || myKey.isKeyPressed(Keys.KEY_DOWN) || myKey.isKeyPressed(120) || myKey.isKeyPressed(98) )
                        {
                                // Example: 400 px of text and 10 rows of 20 px give 400 - 120 =
                                // 280; text that fits gives a value of 0 or less and disables
                                // scrolling down.
                                int maxOffsetY = iHInstrAll - Resources.pSprMenuItem.getHeight() * (Resources.hCountMenuTable -4);
                                if( maxOffsetY > 0 )
                                {
                                        textOffsetY +=  TextsDescription.getFontHeight() >>1;
                                        if( textOffsetY > maxOffsetY ) textOffsetY = maxOffsetY;
                                }
                        }
                }
            pMyApplication.repaintScreen();
    }

    
    /**
     * Applies one step of touch scroll inertia and stops at either limit. Example: speed 9 with
     * decay 2 moves 9, 7, 5, 3, 1 and then stops, 25 px in all.
     */
    public void  runInstruction()	{
		if (Resources.pSprMenuItem.getHeight() *(Resources.hCountMenuTable -1) - cFontH> 0 && Resources.bTouchActivated )
			return;
		// scroll with inertia, slowing down each step
		if (moveTableAcc > 0) {
			tableMove += moveTableAcc;
			moveTableAcc -= tableAccDec;
			if (moveTableAcc < 0) {
				moveTableAcc = 0;
			}
			// Positive speed scrolls toward the top and is clamped at 0; negative speed scrolls
			// toward the end and is clamped at -(cFontH - iTableHeight). Reaching either limit
			// also stops the inertia.
			if (tableMove > 0) {
				tableMove = 0;
				moveTableAcc = 0;
			}
		} else if (moveTableAcc < 0) {
			tableMove += moveTableAcc;
			moveTableAcc += tableAccDec;
			if (moveTableAcc > 0) {
				moveTableAcc = 0;
			}
			if (tableMove < -(cFontH - iTableHeight)) {
				tableMove = -(cFontH - iTableHeight);
				moveTableAcc = 0;
			}
		}
    } 
    
    /**
     * Dispatches keys by mode. All keys are dropped while an open or close animation runs, and
     * modes without a case ignore them.
     */
    public void keyPressed(Key pKey)
    {
    	if( MenuAnimation.iState != MenuAnimation.MSTATE_IDLE )return;
    	
        switch( iMode )
        {
            case MODE_PLAY:
                keyPressedModePlay(pKey);
                break;

            case MODE_PAUSE:
                keyPressedModePause(pKey);
                break;

            case MODE_INSTRUCTION:
                keyPressedModeInstructionsAchevements(pKey);
                break;

            case MODE_CONGRATULATION:

            	DebugOutput.trace(100, "ScreenGame", "MODE_CONGRATULATION keypressed:" + pKey.iValue );
            	if( Resources.animationRun && MenuAnimation.iState != MenuAnimation.MSTATE_IDLE)return;
            	keyPressedCongrat(pKey);
            	break;

            case MODE_HELP:
            	keyPressedHelp ( pKey);
            	break;

            case MODE_MAIN_MENU_QUESTIONS:
                keyPressedMainMenuQuestion(pKey);
                break;

            case MODE_TUTORIAL:
                keyPressedTutorial(pKey);
                break;

            case MODE_GAME_OVER:
            	DebugOutput.trace(100, "ScreenGame", "MODE_GAME_OVER keypressed:" + pKey.iValue );
            	if( Resources.animationRun && MenuAnimation.iState != MenuAnimation.MSTATE_IDLE)
                {
                    DebugOutput.trace(100, "ScreenGame", "MenuAnimation.iState != MenuAnimation.MSTATE_IDLE return");
                    return;
                }
            	keyPressedModeGameOver(pKey);
            	break;
            	
            case MODE_REALY_RESTART:
            	if( Resources.animationRun && MenuAnimation.iState != MenuAnimation.MSTATE_IDLE)return;
            	keyPressedModeRestart(pKey);
                break;
            
            // MODE_BEFORE_PLAY falls through to default, which does nothing more.
            case MODE_BEFORE_PLAY:
                keyPressedBeforePlay(pKey);
            default:
                break;
        }
    }

    
    /**
     * A confirm key (left soft key, fire, 5 or codes 100, 68, 103) closes the tutorial. It marks
     * the tutorial seen, chooses the next mode and starts the hide, which updateTable turns into
     * changeMode. Keys are ignored while a hide is running.
     */
    public void keyPressedTutorial(Key pKey)
    {

        if (hideScreen)
    	    return;

    	bPaintNoLevel = false;
        if( pKey.iValue == Keys.KEY_FNLEFT || pKey.iGameAction == Keys.KEY_FIRE ||
                pKey.iValue == Keys.KEY_NUM5 || pKey.iValue == 100 || pKey.iValue == 68 || pKey.iValue == 103)
        {
            Profile.bFirstGame = false;
            iHide = 1;
            hideScreen = true;
      
        	// The end-screen tutorial leads to the congratulation screen and clears both end-game
        	// flags.
        	if (MainObject.bEndGameEndScreen) {
                iNextMode = MODE_CONGRATULATION;
                MainObject.bEndGameEndScreen = false;
                MainObject.bEndGame = false; 

            }
            else
            {
            	Profile.bShowTutorial[iActualyUsetTutorial] = true;
                // The first-game and level-2 opening tutorials lead to the level intro and skip
                // the end-of-game checks below.
                if( iActualyUsetTutorial == 0 || iActualyUsetTutorial == 14  )
                {
                    iNextMode = MODE_BEFORE_PLAY;
                    iActualyUsetTutorial = -1;
                    return;
                }
                else if( iActualyUsetTutorial == 2 || 
                		iActualyUsetTutorial == 3 || iActualyUsetTutorial == 4 )
                {
                	// Slots 2, 3 and 4 resume play at once by setting iMode directly; the others
                	// reach play through iNextMode after the hide.
                	iMode = MODE_PLAY;
                }
                else
                {
                	iNextMode = MODE_PLAY;
                }  
                
                // With every level at three stars the game leaves for the menu screen with start
                // selected.
                if( allStarsNotFill() == false )
                {
                    endGameStartMenu(true);
                }
                else
                {
                    // After the not-all-stars text with no STAR_NULL level left, the active level
                    // becomes the first one under three stars and the game leaves for the menu.
                    // Example: levels 1-3 at three stars and level 4 at two gives level 4. The
                    // loop stops only on such a level.
                    if( allLevelsOpen() == false && iActualyUsetTutorial == 12  )
                    {
                        int i = 0;
                        ScreenMenu.iLevelActive = 0;
                        while( ScreenMenu.iLevelActive == 0 )
                        {
                            if( Profile.iLevelStars[i] < Resources.STAR_THREE )
                            {
                                ScreenMenu.iLevelActive = i+1;
                                Profile.iLastLevelActive = i+1;
                            }
                            i++;
                        }
                        DebugOutput.traceNoIndent(100, "ScreenGame", "iActualyUsetTutorial == Profile.TUT_GAME_OVER_ALL_STARS ScreenMenu.iLevelActive:" + ScreenMenu.iLevelActive);
                        endGameStartMenu(true);
                    }
                }
                iActualyUsetTutorial = -1;
                // After level 30 the game returns to the menu with the start selection off,
                // unless it has already left for the menu above.
                if( ScreenMenu.iLevelActive == 30 && iMode != MODE_VOID )
                	endGameStartMenu(false);
            }
        }
    }

    /**
     * Profile.bShowTutorial slot of the tutorial on screen, or -1 after one has been closed.
     */
    public static int iActualyUsetTutorial = -1;
    public static Animation pAnimFrog;
    
    /**
     * Any key leaves the level intro. Levels 1 and 2 first show their second tutorial once (slots
     * 1 and 15); otherwise play starts. prepareTutorial runs here because onMenuClosed has no
     * tutorial case to prepare the table.
     */
    public void keyPressedBeforePlay(Key pKey) {
        if( ScreenMenu.iLevelActive == 1 && Profile.bShowTutorial[1] == false )
        {
            iActualyUsetTutorial = 1;
            prepareTutorial( Texts.ID_HELP_BASE_2 );
            iNextMode = MODE_TUTORIAL;
            MenuAnimation.closeMenu(this);
            return;
        }

        if( ScreenMenu.iLevelActive == 2 && Profile.bShowTutorial[15] == false )
        {
            iActualyUsetTutorial = 15;
            prepareTutorial( Texts.ID_HELP_START_2_LEVEL_2 );
            iNextMode = MODE_TUTORIAL;
            MenuAnimation.closeMenu(this);
            return;
        }

        iNextMode = MODE_PLAY;
        MenuAnimation.closeMenu(this);
    }

    /**
     * Left soft key confirms the restart and returns to play; right soft key goes back to the
     * pause menu.
     */
    public void keyPressedModeRestart(Key pKey)
    {
    	if( pKey.iValue == Keys.KEY_FNLEFT )
        {
            bRestart = true;
            iNextMode=MODE_PLAY;
            MenuAnimation.closeMenu(this);
        }
    	
        if( pKey.iValue == Keys.KEY_FNRIGHT )
        {
        	iNextMode = MODE_PAUSE;
            MenuAnimation.closeMenu(this);
        }
    }
    
    /**
     * Leaves the game for a new ScreenMenu. It stops the music, releases level and common
     * resources, makes the menu the active screen and clears MyApplication.pScrGame. bSelectSet
     * becomes ScreenMenu.bStartSelectSet, and MODE_VOID marks for keyPressedTutorial that the
     * switch has already happened.
     */
    public void endGameStartMenu(boolean bSelectSet)
    {
    	if (Profile.bMusic)
    	MyApplication.soundManager.Stop();
        releaseResources();
        Resources.releaseCommonGameResources();
        MyApplication.pScrMenu = new ScreenMenu();
        MyApplication.pActiveScreen = MyApplication.pScrMenu;
        ScreenMenu.bStartSelectSet = bSelectSet;
        MyApplication.pScrGame = null;
        System.gc();
        iMode = MODE_VOID;
    }
    
    /**
     * Left soft key continues, right soft key leaves for the menu with start selected; either way
     * the wave animations are stopped. Continuing goes to the tutorial when the level has an
     * unseen one, otherwise to the level intro, and the checks below can still turn it into a
     * tutorial.
     */
    public void keyPressedCongrat( Key pKey )
    {
        DebugOutput.traceIn(100, "ScreenGame", "keyPressedCongrat()");
    	if( pKey.iValue == Keys.KEY_FNLEFT)
        {
    		// The per-level slots match updateModeLoadingRes. On level 30 with no level moved on,
    		// the end texts count only if none of slots 11, 12 and 13 has been seen.
    		if( ( ScreenMenu.iLevelActive == 2 && Profile.bShowTutorial[14] == false )
    			|| ( ScreenMenu.iLevelActive == 4 && Profile.bShowTutorial[5] == false )
    			|| ( ScreenMenu.iLevelActive == 7 && Profile.bShowTutorial[7] == false )
    			|| ( ScreenMenu.iLevelActive == 10 && Profile.bShowTutorial[9] == false )
    			|| ( ScreenMenu.iLevelActive == 15 && Profile.bShowTutorial[16] == false )
    			|| ( ( ScreenMenu.iLevelActive == 30 && bChangeLevel == false ) && Profile.bShowTutorial[13] == false
    					&& Profile.bShowTutorial[11] == false && Profile.bShowTutorial[12] == false) )
    		{
                iNextMode = MODE_TUTORIAL;
                DebugOutput.trace(100, "ScreenGame", "iNextMode = MODE_TUTORIAL;");
    		}
    		else
    		{
                iNextMode = MODE_BEFORE_PLAY;
                DebugOutput.trace(100, "ScreenGame", "iNextMode = MODE_BEFORE_PLAY;");
    		}

            // Level 30 itself was finished only when changeAndOpenLevels moved no level on;
            // after level 29 the active level is already 30, and that one is played next.
            if( ScreenMenu.iLevelActive == 30 && bChangeLevel == false && iNextMode == MODE_BEFORE_PLAY )
            	endGameStartMenu(false);

            // Every level at three stars leads to the tutorial; with no STAR_NULL level left the
            // tutorial is also chosen and the level is painted as a flat fill.
            if( allStarsNotFill() == false )
            {
               iNextMode = MODE_TUTORIAL;
                DebugOutput.trace(100, "ScreenGame", "!allStarsNotFill() iNextMode = MODE_TUTORIAL;");
            }
            else
            {
            	DebugOutput.trace(100, "ScreenGame", "allStarsNotFill()");
                if( allLevelsOpen() == false )
                {
                	bPaintNoLevel = true;
                    DebugOutput.trace(100, "ScreenGame", "allStarsNotFill() iNextMode = MODE_TUTORIAL;");
                    iNextMode = MODE_TUTORIAL;
                }
            }
            
            // Both the table hide, run through updateTable, and the menu close animation are
            // started; each commits iNextMode when it ends.
            hideScreen = true;
            iHide = 1;

            DebugOutput.trace(100, "ScreenGame", "Keys.KEY_FNLEFT");
            MenuAnimation.closeMenu(this);
        }

        if( pKey.iValue == Keys.KEY_FNRIGHT )
        {
        	endGameStartMenu(true);
        	DebugOutput.trace(100, "ScreenGame", "Keys.KEY_FNRIGHT");
            MenuAnimation.closeMenu( this );
        }

        for( int i = 0; i < WAVES_COUNT; i++ )
        {
            pAnimWaves[i].stopAnimation();
        }
        DebugOutput.traceOut(100, "ScreenGame", "keyPressedCongrat()");
    }

    /**
     * Left soft key retries the level through bRestart, hiding the table and closing the menu;
     * right soft key leaves for the menu with start selected.
     */
    public void keyPressedModeGameOver( Key pKey )
    {
    	DebugOutput.traceIn(100, "ScreenGame", "keyPressedModeGameOver()");
    	if( pKey.iValue == Keys.KEY_FNLEFT )
        {
            bRestart = true;
            hideScreen = true;
            iHide = 1;
            iNextMode = MODE_PLAY;
            MenuAnimation.closeMenu(this);
        }
        if( pKey.iValue == Keys.KEY_FNRIGHT )
        {
        	endGameStartMenu(true);
        }
        DebugOutput.traceOut(100, "ScreenGame", "keyPressedModeGameOver()");
    }

    /**
     * Any key leaves the help and returns straight to play.
     */
    private void keyPressedHelp ( Key pKey )
    {
        iMode = MODE_PLAY;
    }
    
    /**
     * Right soft key pauses: it sets the mode, builds the pause menu, snapshots the frame for its
     * background and saves the profile. Left soft key opens the help. Every key is then also
     * passed to the game and to the level-1 tutorial checks.
     */
    private void keyPressedModePlay( Key pKey )
    {
        if( pKey.iValue == Keys.KEY_FNRIGHT )
        {
            iMode = MODE_PAUSE;
            preparePauseMenuItems();
            createPauseImage();
            Profile.save();
        }

        if( pKey.iValue == Keys.KEY_FNLEFT )
        {
            iMode = MODE_HELP;
            pGame.resetShowHelp();
            Game.setHelpValues();
        }
        pGame.keyPressed(pKey);
        keyPressedTutorialFirstLevel( pKey );
    }
    
    /**
     * On level 1 only: the first direction key shows tutorial slot 2 until it is seen, and fire
     * shows slot 3 once an object is chosen. iChoosen is read after pGame.keyPressed has already
     * handled the same key.
     */
    private void keyPressedTutorialFirstLevel( Key pKey )
    {
        if( ScreenMenu.iLevelActive != 1 ) return;

        if( ( ( pKey.iGameAction == Keys.KEY_LEFT) || pKey.iValue == '4' || pKey.iValue == 's'|| pKey.iValue == 'S'
        || ( pKey.iGameAction == Keys.KEY_RIGHT) || pKey.iValue == '6' || pKey.iValue == 'f' || pKey.iValue == 'F'
        || ( pKey.iGameAction == Keys.KEY_UP) || pKey.iValue == '2' || pKey.iValue == 'e' || pKey.iValue == 't'
        || ( pKey.iGameAction == Keys.KEY_DOWN) || pKey.iValue == '8' || pKey.iValue == 'x' || pKey.iValue == 'b')
        && !Profile.bShowTutorial[2] )
        {
            iActualyUsetTutorial = 2;
            prepareTutorial( Texts.ID_HELP_BASE_3 );
            iMode = MODE_TUTORIAL;
        }
        else
            if( pKey.iGameAction == Keys.KEY_FIRE || pKey.iValue == '5' || pKey.iValue == 'd' || pKey.iValue == 'g'  )
        {
                if( !Profile.bShowTutorial[3] && MainObject.iChoosen != -1 )
                {
                    iActualyUsetTutorial = 3;
                    prepareTutorial( Texts.ID_HELP_BASE_4 );
                    iMode = MODE_TUTORIAL;
                }
        }
        
        }
    /**
     * Right soft key returns to the pause menu; left soft key saves the game and leaves for the
     * menu without start selected.
     */
    private void keyPressedMainMenuQuestion( Key pKey )
    {
        if( pKey.iValue == Keys.KEY_FNRIGHT )
        {
        	
            iNextMode = MODE_PAUSE;
            MenuAnimation.closeMenu(this);
        	return;
        }

        if( pKey.iValue == Keys.KEY_FNLEFT )
        {
            saveGame();
            endGameStartMenu(false);
            return;
        }
    }


    /**
     * Right soft key resumes play through the close animation; any other key goes to MenuSystem
     * for navigation and activation.
     */
    private void keyPressedModePause( Key pKey )
    {
        DebugOutput.traceIn(100, "ScreenGame", "keyPressedModePause()");
        if( pKey.iValue == Keys.KEY_FNRIGHT )
        {
        	iNextMode = MODE_PLAY;
            MenuAnimation.closeMenu(this);
        	return;
        }
        pMenuSystem.keyPressed( pKey );
        DebugOutput.traceOut(100, "ScreenGame", "keyPressedModePause()");
    }

    /**
     * Right soft key returns to the pause menu. Up and down scroll half a font height per press,
     * in tableMove for touch or in textOffsetY otherwise; the up check also reads the device's
     * held-key state. Scrolling down needs text taller than the visible rows.
     */
    private void keyPressedModeInstructionsAchevements(Key pKey) {

        DebugOutput.traceIn(100, "ScreenGame", "keyPressedModeInstructionsAchevements()");

        Keys myKey = Application.getSingleton().getDevice().getKeys();

        if( pKey.iValue == Keys.KEY_FNRIGHT )
        {
            iNextMode = MODE_PAUSE;
            MenuAnimation.closeMenu(this);
        } else if( myKey.isKeyPressed(Keys.KEY_NUM2) || myKey.isKeyPressed(Keys.KEY_UP) || pKey.iGameAction == Keys.KEY_UP || pKey.iValue == Keys.KEY_NUM2
                || myKey.isKeyPressed(116) || myKey.isKeyPressed(101))
        {
            if (Resources.bTouchActivated)
            {
                tableMove += TextsDescription.getFontHeight() >> 1;
                if (tableMove  > 0 ) tableMove  = 0;
            } else {
                    textOffsetY -= TextsDescription.getFontHeight() >> 1;
                    if( textOffsetY < 0 ) textOffsetY = 0;
                }
        }
        else if( pKey.iValue == Keys.KEY_NUM8  || pKey.iGameAction == Keys.KEY_DOWN ||  pKey.iValue == 120 || pKey.iValue == 98)
        {
            int maxOffsetY = iHInstrAll - Resources.pSprMenuItem.getHeight() * (Resources.hCountMenuTable -4 );
            if( maxOffsetY > 0 )
            {
                if (Resources.bTouchActivated)
                {
                    tableMove -=  TextsDescription.getFontHeight() >>1;
                    if( tableMove  < -(cFontH - iTableHeight) ) tableMove  = -(cFontH - iTableHeight);
                }else {
                        textOffsetY +=  TextsDescription.getFontHeight() >>1;
                        if( textOffsetY > maxOffsetY ) textOffsetY = maxOffsetY;
                        }
            }
        }
        DebugOutput.traceOut(100, "ScreenGame", "keyPressedModeInstructionsAchevements()");
    }



    /**
     * Menu activation is acted on only in MODE_PAUSE.
     */
    public void activateMenuItem( int iSelectedMenuItem )
    {
        DebugOutput.traceIn(100, "ScreenGame", "activateMenuItem():" + iMode);
        switch( iMode )
        {
            case MODE_PAUSE:
                activatePauseMenuItem( iSelectedMenuItem );
                break;
                
          	default:
				break;	

        }
        DebugOutput.traceIn(100, "ScreenGame", "activateMenuItem()");
    }

    /**
     * Only the instructions and menu items act here: instructions sets the mode at once, and menu
     * leaves for the menu screen.
     */
    private void activatePauseMenuItem( int iSelectedMenuItem )
    {
        DebugOutput.traceIn(100, "ScreenGame", "activatePauseMenuItem:" + iSelectedMenuItem);
        switch( iSelectedMenuItem )
        {

            case MI_INSTRUCTION:
                iMode = MODE_INSTRUCTION;
                break;


                
            case MI_MENU:
                endGameStartMenu(false);
                break;

        }
        DebugOutput.traceOut(100, "ScreenGame", "activatePauseMenuItem mode:" + iMode);
    }

    /**
     * Key releases go straight to the game in every mode.
     */
    public void keyReleased( Key pKey )
    {
        pGame.keyReleased(pKey);
    }

  	/**
  	 * Grid cell of the current frog. bFrogCross records that the frog bonus was taken; the frog is
  	 * then hidden and paintGame draws the bonus label.
  	 */
  	public static int wFrogPosition;
	public static int hFrogPosition;

	public static boolean bFrogCross;

	/**
	 * Called with a grid cell. On the first match with the frog cell it calls
	 * Resources.incrementTime, marks the crossing and starts the dda position at the frog's pixel
	 * position. Later matches do nothing until setFrogAnimation clears bFrogCross.
	 */
	public static void isFrog(int iW, int iH) {
		if (iW == wFrogPosition && iH == hFrogPosition && !bFrogCross) {
			Resources.incrementTime();
                bFrogCross = true;
                Resources.setDda(iPosXFrog, iPosYFrog);
		}
	}
	
		
    /**
     * Draws the current mode; modes without a case draw nothing. The tutorial draws the game
     * beneath its table.
     */
    public void paintScreen( Graphics g )
    {
        switch( iMode )
        {
        	case MODE_PLAY:
                paintGame(g);
        		break;
        		
            case MODE_BEFORE_PLAY:
            	paintBeforePlay(g);
            	break;
            	

        	case MODE_CONGRATULATION:
        		paintCongrat(g);
        		break;

                case MODE_INSTRUCTION:
        		paintInstr(g);
        		break;
        	case MODE_TUTORIAL :
        	    paintGame(g);
        		paintTutorial(g);
        	    break;
                case MODE_PAUSE:
                    paintPause(g);
                    break;
                    
        	case MODE_GAME_OVER:
                    paintGameOver(g);
                    break;

                case MODE_HELP:
                    paintHelp(g);
                    break;
                    
                case MODE_CLOSE_SCREEN:
                	paintCloseScreen(g);
                    break;

                case MODE_REALY_RESTART:
                case MODE_MAIN_MENU_QUESTIONS:
                    paintModeMainMenuQuestion(g);
                    break;                                              
          }
    }

    /**
     * Black screen with the continue text drawn twice, black and then white one pixel up and left,
     * as a shadow. Anchor 17 is MIDP's TOP | HCENTER.
     */
    private void  paintContinue(Graphics g) {
            int iScreenW = g.getWidth();
            int iScreenH = g.getHeight();
            
            g.setColor(0);
            g.fillRect(0, 0, iScreenW, iScreenH);
            javax.microedition.lcdui.Graphics pTmpGraphics = g.getMicroeditionGraphics();
            String sText =  Texts.getString(Texts.ID_CONTINUE);
            pTmpGraphics.setFont(MyApplication.pSystemFont );
            pTmpGraphics.setColor(0x000000);            
            pTmpGraphics.drawString(sText, iScreenW/2, iScreenH/2, 17);
            pTmpGraphics.setColor(0xffffff);
            pTmpGraphics.drawString(sText, iScreenW/2-1, iScreenH/2-1, 17);
            Resources.paintLeftMenuButton(g, 6);
    }

    /**
     * Draws the level: background, frog, objects, then the bonus label while the frog bonus is
     * active, and the status bar. bPaintNoLevel replaces all of it with a flat fill.
     */
    public void paintGame( Graphics g )
    {
        if (bPaintNoLevel)
        {
            g.setColor(43, 164, 229);
            g.fillRect(0, 0, Resources.iScreenW, Resources.iScreenH);
            g.drawRect(0, 0, Resources.iScreenW, Resources.iScreenH);
            return;
        }
		Background.paint(g);
		paintFrog(g);
		MainObject.paint(g);
        if( bFrogCross )
        {
        	Texts.drawTextAtPos( g, Resources.getDdaPosX(), Resources.getDdaPosY(), "00:10");
        }

        Resources.paintStatusBar(g);
    }
    /**
     * Two frog frame sequences; setFrogAnimation picks one at random.
     */
    public static int iFrogFrames[][] =
    {{0,1,2,3,4,5,4,4,4,4,4,5,4,4,5,4,3,2,1,0},{0,1,2,1,2,3,4,5,4,4,4,4,4,4,5,4,4,4,4,5,4,3,2,1,0}};

    public static Animation pAnimFrogWave;
    public static int iFrogWaveFrames[] = {0,1,2,3,4,5,6,7,8};

    /**
     * Time summed by setWavesAnimation across all waves; one wave restarts when it reaches 2000.
     */
    public static long lTickWavesShift;
    public static Animation[] pAnimWaves;
    public static int iWaveFrames[] = {0,1,2,3,4,5,6,7,8,9};

    public static int[] iPosXWaves;
    public static int[] iPosYWaves;

    public static int iPosXFrog;
    public static int iPosYFrog;
    public static long lSetFrogTime;

    public static int iPosXFrogWaveLeft;
    public static int iPosYFrogWaveLeft;

    public static int iPosXFrogWaveRight;
    public static int iPosYFrogWaveRight;

    public static boolean bUseLeftFrogWave = false;
    public static boolean bUseRightFrogWave = false;

    /**
     * Adds lTick to the shared timer. Once it reaches 2000 it resets the timer and restarts wave
     * iIndex on a water cell taken from a random row and a random column.
     */
    public static void setWavesAnimation( int iIndex, long lTick )
    {
        lTickWavesShift += lTick;
        if( lTickWavesShift < 2000 ) return;
        lTickWavesShift = 0;
        int iHShift;
        int iWShift;
        int i = 0;
        int j = 0;

        boolean bFindWater = false;

        // Scanning goes right along a row, then down to the next row with a new random column, and
        // the first cell with iWater 1 wins. If none is found the wave keeps its old cell and is
        // still restarted.
        i = RandomNum.getRandomUInt(Game.COUNT_H-1);
        while( i < Game.COUNT_H )
        {
            j = RandomNum.getRandomUInt( Game.COUNT_W );
            while( j < Game.COUNT_W )
            {
                if( !bFindWater && Profile.iWater[i][j] == 1 )
                {
                    bFindWater = true;

                    iHWaves[iIndex] = i;
                    iWWaves[iIndex] = j;
                    break;
                }
                j++;
            }
            i++;
        }

        // Subtraction binds before >>, so this is (tile - wave) / 2 and centres the wave in its
        // tile: a 32 px tile and a 20 px wave give 6.
        iWShift = Resources.iWLevelBckTiles - Resources.iWWaves>>1;
        iHShift = Resources.iHLevelBckTiles - Resources.iHWaves>>1;

        // Positions are relative to the level origin; paintWaves adds Background.iPosXActive and
        // iPosYActive.
        iPosXWaves[iIndex] = iWWaves[iIndex]*Resources.iWLevelBckTiles + iWShift;
        iPosYWaves[iIndex]  =  iHWaves[iIndex]*Resources.iHLevelBckTiles + iHShift;

        pAnimWaves[iIndex].setAnimation( iWaveFrames, 6, true );
        pAnimWaves[iIndex].startAnimation( 0, false, 0 );
    }

    /**
     * Places a new frog on a random water cell that no MainObject used area occupies, computes the
     * frog and side-wave positions and starts both animations; it also clears bFrogCross. When no
     * free cell is found it keeps the NO_FROG_POSITION marker and starts nothing.
     */
    public static void setFrogAnimation()
    {
    	DebugOutput.traceIn(100, "ScreenGame", "setFrogAnimation()");
        int iHShift;
        int iWShift;
        int i = 0;
        int j = 0;
        int k = 0;
        wFrogPosition = NO_FROG_POSITION;
        hFrogPosition = NO_FROG_POSITION;


        bFrogCross = false;


        boolean bFindWater = false;

        i = RandomNum.getRandomUInt(Game.COUNT_H-1);
        // Rows stop at COUNT_H - 3 and columns at COUNT_W - 2, so the frog is kept off the last
        // two rows and the last column.
        while( i < Game.COUNT_H-2 )
        {
            j = RandomNum.getRandomUInt( Game.COUNT_W );
            while( j < Game.COUNT_W-1 )
            {
                if( !bFindWater && Profile.iWater[i][j] == 1 )
                {
                    bFindWater = true;
                    hFrogPosition=i;
                    wFrogPosition=j;
					DebugOutput.trace(100, "ScreenGame", "find water i:" + i + " j:" + j);

                    break;
                }
                j++;
            }
            i++;
        }
        // A water cell under a used area is rejected rather than searched again, so that call
        // places no frog.
        for( k = 0; k < MainObject.usedArea.length; k++ )
        {
            if( bFindWater && MainObject.usedArea[k].getWposition() == wFrogPosition && MainObject.usedArea[k].getHposition() == hFrogPosition )
            {
                bFindWater = false;
                wFrogPosition = NO_FROG_POSITION;
                hFrogPosition = NO_FROG_POSITION;
                break;
            }
        }
            
        if( bFindWater == false )
        {
        	DebugOutput.traceOut(100, "ScreenGame", "don't find water");
        	return;
        }

        // Centres the frog in its tile with the same precedence as the waves: (tile - frog) >> 1.
        iWShift = Resources.iWLevelBckTiles - Resources.iWFrog>>1;
        iHShift = Resources.iHLevelBckTiles - Resources.iHFrog>>1;

        DebugOutput.trace(100, "ScreenGame", "iWShift:" + iWShift + " iHShift:" +iHShift);
         
        iPosXFrog = wFrogPosition*Resources.iWLevelBckTiles + iWShift;
        iPosYFrog = hFrogPosition*Resources.iHLevelBckTiles + iHShift;

        bUseLeftFrogWave = false;
        // Side waves appear only toward neighbours inside the grid that are not walls. The right
        // wave starts at the frog's right edge less half a wave width.
        if( wFrogPosition-1  >= 0 && !Background.isWall( hFrogPosition, wFrogPosition-1  ) )
        {
            bUseLeftFrogWave = true;
            iPosXFrogWaveLeft = iPosXFrog - (Resources.iWFrogWave >> 1);
        }
        // The left wave y is set even when the left wave is off, because paintFrog draws the right
        // wave at the same y.
        iPosYFrogWaveLeft = iPosYFrog;

        bUseRightFrogWave = false;
        if( wFrogPosition+1 < Game.COUNT_W && !Background.isWall( hFrogPosition, wFrogPosition+1 ) )
        {
            bUseRightFrogWave = true;
            iPosXFrogWaveRight = iPosXFrog + Resources.iWFrog-(Resources.iWFrogWave>>1);
        }

        DebugOutput.trace(100, "ScreenGame", "iPosXFrog:" + iPosXFrog + " iPosYFrog:" + iPosYFrog);


       // The frog gets one randomly chosen frame sequence; the side waves use iFrogWaveFrames.
       // lSetFrogTime is cleared so no respawn wait is pending.
       pAnimFrog.setAnimation( iFrogFrames[RandomNum.getRandomUInt(iFrogFrames.length)], 3, true);
        pAnimFrog.startAnimation( 0, false, 0 );

        pAnimFrogWave.setAnimation( iFrogWaveFrames, 5, true );
        pAnimFrogWave.startAnimation( 0, true, 0 );
        lSetFrogTime = 0;
        DebugOutput.traceOut(100, "ScreenGame", "setFrogAnimation()");
    }

    /**
     * Skipped after the bonus is taken. While the frog animation runs it draws the side waves and
     * then the frog; once it has stopped, a respawn wait of 5000 plus a random amount is armed if
     * none is pending.
     */
    public void paintFrog( Graphics g )
    {
    	if (bFrogCross)
    		return;
        if( pAnimFrog.isRunning() )
        {
            if( bUseLeftFrogWave ) Resources.paintSpriteWithRotation( g, Resources.pSprFrogWaves, pAnimFrogWave.getFrame(), Background.iPosXActive + iPosXFrogWaveLeft, Background.iPosYActive + iPosYFrogWaveLeft, false, false );
            if( bUseRightFrogWave ) Resources.paintSpriteWithRotation( g, Resources.pSprFrogWaves, pAnimFrogWave.getFrame(), Background.iPosXActive + iPosXFrogWaveRight, Background.iPosYActive + iPosYFrogWaveLeft, false, true );
        }
        if( pAnimFrog.isRunning() )
        {
            Resources.paintSprite( g, Resources.pSprFrog, pAnimFrog.getFrame(), Background.iPosXActive + iPosXFrog, Background.iPosYActive + iPosYFrog );
        }
        else
        {
            if( lSetFrogTime <= 0 ) lSetFrogTime = 5000 + RandomNum.getRandomUInt(5000);
        }
    }

    /**
     * Draws each running wave at its tile position offset by the background origin.
     */
    public void paintWaves( Graphics g )
    {
        for( int i = 0; i < WAVES_COUNT; i++ )
        {
            if( pAnimWaves[i].isRunning() )
            {
                Resources.paintSprite( g, Resources.pSprWaves, pAnimWaves[i].getFrame(), Background.iPosXActive + iPosXWaves[i], Background.iPosYActive + iPosYWaves[i] );
            }
        }
    }
    
    
    
	/**
	 * Level intro: the game under a flash overlay, Game's help image once the menu has stopped
	 * animating, then the menu captions and the left button.
	 */
	public void paintBeforePlay(Graphics g){
            paintGame(g);
            Resources.paintFlashScreen(g, true);
            if( MenuAnimation.iState == MenuAnimation.MSTATE_IDLE || pMenuSystem.isAnimating() == false ) 	Game.paintHelpImage(g, ScreenMenu.iLevelActive, 0);
			pMenuSystem.paintMenu(g);
			Resources.paintLeftMenuButton(g, 6);
	}
  
    
  
    
    public void paintHelp( Graphics g )
    {
        Game.paintHelp( g );
        Resources.paintLeftMenuButton(g, 6);
    }
    
    /**
     * Tutorial overlay: flash, the left button only without touch, then the table and its text.
     * While hiding, the MIDP Graphics is translated down by iHide first.
     */
    public void  paintTutorial(Graphics g ){

		Resources.paintFlashScreen(g, true);
    	if (!Resources.bTouchActivated)
    		Resources.paintLeftMenuButton(g, 6);

    	if (hideScreen)	
    		g.getMicroeditionGraphics().translate(0, iHide);
    	
     	paintAnimatedTutorialTable(iPosYTable,iHCountTable,iWCountTable,   iTableAnimation,   g );
        paintAnimatedBigTutorialText(iTutTextID, iPosYTutText,  iTableAnimation,  g);

    }
  
    
    /**
     * Relies on pImgPause, which is created whenever play is paused through keyPressedModePlay,
     * onPause or onResume.
     */
    public void paintPause( Graphics g )
    {
        pImgPause.drawAtPoint(g, 0,0);
        pMenuSystem.paintMenu(g);
        Resources.paintRightMenuButton(g, 10);
    }
    
    /**
     * Shake offsets added to the congratulation table by paintCongrat.
     */
    public static int iHCongMove = 0;
    public static int iWCongMove = 0;
    public static boolean bContinue;

    /**
     * Draws the game, overlay, menu and buttons, then the table contents shifted by the shake.
     * These are the title, score and time, three empty star slots, the flying star, and a filled
     * star for each time threshold passed, with the particles on top. The right button is drawn
     * once more until the hide starts.
     */
    public void  paintCongrat(Graphics g ){
        paintGame(g);

        Resources.paintFlashScreen(g, true);
        pMenuSystem.paintMenu(g);           
        Resources.paintLeftMenuButton(g, 6);
        Resources.paintRightMenuButton(g, 2);
        
	  	if (hideScreen)
	  		g.getMicroeditionGraphics().translate(0,iHide);

    paintAnimatedTutorialTable(iPosYTable +iHCongMove , iHCountTable, Resources.iWCountMenuItem -1,  iTableAnimation,   g );
    Texts.drawTextAtPos( g, iPosXGratulationsText, iPosYGratulationsText +iHCongMove , sTextGratulations);    
    Texts.drawTextAtPos( g, iPosXScoreText, iPosYScoreText +iHCongMove , sTextScore);    
    Texts.drawTextAtPos( g, iPosXScore, iPosYScoreText +iHCongMove , Integer.toString(iScore) );
    Texts.drawTextAtPos( g, iPosXTextTime, iPosYTextTime +iHCongMove , sTextTime );
    Texts.drawTextAtPos( g, iPosXTime, iPosYTextTime +iHCongMove , Resources.sTime);
    Resources.pImgBigStarBg.drawAtPoint(g, iPosXStar1,iPosYStar +iHCongMove);
    Resources.pImgBigStarBg.drawAtPoint(g, iPosXStar2,iPosYStar +iHCongMove);
    Resources.pImgBigStarBg.drawAtPoint(g, iPosXStar3,iPosYStar +iHCongMove);
    Resources.pImgBigStar.drawAtPoint(g, Resources.getDdaPosX(), Resources.getDdaPosY()+iHCongMove  );
    if (Resources.lAllTimeCounter >Resources.iOneStarTime)
    	Resources.pImgBigStar.drawAtPoint(g, iPosXStar1, iPosYStar +iHCongMove);
    
    if (Resources.lAllTimeCounter > Resources.iTwoStarTime)
    	Resources.pImgBigStar.drawAtPoint(g, iPosXStar2, iPosYStar +iHCongMove);
    
    Particles.paint(g);

    if (!hideScreen)
    	Resources.paintRightMenuButton(g, 10);
    }

    /**
     * Fills from iDspYCloseScreen to the bottom, so the band grows upward as the distance falls.
     */
    public void paintCloseScreen(Graphics g){
        paintGame(g);
        g.setColor(0,120, 156);
        g.fillRect(0, iDspYCloseScreen, Resources.iScreenW,  Resources.iScreenH-iDspYCloseScreen );
        g.drawRect(0, iDspYCloseScreen, Resources.iScreenW,  Resources.iScreenH-iDspYCloseScreen );
    }



    /**
     * Flat background, the level caption menu and both buttons, then the game-over table and text,
     * translated while hiding.
     */
    public void paintGameOver(Graphics g){
        g.setColor(0x8ad6);
        g.fillRect(0, 0, Resources.iScreenW,  Resources.iScreenH );
        g.drawRect(0, 0, Resources.iScreenW,  Resources.iScreenH );
        
        pMenuSystem.paintMenu(g);
        Resources.paintLeftMenuButton(g, 6);
        Resources.paintRightMenuButton(g, 10);
    	
  	if (hideScreen)	
  		g.getMicroeditionGraphics().translate(0, iHide);
  	
 	
 	paintAnimatedTutorialTable(iPosYTable ,iHCountTable,iWCountTable,   iTableAnimation,   g );

     paintAnimatedBigTutorialText(iTutTextID, iPosYTutText,  iTableAnimation,  g);

    }



    public void paintModeNextLevel( Graphics g )
    {
        paintGame( g );

        Resources.paintFlashScreen( g, true );
        pMenuSystem.paintMenu(g);

        Resources.paintLeftButtonBack(g);
        Resources.paintLeftButton( g, Resources.BUTTON_OK );
        Resources.paintRightButtonBack(g);
        Resources.paintRightButton( g, Resources.BUTTON_FALSE );
    }
    
    public void paintModeWelcomeLevel(Graphics g)      
    {
    	paintGame(g);
    	Resources.paintFlashScreen(g, true);
    	pMenuSystem.paintMenu(g);
        
        Resources.paintLeftButtonBack(g);
        Resources.paintLeftButton(g, Resources.BUTTON_OK);

    }
                
    /**
     * With animations on, the paused snapshot is the background, else black; the menu then draws
     * the instructions through renderInstrMenu.
     */
    public void paintInstr( Graphics g )
    {
            if (Resources.animationRun )
            	pImgPause.drawAtPoint(g, 0,0);
            else {
                    g.setColor(0x000000);
                    g.fillRect(0, 0,  Resources.iScreenW,  Resources.iScreenH);
                    }

             pMenuSystem.paintMenu(g);
             Resources.paintRightMenuButton(g, 10);

    }


    /**
     * Question screens use the pause snapshot when it exists and a flat fill otherwise; with
     * animations off the background is black.
     */
    public void paintModeMainMenuQuestion( Graphics g )
    {

        DebugOutput.traceIn(100, "ScreenGame", "paintModeMainMenuQuestion()");
        if (Resources.animationRun)
        {
            if( pImgPause != null )
            {
                pImgPause.drawAtPoint(g, 0, 0);
            }
            else
            {
                g.setColor(0,120,156);
                g.fillRect(0, 0, Resources.iScreenW, Resources.iScreenH);
                g.drawRect(0, 0, Resources.iScreenW, Resources.iScreenH);
            }
        }
        else
        {
            g.setColor(0);
            g.fillRect(0, 0, Resources.iScreenW, Resources.iScreenH);
        }

          pMenuSystem.paintMenu(g);
          Resources.paintRightMenuButton(g, 9);         
          Resources.paintLeftMenuButton(g, 8);

             DebugOutput.traceOut(100, "ScreenGame", "paintModeMainMenuQuestion()");
    }
    

    
    /**
     * Maps touches to the key handlers by writing soft key codes into the shared pMyKey. In help,
     * tutorial and the level intro any touch acts as the left soft key; in the other modes only
     * the button areas are checked.
     */
    public void pointerPressed( int x, int y )
    {
        switch( iMode )
        {
            case MODE_PLAY:
            	// A touch on an object goes to MainObject first and, until tutorial slot 2 has
            	// been seen, also opens it.
            	if  (pressedObject(x, y)){
                   if( !Profile.bShowTutorial[2] )
                    {
                             // This press only opens the tutorial; the tap that closes it must not
                             // finish it as a swipe.
                             MainObject.iObjectMove = -1;
                             iActualyUsetTutorial = 2;
                             prepareTutorial( Texts.ID_HELP_BASE_3 );
                             iMode = MODE_TUTORIAL;
                    }
            	}
            	else if  (Resources.pressedLeftButton(x, y, 30)){
                              pMyKey.iValue = Keys.KEY_FNLEFT;
                              keyPressed(pMyKey);
              }
              else if (Resources.pressedRightButton(x, y)){
                              pMyKey.iValue = Keys.KEY_FNRIGHT;
                              keyPressed(pMyKey);
              } else  pMyApplication.repaintScreen();
                  
                  break;
                        
            case MODE_PAUSE:
            	  if (Resources.pressedLeftButton(x, y, 80)){
            		    pMyKey.iValue = Keys.KEY_FNLEFT;
            			keyPressed(pMyKey);
            			return;
            	  } else if (Resources.pressedRightButton(x, y)){
            		    pMyKey.iValue = Keys.KEY_FNRIGHT;
                        keyPressed(pMyKey);
                        return;
            	  }
                  pMenuSystem.pointerPressed( x, y );                  
                  break;
                  
            case MODE_INSTRUCTION: 
              	  // A press in the instructions records its y as the start of a drag.
              	  moveTableY = y;
            	  instructionReleased = false;
                  if (Resources.pressedRightButton(x, y)){
                              pMyKey.iValue = Keys.KEY_FNRIGHT;
                              keyPressed(pMyKey);
                              return;
              }  
            	  break;
                          
            case MODE_HELP:
            case MODE_TUTORIAL:
            case MODE_BEFORE_PLAY:
                            pMyKey.iValue = Keys.KEY_FNLEFT;
                            keyPressed(pMyKey);
            	            break;

            case MODE_GAME_OVER:
            case MODE_CONGRATULATION:
            case MODE_REALY_RESTART:
            case MODE_MAIN_MENU_QUESTIONS:
                    if (Resources.pressedLeftButton(x, y, 80)){
                              pMyKey.iValue = Keys.KEY_FNLEFT;
                              keyPressed(pMyKey);
                              return;
              } else if (Resources.pressedRightButton(x, y)){
                              pMyKey.iValue = Keys.KEY_FNRIGHT;
                              keyPressed(pMyKey);
                              return;
              } 
            	break;
              }
    }

    /**
     * Inclusive hit test of the arrow sprite box at the down arrow's stored position.
     */
    public boolean pressedInstructionDown( int x, int y){
		int iW = Resources.pSprArrows.getWidth();
		int iH = Resources.pSprArrows.getHeight();
		if (y < iPosYDown || y > iPosYDown +iH)
			return false;
		if (x < iPosXDown || x > iPosXDown + iW)
			return false;
		return true;
	}
	
	/**
	 * Same inclusive test for the up arrow.
	 */
	public boolean pressedInstructionUp( int x, int y){
		int iW = Resources.pSprArrows.getWidth();
		int iH = Resources.pSprArrows.getHeight();

		if (y < iPosYUp || y > iPosYUp +iH )
			return false;
		if (x < iPosXUp || x > iPosXUp+ iW)
			return false;
		return true;
	}	
    
    public boolean pressedDownButton( int x, int y){
		int iW = Resources.pSprArrows.getWidth() + 30  ;
		int iH = Resources.pSprArrows.getHeight();

		return true;
	}
	
	public boolean pressedUpButton( int x, int y)
	{
		int iW = Resources.pSprArrows.getWidth();
		int iH = Resources.pSprArrows.getHeight();

		return true;
	}
	
	public boolean pressedMoveBack( int x, int y){

		return true;
	}
    
	public boolean pressedObject(int x, int y){
		 return MainObject.pointerPressed( x, y );

	}
	
    public boolean pointerPressedPlay( int x, int y )
    {
        for(int i = 0; i < rectItems.length; i++ )
        {
            if( rectItems[i].contains(x, y) )return false;
        }

        return false;
    }
  
	
	
    /**
     * In play the release goes to MainObject, and tutorial slot 3 opens once an object has been
     * moved. In the instructions a drag that left the scroll out of range is clamped and its
     * inertia stopped. The shared key is cleared at the end.
     */
    public void pointerReleased( int x, int y )
    {
        if( iMode == MODE_PLAY )
        {
        	MainObject.pointerReleased( x, y );
        	if( !Profile.bShowTutorial[3] && MainObject.bMoveObnject )
        	{
        	    iActualyUsetTutorial = 3;
        	    prepareTutorial( Texts.ID_HELP_BASE_4 );
        	    iMode = MODE_TUTORIAL;
        	    return;
        	}
        }

        if( iMode == MODE_INSTRUCTION )
        {
            DebugOutput.trace(100, "ScreenMenu", "pointer released, set table move");
            if( tableMove < -(cFontH - iTableHeight) )
            {
                tableMove = -(cFontH - iTableHeight);
                moveTableAcc = 0;
            }
            if( tableMove > 0 )
            {
            	tableMove = 0;
            	moveTableAcc = 0;
            }
        }
        pMyKey.iValue = 0;
        pMyKey.iGameAction = 0;


        bKeyDown = false;
    	bKeyUp = false;
    }
        
    /**
     * The move since the last pointer y becomes both the immediate shift and the inertia speed
     * that runInstruction decays. Example: dragging from y 200 to 188 gives -12 and scrolls the
     * text up 12 px. Limits are applied on release and by runInstruction, not here.
     */
    public void pointerDragged( int x, int y ){
    	 if (iMode == MODE_INSTRUCTION) {
    		 if (Resources.pSprMenuItem.getHeight() *(Resources.hCountMenuTable -1) - cFontH> 0 && Resources.bTouchActivated )
	    		 return;
             if( y < moveTableY )
                 moveTableAcc = -(moveTableY - y);
             else moveTableAcc = y - moveTableY;

    		 tableMove += moveTableAcc;
             moveTableY = y;
    		 instructionReleased = false;
    	 }
    }

    /**
     * Item activation is acted on only in MODE_PAUSE.
     */
    public void onMenuItemActivated( int iIndex )
    {
        switch( iMode )
        {
            case MODE_PAUSE:
                onMenuPauseItemActivated( iIndex );
                break;
        }
    }
    /**
     * Restart and menu first open a question screen, and instructions load their data; each goes
     * through the close animation. Sound toggles in place and rewrites the item's caption without
     * closing the menu.
     */
    private void onMenuPauseItemActivated( int iIndex )
    {
        switch( iIndex )
        {
            case MI_RESTART:
            	iNextMode = MODE_REALY_RESTART;
                MenuAnimation.closeMenu(this);
                break;

            case MI_INSTRUCTION:
                Resources.prepareInstruction();
                iNextMode = MODE_INSTRUCTION;
                MenuAnimation.closeMenu( this);
                break;


            case MI_SOUND:
            {
                // Turning sound off stops playback only if the sound manager reports sound on.
                if( Profile.bMusic )
                {
                    Profile.bMusic = false;
                    if( MyApplication.soundManager.IsSoundOn() )
                    {
                        MyApplication.soundManager.SetSoundOn( false );
                        MyApplication.soundManager.Stop();
                    }
                    // The vector index is taken as the item's index; preparePauseMenuItems adds
                    // the sound item third, matching MI_SOUND.
                    CMenuItem x = (CMenuItem) (pMenuSystem.vecMenuItems.elementAt( iIndex ));
                    x.strCaption = Texts.getString( Texts.ID_SOUND ) + Texts.getString( Texts.ID_SOUND_OFF );
                }
                else
                {
                    Profile.bMusic = true;
                    MyApplication.soundManager.SetSoundOn( true );
                    MyApplication.soundManager.Play( Sounds.SOUND_GAME, -1 );
                    CMenuItem x = (CMenuItem) (pMenuSystem.vecMenuItems.elementAt( iIndex ));
                    x.strCaption = Texts.getString( Texts.ID_SOUND ) + Texts.getString( Texts.ID_SOUND_ON );
                }
                break;
            }

           case MI_MENU:
               iNextMode = MODE_MAIN_MENU_QUESTIONS;
                MenuAnimation.closeMenu(this);
            break;

        }
    }
    

    /**
     * Clears Profile.bGameOver before Game.save writes the game state.
     */
    public void saveGame()
    {
        Profile.bGameOver = false;
        Game.save();
    }
    
    /**
     * Pausing the application during play switches to the pause menu with a fresh snapshot; the
     * profile is saved in every mode.
     */
    public void onPause() {
        if( iMode == MODE_PLAY )
        {
        	iMode = MODE_PAUSE;
        	preparePauseMenuItems();
            createPauseImage();
        }
        Profile.save();
    }
    
    /**
     * Restarts the game music when MyApplication.bMusicOn is set, moves play into the pause menu
     * as onPause does, then saves and repaints.
     */
    public void onResume() {
	   DebugOutput.traceNoIndent(100, "ScreenGame", "onResume");

 	   if( MyApplication.bMusicOn )
 	   {
 	       Profile.bMusic = true;
 	       MyApplication.soundManager.SetSoundOn( true );
 	       MyApplication.soundManager.Play( Sounds.SOUND_GAME, -1 );
 	   }

         if( iMode == MODE_PLAY )
        {
        	iMode = MODE_PAUSE;
        	preparePauseMenuItems();
            createPauseImage();
        }
        Profile.save();
  	   pMyApplication.repaintScreen();
  }    
	
}
