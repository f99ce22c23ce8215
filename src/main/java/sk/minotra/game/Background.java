package sk.minotra.game;

import simple.debug.DebugOutput;
import simple.video.Graphics;
import simple.video.Image;

import sk.minotra.tt.Resources;
import sk.minotra.util.Rectangle;

public class Background {

	/**
	 * TYPE_NOT_USED marks free cells in backAreaObjectMap.
	 */
	public final static int   TYPE_NOT_USED		 = -1;	public final static int   TYPE_AROUND             =  0;	
	//main wall
	public final static int   TYPE_WALL           	 =  1;	
	//area to using
	public final static int   TYPE_USE_AREA          =  2;
	
	public final static int	  TILE_AROUND			=	97;
	public final static int   TILE_WALL_LEFT_UP_CORNER		=  2;// 02
	public final static int   TILE_WALL_RIGHT_UP_CORNER		=  4;// 04
	public final static int   TILE_WALL_LEFT_DOWN_CORNER	=  6;// 06
	public final static int   TILE_WALL_RIGHT_DOWN_CORNER	=  8;// 08
	public final static int   TILE_WALL_TRAFFIC_DOWN		=  9;// 09
	public final static int   TILE_WALL_TRAFFIC_UP		=  10;// 0a
	public final static int   TILE_WALL_TRAFFIC_RIGHT		=  11;// 0b
	public final static int   TILE_WALL_TRAFFIC_LEFT		=  12;// 0c
	public final static int   TILE_WALL_LEFT_RIGHT   		=  13;// 0d
	public final static int   TILE_WALL_UP_DOWN     		=  14;// 0e
	
	public final static int   TILE_USE_AREA     		=  21;
	
	//main area of enemies and walls
	public static int[][] 	backAreaMap;
	//hasBomb area, if is hasBomb, objectType saved here
	public static int[][] 	backAreaObjectMap;
	
	// back level image
	public static Image              backLayerImage    	= null;
	//back for imagesBack prepared
	public static Image              backLayerImageSec	= null;
	
	//paint area Map for architecture objects
	public static Rectangle[][]      paintArea         = null;
	//active area Map for level
	public static Rectangle[][]      activeArea 		= null;
	
	public static int 				 iPosYActive		=0;
	public static int 				 iPosXActive		=0;
	
	public static int 				 iPosYShake			=0;
	public static int 				 iPosXShake			=0;
	
	public static int 				 iPosYBack			=0;
	public static int 				 iPosXBack			=0;
	
	public static int counterH=0,counterW=0;
	
	public static boolean 	bHmoving	=	false;
	public static boolean 	bWmoving	=	false;
	
	public static int iXShiftOne=0; 
	public static int iYShiftOne=0;  
	public static int iYShifting=0;
	
	// default constructor
	public Background() {
		// init game area and game object area
		backAreaMap  = new int[Game.COUNT_H][Game.COUNT_W];
		// Sized from Game.COUNT_H and Game.COUNT_W at construction; later values of those counts
		// must not exceed these sizes, as the loops below use the current counts.
		backAreaObjectMap = new int[Game.COUNT_H][Game.COUNT_W];
		
		// clean objectArea map
		cleanBackgroundObjectMap();
	}// END constructor
	
	// clean hasBomb area map
	public static void cleanBackgroundObjectMap(){
		for (int i = 0; i < Game.COUNT_H; i++) {
			for (int j = 0; j < Game.COUNT_W; j++) {
				backAreaObjectMap[i][j] = TYPE_NOT_USED; 
			}	
		}
	}//END cleanBackgroundObjectMap
	
	public static void printbackAreaObjectMap(){
		DebugOutput.traceIn(100,"Background","printbackAreaObjectMap()");
		
		for (int i = 0; i < Game.COUNT_H ; i++) {
			// Prints columns 0 to 7 only and needs at least eight columns.
			DebugOutput.trace(100,"Background",
					backAreaObjectMap[i][0]+" "+backAreaObjectMap[i][1]+" "+
					backAreaObjectMap[i][2]+" "+backAreaObjectMap[i][3]+" "+
					backAreaObjectMap[i][4]+" "+backAreaObjectMap[i][5]+" "+
					backAreaObjectMap[i][6]+" "+backAreaObjectMap[i][7]+" ");
		}
		

		DebugOutput.traceOut(100,"Background","printbackAreaObjectMap()");
	}//END printbackAreaObjectMap	
	
	public void initRect(int iH,int iW){
		DebugOutput.traceIn(100,"Background","initRect h:"+iH+" w:"+iW);
		
		int actH=iH*Resources.iHLevelBckTiles;
		int actW=iW*Resources.iWLevelBckTiles;
		
		//YYY****YY
		if(iYShiftOne<=0){
			// Centering runs only when no per-column shift is set; otherwise iPosYActive keeps its
			// value. Example: 9 rows of 24 px on a 240 px screen gives (240-216)>>1 = 12; a 300 px
			// level gives -30.
			if(actH>Resources.iScreenH){
				bHmoving=true;
				iPosYActive=-((actH-Resources.iScreenH)>>1);//sub over of height of level and center it to screen
			}
			else{
				iPosYActive=(Resources.iScreenH-actH)>>1;
			}
		}
		//XX****XX
		if(iXShiftOne<=0){
			if(actW>Resources.iScreenW){
				bWmoving=true;
				iPosXActive=-((actW-Resources.iScreenW)>>1);//sub over of width of level and center it to screen
			}
			else{
				iPosXActive=(Resources.iScreenW-actW)>>1;
			}
		}
		
		DebugOutput.trace(100,"Background","iPosXActive:"+iPosXActive+" iPosYActive:"+iPosYActive);
		
		DebugOutput.traceOut(100,"Background","initRect");	
	}//END initRect
	
	public void createLevel(int iLevelUse){
		// create level background
		createLevelTilesBck(iLevelUse);
	}//END createLevel
	
	public static boolean isWall(int iH,int iW){
		//no collision, over map pos
		if(backAreaMap[iH][iW]>37 && backAreaMap[iH][iW]<47){
			DebugOutput.traceOut(100,"Background","isWall() - false");
			return false;
		}
		
		DebugOutput.traceOut(100,"Background", "isWall() - true");
		return true;
	}//END isWall
	
	//create level image, TILES
	public void createLevelTilesBck(int iLevel) {
		DebugOutput.traceIn(100,"Background","createLevelTilesBck()");
		
		counterW 	=   Game.COUNT_W;
		counterH        =	Game.COUNT_H;
		
		int iWAllImg=counterW*Resources.iWLevelBckTiles;
		int iHAllImg=counterH*Resources.iHLevelBckTiles;
		
		Image pSecBackImage	=	null;
		backLayerImageSec	=	null;
		
		boolean bCreateSecBackImage=false;
		
		iXShiftOne=0;
		//XX****XX
		if(iWAllImg>Resources.iScreenW){
			// Overflow spread over counterW-2 columns: 8 tiles of 32 px on a 240 px screen gives
			// 16/6 = 2. Needs more than two columns.
			iXShiftOne=(iWAllImg-Resources.iScreenW)/(counterW-2);
			DebugOutput.trace(100,"Background","iXShiftOne:"+iXShiftOne);
		}//END if
		else if(iWAllImg<Resources.iScreenW){
			//create sec background image - for level which is not same or more than screen
			bCreateSecBackImage=true;
		}
		
		iYShiftOne=0;
		iYShifting=0;
		//YYY****YY
		if(iHAllImg>Resources.iScreenH-Resources.iHLevelBckTiles){
			// Compared against the screen less one tile row, and that row height is then added to
			// iPosYActive below, from the top as initRect leaves it in place.
			iPosYActive=0;
			iYShifting=Resources.iHLevelBckTiles;
			iYShiftOne=(iHAllImg-(Resources.iScreenH-Resources.iHLevelBckTiles))/(counterH-2);
			DebugOutput.trace(100,"Background","iYShiftOne:"+iYShiftOne);
		}
		else if(iHAllImg<Resources.iScreenH){
			bCreateSecBackImage=false;
		}
		
		// Must follow the shift calculation, since initRect skips centering when a shift is
		// positive.
		initRect(counterH,counterW);
		
		iPosYActive+=iYShifting;
		
	    int x=0, y=0;
	    
	    //create sec background image - for level which is not same or more than screen
	    if(bCreateSecBackImage){
	    	// One more than the whole tiles fitting in the margin, so the filler grid lines up
	    	// with the level grid: iPosXActive 40 with 32 px tiles gives 2 and iPosXBack -24.
	    	int counterWpart=(iPosXActive/Resources.iWLevelBckTiles)+1;
	    	int counterHpart=(iPosYActive/Resources.iHLevelBckTiles)+1;
	    	
	    	iPosYBack=iPosYActive-(counterHpart*Resources.iHLevelBckTiles);
	    	iPosXBack=iPosXActive-(counterWpart*Resources.iWLevelBckTiles);
	    	
	    	// Screen size plus the overhang on both sides: 240 + 48 = 288 px wide in the example
	    	// above.
	    	pSecBackImage	=	new Image(Resources.iScreenW+(Math.abs(iPosXBack)<<1),Resources.iScreenH+(Math.abs(iPosYBack)<<1));
	 		Graphics g = pSecBackImage.getGraphics();
	 	    
	 		// create back image
	 	    int iCounterW=counterWpart<<1;
	     	iCounterW+=Game.COUNT_W;
	     	int iCounterH=counterHpart<<1;
	     	iCounterH+=Game.COUNT_H;
	 		 	    
	 	    DebugOutput.trace(100,"Game","iPosXBack:"+iPosXBack+" iPosYBack:"+iPosYBack);
	 	    DebugOutput.trace(100,"Game","iCounterW:"+iCounterW+" iCounterH:"+iCounterH);
	 	    
	 	    for (int i = 0; i < (iCounterH); i++) {
	 	    	x=0;
	 	        for (int j = 0; j < iCounterW; j++) {
	 	        	// Filler uses tile 38, one of the passable codes in isWall.
	 	        	Resources.paintSprite(g,Resources.pSprLevelBckTilesNew, 38, x,y);
	 	            x += Resources.iWLevelBckTiles;
	 	        }//END for x
	 	        y += Resources.iHLevelBckTiles;
	 	    }//END for y
	 	    
		 	backLayerImageSec	=	pSecBackImage;
		 	
		 	g=null;
	    }//END if bCreateSecBackImage
	    
	    DebugOutput.traceOut(100,"Background","createLevelTilesBck()");
	}//END createLevelTilesBck
	
	public static void paint(Graphics g) {
		// The fixed colour shows wherever neither the filler image nor the tiles cover the screen.
		g.setColor(43, 164, 229);
		g.fillRect(0, 0, Resources.iScreenW, Resources.iScreenH);
		g.drawRect(0, 0, Resources.iScreenW, Resources.iScreenH);
		
		//  backtiles are smaller than resolution
		if(backLayerImageSec!=null){
			// Drawn before the tiles so the level overlays it.
			backLayerImageSec.drawAtPoint(g,iPosXBack,iPosYBack);
		}
		
		int	x=0, y=0;
		for (int i = 0; i < counterH; i++) {
			x=0;
			for (int j = 0; j < counterW ; j++) {
				Resources.paintSprite(g,Resources.pSprLevelBckTilesNew, backAreaMap[i][j], iPosXActive+x, iPosYActive+y);
				x += Resources.iWLevelBckTiles;
			}//END for x
			y += Resources.iHLevelBckTiles;
		}//END for y

	}// END paint
	
}//END class Background
