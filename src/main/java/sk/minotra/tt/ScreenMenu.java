/*
 * Runs the game's front-end menu: loading, the main menu, About, scrolling instructions, a quit
 * confirmation and a paged grid for picking a level. update is called each tick with the elapsed
 * time, paintScreen paints, and key and pointer events drive the mode held in the static iMode. A
 * mode change is requested by setting iNextMode and starting MenuAnimation.closeMenu; when the
 * close ends, onMenuClosed copies iNextMode into iMode and the matching prepare method rebuilds
 * MenuSystem's items and starts the opening animation. MenuSystem calls back renderMenuItem and
 * onMenuItemActivated, which switch on iMode again. Pointer events are turned into key presses
 * through the shared pKey. startGame hands control to a new ScreenGame and releases the menu
 * resources.
 */
package sk.minotra.tt;

import simple.core.Application;
import simple.debug.DebugOutput;
import simple.input.Key;
import simple.input.Keys;
import simple.video.Graphics;

public class ScreenMenu implements IScreen, IMenuItemActivator, IMenuItemRenderer, IMenuAnimationListener
{
	/**
	 * Screen states stored in iMode and iNextMode; update, paintScreen, renderMenuItem,
	 * keyPressed, onMenuItemActivated and pointerPressed each switch on them.
	 */
	final int MODE_VOID          = 0;
	final int MODE_LOADINGRES    = 1;
	final int MODE_MENU          = 2;	
	final int MODE_ABOUT         = 3;
	final int MODE_INSTRUCTIONS  = 4;
	final int MODE_ACHIEVEMENTS  = 5;
	final int MODE_CONTINUE      = 6;
	final int MODE_SELECT_SET	 = 7;
	final int MODE_QUIT			 = 9;

	/**
	 * Positions of the main-menu items in MenuSystem. prepareMainMenuItems assigns them in the
	 * order it adds the items, giving 0, 1, 2 and 3, and onMenuItemActivatedMenuItem compares the
	 * activated index against them.
	 */
	int MI_PLAY=0;
	int MI_INSTRUCTIONS;
	int MI_SOUND;
	
	int MI_ABOUT;
	int MI_QUIT;
	
	// Start Mode
	int SM_COUNTINUE=0;
	int SM_PLAY;
	
	final int MI_MUSIC = 0;
	final int MI_VIBRATIONS = 1;
	final int MI_BACK = 2;

	int iSelectedMenuItem = 0;
	
	/**
	 * Static, so every ScreenMenu instance shares one value; the constructor resets it to
	 * MODE_LOADINGRES.
	 */
	public static int iMode;
	/**
	 * Target mode held while the close animation runs; onMenuClosed commits it, and MODE_CONTINUE
	 * commits it directly without an animation.
	 */
	public int iNextMode;
	
	MenuSystem pMenuSystem = null;
	MyApplication pMyApplication = null;	

	/**
	 * Scroll offset of the instructions text when keys are used, in pixels, kept between 0 and the
	 * overflow height; it is subtracted from the text's start y.
	 */
	private static    int textOffsetY;
    /**
     * Up and down arrow positions for the instructions page, set by prepareInstructions and used
     * by paintNavigArrow and the arrow hit tests.
     */
    private static    int iPosYUp;
    private static    int iPosXUp;
    private static    int iPosYDown;
    private static    int iPosXDown;
    int iTotalInstructionsPages = 4;
    
    int iNavigationArrowLeftPosX;  
    int iNavigationArrowLeftPosY;  
    int iNavigationArrowLeftSize;  
    int iNavigationArrowRightPosX;  
    int iNavigationArrowRightPosY;  
    int iNavigationArrowRightSize;
        
    private int iyTableName;
    
    public boolean isLeftActive = true;
    public boolean bBackFromGame;
    
    String strExternalURL;

    public static boolean bFirstTime=true;
    
    private static int iSelectedMenuItems;
    
    /**
     * Largest sideways shift of the selected item's icon in the stretch effect; bFinishMove is
     * true while the shift is shrinking back toward zero.
     */
    int iStrechMenu = 4;
    boolean bFinishMove = false;
    
    final int MSTATE_IDLE = 0;
    final int MSTATE_OPENING = 1;
    final int MSTATE_CLOSING = 2;
    
    int iModeState;
    int iModeStateOffsetActual;
    int iModeStateOffsetInc;
    int iModeStateOffsetDest;
    
    /**
     * cFontH is the full height of the wrapped instructions and iTableHeight the visible height;
     * their difference is the touch scroll range, and when it is negative the text fits and
     * scrolling is turned off.
     */
    private static int cFontH;
    private static int iTableHeight;
    
    private boolean bKeyDown = false;
    private boolean bKeyUp = false;
    
    /**
     * When set before the menu loads, updateModeLoadingRes opens level select at once instead of
     * the main menu, then clears it.
     */
    public static boolean bStartSelectSet = false;
	
	/**
	 * Starts in MODE_LOADINGRES, so the first update loads the resources and builds the menu; pKey
	 * is one reusable Key that the pointer handlers fill in and pass to keyPressed.
	 */
	public ScreenMenu()
	{		
		DebugOutput.traceIn(0, "ScreenMenu","ScreenMenu()");

        pMyApplication=MyApplication.getInstance();
        
        bBackFromGame = false;
        
        iMode = MODE_LOADINGRES;         
                
        myKey = Application.getSingleton().getDevice().getKeys();
        pKey=new Key();
        DebugOutput.traceOut(0, "ScreenMenu","ScreenMenu()");
	}
		
	/**
	 * Only requests level select; the switch itself happens in onMenuClosed once the close
	 * animation has ended.
	 */
	public void setSetLevelMode(){
		iNextMode = MODE_SELECT_SET;
		MenuAnimation.closeMenu(this);
	}
	
	/**
	 * Close-animation callback: iMode is set before the prepare call, so renderMenuItem already
	 * sees the new mode when the opening animation draws. MODE_ACHIEVEMENTS and MODE_CONTINUE have
	 * no branch here, so for them iMode changes but the item list is left as it was.
	 */
	public void onMenuClosed(){
		iMode = iNextMode;
		if (iNextMode == MODE_ABOUT){
			prepareAboutMenuItems();
		}else if (iNextMode == MODE_QUIT){
			prepareQuitMenuItems();
		}else if (iNextMode == MODE_MENU){
			prepareMainMenuItems();
		}else if (iNextMode == MODE_INSTRUCTIONS){
			prepareInstructions();			
		}else if (iNextMode == MODE_SELECT_SET){
			prepareSelectSetMenuItems();
			// After the list is rebuilt, MenuSystem's selected index is set to the stored
			// iSelectedMenuItems.
			pMenuSystem.iSelectedMenuItem = iSelectedMenuItems; 
		}
	
	}
	
	/**
	 * Opening-animation callback; one repaint shows the menu at rest.
	 */
	public void onMenuOpened(){
		pMyApplication.repaintScreen();
	}
		


	

	/**
	 * Only loading, instructions and level select need per-tick work; the other modes react to
	 * input alone.
	 */
	public void update(long tick)
	{
	    switch(iMode)
	    {
	    case MODE_LOADINGRES:
	        updateModeLoadingRes();
	        break;
	    case MODE_INSTRUCTIONS:
	    	updateModeInstrucion();
	        break;
	    case MODE_SELECT_SET:
	    	updateSetLevel(tick);
	        break;
	    default:
	    }
	    
	    // Skipped while loading. The tick that finishes loading has already changed iMode, so it
	    // runs on that same tick.
	    if (iMode != MODE_LOADINGRES)
	    	Resources.update();
	    	
	    // The animation advances and the screen repaints while either MenuAnimation or
	    // MenuSystem's own animation is active. pMenuSystem is set during loading, which always
	    // runs before any other mode.
	    if (MenuAnimation.iState != MenuAnimation.MSTATE_IDLE || pMenuSystem.isAnimating()){
	    	MenuAnimation.update();

	    	pMyApplication.repaintScreen();
	    }

	}

	/**
	 * Sum of tick lengths since the last long-press check, used by updateSetLevel.
	 */
	public static long lTimeSpend = 0;
	/**
	 * Starts a touched level after a long press. lTimeSetLevel is non-zero only after
	 * pointerPressedSelectLevel hit a tile. Tick values are summed until they reach 300; then the
	 * sum resets and the game starts. With ticks of 100 that happens on the third tick.
	 */
	private void updateSetLevel(long lTick){
		if (lTimeSetLevel == 0)return;
		
		lTimeSpend += lTick;

		if (lTimeSpend < 300)
			return;
		else
			lTimeSpend = 0;
		
		// Locked levels (NO_STAR) never start. iLevelActive is 1-based, so its star entry is at
		// iLevelActive-1.
		if (Profile.iLevelStars[iLevelActive-1] == Resources.NO_STAR)return;

		Profile.iLastLevelActive = iLevelActive;
		startGame();
	}
	
	/**
	 * myKey is polled for keys that are held down; pKey carries the synthetic presses made from
	 * pointer events.
	 */
	Keys myKey;
	Key pKey;
	/**
	 * Per-tick scrolling while a key is held. Without touch, the held state is polled and the text
	 * moves half a step per tick, clamped to its range. With touch, the inertia step runs instead.
	 * A repaint follows in both cases.
	 */
	private void updateModeInstrucion()
	{
		if (Resources.bTouchActivated == false)
	    {
		    // Raw codes 116 and 101 count as up here, as they do in keyPressedModeInstructions.
		    if (myKey.isKeyPressed(Keys.KEY_NUM2) || myKey.isKeyPressed(Keys.KEY_UP) ||
		    		myKey.isKeyPressed(116) || myKey.isKeyPressed(101))
		    {
		        // Up steps by half the font height, while down steps by half of iHInstrLine, which
		        // also includes the character gap.
		        textOffsetY -= TextsDescription.getFontHeight()>>1;
		        if (textOffsetY < 0) textOffsetY = 0;
		    }else if (myKey.isKeyPressed(Keys.KEY_NUM8) || myKey.isKeyPressed(Keys.KEY_DOWN) || 
		    		myKey.isKeyPressed(120) || myKey.isKeyPressed(98)){
		    	
		        // Overflow height: total text height minus the visible area of hCountMenuTable-4
		        // cells. Example: 400 of text, 20-pixel cells and 12 rows give 400-160=240. At
		        // zero or below the text fits and down does nothing.
		        int maxOffsetY = iHInstrAll - Resources.pSprMenuItem.getHeight()*(Resources.hCountMenuTable-4);
		        if (maxOffsetY > 0){
			        textOffsetY += iHInstrLine >> 1;
			        if (textOffsetY > maxOffsetY) textOffsetY = maxOffsetY;
		        }
		    }
	    }else
	    	runInstruction();
      	    
	    pMyApplication.repaintScreen();
	}
	
	/**
	 * Inertia for touch scrolling. tableMove is a non-positive offset added to the text's y, and
	 * moveTableAcc is the velocity set by pointerDragged. Each call adds the velocity and moves it
	 * tableAccDec toward zero, stopping at either end of the range. Example: a velocity of 7 moves
	 * 7, 5, 3 and 1, so 16 pixels in total.
	 */
	public void runInstruction(){
		// The text is shorter than the visible area, so there is nothing to scroll.
		if (cFontH - iTableHeight < 0) return;
		
		  if (moveTableAcc > 0){
	    	   tableMove += moveTableAcc;
	    	   moveTableAcc -= tableAccDec;
	    	   
	    	   if (moveTableAcc < 0)
	    		   moveTableAcc = 0;
	    	   
	    	   if (tableMove > 0){
	    		   tableMove = 0;
	        	   moveTableAcc = 0;
	    	   }
	       }
	       else if (moveTableAcc < 0){
	    	   tableMove += moveTableAcc;
	    	   moveTableAcc += tableAccDec;

	    	   if (moveTableAcc > 0)
	    		   moveTableAcc = 0;
	    	   
	    	   if (tableMove < -(cFontH - iTableHeight)){
	    		   tableMove = -(cFontH - iTableHeight);
	    		   moveTableAcc = 0;
	 	       }
	       }
	}

	/**
	 * Loads the menu on the first update after construction. bFirstTime is static, so only the
	 * first load ever leaves bLoading false; every later load sets it true and repaints first, so
	 * the loading state is shown before the heavy work starts.
	 */
	private void updateModeLoadingRes(){
		DebugOutput.traceIn(0, "ScreenMenu", "updateModeLoadingRes()");

		MyApplication.bLoading = !bFirstTime;
		
		if (MyApplication.bLoading)
			Application.getSingleton().repaintScreen();
		
		bFirstTime = false;
		
		Resources.loadMenuResources();

		Resources.prepareRightAndLeftButtons();
		Resources.prepareTable();
		
		// Registers this screen as activator and renderer, so MenuSystem calls back
		// onMenuItemActivated and renderMenuItem.
		pMenuSystem = MenuSystem.getInstance();
		pMenuSystem.setMenuItemActivator(this);
		pMenuSystem.setMenuItemRenderer(this);

		// The main menu is always built first; the level-select branches below reset it and
		// replace it.
		prepareMainMenuItems();

		// Restarts the menu music from the beginning when the profile has music on.
		if (Profile.bMusic){
			MyApplication.soundManager.Stop();
			MyApplication.soundManager.Play(Sounds.SOUND_MENU, -1);
		}
		
		MyApplication.bLoading = false;

		pMyApplication.repaintScreen();

		// This path keeps Profile.iLastLevelActive as it is, so the grid opens on the last level
		// played.
		if (bStartSelectSet){
			prepareSelectSetMenuItems();
			bStartSelectSet = false;
			iMode =MODE_SELECT_SET;
			
			return;
		}
		
		// iLevelActive is static and still holds the last selection. If it equals ALL_LEVELS, the
		// highlight moves to the first level without three stars before the grid is built from
		// Profile.iLastLevelActive.
		if (iLevelActive == Resources.ALL_LEVELS){
			findFirstNotAllStarsLevel();
			prepareSelectSetMenuItems();
			iMode = MODE_SELECT_SET;
		}else{
			iMode = MODE_MENU;
		}

		DebugOutput.traceOut(0, "ScreenMenu", "updateModeLoadingRes()");
	}
	
    /**
     * Scans from level 1 and makes the first level with fewer than three stars the last active
     * one, 1-based. Example: stars 3, 3, 1 give level 3. If every level has three stars, the value
     * is left unchanged.
     */
    public static void findFirstNotAllStarsLevel(){
    	for (int i = 0;i < Profile.iLevelStars.length;i++){
    		if (Profile.iLevelStars[i] < Resources.STAR_THREE){
    			Profile.iLastLevelActive = i + 1;
    			break;
    		}
    	}
    }

	/**
	 * Lays out four items the size of the menu image, centred horizontally, and centres the block
	 * of four item-plus-gap heights above iLeftHelpButtonY. The gap shrinks on narrow screens: 1
	 * up to 128 wide, 10 up to 176, else 15. Example: 300 available, 40-pixel items and a gap of
	 * 15 put the items at y 40, 95, 150 and 205.
	 */
	private void prepareMainMenuItems()
	{
		pMenuSystem.reset();

		int iMenuItems = 0;				
        int iGap = 15;
		
		int iWidth = Resources.pImgMenuItem.getWidth();
		int iHeight = Resources.pImgMenuItem.getHeight();

		if (Resources.iScreenW <= 128)
		    iGap = 1;
		else if (Resources.iScreenW <= 176)
		    iGap = 10;
		
		
		int iPosX = (Resources.iScreenW-iWidth)>>1;
		int iPosY = (Resources.iLeftHelpButtonY-(4*(iHeight+iGap)))/2;

		pMenuSystem.addMenuItem(new CMenuItem(Texts.getString(Texts.ID_PLAY),iPosX,iPosY,iWidth,iHeight));
		iPosY += iHeight+iGap;
		
		// The counter is incremented after each add, so the indices follow insertion order.
		MI_PLAY = iMenuItems++;
		pMenuSystem.addMenuItem(new CMenuItem(Texts.getString(Texts.ID_INSTRUCTIONS),iPosX,iPosY,iWidth,iHeight));
		iPosY += iHeight+iGap;
		
		MI_INSTRUCTIONS = iMenuItems++; 
		pMenuSystem.addMenuItem(new CMenuItem(Texts.getString(Texts.ID_ABOUT),iPosX,iPosY,iWidth,iHeight));
		iPosY += iHeight+iGap;

		MI_ABOUT = iMenuItems++;	
		
		// The caption shows the current music state; onMenuItemActivatedMenuItem rewrites it in
		// place when music is toggled.
		if (Profile.bMusic == false){
			pMenuSystem.addMenuItem(new CMenuItem(Texts.getString(Texts.ID_SOUND)+Texts.getString(Texts.ID_SOUND_OFF),iPosX,iPosY,iWidth,iHeight));
			iPosY += iHeight+iGap;
		}
		else{
			pMenuSystem.addMenuItem(new CMenuItem(Texts.getString(Texts.ID_SOUND)+Texts.getString(Texts.ID_SOUND_ON),iPosX,iPosY,iWidth,iHeight));
			iPosY += iHeight+iGap;
		}
		
		MI_SOUND = iMenuItems++;
		// Items are drawn offset by the animation until MenuAnimation returns to idle.
		MenuAnimation.openMenu(this);
	}

	/**
	 * A single text-only item sized to the quit string and centred above the help button;
	 * renderMenuItem draws only its caption because iMode is already MODE_QUIT.
	 */
	private void prepareQuitMenuItems(){
		pMenuSystem.reset();
		
		String text = Texts.getString(Texts.ID_QUIT);
		
		int iWidth = Texts.getTextWidth(text);
		int iHeight = Texts.getFontHeight();

		int iY = (Resources.iLeftHelpButtonY - iHeight)>>1;
		int iX = (Resources.iScreenW-iWidth)>>1; 
		
		pMenuSystem.addMenuItem(new CMenuItem(text,iX,iY,iWidth,iHeight));
		MenuAnimation.openMenu(this);
	}
	
	/**
	 * A single title item placed in the table's upper slot; renderBackPlace draws the table behind
	 * it and renderInstructionAboutMenu draws the logo.
	 */
	private void prepareAboutMenuItems()
	{
		pMenuSystem.reset();
		
		Resources.prepareTable();

		int iWidth = Resources.pImgMenuItem.getWidth();
		int iHeight = Resources.pImgMenuItem.getHeight();

		pMenuSystem.addMenuItem(new CMenuItem(Texts.getString(Texts.ID_ABOUT),
				Resources.iPosXUpTable,Resources.iPosYUpTable,iWidth,iHeight));
		
		MenuAnimation.openMenu(this);
	}
	
	/* *****************************************************	
	 * 	 Select set
	 *******************************************************/
	// Select set position setup
    public static int [][][] iSelectedSetMenuXY = null;
    /**
     * Level-select layout shared by paintLevels and the hit tests. iSelectedSetMenuXY holds the
     * top-left {x,y} of each tile by [row][column], for every row of levels and not only the
     * visible page.
     */
    public static int iSelectedSetMenuWCount;
    public static int iSelectedSetMenuHCount;
    public static int iPosYNumber;
    public static int iPosYStarFull;
    public static int iPosXStar1,iPosXStar2,iPosXStar3;
    public static int iPosYLock,iPosXLock;
    public static int iLevelSet;
    /**
     * Selected level, 1-based; levels are grouped in pages of nine, three rows of three.
     */
    public static int iLevelActive;
    public static int iHVisibleArea;
    /**
     * Vertical scroll of the grid: 0 on the first page and one more negative iHVisibleAreaShift
     * for each page further down.
     */
    public static int iLevelShift;
    public static int iHVisibleAreaShift;
    public static int iPosXArrow;
    public static int iPosYArrowUp;
    public static int iPosYArrowDown;

    /**
     * Debug dump of the tile grid to standard output, one row per line as [x,y] pairs.
     */
    public static void printSelectedSetMenuXY(){
    	DebugOutput.traceIn(100, "ScreenMenu", "printSelectedSetMenuXY()");
    	for (int i = 0;i < iSelectedSetMenuHCount;i++){
    		for (int j = 0;j < iSelectedSetMenuWCount;j++){
    			System.out.print("[");
    			System.out.print(iSelectedSetMenuXY[i][j][0]);
    			System.out.print(",");
    			System.out.print(iSelectedSetMenuXY[i][j][1]);
    			System.out.print("]  ");
    		}
    		System.out.print("\n");
    	}
		System.out.print("\n");
    	DebugOutput.traceOut(100, "ScreenMenu", "printSelectedSetMenuXY()");
    }
    
	/**
	 * Builds the level grid. Each tile is 3×3 menu-sprite cells. The counts that fit the screen
	 * are computed and then replaced by a fixed 3×3 page; the row count is then set to cover every
	 * level.
	 */
	private void prepareSelectSetMenuItems(){
		pMenuSystem.reset();
		pMenuSystem.setMenuControlStyle(MenuSystem.CSTYLE_VERTICAL);
		
		int iWidth = Resources.pSprMenuItem.getWidth()*3;
        int iHeight = Resources.pSprMenuItem.getHeight()*3;        
        iSelectedSetMenuWCount = Resources.iScreenW/iWidth-1;
        iSelectedSetMenuHCount = Resources. iLeftHelpButtonY/iHeight-1;
        
        iSelectedSetMenuWCount = 3;
        iSelectedSetMenuHCount = 3;
        
        // The free width is split into WCount+3 equal gaps: one between tiles and two as each
        // margin. Example: a 240 screen with 60-wide tiles gives (240-180)/6=10, so the columns
        // start at 20, 90 and 160.
        int iPosX = (Resources.iScreenW-iWidth*iSelectedSetMenuWCount)/(iSelectedSetMenuWCount+3);
        int iPosY = (Resources.iLeftHelpButtonY-iHeight*iSelectedSetMenuHCount)/(iSelectedSetMenuHCount+3);

        int iGapX = iPosX;
        int iGapY = iPosY;

        iPosX += iPosX;
        iPosY += iPosY;        
        
        // Rows cover all levels, three per row, so later pages lie below the visible area until
        // iLevelShift moves them up.
        iSelectedSetMenuHCount = Resources.ALL_LEVELS/3;
        
        iSelectedSetMenuXY = new int[iSelectedSetMenuHCount][iSelectedSetMenuWCount][2]; 
        
        // Adding i*(height+gap) to a base reset to two gaps gives rows that step evenly. Example:
        // gap 10 and height 60 give y 20, 90, 160, 230 and so on.
        for (int i = 0;i < iSelectedSetMenuHCount;i++){            
        	iPosY += i*(iHeight + iGapY);
        	for (int j = 0;j < iSelectedSetMenuWCount;j++){
        		iSelectedSetMenuXY[i][j][0] = iPosX + j*(iWidth + iGapX);
                iSelectedSetMenuXY[i][j][1] = iPosY;
        	}
            iPosY = iGapY<<1;
        }
        
        int iHText = Texts.getFontHeight();
        int iHStar = Resources.pImgStarMini.getHeight();
        // The tile's spare height is split into five: the number starts after two parts, and the
        // stars one part below the text. Example: height 60, text 12 and star 8 give gap 8, number
        // at 16 and stars at 36.
        int iHGap = (iHeight - iHText - iHStar)/5;
        
        iPosYNumber = iHGap<<1;
        iPosYStarFull = iHGap*3 + iHText;
        
        int iWStar = Resources.pImgStarMini.getWidth();
        // The spare width is split into six. Example: width 60 and star 8 give gap 6, so the stars
        // sit at x 18, 32 and 46.
        int iWStarGap = (iWidth-3*iWStar)/(3+3); 
        
        iPosXStar1 = iWStarGap*3;
        iPosXStar2 = iWStarGap*4 + iWStar;
        iPosXStar3 = iWStarGap*5 + (iWStar<<1);
        
        iPosYLock = (iHeight-Resources.pImgLock.getHeight())>>1;
        iPosXLock = (iWidth-Resources.pImgLock.getWidth())>>1;
        	
        iLevelSet = 0;
        // The grid opens on the level stored in the profile.
        iLevelActive = Profile.iLastLevelActive;
        
        // A page is three rows plus two gaps. Adding one more gap gives exactly the distance from
        // row 0 to row 3, so a shift by iHVisibleAreaShift brings the next page's first row to row
        // 0's place.
        iHVisibleArea = iHeight*3+iGapY*2;
        iHVisibleAreaShift = iHVisibleArea + iGapY; 
       
        iPosXArrow = (Resources.iScreenW-Resources.pSprArrow.getWidth())>>1;
        // The up arrow is centred in the two-gap top margin, and the down arrow sits the same
        // distance below row 2.
        int iPosYArrowShift = ((iGapY<<1)-Resources.pSprArrow.getHeight())>>1; 
        iPosYArrowUp =  iPosYArrowShift;
        iPosYArrowDown = iSelectedSetMenuXY[2][0][1] + iHeight + iPosYArrowShift;
        
        iLevelShift = 0;
        
        // One page shift for each nine levels passed. Example: level 20 starts two pages down.
        if (iLevelActive > 9) iLevelShift -= iHVisibleAreaShift;
        if (iLevelActive > 18) iLevelShift -= iHVisibleAreaShift;
        if (iLevelActive > 27) iLevelShift -= iHVisibleAreaShift;
        
        DebugOutput.traceNoIndent(100, "ScreenMenu", "iLevelShift:" + iLevelShift + " iLevelActive:" + iLevelActive);
        
        printSelectedSetMenuXY();
        
        // Clears any pending touch on a tile left over from before.
        if (Resources.bTouchActivated){
        	iPosYMoveLevel = -1;
        	lTimeSetLevel = 0;
        }
        
		// MenuSystem holds one placeholder item only; when it is drawn as selected,
		// renderSelectSetMenuItem paints the whole grid, and its top drives the animation offset.
		pMenuSystem.addMenuItem(new CMenuItem("1",iSelectedSetMenuXY[2][0][0],iSelectedSetMenuXY[2][0][1]+iPosYNumber,iWidth,iHeight));
		MenuAnimation.openMenu(this);
		
	}

	/**
	 * Height of one instructions line including the character gap, and of all wrapped lines
	 * together.
	 */
	public static int iHInstrAll = 0;
	public static int iHInstrLine = 0;
	
	/**
	 * Resets both scroll offsets, computes the visible text height and the arrow positions, wraps
	 * the instructions text and measures its total height.
	 */
	private void prepareInstructions(){
		DebugOutput.traceIn(100, "ScreenGame", "prepareInstructions()");
		pMenuSystem.reset();
		
		int iWidth = Resources.pImgMenuItem.getWidth();
		int iHeight = Resources.pImgMenuItem.getHeight();
		
		Resources.prepareTable();

		pMenuSystem.addMenuItem(new CMenuItem(Texts.getString(Texts.ID_INSTRUCTIONS),
				Resources.iPosXUpTable,Resources.iPosYUpTable,iWidth,iHeight));
				    	
        textOffsetY = 0;
        tableMove = 0;
        	
		int tableWidth = Resources.pSprMenuItem.getWidth()*Resources.wCountMenuTable;
	    int tableHeight = Resources.pSprMenuItem.getHeight()*Resources.hCountMenuTable;

	    iTableHeight = Resources.pSprMenuItem.getHeight()*(Resources.hCountMenuTable-4);
	    iPosYUp = Resources.iMenuTableY + (Resources.pSprArrows.getHeight()>>1); 
        iPosYDown = Resources.iMenuTableY + tableHeight - (Resources.pSprArrows.getHeight()>>1); 
        // The up arrow's y is replaced by the down arrow's, so both share one row, side by side:
        // up ends at the centre and down starts there.
        iPosYUp = iPosYDown;
        iPosXDown = Resources.iScreenW>>1; 
        iPosXUp = iPosXDown - Resources.pSprArrows.getWidth();
	    
        String text = TextsDescription.getString(TextsDescription.ID_INSTRUCTION)+"\n\n"+
        		      TextsDescription.getString(TextsDescription.ID_CONTROLS)+"\n\n"+        		      
        		      TextsDescription.getString(TextsDescription.ID_MENU_ITEM_DESCR);        		      
		// Wraps the text to the table width less one cell; the line count used below is read from
		// Resources.vecMultipleLinesDescription.
		Resources.prepareMultiLineDescriptionText(text,tableWidth - Resources.pSprMenuItem.getWidth());
        
        iHInstrLine = TextsDescription.getFontHeight() + FontDef.iCharGapSmall;
        iHInstrAll = iHInstrLine*Resources.vecMultipleLinesDescription.size();
        
	    // cFontH mirrors iHInstrAll, so cFontH - iTableHeight equals the overflow height the key
	    // path computes.
	    cFontH = iHInstrAll;
	    
  		MenuAnimation.openMenu(this);

  		DebugOutput.traceOut(100, "ScreenGame", "prepareInstructions()");
		
	}
	
	/**
	 * Returns the same fixed text whatever the page number.
	 */
	String getInstructionPage(int iPage)
	{
		return "BLAH BLAH BLAH BLAH BLAH BLAH BLAH BLAH BLAH BLAH BLAH BLAH BLAH BLAH ";
	}
	
	/**
	 * Only these five modes paint; in the others this paints nothing.
	 */
	public void paintScreen(Graphics g)
	{
		switch(iMode)
		{
		case MODE_MENU: 		    paintModeMenu(g);		break;
		case MODE_QUIT:		    	paintModeQuit(g);		break;
		case MODE_ABOUT:		    paintModeAbout(g);		break;
		case MODE_INSTRUCTIONS:     paintModeInstructions(g);break;
		case MODE_SELECT_SET:       paintModeSelectSet(g);   break;
		}
	}
			
	/**
	 * Black screen with the continue text drawn twice: black at the centre, then white one pixel
	 * up and left. Anchor 17 is the MIDP HCENTER|TOP combination.
	 */
	private void paintContinue(Graphics g)
    {
        int iScreenW = g.getWidth();
        int iScreenH = g.getHeight();
        
        g.setColor(0);
        g.fillRect(0, 0, iScreenW, iScreenH);
        
        javax.microedition.lcdui.Graphics pTmpGraphics = g.getMicroeditionGraphics();
        
        String sText = Texts.getString(Texts.ID_CONTINUE);

        pTmpGraphics.setFont(MyApplication.pSystemFont);

        pTmpGraphics.setColor(0);
        pTmpGraphics.drawString(sText,iScreenW/2,iScreenH/2,17);

        pTmpGraphics.setColor(16777215);
        pTmpGraphics.drawString(sText,iScreenW/2-1,iScreenH/2-1,17);
       
        Resources.paintLeftMenuButton(g, 6);
    }


	/**
	 * Fills the screen with a solid colour before Resources draws its backdrop over it.
	 */
	void paintBackground(Graphics g){
		g.setColor(373480);		
		g.fillRect(0, 0,Resources.iScreenW,Resources.iScreenH );
		Resources.paintBackground(g);
	}
	
	/**
	 * Both soft buttons are shown, as in MODE_QUIT keyPressed takes left to save and exit and
	 * right to go back.
	 */
	private void paintModeQuit(Graphics g){
		paintBackground(g);
		
		pMenuSystem.paintMenu(g);
    
		Resources.paintLeftMenuButton(g, 8);
		Resources.paintRightMenuButton(g, 9);
	}
	
	/**
	 * Only the right button is shown; keyPressedMainMenu maps it to the quit confirmation.
	 */
	private void paintModeMenu(Graphics g)
	{
		paintBackground(g);
		
		pMenuSystem.paintMenu(g);
		
		Resources.paintRightMenuButton(g, 2);
	}
		
	private void paintModeStartMenu(Graphics g)
	{
		paintBackground(g);
		
		pMenuSystem.paintMenu(g);
		
		Resources.paintRightButton(g, Resources.BUTTON_BACK);
	}	
	
	/**
	 * The right button returns to the main menu.
	 */
	private void paintModeAbout(Graphics g)
	{
		paintBackground(g);
		
		pMenuSystem.paintMenu(g);
		
		Resources.paintRightMenuButton(g, 10);
	}

	void paintModeTopScore(Graphics g)
	{
		paintBackground(g);
		
		Resources.paintLeftButton(g,Texts.getString(Texts.ID_MENU));
	}

	
	void paintModeInstructions(Graphics g){
		paintBackground(g);
		pMenuSystem.paintMenu(g);
		
		Resources.paintRightMenuButton(g, 10);
	}
	
	void paintModeAchevements(Graphics g)
	{
		paintBackground(g);
		pMenuSystem.paintMenu(g);
		Resources.paintRightButton(g, Resources.BUTTON_BACK);
	}
	
	/**
	 * The grid itself is drawn through paintMenu and renderSelectSetMenuItem. The up arrow is
	 * flipped and shown once the grid has scrolled; the down arrow shows up to level 27. The left
	 * button is shown only for keys, since a touch starts a level by tapping.
	 */
	void paintModeSelectSet(Graphics g)
	{
		paintBackground(g);
		pMenuSystem.paintMenu(g);
		
		if (iLevelShift != 0){
			Resources.pSprArrow.setVerticalFlip(true);
			Resources.paintSprite(g,Resources.pSprArrow,0, iPosXArrow, iPosYArrowUp);
			Resources.pSprArrow.setVerticalFlip(false);
		}

		if (iLevelActive <= 27)
			Resources.paintSprite(g,Resources.pSprArrow,0, iPosXArrow, iPosYArrowDown);
		
		Resources.paintRightMenuButton(g, 10);
		if (Resources.bTouchActivated == false)
			Resources.paintLeftMenuButton(g, 6);
	}

	/**
	 * Clips to one page starting at the first tile and draws every level at its row position plus
	 * iYShift plus iLevelShift, so only the current page shows. The level number is j + i*WCount +
	 * 1; example: row 3, column 1 is level 11.
	 */
	void paintLevels(Graphics g, int iYShift){
		
		g.setClipRegion(iSelectedSetMenuXY[0][0][0],iSelectedSetMenuXY[0][0][1],Resources.iScreenW,iHVisibleArea);
		iYShift += iLevelShift;

		for (int i = 0;i < iSelectedSetMenuHCount;i++){
	        for (int j = 0;j < iSelectedSetMenuWCount;j++){
	        	int iLevel = j + i*iSelectedSetMenuWCount + 1;

	        	// The active highlight is used only with keys; with touch every tile looks the
	        	// same.
	        	if (iLevelActive == iLevel){
	        		if (Resources.bTouchActivated)
	        			Resources.paintSpriteLayer(g, Resources.pSprMenuItem, iSelectedSetMenuXY[i][j][0], iSelectedSetMenuXY[i][j][1] + iYShift,3,3);
	        		else
	        			Resources.paintSpriteLayer(g, Resources.pSprMenuItemActive, iSelectedSetMenuXY[i][j][0], iSelectedSetMenuXY[i][j][1] + iYShift,3,3);
	        	}else{
	        		Resources.paintSpriteLayer(g, Resources.pSprMenuItem, iSelectedSetMenuXY[i][j][0], iSelectedSetMenuXY[i][j][1] + iYShift,3,3);
	        	}
	    	
	        	// Numbers appear only on unlocked levels.
	        	if (Profile.iLevelStars[iLevel-1] != Resources.NO_STAR){
		    		String sLevel = (Integer.toString(iLevel));   		
		    		Texts.drawTextAtPos(g,iSelectedSetMenuXY[i][j][0] + ((Resources.pSprMenuItem.getWidth()*3 - Texts.getTextWidth(sLevel))>>1), iSelectedSetMenuXY[i][j][1] + iPosYNumber + iYShift, sLevel);
	        	}
	        	
	        	// iLevel is 1-based, so its star entry is at iLevel-1.
	        	switch(Profile.iLevelStars[iLevel-1]){
	        		case Resources.NO_STAR:
	        			Resources.pImgLock.drawAtPoint(g,iSelectedSetMenuXY[i][j][0] + iPosXLock,iSelectedSetMenuXY[i][j][1]+iPosYLock + iYShift);	
	        			break;
	        		// No break before STAR_TWO or STAR_ONE, so a count of 3 draws stars 3, 2 and 1, a
	        		// count of 2 draws stars 2 and 1, and a count of 1 draws star 1 only.
	        		case Resources.STAR_THREE:
	    	    		Resources.pImgStarMini.drawAtPoint(g,iSelectedSetMenuXY[i][j][0] + iPosXStar3,iSelectedSetMenuXY[i][j][1]+iPosYStarFull + iYShift);    		    	    		    	    		
	        		case Resources.STAR_TWO:
	    	    		Resources.pImgStarMini.drawAtPoint(g,iSelectedSetMenuXY[i][j][0] + iPosXStar2,iSelectedSetMenuXY[i][j][1]+iPosYStarFull + iYShift);    		    	    		    	    		
	        		case Resources.STAR_ONE:
	    	    		Resources.pImgStarMini.drawAtPoint(g,iSelectedSetMenuXY[i][j][0] + iPosXStar1,iSelectedSetMenuXY[i][j][1]+iPosYStarFull + iYShift);    		    	    		    	    		
	    	    		break;
	        	}
	        }
			}

		// Restores the full-screen clip for the drawing that follows.
		g.setClipRegion(0,0,Resources.iScreenW,Resources.iScreenH);
	}

	
	/**
	 * MenuSystem callback for each item. Level select and the table screens have their own
	 * renderers; the main menu and quit use the default branch.
	 */
	public void renderMenuItem(Graphics g, CMenuItem pMenuItem, boolean bSelected)
	{
		switch (iMode)
		{
		case MODE_SELECT_SET:
			renderSelectSetMenuItem(g, pMenuItem, bSelected);
			break;
		case MODE_INSTRUCTIONS:
		case MODE_ABOUT:
		case MODE_ACHIEVEMENTS:
			renderInstructionAboutMenu(g, pMenuItem, bSelected);
			break;
		default:{
			int iDspYTable = 0;

			// While the open or close animation runs, iDspY holds the offset that takes the item
			// from its top to the animated position from Common.barValue; otherwise it is cleared
			// to 0.
			pMenuItem.iDspY = 0;
			if (Resources.animationRun && MenuAnimation.iState != MenuAnimation.MSTATE_IDLE){
			  pMenuItem.iDspY = -pMenuItem.getTop() + Common.barValue(MenuAnimation.iStateOffsetActual,MenuAnimation.iStateOffsetDest,pMenuItem.getTop());
			  iDspYTable = -(iDspYTable + iyTableName) + Common.barValue(MenuAnimation.iStateOffsetActual,MenuAnimation.iStateOffsetDest,iDspYTable + iyTableName);
			}
	
			// Stretch effect
			int iStretch = 0;
			if (bSelected){
				if (bFinishMove)
					iStretch = iStrechMenu - Common.barValue(pMenuSystem.iMenuChangingSelectedItemOffset,MenuSystem.CHANGING_SELECTED_ITEM_TICKS,iStrechMenu);
				else
					iStretch = Common.barValue(pMenuSystem.iMenuChangingSelectedItemOffset,MenuSystem.CHANGING_SELECTED_ITEM_TICKS,iStrechMenu);

				if (iStretch == iStrechMenu && !bFinishMove){
					bFinishMove = true;
					pMenuSystem.iMenuChangingSelectedItemOffset = 0;
				}else if (iStretch == 0 && bFinishMove){
					bFinishMove = false;
					pMenuSystem.iMenuChangingSelectedItemOffset = 0;
				}
			}
			
		    int iTextW = Texts.getTextWidth(pMenuItem.getCaption());
		    // Horizontal centring of the caption, used only by the quit text below.
		    int iDspX =(pMenuItem.getWidth()-iTextW)/2;
	        
			int iTextH = Texts.getFontHeight();
		    int iDspH = (pMenuItem.getHeight()-iTextH)>>1;

		    // There is no stretch with touch, since no item is selected by keys.
		    if (Resources.bTouchActivated)
		    	iStretch = 0;

		    // Menu items get a frame, using the active sprite when selected without touch, then an
		    // icon chosen by item index and the caption at a fixed left offset. The quit item is
		    // text only.
		    if (iMode != MODE_QUIT){
    	        if (bSelected && Resources.bTouchActivated == false){
    			  Resources.paintSpriteLayer(g, Resources.pSprMenuItemActive, pMenuItem.getLeft(), pMenuItem.getTop(), Resources.iWCountMenuItem,Resources.iHCountMenuItem);
    		    }else{
    		      Resources.paintSpriteLayer(g, Resources.pSprMenuItem, pMenuItem.getLeft(), pMenuItem.getTop(), Resources.iWCountMenuItem,Resources.iHCountMenuItem);
    			} 
		
    	        switch(pMenuItem.iIndex){
    	        	case 0: Resources.paintSprite(g, Resources.pSprMenuItemIcons, 0, pMenuItem.getLeft() + iStretch + Resources.iWPosMenuItemIcons, pMenuItem.getTop() + Resources.iHPosMenuItemIcons);break;
    	        	case 1: Resources.paintSprite(g, Resources.pSprMenuItemIcons, 1, pMenuItem.getLeft() + iStretch + Resources.iWPosMenuItemIcons, pMenuItem.getTop() + Resources.iHPosMenuItemIcons);break;
    	        	case 2:Resources.paintSprite(g, Resources.pSprMenuItemIcons, 5, pMenuItem.getLeft() + iStretch + Resources.iWPosMenuItemIcons, pMenuItem.getTop() + Resources.iHPosMenuItemIcons);break;
    	        	case 3:{
    	        		// The break inside the if leaves the switch, so only one sound icon is
    	        		// drawn, chosen by Profile.bMusic.
    	        		if (Profile.bMusic == false){
    	        			Resources.paintSprite(g, Resources.pSprMenuItemIcons, 8, pMenuItem.getLeft() + iStretch + Resources.iWPosMenuItemIcons, pMenuItem.getTop() + Resources.iHPosMenuItemIcons);break;
    	        		}
    	        		
    	        		Resources.paintSprite(g, Resources.pSprMenuItemIcons, 7, pMenuItem.getLeft() + iStretch + Resources.iWPosMenuItemIcons, pMenuItem.getTop() + Resources.iHPosMenuItemIcons);break;
    	        	}
    	        }
		    	
		    	Texts.drawTextAtPos(g, pMenuItem.getLeft()+Resources.iWPosMenuItemText, pMenuItem.getTop()+iDspH, pMenuItem.getCaption());
		    }else
		    {
				Texts.drawTextAtPos(g, pMenuItem.getLeft() + iDspX, (pMenuItem.getTop() + iDspH), pMenuItem.getCaption());
		    }
		}
			break;
		}
	}
	
	
	/**
	 * Draws the table for Instructions and About and returns its vertical animation offset for the
	 * caller to shift its content. During the animation the offset is barValue(...) minus the
	 * table height, so the table slides in from above. The table and caption are drawn only for
	 * item 0, once per pass.
	 */
	public int renderBackPlace(Graphics g, CMenuItem pMenuItem){
		int iDspY = 0;
		int tableHeight = 0;
		
		
		tableHeight = Resources.hCountMenuTable*Resources.pSprMenuItem.getHeight()+5;
			
		if (Resources.animationRun && MenuAnimation.iState != MenuAnimation.MSTATE_IDLE){
			iDspY = 0 - tableHeight + Common.barValue(MenuAnimation.iStateOffsetActual,MenuAnimation.iStateOffsetDest,tableHeight);
		}

		if (pMenuItem.iIndex == 0){
	        Resources.paintSpriteLayer(g, Resources.pSprMenuItem, Resources.iMenuTableX, Resources.iMenuTableY+iDspY, Resources.wCountMenuTable,Resources.hCountMenuTable);
		}
		
	    int iTextW = Texts.getTextWidth(pMenuItem.getCaption());
	    int iDspX =(pMenuItem.getWidth()-iTextW)>>1;
        
		int iTextH = Texts.getFontHeight();
	    int iDspH = (pMenuItem.getHeight()-iTextH)>>1;
		Resources.paintSpriteLayer(g, Resources.pSprMenuItemActive, Resources.iPosXUpTable, Resources.iPosYUpTable+iDspY, Resources.iWCountMenuItem,Resources.iHCountMenuItem);    	

		if (pMenuItem.iIndex == 0){
			Texts.drawTextAtPos(g, pMenuItem.getLeft() + iDspX, pMenuItem.getTop() + iDspY + iDspH, pMenuItem.getCaption());
		}
		
		return iDspY;
	}
	
	/**
	 * Draws the content on the table, shifted by the same animation offset so it moves with the
	 * table.
	 */
	void renderInstructionAboutMenu(Graphics g, CMenuItem pMenuItem, boolean bSelected){
		int iDspY = renderBackPlace(g, pMenuItem);
		
		if (iMode == MODE_INSTRUCTIONS){
			int iHArrowsHalf = Resources.pSprArrows.getHeight() >> 1;
			int iHUpperTitleHalf = Resources.pSprMenuItemActive.getHeight() * Resources.iHCountMenuItem;
			int iHTable = Resources.hCountMenuTable*Resources.pSprMenuItem.getHeight();
			// The clip spans from the text start down to the table height less the title and half
			// an arrow, so lines never cover the title or the arrows.
			g.setClipRegion(0, Resources.iPosYInstr, Resources.iScreenW,
							iHTable - iHUpperTitleHalf - iHArrowsHalf + iDspY);
			
			int iPosYInstrShift;
		 	// Touch adds tableMove, which is 0 or below, while keys subtract textOffsetY, which is
		 	// 0 or above; both move the text up as it scrolls.
		 	if (Resources.bTouchActivated) iPosYInstrShift = Resources.iPosYInstr + iDspY + tableMove;
		 	else iPosYInstrShift = Resources.iPosYInstr+iDspY - textOffsetY;		                           		
			
			for (int i = 0;i < Resources.vecMultipleLinesDescription.size();i++){
				String 	strText = (String)Resources.vecMultipleLinesDescription.elementAt(i);     		
				int	iItemW	= TextsDescription.getTextWidth(strText);
				
				// The shared x is recomputed for each line so every line is centred on its own
				// width.
				Resources.iPosXInstr =(Resources.iScreenW-iItemW)>>1;

				// Lines outside the visible band are skipped instead of relying only on the clip.
				if (iPosYInstrShift > Resources.iMenuTableY && iPosYInstrShift < Resources.iPosYInstr + iHTable - iHUpperTitleHalf - iHArrowsHalf + iDspY)	        	   
					TextsDescription.drawTextAtPos(g, Resources.iPosXInstr, iPosYInstrShift, strText);
				
				iPosYInstrShift+=iHInstrLine;
			}

			g.setClipRegion(0, 0, Resources.iScreenW, Resources.iScreenH);
			paintNavigArrow(g, iDspY);
		}else if (iMode == MODE_ABOUT){  
			int iPosYLogo = (Resources.iLeftHelpButtonY - Resources.pImgLogo.getHeight())>>1;
			int iPosXLogo = (Resources.iScreenW - Resources.pImgLogo.getWidth())>>1;   	
			
			Resources.pImgLogo.drawAtPoint(g, iPosXLogo,iPosYLogo + iDspY);
			String strText = "FARM RESCUE V 1.0.7";
	    
		    int iPosYVersion = Resources.iMenuTableY + Resources.hCountMenuTable*Resources.pSprMenuItem.getHeight() - (Texts.getFontHeight()<<1);
			Texts.drawTextAtPos(g, (Resources.iScreenW - Texts.getTextWidth(strText))>>1, iPosYVersion + iDspY, strText);
		}
	}
	
	/**
	 * Shows the up arrow when the text is scrolled off its top and the down arrow when more lies
	 * below; when only one is needed, it is drawn centred rather than beside the other. Example:
	 * at offset 0 only the down arrow shows, centred.
	 */
	public static void paintNavigArrow(Graphics g, int shiftY){
		boolean bInstruc = false;
    		boolean bPointerDragged = true;
    		bPointerDragged = false;
    			     	
		  // The text fits, so no arrows are shown.
		  if (cFontH - iTableHeight < 0) return;
		  
		  // bPointerDragged is set false just above, so the touch branch always takes its else
		  // part.
		  if (Resources.bTouchActivated){
			  if (bPointerDragged){
				  // LEFT ARROW
				  if (tableMove != 0){
					  if (tableMove != -(cFontH - iTableHeight))
						  Resources.paintSprite(g,Resources.pSprArrows,1, iPosXUp,iPosYUp + shiftY);
					  else
						  Resources.paintSprite(g,Resources.pSprArrows,1, (Resources.iScreenW - Resources.pSprArrows.getWidth())>>1,iPosYUp + shiftY);
				  }
					
				  // RIGHT ARROW
			      if (tableMove != -(cFontH - iTableHeight)){
			    	if (tableMove != 0)
			    		Resources.paintSprite(g,Resources.pSprArrows,0, iPosXDown,iPosYDown + shiftY);
			        else
			        	Resources.paintSprite(g,Resources.pSprArrows,0, (Resources.iScreenW - Resources.pSprArrows.getWidth())>>1,iPosYDown + shiftY);
			      }
			  }else{
				  // LEFT ARROW
				  if (tableMove != 0){
					  if (tableMove != -(cFontH - iTableHeight)){
						  Resources.paintSprite(g,Resources.pSprArrows,0, iPosXUp,iPosYUp + shiftY);
					  }else{
						  Resources.paintSprite(g,Resources.pSprArrows,0, (Resources.iScreenW - Resources.pSprArrows.getWidth())>>1,iPosYUp + shiftY);
					  }
				  }
				  // RIGHT ARROW
				  if (tableMove != -(cFontH - iTableHeight)){
				      if (tableMove != 0){
				    	  Resources.paintSprite(g,Resources.pSprArrows,1, iPosXDown,iPosYDown + shiftY);
				      }else{
				    	  Resources.paintSprite(g,Resources.pSprArrows,1, (Resources.iScreenW - Resources.pSprArrows.getWidth())>>1,iPosYDown + shiftY);
				    	  }
				      }
			  }
	        }else{ // NOT TOUCH ACTIVATED
	        	// LEFT ARROW
	        	if (textOffsetY != 0){
	        		// This end-of-range value is the same overflow height the key handlers clamp
	        		// textOffsetY to.
	        		if (textOffsetY != iHInstrAll - Resources.pSprMenuItem.getHeight()*(Resources.hCountMenuTable-4)){
	        		Resources.paintSprite(g,Resources.pSprArrows,0, iPosXUp,iPosYUp + shiftY);
	        		}
	        		else{
	        			Resources.paintSprite(g,Resources.pSprArrows,0, (Resources.iScreenW - Resources.pSprArrows.getWidth())>>1,iPosYUp + shiftY);
	        		}
	        	}
				// RIGHT ARROW
				if (textOffsetY != iHInstrAll - Resources.pSprMenuItem.getHeight()*(Resources.hCountMenuTable-4)){
				      if (textOffsetY != 0){
				    	  Resources.paintSprite(g,Resources.pSprArrows,1, iPosXDown,iPosYDown + shiftY);
				      }else{
				    	  Resources.paintSprite(g,Resources.pSprArrows,1, (Resources.iScreenW - Resources.pSprArrows.getWidth())>>1,iPosYDown + shiftY);
				    	  }
				      }
	        }
	}
	
	
	/**
	 * Only the selected placeholder item draws, and it paints the whole grid. During an animation
	 * the grid is offset like a menu item, but only when Resources.animationRun is set; otherwise
	 * nothing of the grid is drawn until the animation ends.
	 */
	void renderSelectSetMenuItem(Graphics g, CMenuItem pMenuItem, boolean bSelected){
		DebugOutput.traceNoIndent(100, "ScreenMenu", "renderSelectSetMenuItem");
		
		if (bSelected == false)return;
		
		int iDstY = 0;
		if (MenuAnimation.iState != MenuAnimation.MSTATE_IDLE){
			  if (Resources.animationRun){
				  iDstY = -pMenuItem.getTop() + Common.barValue(MenuAnimation.iStateOffsetActual,MenuAnimation.iStateOffsetDest,pMenuItem.getTop());
				  paintLevels(g, iDstY);				  
			  }
		  }else{
			  DebugOutput.traceNoIndent(100, "ScreenMenu", "paint levels");		  		  
			  paintLevels(g, 0);
		  }
	}
	
	/**
	 * Input is ignored while MenuAnimation is active, so no second transition can start before
	 * onMenuClosed has run.
	 */
	public void keyPressed(Key pKey)
	{
		DebugOutput.trace(100, "ScreenMenu", "iMode:"+iMode);

		if (MenuAnimation.iState != MenuAnimation.MSTATE_IDLE)return;

		switch(iMode){
			case MODE_MENU: 		{
				keyPressedMainMenu(pKey); 
			}break;
			
			case MODE_ABOUT:{
				if (pKey.iValue == Keys.KEY_FNRIGHT){
					iNextMode = MODE_MENU;
					MenuAnimation.closeMenu(this);
				}
			}break;
			
			case MODE_QUIT:{
				if (pKey.iValue == Keys.KEY_FNLEFT){
					// The profile is saved before the application stops, and the method returns
					// without repainting.
					Profile.save();
					Application.getSingleton().stop();
					return;
				}
				else if (pKey.iValue == Keys.KEY_FNRIGHT){
					iNextMode = MODE_MENU;
					MenuAnimation.closeMenu(this);
					return;
				}
			}break;
			
			case MODE_ACHIEVEMENTS:{
				if (pKey.iValue == Keys.KEY_FNRIGHT){
					iNextMode = MODE_SELECT_SET;
					MenuAnimation.closeMenu(this);
				}
			}break;
			
			case MODE_SELECT_SET:{
				keyPressedSetLevel(pKey);
			}break;
	
			case MODE_INSTRUCTIONS:{
				keyPressedModeInstructions(pKey);
			}break;
			
			case MODE_CONTINUE:{
				DebugOutput.trace(100, "ScreenMenu", "Keypressed: MODE_CONTINUE");
				// Left soft key, fire or raw code 103 confirms. iMode switches at once without an
				// animation, and music is turned on when MyApplication.bMusicOn is set.
				if (pKey.iValue == Keys.KEY_FNLEFT || pKey.iGameAction == Keys.KEY_FIRE || pKey.iValue == 103){
					DebugOutput.trace(100, "ScreenMenu","change mode to:" + iNextMode);
					iMode = iNextMode;
					
					if (MyApplication.bMusicOn){
						DebugOutput.traceNoIndent(100, "ScreenMenu","PlayMusic");
						
						Profile.bMusic = true;
						MyApplication.soundManager.SetSoundOn(true);
						MyApplication.soundManager.Play(Sounds.SOUND_MENU, -1);
					}
				}				
			}break;
		}

		DebugOutput.traceNoIndent(100, "ScreenMenu","pMyApplication.repaintScreen()");
		pMyApplication.repaintScreen();
	}
	
	
	/**
	 * Scrolls the grid one page further down the level list by lowering iLevelShift, the
	 * counterpart of the increase in shiftUpLevelSet.
	 */
	public void onMenuShiftedUp(){
		iLevelShift -= iHVisibleAreaShift;
	}
	
	/**
	 * Starts shift animation 3 and leaves iLevelShift as it is.
	 */
	public void shiftDownLevelSet(){
		MenuAnimation.shiftMenu(this, 3);
	}

	/**
	 * Raises iLevelShift by one page right away, then starts shift animation 4.
	 */
	public void shiftUpLevelSet(){
		iLevelShift += iHVisibleAreaShift;
		MenuAnimation.shiftMenu(this, 4);
	}

	
	/**
	 * Confirm keys start the selected level, but with keys only and never on a locked one. The
	 * right soft key saves the selection and returns to the menu. Direction keys move the
	 * selection and start a page shift when it crosses into another page of nine.
	 */
	public void keyPressedSetLevel(Key pKey){
    	DebugOutput.traceIn(100, "ScreenMenu", "keyPressedSetLevel pKey.iValue:" + pKey.iValue + " pKey.iGameAction:" + pKey.iGameAction);

		if (pKey.iValue == Keys.KEY_FNLEFT || pKey.iGameAction == Keys.KEY_FIRE || pKey.iValue == Keys.KEY_NUM5 || pKey.iValue == 100 || pKey.iValue == 68  || pKey.iValue == 103){
    		if (Resources.bTouchActivated)return;
    		
    		DebugOutput.trace(100, "ScreenMenu", "iLevelActive:" + iLevelActive);
    		if (Profile.iLevelStars[iLevelActive-1] == Resources.NO_STAR){
    	    	DebugOutput.traceOut(100, "ScreenMenu", "keyPressedSetLevel Profile.iLevelStars[iLevelActive-1] == Resources.NO_STAR");    			
    			return;
    		}

			Profile.iLastLevelActive = iLevelActive;
			startGame();

    		return;
    	}else if (pKey.iValue == Keys.KEY_FNRIGHT){
    		iNextMode = MODE_MENU;
    		Profile.iLastLevelActive = iLevelActive;
			MenuAnimation.closeMenu(this);
        	DebugOutput.traceOut(100, "ScreenMenu", "keyPressedSetLevel pKey.iValue == Keys.KEY_FNRIGH");
			return;
    	}

    	// Besides the game action and NUM4, raw codes 115 and 83 also move left.
    	if (pKey.iGameAction == Keys.KEY_LEFT || pKey.iValue == Keys.KEY_NUM4 || pKey.iValue == 115 || pKey.iValue == 83){
    		if (iLevelActive==1){
    	    	DebugOutput.traceOut(100, "ScreenMenu", "keyPressedSetLevel iLevelActive == 1");    			
    			return;
    		}
		    DebugOutput.trace(100, "ScreenMenu", "press left");
		    iLevelActive--;

    		// Moving left from 10, 19 or 28 lands on the last level of the page before, so the
    		// grid scrolls up one page.
    		if (iLevelActive == 9 ||
    			iLevelActive == 18 ||
    			iLevelActive == 27){
    			iLevelShift += iHVisibleAreaShift;
    			MenuAnimation.shiftMenu(this, 4);
    		}   		
        	DebugOutput.traceOut(100, "ScreenMenu", "keyPressedSetLevel");
		    return;
    	}else if (pKey.iGameAction == Keys.KEY_RIGHT || pKey.iValue == Keys.KEY_NUM6 || pKey.iValue == 102 || pKey.iValue == 70){
    		if (iLevelActive == Resources.ALL_LEVELS){
    	    	DebugOutput.traceOut(100, "ScreenMenu", "keyPressedSetLevel iLevelActive == 30");    			
    			return;
    		}

    		DebugOutput.trace(100, "ScreenMenu", "press right");
		    iLevelActive++;

		    // Moving right from 9, 18 or 27 enters the next page.
		    if (iLevelActive == 10 ||
		    	iLevelActive == 19 ||
		    	iLevelActive == 28){

	    		MenuAnimation.shiftMenu(this, 3);
		    }

		    
        	DebugOutput.traceOut(100, "ScreenMenu", "keyPressedSetLevel");
		    return;
    	}else if (pKey.iValue == Keys.KEY_NUM2 || pKey.iGameAction == Keys.KEY_UP || pKey.iValue == 101 || pKey.iValue == 116){
    		if (iLevelActive - 3 < 1){
    	    	DebugOutput.traceOut(100, "ScreenMenu", "keyPressedSetLevel iLevelActive - 3 < 1");
    			return;
    		}
    		
    		DebugOutput.trace(100, "ScreenMenu", "press up");
		    iLevelActive -= 3;

    		// Up by a row lands on 7–9, 16–18 or 25–27 only when it started on the first row of a
    		// later page. Example: 11 becomes 8 and the grid scrolls up.
    		if (iLevelActive == 7 || iLevelActive == 8 || iLevelActive == 9 ||
    			iLevelActive == 16 || iLevelActive == 17 || iLevelActive == 18 ||
    			iLevelActive == 25 || iLevelActive == 26 || iLevelActive == 27){

    			shiftUpLevelSet();
    		}
    		
        	DebugOutput.traceOut(100, "ScreenMenu", "keyPressedSetLevel");
		    return;
    	}else if (pKey.iValue == Keys.KEY_NUM8 || pKey.iGameAction == Keys.KEY_DOWN || pKey.iValue == 120 || pKey.iValue == 98){
    		
    		if (iLevelActive + 3 > Resources.ALL_LEVELS){
    	    	DebugOutput.traceOut(100, "ScreenMenu", "keyPressedSetLevel iLevelActive + 3 > Resources.ALL_LEVELS");
    			return;
    		}

    		DebugOutput.trace(100, "ScreenMenu", "press down");
		    iLevelActive += 3;
		    
		    // Down by a row from the last row of a page lands on the first row of the next.
		    // Example: 8 becomes 11.
		    if (iLevelActive == 10 || iLevelActive == 11 || iLevelActive == 12 ||
		    	iLevelActive == 19 || iLevelActive == 20 || iLevelActive == 21 ||
		    	iLevelActive == 28 || iLevelActive == 29 || iLevelActive == 30){
		        MenuAnimation.shiftMenu(this, 3);
		    }		
    		
        	DebugOutput.traceOut(100, "ScreenMenu", "keyPressedSetLevel");
		    return;
    	}
    	
    	DebugOutput.traceOut(100, "ScreenMenu", "keyPressedSetLevel");
	}
	
	/**
	 * The right soft key goes back to the menu. Up and down scroll by half a step: touch changes
	 * tableMove within 0 and -(cFontH - iTableHeight), keys change textOffsetY within 0 and the
	 * overflow height.
	 */
	public void keyPressedModeInstructions(Key pKey)	{
	    if (pKey.iValue == Keys.KEY_FNRIGHT)
	    {
	    	iNextMode = MODE_MENU;
            MenuAnimation.closeMenu(this);
	    }
	    else if (myKey.isKeyPressed(Keys.KEY_NUM2) || myKey.isKeyPressed(Keys.KEY_UP) ||  
	   		     pKey.iGameAction == Keys.KEY_UP || pKey.iValue == Keys.KEY_NUM2 || 
	   		     myKey.isKeyPressed(116) || myKey.isKeyPressed(101))
	    {
            // bOnPause follows whether KEY_UP is held.
            if (myKey.isKeyPressed(Keys.KEY_UP))
                    MyApplication.bOnPause = true;
            else
                    MyApplication.bOnPause = false;

	    	if (Resources.bTouchActivated){
	    		tableMove += TextsDescription.getFontHeight()>>1;
	    		if ( tableMove > 0 ) tableMove = 0;
	    	}else{
	    		textOffsetY -= iHInstrLine>>1;
	    		if ( textOffsetY < 0 ) textOffsetY = 0;
	    	}
	    }else if (pKey.iValue == Keys.KEY_NUM8 || pKey.iGameAction == Keys.KEY_DOWN || pKey.iValue == 120 || pKey.iValue == 98)
	    {
    		// Equal to cFontH - iTableHeight, so both paths share one limit.
    		int maxOffsetY = iHInstrAll - Resources.pSprMenuItem.getHeight()*(Resources.hCountMenuTable-4);  	
	    		
    		if (maxOffsetY > 0){
		    	if (Resources.bTouchActivated){
		    		tableMove -= TextsDescription.getFontHeight()>>1;
		    		if ( tableMove < -(cFontH - iTableHeight) ) tableMove = - (cFontH - iTableHeight);
		    	}else{
	    			textOffsetY += iHInstrLine>>1;
				    	
	    			DebugOutput.traceNoIndent(100, "ScreenMenu", "textOffsetY:" + textOffsetY);
				    	
	    			if (textOffsetY > maxOffsetY) textOffsetY = maxOffsetY;
		    	}
    		}
	    }
		
	}
	
	/**
	 * The right soft key asks to quit; any other key goes to MenuSystem for navigation and
	 * activation.
	 */
	public void keyPressedMainMenu(Key pKey)
	{
	   	 if (pKey.iValue == Keys.KEY_FNRIGHT){
	   		 iNextMode = MODE_QUIT;
             MenuAnimation.closeMenu(this);
	     }
	   	 else{
		     DebugOutput.trace(100, "ScreenMenu","keyPressedMainMenu");

	    	 pMenuSystem.keyPressed(pKey);
		 }
	 }
	
	// Menu item activator interface implementation
	public void onMenuItemActivated(int iMenuItem)
	{
		// Only the main menu, About and level select handle activation; the other modes ignore it.
		DebugOutput.traceIn(100, "ScreenMenu","activateMenuItem("+iMenuItem+")");
        
        switch(iMode)
        {
        case MODE_MENU:  onMenuItemActivatedMenuItem(iMenuItem);
                        break;
        case MODE_ABOUT: onMenuItemActivatedOptions(iMenuItem);
                        break;
        case MODE_SELECT_SET: onMenuItemActivatedSelectSet(iMenuItem);
                              break;
        }  
        
        DebugOutput.traceOut(100, "ScreenMenu","activateMenuItem()");
	}
	
	/**
	 * About has nothing to activate; it only repaints.
	 */
	private void onMenuItemActivatedOptions(int iMenuItem)
	{
        DebugOutput.traceIn(100, "ScreenMenu","activateOptionsMenuItem("+iMenuItem+")");
        pMyApplication.repaintScreen();        
        DebugOutput.traceOut(100, "ScreenMenu","activateOptionsMenuItem()");
	}
	
	/**
	 * Play starts level 1 directly on the first game and opens level select otherwise.
	 * Instructions prepares its resources before the close animation. Sound toggles the music and
	 * rewrites the item's caption in place without rebuilding the menu.
	 */
	private void onMenuItemActivatedMenuItem(int iMenuItem)
	{
        DebugOutput.traceIn(100, "ScreenMenu","activateMainMenuItem("+iMenuItem+")");
        
        if (iMenuItem == MI_PLAY){
        	if (Profile.bFirstGame){
        		iLevelActive = 1;
        		Profile.iLastLevelActive = iLevelActive;
        		startGame();
        	}else{
        		iNextMode = MODE_SELECT_SET;
        		MenuAnimation.closeMenu(this);
        	}
        	
        	return;
        }else if (iMenuItem == MI_ABOUT){
        	iNextMode = MODE_ABOUT;
       	    MenuAnimation.closeMenu(this);
        	return;
        }else if (iMenuItem == MI_INSTRUCTIONS){
        	Resources.prepareInstruction();
        	iNextMode = MODE_INSTRUCTIONS;
    	    MenuAnimation.closeMenu(this);
        	return;
        }else if (iMenuItem == MI_SOUND){
        	if (Profile.bMusic){
        		Profile.bMusic = false;
        		// The sound manager is switched off and stopped only if it is currently on.
        		if (MyApplication.soundManager.IsSoundOn()){
            		MyApplication.soundManager.SetSoundOn(false);
            		MyApplication.soundManager.Stop();
            	}
        		
        		CMenuItem x = (CMenuItem)pMenuSystem.vecMenuItems.elementAt(iMenuItem);
        		x.strCaption = Texts.getString(Texts.ID_SOUND)+Texts.getString(Texts.ID_SOUND_OFF);
        	}else{
        		Profile.bMusic = true;
            	MyApplication.soundManager.SetSoundOn(true);
            	MyApplication.soundManager.Play(Sounds.SOUND_MENU, -1);
            	
        		CMenuItem x = (CMenuItem)pMenuSystem.vecMenuItems.elementAt(iMenuItem);
        		x.strCaption = Texts.getString(Texts.ID_SOUND)+Texts.getString(Texts.ID_SOUND_ON);
            	
        	}
        	return;
        }
        
        
        
        DebugOutput.traceOut(100, "ScreenMenu","activateMainMenuItem()");
	}
	
	/**
	 * Starts the game with the current iLevelActive, without the lock check or the
	 * Profile.iLastLevelActive update that the key and pointer paths make.
	 */
	private void onMenuItemActivatedSelectSet(int iMenuItem)
	{
		startGame();
	}

	/**
	 * Releases the menu resources and the grid array, makes a new ScreenGame the active screen and
	 * drops MyApplication's menu reference. It then sets MODE_VOID, so paintScreen draws nothing
	 * more for this instance.
	 */
	private void startGame()
	{
        DebugOutput.traceIn(100, "ScreenMenu", "startGame()");
		
        Resources.releaseMenuResources();
        iSelectedSetMenuXY = null;
        MyApplication.pScrGame = new ScreenGame();
        MyApplication.pActiveScreen = MyApplication.pScrGame;
        MyApplication.pScrMenu=null;
        System.gc();
        iMode = MODE_VOID;
        
        DebugOutput.traceOut(100, "ScreenMenu", "startGame()");
	}

	public void keyReleased(Key pKey)
	{
	}
	
	/**
	 * Soft-button areas become KEY_FNLEFT or KEY_FNRIGHT presses through keyPressed, so touch
	 * follows the same paths as keys; any other touch in the main menu or quit goes to
	 * MenuSystem's hit test.
	 */
	public void pointerPressed(int x, int y)
	{
		switch(iMode){
			case MODE_MENU:
			case MODE_QUIT:
				if (Resources.pressedLeftButton(x, y, 80)){
                	pKey.iValue = Keys.KEY_FNLEFT;
                    keyPressed(pKey);
                    return;
                } else if (Resources.pressedRightButton(x, y)){
                  	pKey.iValue = Keys.KEY_FNRIGHT;
                    keyPressed(pKey);
                    return;
                }
				pMenuSystem.pointerPressed(x,y);
				break;
			case MODE_ABOUT:
			case MODE_ACHIEVEMENTS:
				if (Resources.pressedRightButton(x, y)) {
                  	pKey.iValue = Keys.KEY_FNRIGHT;
                    keyPressed(pKey);
                    return;
                }
				break;
				
			case MODE_INSTRUCTIONS:{
				pointerPressedInstruction(x, y);
			}break;
			
			case MODE_SELECT_SET: 
				pointerPressedSelectLevel(x, y);break;
	    }
		pMyApplication.repaintScreen();
	}
	
	/**
	 * Clears any pending tap first. Soft buttons map to keys, the arrows page by nine, and a tap
	 * on a tile records its y and time for updateSetLevel and pointerReleased.
	 */
	public void pointerPressedSelectLevel(int x, int y){
		iPosYMoveLevel = -1;
		lTimeSetLevel = 0;
		
        if (Resources.pressedLeftButton(x, y, 30)){
        	pKey.iValue = Keys.KEY_FNLEFT;
            keyPressed(pKey);
            return;
        } else if (Resources.pressedRightButton(x, y)){
          	pKey.iValue = Keys.KEY_FNRIGHT;
            keyPressed(pKey);
            return;
        } 

        yDrag = y;
        if (pressedUpSetLevel(x, y)){
        	// Example: level 14 becomes 5 and the grid scrolls up one page.
        	if (iLevelActive <= 9)return;
        	
        	iLevelActive -= 9;
        	shiftUpLevelSet();
        	return;
        }if (pressedDownSetLevel(x, y)){
        	if (iLevelActive >= 28)return;

        	iLevelActive += 9;
        	
        	// Paging down from the third page is clamped to 28, the first level of the last page.
        	// Example: 20+9=29 becomes 28.
        	if (iLevelActive > 27)
        		iLevelActive = 28;

        	
        	shiftDownLevelSet();
        	return;
        }else if (pressedLevel(x, y)){
        	iPosYMoveLevel = y;
			lTimeSetLevel = System.currentTimeMillis();
        }
	}
	
	public static int iPosYMoveLevel = -1;
	public static long lTimeSetLevel = 0;
	
	public int yDrag;
	public static boolean bContinue;
	/**
	 * Tests only the three row positions of the first page, since a scrolled page is drawn at
	 * those same screen positions. The hit is mapped back through the current page. Example: with
	 * level 14 active, page 1, a tap on row 0, column 2 selects 9+0+3=12.
	 */
	public boolean pressedLevel(int x, int y){
    	DebugOutput.traceIn(100, "ScreenMenu", "pressedLevel()");

        int iW = Resources.pSprMenuItem.getWidth() * 3;
        int iH = Resources.pSprMenuItem.getHeight() * 3; 
        
        // Only the three rows of the shown page are tested for hits.
        int iHMoveIter = 3;
        // page of nine levels that is currently shown
        int iList = (iLevelActive - 1)/9;
        
        // Page 3 starts at level 28 and has only one row.
        if (iList == 3){
        	iHMoveIter = 1;
        }
        
        for (int i = 0;i < iHMoveIter;i++){
        	for (int j = 0;j < iSelectedSetMenuWCount;j++){
	    		if (y >= iSelectedSetMenuXY[i][j][1] && y <= iSelectedSetMenuXY[i][j][1] + iH){
	    			if (x >= iSelectedSetMenuXY[i][j][0] && x <= iSelectedSetMenuXY[i][j][0] + iW){
	    				DebugOutput.trace(100, "ScreenMenu", "i:" + i + " j:" + j);
	    				iLevelActive = iList*9 + i*iSelectedSetMenuWCount+(j+1);	    				
	    				DebugOutput.trace(100, "ScreenMenu", "iLevelActive:" + iLevelActive);
	    				
	    		    	DebugOutput.traceOut(100, "ScreenMenu", "pressedLevel() true");	    				
	    				return true;
    				}
	    		}
	    	}
        }
        
    	DebugOutput.traceOut(100, "ScreenMenu", "pressedLevel() - false");

        return false;
	}
		
	/**
	 * tableMove is the touch scroll offset, 0 or below; moveTableY is the last drag y;
	 * moveTableAcc is the scroll velocity; tableAccDec is how much the velocity drops each step.
	 */
	public static int tableMove = 0;
	public static boolean instructionReleased = true;
	
	public static int moveTableY = 0;
	public static int moveTableAcc = 0;
	public static int tableAccDec = 2;
	
	/**
	 * Records the press y as the drag anchor; the right button leaves the instructions.
	 */
	public void pointerPressedInstruction(int x, int y){	    

		moveTableY = y;
		instructionReleased = false;

		if (Resources.pressedRightButton(x, y)){
			pKey.iValue = Keys.KEY_FNRIGHT;
			keyPressed(pKey);
			return;
		}
	}
	/**
	 * Inclusive rectangle test against the down arrow sprite's position and size.
	 */
	public boolean pressedInstructionDown(int x, int y){
        int iW = Resources.pSprArrows.getWidth();
        int iH = Resources.pSprArrows.getHeight();
    		
        if (y >= iPosYDown && y <= iPosYDown + iH)  
        	if (x >= iPosXDown && x <= iPosXDown + iW) 
        		return true;
        
        return false;
	}
	/**
	 * Inclusive rectangle test against the up arrow; it shares the down arrow's y because
	 * prepareInstructions sets both the same.
	 */
	public boolean pressedInstructionUp(int x, int y){
        int iW = Resources.pSprArrows.getWidth();
        int iH = Resources.pSprArrows.getHeight();

        if (y >= iPosYUp && y <= iPosYUp + iH)  
        	if (x >= iPosXUp && x <= iPosXUp + iW) 
        		return true;
        
        return false;
	}
	
	/**
	 * Always reports a hit, whatever the coordinates.
	 */
	public boolean pressedPlay(int x, int y){
    	DebugOutput.traceIn(100, "ScreenMenu", "pressedPlay()");
		DebugOutput.traceOut(100, "ScreenMenu", "pressedPlay = true");
		return true;
	}
	
	/**
	 * Inclusive test against the level-select down arrow, using Resources.iWArrow and iHArrow.
	 */
	public boolean pressedDownSetLevel(int x, int y){
    	DebugOutput.traceIn(100, "ScreenMenu", "pressedDownSetLevel()");
    	
        if (y >= iPosYArrowDown && y <= iPosYArrowDown + Resources.iHArrow)  
        	if (x >= iPosXArrow && x <= iPosXArrow + Resources.iWArrow) {
        		
        		DebugOutput.traceOut(100, "ScreenMenu", "pressedDownSetLevel = true");
        		
        		return true;
        	}
    	    	
    	DebugOutput.traceOut(100, "ScreenMenu", "pressedDownSetLevel = false");
        return false;
	}

	/**
	 * Same test for the up arrow at iPosYArrowUp.
	 */
	public boolean pressedUpSetLevel(int x, int y){
    	DebugOutput.traceIn(100, "ScreenMenu", "pressedUpSetLevel()");
    	
        if (y >= iPosYArrowUp && y <= iPosYArrowUp + Resources.iHArrow)  
        	if (x >= iPosXArrow && x <= iPosXArrow + Resources.iWArrow) {
        		
        		DebugOutput.traceOut(100, "ScreenMenu", "pressedUpSetLevel = true");
        		
        		return true;
        	}
    	    	
    	DebugOutput.traceOut(100, "ScreenMenu", "pressedUpSetLevel = false");
        return false;
	}
	
	
	/**
	 * On release, the instructions scroll is clamped back into range and its velocity cleared at
	 * either end. In level select, a pending tap on an unlocked level starts the game.
	 */
	public void pointerReleased(int x, int y){
		
		if (iMode == MODE_INSTRUCTIONS){
			DebugOutput.trace(100, "ScreenMenu", "pointer released, set table move");

			if (tableMove < -(cFontH - iTableHeight)){
    		   tableMove = -(cFontH - iTableHeight);
    		   moveTableAcc = 0;
	       }
       
	       if (tableMove > 0){
	          tableMove = 0;
	          moveTableAcc = 0;
	       }
		}
		
		if (iMode == MODE_SELECT_SET){
			if (lTimeSetLevel == 0)return;

			if (Profile.iLevelStars[iLevelActive-1] == Resources.NO_STAR)return;
			
			Profile.iLastLevelActive = iLevelActive;
			startGame();
		}

		bKeyDown = false;
		bKeyUp = false;
	}
	
	/**
	 * The signed distance since the last event is added to tableMove at once and kept as the
	 * velocity, so runInstruction carries the motion on after the drag. Example: moving from y 100
	 * to 112 adds 12. There is no clamp here; runInstruction and pointerReleased clamp.
	 */
	public void pointerDragged(int x, int y){
		
		if (iMode == MODE_INSTRUCTIONS){
			if (cFontH - iTableHeight < 0) return;
			  
			// Both branches give y - moveTableY.
			if ( y < moveTableY ) 
				 moveTableAcc = -(moveTableY - y);
		  	else  
		  	    moveTableAcc = y - moveTableY;
		  	  
		  	tableMove += moveTableAcc;  
		  	  
		  	moveTableY = y;  
		  	instructionReleased = false;
		}else if (iMode == MODE_SELECT_SET){
				
		}
	}//End Touch
	
	
	public void onPause(){
	}
	
	/**
	 * Restarts the menu music on resume when MyApplication.bMusicOn is set, and turns the
	 * profile's music flag on.
	 */
	public void onResume(){
    	DebugOutput.traceNoIndent(100, "ScreenMenu","onResume");
    	    	
    	if (MyApplication.bMusicOn){
    		DebugOutput.traceNoIndent(100, "ScreenMenu","PlayMusic");
    		
    		Profile.bMusic = true;
    		MyApplication.soundManager.SetSoundOn(true);
    		MyApplication.soundManager.Play(Sounds.SOUND_MENU, -1);
    	}
	}
}
