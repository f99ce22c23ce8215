package sk.minotra.game;

import java.io.DataOutputStream;
import java.io.IOException;

import simple.debug.DebugOutput;
import simple.input.Key;
import simple.scene.Sprite;
import simple.video.Graphics;
import simple.video.Image;

import sk.minotra.tt.MyApplication;
import sk.minotra.tt.Profile;
import sk.minotra.tt.Resources;
import sk.minotra.tt.ScreenMenu;

public class Game 
{
    MyApplication       pMyApplication;
	 
	// mode and next mode
	private int 	iMode;
	private int		iNextMode;
	 
	// back level image
	public static Image              backLayerImage    	= null;
	
	public static Background        	pBackground       	= null;
	public static MainObject 			pMainObject			= null;
	
	// actual set - actual table with mission : 1-n
	public static int 	iActiveSet          				= 1;
	/**
	 * Background sizes its maps from these at construction.
	 */
	public static int	COUNT_W								= 8;
	public static int	COUNT_H								= 9;
	//if level started then show help before, when true 
	public static boolean	bShowHelp						= false;
	
	// help table animation start value
	public static int               TABLE_ANIMATION;
	//help shown animation
	public static int               iTableAnimation;
	//help hided animation
	public static int              iHide;
	//set hide help screen
	public static boolean           hideScreen;
	
	// game constructor
	public Game()
	{
		DebugOutput.traceIn(100,"Game","Game()"); 
		
		// Background and MainObject are created by the first Game only and shared by later ones.
		pMyApplication		= MyApplication.getInstance();
		
		// background
		if(pBackground==null)
			pBackground       = new Background();
		
		// main object
		if(pMainObject==null)
			pMainObject      = new MainObject(); 
		
		DebugOutput.traceOut(100,"Game","Game()");
	}//END Game()

	//release
	public void release()
	{
	  
	}//END release
	
	//set default variables 
	public void setDefaultVariables(){
		DebugOutput.traceIn(100,"Game","setDefaultVariables()");
		
		//set count of moving
		Resources.iCountMove=0;
		//change move label to zero
		Resources.intToStringMove();
		
		DebugOutput.traceOut(100,"Game","setDefaultVariables()");
	}//END set default variables
	
	/**
	 * Each table step removes iTableAnimation>>speedTable, which is half at 1.
	 */
	static int speedTable=1;
	
	public static int iWCountHelpTable;
	public static int iHCountHelpTable;
	public static int iPosYHelpTable;
	
	//reset showAnimation for new/next level
	public static void resetShowAnimation(){
		//table animation for show help image
        TABLE_ANIMATION = (Resources.pSprHelpBck.getWidth()*3)>>1;
		
		// reset iAnimation value
		iTableAnimation   = TABLE_ANIMATION;
		//hide value
		iHide   = 0;
		//when help hide if is TRUE
		hideScreen       = false;
	}//END resetShowAnimation
	
	//updateTable, animation
	public void updateTable(){
			if(!Resources.animationRun){
				// With animations off the table opens at once.
				iTableAnimation=0;
			}
			
			//menu show animation
			if(iTableAnimation!=0){
				//velocity of end
				if(iTableAnimation<4)
					iTableAnimation--;
	                
			    // Starts at 1.5 times the help sprite width, e.g. 60 for 40 px, then runs 60, 30,
			    // 15, 8, 4, 2, 1, 0. The extra decrement below 4 is what reaches 0, since 1>>1
			    // removes nothing.
			    iTableAnimation-=iTableAnimation>>speedTable; 
			}//END if animation start for menu
			
			// hide animation start
			if(hideScreen){  
				//hide help screen to left
				iHide<<=1;
				
				// Doubling needs a nonzero start; resetShowAnimation() sets iHide to 0, which
				// stays 0.
				if(!Resources.animationRun){
				  // Four screen widths passes the finish test of two, so hiding ends on this call.
				  iHide=Resources.iScreenW<<2;
				}
				//finish animation
				if(Math.abs(iHide)>Resources.iScreenW<<1){
					//reset iAnimation value
					resetShowAnimation();
					
					// Runs after the reset, so the next table starts again from TABLE_ANIMATION.
					changeMode();
				}//END if animation finished
			}//END hideScreen
	}//END updateTable
	
	/**
	 * Draws a 3x3 frame table: frames 0-2 top row, 3-5 middle rows, 6-8 bottom row, with corners
	 * and edges pulled inward by animation; 0 draws it at full size.
	 */
	public static void paintAnimatedTutorialTable(int y,int yParts,int xParts,int animation,Graphics g)
	{
		Sprite spr = Resources.pSprHelpBck;
		int x,sprW=spr.getWidth(),sprH=spr.getHeight(),tableW=sprW*xParts,tableH=sprH*yParts;
		// Centered horizontally: a 240 px screen and five 32 px parts gives x = 40.
		x = (Resources.iScreenW - (sprW*xParts))>>1;
		int diffXpart=xParts-3;
		
		// Clip tracks the shrinking table so edge pieces do not draw outside it.
		g.setClipRegion(x + animation, y + animation,
				tableW -(animation<<1),
				tableH -(animation<<1));
		
		// first line
		spr.setFrame(0);
		spr.setPosition(x + animation, y + animation);
		spr.paint(g);
		// Fills columns 1 to xParts-2; with xParts 5 that is 1, 2, 3. With three parts or fewer a
		// single middle piece at column 1 is drawn.
		if(xParts>3)
			for(int i=0;i<=diffXpart;i++)
			{
				spr.setFrame(1);
				spr.setPosition(x + sprW*(i+1), y + animation);
				spr.paint(g);
			}
		else
		{
			spr.setFrame(1);
			spr.setPosition(x + sprW, y + animation);
			spr.paint(g);
		}
		spr.setFrame(2);
		spr.setPosition(x + sprW*(xParts-1) - animation, y + animation);
		spr.paint(g);
		
		//middle lines without last one
		for(int i=0;i<yParts-2;i++)
		{
			// yParts-2 middle rows; the bottom row always follows one row lower.
			y += sprH;
			spr.setFrame(3);
			spr.setPosition(x + animation, y);
			spr.paint(g);
			if(xParts>3)
				for(int j=0;j<=diffXpart;j++)
				{
					spr.setFrame(4);
					spr.setPosition(x + sprW*(j+1), y);
					spr.paint(g);
				}
			else
			{
				spr.setFrame(4);
				spr.setPosition(x + sprW, y);
				spr.paint(g);
			}
			spr.setFrame(5);
			spr.setPosition(x + sprW*(xParts-1) - animation, y);
			spr.paint(g);
		}
		
		//last line
		y += sprH;
		spr.setFrame(6);
		spr.setPosition(x + animation, y - animation);
		spr.paint(g);
		if(xParts>3)
			for(int j=0;j<=diffXpart;j++)
			{
				spr.setFrame(7);
				spr.setPosition(x + sprW*(j+1), y - animation);
				spr.paint(g);
			}
		else
		{
			spr.setFrame(7);
			spr.setPosition(x + sprW, y - animation);
			spr.paint(g);
		}
		spr.setFrame(8);
		spr.setPosition(x + sprW*(xParts-1) - animation, y - animation);
		spr.paint(g);

		
		// Resets the clip to the full screen, not to the caller's earlier clip.
		g.setClipRegion(0,0,Resources.iScreenW,Resources.iScreenH);
	}
	
	 // Reset show animation table image
	 public void resetShowHelp(){
			 // Level help - back to help
			 resetShowAnimation();
			 bShowHelp=true;
	 }//END resetShowHelp
	 
	 //restart actual game
	 public void restartGame(){
		 //init set default variables
		 setDefaultVariables();
		 
		 // register hasBomb
		 MainObject.setDefault();
		 // loading level data from external profile
		 Profile.loadLevel(ScreenMenu.iLevelActive);
		 // create main background back layer image
		 pBackground.createLevel(ScreenMenu.iLevelActive);
		 // create main object
		 MainObject.createLevel(ScreenMenu.iLevelActive);
		  
		 // prepare status bar and button positions
		 preparePositions();
		 
		 //call GC for freeing memory from old background image
		 System.gc();
	 }//END restartGame
	 
	//restart loaded game
	 public void restartLoadedGame(){
		 // prepare status bar and button positions
		 preparePositions();
	 }//END restartLoadedGame
	 
	 
	 // Methods : preparePositions -----------------------------------------------------------
	 public void preparePositions(){
		 // Status bar
		 Resources.prepareStatusBar();
		 // Right and left collision buttons
		 Resources.prepareRightAndLeftButtons();		 
	 }// ENDS preparePositions
	 
	 //calculate and set background Active pos for scrolling
		public static void calculateBackgroundPosition(){
			DebugOutput.traceIn(100,"Game","calculateBackgroundPosition()");

			
			DebugOutput.traceOut(100,"Game","calculateBackgroundPosition()");
		}//END calculateBackgroundPosition 
	 
	// update action
	public void update()
	{
		// Passes the elapsed milliseconds of this step, as measured by the Application loop.
		MainObject.update(pMyApplication.getRealTicksPerUpdate());
	}//END update
	
	public void updateHelp(){
		updateTable();
	}//END updateHelp
	
	public static void setHelpValues(){
		DebugOutput.traceIn(100,"Game","setHelpValues()");

		int iWHelpObj	=	MainObject.iWCountHelp*Resources.iWLevelBckTiles;
		int iHHelpObj	=	MainObject.iHCountHelp*Resources.iHLevelBckTiles;
		
		// Tiles the help object covers, counted in menu item sizes, plus three; e.g. 4 tiles of 24
		// px with a 32 px item gives 96/32+3 = 6.
		iWCountHelpTable=iWHelpObj/Resources.pSprMenuItem.getWidth()+3;
		iHCountHelpTable=iHHelpObj/Resources.pSprMenuItem.getHeight()+3;
		
		// Centers the table vertically on the screen.
		iPosYHelpTable=(Resources.iScreenH-iHCountHelpTable*Resources.pSprHelpBck.getHeight())>>1;
		
		DebugOutput.traceOut(100,"Game","setHelpValues() iWCountHelpTable:"+iWCountHelpTable+" iHCountHelpTable:"+iHCountHelpTable+" iPosYHelpTable:"+iPosYHelpTable);
	}//END setHelpValues

	public static void paintHelp(Graphics g){
		// background
		Background.paint(g);
		
		// terrain object - main object
		MainObject.paint(g);
		
		// game block - duck, header,.....
		Resources.paintStatusBar(g);
		
		// flash miniscreen
		Resources.paintFlashScreen(g, true);	
		
		//paint help image
		paintHelpImage(g, ScreenMenu.iLevelActive, 0);
	}//END paintHelp
	
	//paint help image
	public static void paintHelpImage(Graphics g,int level,int iDspY){
		paintAnimatedTutorialTable(iPosYHelpTable+iDspY,iHCountHelpTable,iWCountHelpTable,iTableAnimation,g);
		
		// The help object appears only once the table has fully opened.
		if(iTableAnimation==0){
			//paint help object
			MainObject.paintHelpObject(g);
		}
	}//END paintHelpImage

	
	// static void save game
	public static void save(){
		//save level profile
		Profile.save();
	}// ENDS save
	
	//set default
    public void setDefault(DataOutputStream dos,String rmsName) throws IOException {
		
	}//END setDefault
    
    // key pressed
	public void keyPressed(Key pKey)
	{
		MainObject.keyPressed(pKey);
	}//END keyPressed
	
	// key released
	public void keyReleased(Key pKey)
	{
		MainObject.keyReleased(pKey);
	}//END keyReleased
	
	//change mode
	public void changeMode(){
		// Copies iNextMode; no mode currently triggers any action.
		iMode=iNextMode;
		
		switch(iMode){
		
		}//END switch
	}//END changeMode
}//END class Game
