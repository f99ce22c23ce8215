/*
 * Holds the whole play state of a sliding puzzle in static fields: the cells in usedArea, a grid
 * cursor, the held object iChoosen, and fixed-point pixel offsets that animate a slide. A key
 * press or a pointer drag picks an object and a direction. moveObjectPosition asks findEndMovePos
 * where the object stops and findSpeed turns that distance into a per-millisecond speed. The grid
 * position changes at once, while update and updateObjectMove shrink a drawn offset to zero. A
 * stop on a one-way obstacle chains a second slide through moveBackObject, and a plain stop runs a
 * short shake and checkEndGame. The helpObj entries must exist before createLevel, and usedArea
 * before paint or update.
 */
package sk.minotra.game;

import simple.core.Application;
import simple.debug.DebugOutput;
import simple.input.Key;
import simple.input.Keys;
import simple.video.Graphics;

import sk.minotra.tt.MyApplication;
import sk.minotra.tt.Profile;
import sk.minotra.tt.Resources;
import sk.minotra.tt.ScreenGame;
import sk.minotra.util.RandomNum;

/**
 * Instances carry only iPosition; everything the game reads is static, so one level is live at a
 * time and each constructor call replaces helpObj with 16 empty slots.
 */
public class MainObject {

	/**
	 * Duration in milliseconds of one slide; findSpeed divides the fixed-point distance by it, so
	 * raising it slows every move. The no-argument constructor puts it back to 500.
	 */
	public static int MOVE_TIME = 500;
	/**
	 * Starting auto-repeat period, counted in update calls, for a held cursor key; movingCursor
	 * lowers it by one after each step until it reaches 1.
	 */
	public static final int MOVE_CURSOR_SPEED = 4;
	public static final int TYPE_NO_OBJECT = -1;
	/**
	 * Type codes stored in each Objects entry; findPosition compares against the raw numbers 0 and
	 * 6 instead of these names, so renumbering them would change what it picks.
	 */
	public static final int TYPE_OBJECT = 0;
	public static final int TYPE_OBSTACLE_ONE_WAY_UP = 1;
	public static final int TYPE_OBSTACLE_ONE_WAY_DOWN = 2;
	public static final int TYPE_OBSTACLE_ONE_WAY_RIGHT = 3;
	public static final int TYPE_OBSTACLE_ONE_WAY_LEFT = 4;
	public static final int TYPE_PLAYER = 5;
	public static final int TYPE_HELP_OBJECT = 6;
	
	public static final int TYPE_WAVE1 = 7;
	public static final int TYPE_WAVE2 = 8;
	public static final int TYPE_WAVE2_RIGHT = 9;
	public static final int TYPE_WAVE3 = 10;
	public static final int TYPE_WAVE3_RIGHT = 11;
	public static final int TYPE_FROG = 12;
	
	/**
	 * Signed unit steps added to a column or row; left and up are -1, so the same values serve as
	 * grid deltas and as signs for pixel offsets.
	 */
	public static final int MOVE_LEFT = -1;
	public static final int MOVE_RIGHT = 1;
	public static final int MOVE_UP = -1;
	public static final int MOVE_DOWN = 1;
	public static final int MOVE_NONE = 0;
	
	/**
	 * Value of iEndPosW and iEndPosH while no stopping cell has been found; findEndMovePos loops
	 * as long as both still hold it.
	 */
	public static final int NO_POSITION = -1;
	public static final int H = 1;
	public static final int W = 2;
		
	private int iPosition;
	
	public static final int OBJ_DIAMOND_LEFT_TILE = 0;
	public static final int OBJ_DIAMOND_RIGHT_TILE = 0;
	public static final int OBJ_DIAMOND_BOTH_DOWN = 0;
	public static final int OBJ_DIAMOND_BOTH_UP = 0;
	public static final int OBJ_DIAMOND_BOTH_LEFT = 0;
	public static final int OBJ_DIAMOND_BOTH_RIGHT = 0;
	
	public static final int OBJ_H_RIGHT_TILE = 0;
	public static final int OBJ_H_LEFT_TILE = 0;
	
	public static final int OBJ_O_LEFTRIGHT_TILE = 0;
	
	public static final int OBJ_HELP_OBJECT_TILE = 0;
	
	public static final int OBJ_PLAYER_RED_TILE = 0;
	public static final int OBJ_PLAYER_GREEN_TILE = 8;
	
	public static final int OBJ_ONE_WAY_TILE_UP = 0;
	public static final int OBJ_ONE_WAY_TILE_DOWN = 1;
	public static final int OBJ_ONE_WAY_TILE_RIGHT = 2;
	public static final int OBJ_ONE_WAY_TILE_LEFT = 3;
	
	// array for player match
	public static Objects[] usedArea = null;
	/**
	 * Grid cursor held as a TYPE_PLAYER Objects entry; its W and H positions are cell indices. Its
	 * animal is the held object's animal, or -1 when nothing is held.
	 */
	public static Objects cursor = null;
	/**
	 * Cells of the small help pattern drawn by paintHelpObject; createHelp only sets positions, so
	 * its first entries must already hold objects.
	 */
	public static Objects[] helpObj = null;
	/**
	 * Number of leading helpObj entries that paintHelpObject draws.
	 */
	public static int iHelpObjActive = 0;
	
	/**
	 * Pixel origin of the help pattern, chosen so the pattern's bounding box is centred on the
	 * screen.
	 */
	public static int iPosXHelpStart;
	public static int iPosYHelpStart;
	
	/**
	 * Width and height of the help pattern in cells, used for that centring.
	 */
	public static int iWCountHelp;
	public static int iHCountHelp;
	
	/**
	 * Index in usedArea of the object being held or moved, or -1 when nothing is selected.
	 */
	public static int iChoosen = -1;
	/**
	 * True while updateObjectMove is advancing a slide; pointerPressed ignores touches while it is
	 * set.
	 */
	public static boolean bMoveObject = false;
	
	public static boolean bFinishObjectMove = false;
	public static int iBackMove = 0;
	/**
	 * Step counter of the shake run by finishObjectMove; the shake ends when it reaches 4, so its
	 * start value sets the length.
	 */
	public static int angleFinishMovement = 0;
	/**
	 * Shake axis, taken from iXShift when the shake starts: horizontal if the last step had any x
	 * component.
	 */
	public static boolean bIsXMovement;
	
	/**
	 * Pixel offset times 256 from the held object's stored cell to where it is drawn; the cell
	 * already holds the end position, so the offset starts at the full distance backwards and
	 * shrinks to zero.
	 */
	public static int iXMoveObject = 0;
	public static int iYMoveObject = 0;
	
	/**
	 * Current step direction (-1, 0 or 1). It is shared by cursor steps, object slides and touch
	 * scrolling, and each of them overwrites it.
	 */
	public static int iYShift = 0;
	public static int iXShift = 0;
	
	/**
	 * Direction of the follow-up slide recorded by checkWay when a one-way obstacle stops the
	 * object; moveBackObject moves the object this way.
	 */
	public static int iYNextShift = 0;
	public static int iXNextShift = 0;
	
	/**
	 * Cell where the current slide ends, written by findEndMovePos and already wrapped into the
	 * grid.
	 */
	public static int iEndPosW = 0;
	public static int iEndPosH = 0;
	
	/**
	 * Fixed-point pixels removed from iDistance per millisecond. For example, 96 px is 24576 after
	 * the shift, and 24576 / 500 = 49.
	 */
	public static int iMoveObjectSpeed = 0;
	/**
	 * Remaining slide length in pixels times 256; zero or below means the slide is over.
	 */
	public static int iDistance = 0;
	
	/**
	 * Set by isObject when the blocking cell is a one-way obstacle; it makes the slide end on the
	 * obstacle and makes updateObjectMove chain moveBackObject. keyPressed ignores keys while it
	 * is set.
	 */
	public static boolean bBackWayActive = false;
	
	/**
	 * Pixel slide of the cursor towards its next cell, set by setCursorPosition and movingCursor
	 * and zeroed on key release.
	 */
	public static int iXMoveCursor = 0;
	public static int iYMoveCursor = 0;
	
	/**
	 * Update calls counted since the last auto-repeat step of a held direction key.
	 */
	public static int iKeyPressedCounter = 0;
	public static int iKeyPressedSpeed = 0;
	
	/**
	 * Set when a step would leave the grid; isKeyPressed stops auto-repeat until keyReleased
	 * clears it.
	 */
	public static boolean bCursorOut = false;
	
	/**
	 * Screen point where a touch landed on an object; 0 means no touch is pending, as
	 * pointerReleased tests.
	 */
	public static int iXStartPoint = 0;
	public static int iYStartPoint = 0;
	/**
	 * usedArea index of the object under the pending touch, or -1.
	 */
	public static int iObjectMove = -1;
	

	/**
	 * Extra pixel offset of the shake, added to the held object, or to every object at the end of
	 * the game.
	 */
	public static int iPosXShake = 0;
	public static int iPosYShake = 0;
	/**
	 * True once every TYPE_OBJECT entry passes checkArroundObjects. It freezes the timer and key
	 * input and hides the cursor; bEndGameEndScreen follows when the end shake finishes.
	 */
	public static boolean bEndGame = false;
	public static boolean bEndGameEndScreen = false;	
	
	/**
	 * One looping arrow animation per one-way obstacle; paint takes them in drawing order, so the
	 * array needs at least as many entries as there are obstacles.
	 */
	public static Animation[] arrowAnimation;
	public static int[] arrowAnimationFrames = {0, 1, 2, 3, 4};
	/**
	 * Whether paint draws the cursor; it is hidden during a slide and during the end-game shake.
	 */
	public static boolean bShowCursor = true;
	
	
	/**
	 * Allocates 16 help slots, left null, and resets MOVE_TIME.
	 */
	public MainObject() {
		
		this.helpObj = new Objects[16];
		MOVE_TIME = 500;		
	}	
			
	public MainObject(int iPosition) {

		this.iPosition = iPosition;
	
		this.helpObj = new Objects[16];
	}
	
	public void finalize() {
		
	}
	
	
	/**
	 * Returns every shared field to its idle state before a level: it drops the move, timers,
	 * selection and end-game flags, empties helpObj, and releases usedArea, so usedArea must be
	 * rebuilt before paint or update.
	 */
	public static void setDefault() {
		DebugOutput.traceIn(100, "MainObject", "setDefault()");
		
		iYMoveObject = 0;
		iXMoveObject = 0;
		lTiming = 0;
		lTimingMoveObject = 0;
		bFinishObjectMove = false;
		bMoveObject = false;
		iDistance = 0;
		iDistanceActiveShift = 0;
		iChoosen = -1;
		bBackWayActive = false;
		bCursorOut = false;
		bShowCursor = true;
		bEndGameEndScreen = false;
		bEndGame = false;
		Profile.iTypeOneWay = 0;
		
		// Nulls the help slots, so they must be refilled before createHelp, which calls setters on
		// them.
		for (int i=0; i<helpObj.length; i++)
			helpObj[i] = null;

			// usedArea may already be null on the first call, hence the check.
			if (usedArea != null) {
			for (int i=0; i<usedArea.length; i++)
				usedArea[i] =null;	
			usedArea = null;
			}
		
		iHelpObjActive = 0;
		// Centres a default 4 by 4 cell box until createHelp computes the real pattern size.
		iPosXHelpStart = (Resources.iScreenW - Resources.iWLevelBckTiles*4) >> 1; // divide 2;
		iPosYHelpStart = (Resources.iScreenH - Resources.iHLevelBckTiles*4) >> 1; // divide 2;
		
		DebugOutput.traceOut(100, "MainObject", "setDefault()");
	}
	
	
	/**
	 * Draws the first iHelpObjActive help cells at their pattern positions from the centred
	 * origin, each with ropes, tile and frame 4 of its animal.
	 */
	public static void paintHelpObject(Graphics g) {
		
		for (int j=0; j<iHelpObjActive; j++) {
			int iWPos = iPosXHelpStart+(helpObj[j].getWposition()*Resources.iWLevelBckTiles);
			int iHPos = iPosYHelpStart+(helpObj[j].getHposition()*Resources.iHLevelBckTiles);
			
			Resources.paintRopes(g, iWPos, iHPos, helpObj[j].getObjecRopes());
				
			Resources.paintSprite(g, Resources.pSprObjectTiles, helpObj[j].getTile(), iWPos, iHPos);				
			Resources.paintSprite(g, Resources.pSprAnimals[helpObj[j].getAnimal()], 4, iWPos, iHPos);			
		}
	}
	
	
	/**
	 * Lays out the help pattern for a level: each case places up to five cells on a small grid,
	 * records how many are used and the bounding size in cells, and then centres the box.
	 */
	public static void createHelp(int iLevel) {
		DebugOutput.traceIn(100, "MainObject", "createHelp() iLevel:"+iLevel);
				
		// A level with no case here leaves positions and counts as they were, so the previous
		// pattern is reused.
		switch (iLevel)
		{
			// Level 1 is a row of two cells, (0,0) and (1,0), giving a 2 by 1 box.
			case 1:
				helpObj[0].setWposition(0);
				helpObj[0].setHposition(0);
				helpObj[1].setWposition(1);
				helpObj[1].setHposition(0);
				
				iHelpObjActive = 2;
				iWCountHelp = 2;
				iHCountHelp = 1;
				break;
			case 2:
				helpObj[0].setWposition(2);
				helpObj[0].setHposition(0);
				helpObj[1].setWposition(1);
				helpObj[1].setHposition(0);
				helpObj[2].setWposition(0);
				helpObj[2].setHposition(0);
				
				iHelpObjActive = 3;
				iWCountHelp = 3;
				iHCountHelp = 1;
				break;
			case 3:
				helpObj[0].setWposition(0);
				helpObj[0].setHposition(1);
				helpObj[1].setWposition(0);
				helpObj[1].setHposition(0);
				helpObj[2].setWposition(1);
				helpObj[2].setHposition(1);
				
				iHelpObjActive = 3;
				iWCountHelp = 2;
				iHCountHelp = 2;
				break;
			case 4:
				helpObj[0].setWposition(0);
				helpObj[0].setHposition(1);
				helpObj[1].setWposition(0);
				helpObj[1].setHposition(0);
				
				iHelpObjActive = 2;
				iWCountHelp = 1;
				iHCountHelp = 2;
				break;
			case 5: 
				helpObj[0].setWposition(1);
				helpObj[0].setHposition(1);
				helpObj[1].setWposition(1);
				helpObj[1].setHposition(0);
				helpObj[2].setWposition(0);
				helpObj[2].setHposition(0);
				
				iHelpObjActive = 3;
				iWCountHelp = 2;
				iHCountHelp = 2;
				break;
			case 6: 
				helpObj[0].setWposition(0);
				helpObj[0].setHposition(1);
				helpObj[1].setWposition(0);
				helpObj[1].setHposition(0);
				helpObj[2].setWposition(0);
				helpObj[2].setHposition(2);
				
				iHelpObjActive = 3;
				iWCountHelp = 1;
				iHCountHelp = 3;
				break;
				
			case 7:
				helpObj[0].setWposition(0);
				helpObj[0].setHposition(0);
				helpObj[1].setWposition(1);
				helpObj[1].setHposition(1);
				
				iHelpObjActive = 2;
				iWCountHelp = 2;
				iHCountHelp = 2;
				break;
			case 8: 
				helpObj[0].setWposition(1);
				helpObj[0].setHposition(0);
				helpObj[1].setWposition(1);
				helpObj[1].setHposition(2);
				helpObj[2].setWposition(0);
				helpObj[2].setHposition(1);
				helpObj[3].setWposition(2);
				helpObj[3].setHposition(1);
				
				iHelpObjActive = 4;
				iWCountHelp = 3;
				iHCountHelp = 3;
				break;
			case 9:
				helpObj[0].setWposition(0);
				helpObj[0].setHposition(0);
				helpObj[1].setWposition(1);
				helpObj[1].setHposition(0);
				helpObj[2].setWposition(1);
				helpObj[2].setHposition(1);
				helpObj[3].setWposition(0);
				helpObj[3].setHposition(1);
				
				iHelpObjActive = 4;
				iWCountHelp = 2;
				iHCountHelp = 2;
				break;
			case 10:
				helpObj[0].setWposition(0);
				helpObj[0].setHposition(0);
				helpObj[1].setWposition(0);
				helpObj[1].setHposition(1);
				
				iHelpObjActive = 2;
				iWCountHelp = 1;
				iHCountHelp = 2;
				break;
			case 11:
				helpObj[0].setWposition(2);
				helpObj[0].setHposition(1);
				helpObj[1].setWposition(3);
				helpObj[1].setHposition(1);
				helpObj[2].setWposition(1);
				helpObj[2].setHposition(1);
				helpObj[3].setWposition(0);
				helpObj[3].setHposition(1);
				helpObj[4].setWposition(2);
				helpObj[4].setHposition(0);
				
				iHelpObjActive = 5;
				iWCountHelp = 4;
				iHCountHelp = 2;
				break;
			case 12:
				helpObj[0].setWposition(0);
				helpObj[0].setHposition(1);
				helpObj[1].setWposition(2);
				helpObj[1].setHposition(1);
				helpObj[2].setWposition(1);
				helpObj[2].setHposition(0);
				helpObj[3].setWposition(2);
				helpObj[3].setHposition(0);
				helpObj[4].setWposition(0);
				helpObj[4].setHposition(0);
				
				iHelpObjActive = 5;
				iWCountHelp = 3;
				iHCountHelp = 2;
				break;
			case 13:
				helpObj[0].setWposition(1);
				helpObj[0].setHposition(1);
				helpObj[1].setWposition(1);
				helpObj[1].setHposition(0);
				helpObj[2].setWposition(0);
				helpObj[2].setHposition(0);
				
				iHelpObjActive = 3;
				iWCountHelp = 2;
				iHCountHelp = 2;
				break;
			case 14: 
				helpObj[0].setWposition(0);
				helpObj[0].setHposition(0);
				helpObj[1].setWposition(0);
				helpObj[1].setHposition(1);
				helpObj[2].setWposition(1);
				helpObj[2].setHposition(2);
				helpObj[3].setWposition(0);
				helpObj[3].setHposition(2);
				
				iHelpObjActive = 4;
				iWCountHelp = 2;
				iHCountHelp = 3;
				break;
			case 15: 
				helpObj[0].setWposition(1);
				helpObj[0].setHposition(1);
				helpObj[1].setWposition(2);
				helpObj[1].setHposition(2);
				helpObj[2].setWposition(0);
				helpObj[2].setHposition(0);
				
				iHelpObjActive = 3;
				iWCountHelp = 3;
				iHCountHelp = 3;
				break;
			case 16: 
				helpObj[0].setWposition(1);
				helpObj[0].setHposition(1);
				helpObj[1].setWposition(0);
				helpObj[1].setHposition(1);
				helpObj[2].setWposition(2);
				helpObj[2].setHposition(0);
				
				iHelpObjActive = 3;
				iWCountHelp = 3;
				iHCountHelp = 2;
				break;
			case 17: 
				helpObj[0].setWposition(2);
				helpObj[0].setHposition(2);
				helpObj[1].setWposition(0);
				helpObj[1].setHposition(1);
				helpObj[2].setWposition(2);
				helpObj[2].setHposition(1);
				helpObj[3].setWposition(1);
				helpObj[3].setHposition(0);
				helpObj[4].setWposition(1);
				helpObj[4].setHposition(1);
				
				iHelpObjActive = 5;
				iWCountHelp = 3;
				iHCountHelp = 3;
				break;
			case 18: 
				helpObj[0].setWposition(2);
				helpObj[0].setHposition(2);
				helpObj[1].setWposition(0);
				helpObj[1].setHposition(2);
				helpObj[2].setWposition(0);
				helpObj[2].setHposition(0);
				helpObj[3].setWposition(1);
				helpObj[3].setHposition(1);
				
				iHelpObjActive = 4;
				iWCountHelp = 3;
				iHCountHelp = 3;
				break;
			case 19: 
				helpObj[0].setWposition(0);
				helpObj[0].setHposition(1);
				helpObj[1].setWposition(1);
				helpObj[1].setHposition(1);
				helpObj[2].setWposition(1);
				helpObj[2].setHposition(2);
				helpObj[3].setWposition(2);
				helpObj[3].setHposition(2);
				helpObj[4].setWposition(1);
				helpObj[4].setHposition(0);
				
				iHelpObjActive = 5;
				iWCountHelp = 3;
				iHCountHelp = 3;
				break;
			case 20: 
				helpObj[0].setWposition(2);
				helpObj[0].setHposition(2);
				helpObj[1].setWposition(1);
				helpObj[1].setHposition(0);
				helpObj[2].setWposition(1);
				helpObj[2].setHposition(1);
				helpObj[3].setWposition(0);
				helpObj[3].setHposition(2);
				
				iHelpObjActive = 4;
				iWCountHelp = 3;
				iHCountHelp = 3;
				break;
			case 21: 
				helpObj[0].setWposition(2);
				helpObj[0].setHposition(2);
				helpObj[1].setWposition(2);
				helpObj[1].setHposition(1);
				helpObj[2].setWposition(1);
				helpObj[2].setHposition(0);
				helpObj[3].setWposition(0);
				helpObj[3].setHposition(0);
				helpObj[4].setWposition(2);
				helpObj[4].setHposition(0);
				
				iHelpObjActive = 5;
				iWCountHelp = 3;
				iHCountHelp = 3;
				break;
			case 22: 
				helpObj[0].setWposition(1);
				helpObj[0].setHposition(2);
				helpObj[1].setWposition(2);
				helpObj[1].setHposition(0);
				helpObj[2].setWposition(0);
				helpObj[2].setHposition(1);
				helpObj[3].setWposition(1);
				helpObj[3].setHposition(0);
				helpObj[4].setWposition(0);
				helpObj[4].setHposition(0);
				
				iHelpObjActive = 5;
				iWCountHelp = 3;
				iHCountHelp = 3;
				break;
			case 23: 
				helpObj[0].setWposition(2);
				helpObj[0].setHposition(0);
				helpObj[1].setWposition(1);
				helpObj[1].setHposition(1);
				helpObj[2].setWposition(0);
				helpObj[2].setHposition(4);
				helpObj[3].setWposition(1);
				helpObj[3].setHposition(2);
				helpObj[4].setWposition(1);
				helpObj[4].setHposition(3);
				
				iHelpObjActive = 5;
				iWCountHelp = 3;
				iHCountHelp = 5;
				break;
			case 24: 
				helpObj[0].setWposition(0);
				helpObj[0].setHposition(1);
				helpObj[1].setWposition(1);
				helpObj[1].setHposition(0);
				helpObj[2].setWposition(2);
				helpObj[2].setHposition(1);
				
				iHelpObjActive = 3;
				iWCountHelp = 3;
				iHCountHelp = 2;
				break;
			case 25: 
				helpObj[0].setWposition(0);
				helpObj[0].setHposition(0);
				helpObj[1].setWposition(0);
				helpObj[1].setHposition(1);
				helpObj[2].setWposition(1);
				helpObj[2].setHposition(1);
				helpObj[3].setWposition(2);
				helpObj[3].setHposition(1);
				helpObj[4].setWposition(0);
				helpObj[4].setHposition(2);
				
				iHelpObjActive = 5;
				iWCountHelp = 3;
				iHCountHelp = 3;
				break;
			case 26: 
				helpObj[0].setWposition(1);
				helpObj[0].setHposition(1);
				helpObj[1].setWposition(1);
				helpObj[1].setHposition(2);
				helpObj[2].setWposition(1);
				helpObj[2].setHposition(0);
				helpObj[3].setWposition(1);
				helpObj[3].setHposition(3);
				helpObj[4].setWposition(0);
				helpObj[4].setHposition(3);
				
				iHelpObjActive = 5;
				iWCountHelp = 2;
				iHCountHelp = 4;
				break;
			case 27: 
				helpObj[0].setWposition(0);
				helpObj[0].setHposition(0);
				helpObj[1].setWposition(2);
				helpObj[1].setHposition(0);
				helpObj[2].setWposition(1);
				helpObj[2].setHposition(1);
				helpObj[3].setWposition(0);
				helpObj[3].setHposition(2);
				helpObj[4].setWposition(2);
				helpObj[4].setHposition(2);
				
				iHelpObjActive = 5;
				iWCountHelp = 3;
				iHCountHelp = 3;
				break;
			case 28: 
				helpObj[0].setWposition(1);
				helpObj[0].setHposition(1);
				helpObj[1].setWposition(0);
				helpObj[1].setHposition(1);
				helpObj[2].setWposition(3);
				helpObj[2].setHposition(1);
				helpObj[3].setWposition(4);
				helpObj[3].setHposition(1);
				helpObj[4].setWposition(2);
				helpObj[4].setHposition(0);
				
				iHelpObjActive = 5;
				iWCountHelp = 5;
				iHCountHelp = 2;
				break;
			case 29: 
				helpObj[0].setWposition(2);
				helpObj[0].setHposition(1);
				helpObj[1].setWposition(1);
				helpObj[1].setHposition(1);
				helpObj[2].setWposition(0);
				helpObj[2].setHposition(1);
				helpObj[3].setWposition(1);
				helpObj[3].setHposition(0);
				helpObj[4].setWposition(1);
				helpObj[4].setHposition(2);
				
				iHelpObjActive = 5;
				iWCountHelp = 3;
				iHCountHelp = 3;
				break;
			case 30: 
				helpObj[0].setWposition(1);
				helpObj[0].setHposition(1);
				helpObj[1].setWposition(0);
				helpObj[1].setHposition(2);
				helpObj[2].setWposition(0);
				helpObj[2].setHposition(0);
				
				iHelpObjActive = 3;
				iWCountHelp = 2;
				iHCountHelp = 3;
				break;
			
		}
	
		// For example, with a 240 px screen, 32 px tiles and a width of 3 cells, the origin is
		// (240 - 96) >> 1 = 72.
		iPosXHelpStart = (Resources.iScreenW - Resources.iWLevelBckTiles*iWCountHelp) >> 1; // divide 2;
		iPosYHelpStart = (Resources.iScreenH - Resources.iHLevelBckTiles*iHCountHelp) >> 1; // divide 2;
			
		DebugOutput.traceOut(100, "MainObject", "createHelp() iLevel:"+iLevel);
	}
	
	
	/**
	 * Builds the per-level runtime parts: the help pattern, a cursor at cell (2,2) holding no
	 * animal, one arrow animation per one-way obstacle, and the initial scroll so the cursor cell
	 * is in view.
	 */
	public static void createLevel(int iLevel) {
		DebugOutput.traceIn(100, "MainObect", "createLevel():"+iLevel);

		createHelp(iLevel);

		
		cursor = new Objects(TYPE_PLAYER, 2,2,0);
		cursor.setAnimal(-1);
		
		// Profile.iTypeOneWay must already hold the obstacle count, because paint steps through
		// these animations once per obstacle.
		arrowAnimation = new Animation[Profile.iTypeOneWay];
		for (int i=0; i<Profile.iTypeOneWay; i++) {
			arrowAnimation[i] = new Animation(arrowAnimationFrames, 1);	
			arrowAnimation[i].setAnimation(arrowAnimationFrames, 1, true);
			arrowAnimation[i].startAnimation(2, true, 500);

		}
		
		// Scrolling is only used when a per-cell scroll step is set; the view moves one step per
		// cursor column, and in the vertical case it is offset by iYShifting.
		if (Background.iXShiftOne > 0) {
			Background.iPosXActive = -Background.iXShiftOne * cursor.getWposition();
		}
		
		if (Background.iYShiftOne > 0) {
			Background.iPosYActive = -Background.iYShiftOne * cursor.getHposition();
			Background.iPosYActive += Background.iYShifting;
		}
		
		DebugOutput.traceOut(100, "MainObect", "createLevel()");
	}
	
	
	/**
	 * Returns the first usedArea index whose cell matches the cursor and whose type is 0 or 6
	 * (object or help object), or -1, so obstacles and empty cells cannot be picked up.
	 */
	public static int findPosition() {
		
		for (int i=0; i<usedArea.length; i++) {
			if (usedArea[i].getHposition() == cursor.getHposition() && usedArea[i].getWposition() == cursor.getWposition() 
				&& (usedArea[i].getType() == 0 || usedArea[i].getType() == 6))
				return i;
		}
		
		return -1;
	}
	
	
	/**
	 * Draws particles, every usedArea cell and the cursor, in view coordinates shifted by
	 * Background.iPosXActive and iPosYActive.
	 */
	public static void paint(Graphics g) {

		int iXspeed = 0, iYspeed = 0;
		int iWPos = 0, iHPos = 0;
		int iTmp[];
		
		int iArrowAnim = 0;
		
		if (ScreenGame.iMode == ScreenGame.MODE_PLAY)
			Particles.paintWithShift(Background.iPosXActive, Background.iPosYActive, g);
		
		// Walks the array backwards, so lower indices are drawn later and appear on top.
		for (int i=usedArea.length-1; i>=0; i--) {										
			switch (usedArea[i].getType()) {
			case MainObject.TYPE_OBJECT:				
				
				// Only the held object gets the slide offset, plus any shake.
				if (iChoosen != i) {
					iXspeed = 0;
					iYspeed = 0;
				}
				else {
					iXspeed = (iXMoveObject >> 8) + iPosXShake;
					iYspeed = (iYMoveObject >> 8) + iPosYShake;
				}
				
				// At game end every object shares the offset; the slide offset is zero by then, so
				// this spreads the end shake to all of them.
				if (bEndGame) {
					iXspeed = (iXMoveObject >> 8) + iPosXShake;
					iYspeed = (iYMoveObject >> 8) + iPosYShake;
				}

				iWPos = Background.iPosXActive+((usedArea[i].getWposition()*Resources.iWLevelBckTiles)+iXspeed);
				iHPos = Background.iPosYActive+((usedArea[i].getHposition()*Resources.iHLevelBckTiles)+iYspeed);
				
				// getFlow returns an x and y pixel drift that is added to the tile position, so
				// objects can bob in place.
				iTmp = usedArea[i].getFlow();
				iWPos += iTmp[0];
				iHPos += iTmp[1];		
				
				Resources.paintRopes(g, iWPos, iHPos, usedArea[i].getObjecRopes());
				
				Resources.paintSprite(g, Resources.pSprObjectTiles, usedArea[i].getTile(), iWPos, iHPos);				
				
				if (usedArea[i].getSmile())
					Resources.paintSprite(g, Resources.pSprAnimals[usedArea[i].getAnimal()], usedArea[i].getFrame(), iWPos, iHPos);
				else
					Resources.paintSprite(g, Resources.pSprAnimals[usedArea[i].getAnimal()], usedArea[i].getFrame(), iWPos, iHPos);

				if (bEndGame)
					Resources.paintSprite(g, Resources.pSprAnimals[usedArea[i].getAnimal()], 4, iWPos, iHPos);
				break; 

			case MainObject.TYPE_HELP_OBJECT:
				
				if (iChoosen != i) {
					iXspeed = 0;
					iYspeed = 0;
				}
				else {
					iXspeed = iXMoveObject >> 8;
					iYspeed = iYMoveObject >> 8;
				}

				iWPos = Background.iPosXActive+((usedArea[i].getWposition()*Resources.iWLevelBckTiles)+iXspeed);
				iHPos = Background.iPosYActive+((usedArea[i].getHposition()*Resources.iHLevelBckTiles)+iYspeed);
				
				iTmp = usedArea[i].getFlow();
				iWPos += iTmp[0];
				iHPos += iTmp[1];
				
				Resources.paintSprite(g, Resources.pSprHelpObjectTiles, usedArea[i].getTile(), iWPos, iHPos);
				break;

			// UP falls through to DOWN with the sprite flipped vertically; the flip is cleared
			// right after drawing so the sprite state does not carry into the next cell.
			case MainObject.TYPE_OBSTACLE_ONE_WAY_UP:
				Resources.pSprArrowDownUp.setVerticalFlip(true);
			case MainObject.TYPE_OBSTACLE_ONE_WAY_DOWN:
				Resources.paintSprite(g, Resources.pSprArrowDownUp, arrowAnimation[iArrowAnim].getFrame(), Background.iPosXActive+usedArea[i].getWposition()*Resources.iWLevelBckTiles, Background.iPosYActive+usedArea[i].getHposition()*Resources.iHLevelBckTiles);
				Resources.pSprArrowDownUp.setVerticalFlip(false);
				// Each obstacle takes the next arrow animation, in the order cells are drawn.
				iArrowAnim++;
				break;

			case MainObject.TYPE_OBSTACLE_ONE_WAY_LEFT:
				Resources.pSprArrowRightLeft.setHorizontalFlip(true);
			case MainObject.TYPE_OBSTACLE_ONE_WAY_RIGHT:
				Resources.paintSprite(g, Resources.pSprArrowRightLeft, arrowAnimation[iArrowAnim].getFrame(), Background.iPosXActive+usedArea[i].getWposition()*Resources.iWLevelBckTiles, Background.iPosYActive+usedArea[i].getHposition()*Resources.iHLevelBckTiles);
				Resources.pSprArrowRightLeft.setHorizontalFlip(false);
				iArrowAnim++;
				break;

			case MainObject.TYPE_PLAYER:
				break;
			}
		}
		
		
		// The grid cursor is only drawn for key input, and not while hidden or after the game has
		// ended.
		if ( !MyApplication.bTouchScreen  && bShowCursor && !bEndGame) {
			paintCursor(g);
		}
		
	}
	
	/**
	 * Draws the cursor as four flipped copies of one corner sprite at the cursor cell's corners;
	 * it follows the held object's slide offset and drift, and uses tile 1 while something is
	 * held.
	 */
	public static void paintCursor(Graphics g) {

		int xMoveSpeed = 0, yMoveSpeed = 0;

			if (iChoosen != -1) {
				xMoveSpeed = iXMoveObject >> 8;
				yMoveSpeed = iYMoveObject >> 8;
			}
			
			// calculate actual cursor position
			int iXActualCursorPosition = cursor.getWposition()*Resources.iWLevelBckTiles+xMoveSpeed;
			int iYActualCursorPosition = cursor.getHposition()*Resources.iHLevelBckTiles+yMoveSpeed;
			
			// Applies the held object's drift so the frame stays on the bobbing tile.
			if (iChoosen != -1) {
			int iTmp[];
			if (usedArea[iChoosen].getType() == MainObject.TYPE_OBJECT || usedArea[iChoosen].getType() == MainObject.TYPE_HELP_OBJECT) {
				iTmp = usedArea[MainObject.iChoosen].getFlow();
				iXActualCursorPosition += iTmp[0];
				iYActualCursorPosition += iTmp[1];
				}
			}
	
			int usingTile = 0;
			if (iChoosen != -1)
				usingTile = 1;
			else
				usingTile = 0;
			
			
			// Clears both flips first, because the previous call leaves vertical flip switched on.
			Resources.pSprPlayerTiles.setHorizontalFlip(false);
			Resources.pSprPlayerTiles.setVerticalFlip(false);
			
			// paint four corners
			Resources.paintSprite(g, Resources.pSprPlayerTiles, usingTile, Background.iPosXActive+iXActualCursorPosition, Background.iPosYActive+iYActualCursorPosition);
			// The order goes top-left, top-right (horizontal flip), bottom-right (both flips),
			// then bottom-left (vertical only); each step toggles one flip.
			Resources.pSprPlayerTiles.setHorizontalFlip(true);
			Resources.paintSprite(g, Resources.pSprPlayerTiles, usingTile, Background.iPosXActive+iXActualCursorPosition+Resources.iWLevelBckTiles-Resources.pSprPlayerTiles.getWidth(), Background.iPosYActive+iYActualCursorPosition);
			Resources.pSprPlayerTiles.setVerticalFlip(true);
			Resources.paintSprite(g, Resources.pSprPlayerTiles, usingTile, Background.iPosXActive+iXActualCursorPosition+Resources.iWLevelBckTiles-Resources.pSprPlayerTiles.getWidth(), Background.iPosYActive+iYActualCursorPosition+Resources.iHLevelBckTiles-Resources.pSprPlayerTiles.getHeight());
			Resources.pSprPlayerTiles.setHorizontalFlip(false);
			Resources.paintSprite(g, Resources.pSprPlayerTiles, usingTile, Background.iPosXActive+iXActualCursorPosition, Background.iPosYActive+iYActualCursorPosition+Resources.iHLevelBckTiles-Resources.pSprPlayerTiles.getHeight());
		
			
	}
	
	
	public boolean copyFrom(MainObject data) {
		return false;
	}
	
	public int getPosition() {
		return iPosition;
	}

	public void setPosition(int iPosition) {
		this.iPosition = iPosition;
	}

	
	/**
	 * Tells findEndMovePos whether cell (iH, iW) stops a slide: objects, help objects and one-way
	 * obstacles all do. For an obstacle, checkWay runs first and sets bBackWayActive and the next
	 * shift.
	 */
	public static boolean isObject(int iH, int iW) {
		DebugOutput.traceIn(100, "MainObject", "isObject() - ["+iH+"]["+iW+"]");
		
		for (int i=0; i<usedArea.length; i++) {
			if (usedArea[i].getHposition() == iH && usedArea[i].getWposition() == iW &&
					(usedArea[i].getType() == MainObject.TYPE_OBJECT || usedArea[i].getType() == MainObject.TYPE_HELP_OBJECT ||
							usedArea[i].getType() == MainObject.TYPE_OBSTACLE_ONE_WAY_DOWN || usedArea[i].getType() == MainObject.TYPE_OBSTACLE_ONE_WAY_UP || 
							usedArea[i].getType() == MainObject.TYPE_OBSTACLE_ONE_WAY_RIGHT || usedArea[i].getType() == MainObject.TYPE_OBSTACLE_ONE_WAY_LEFT)) {
				
				// checkWay returns true for each of the four obstacle types, so an obstacle always
				// counts as a blocker and arms the follow-up slide.
				if (usedArea[i].getType() == MainObject.TYPE_OBSTACLE_ONE_WAY_DOWN || usedArea[i].getType() == MainObject.TYPE_OBSTACLE_ONE_WAY_UP || 
						usedArea[i].getType() == MainObject.TYPE_OBSTACLE_ONE_WAY_RIGHT || usedArea[i].getType() == MainObject.TYPE_OBSTACLE_ONE_WAY_LEFT) {
						if (checkWay(i) == false) {
							bBackWayActive = false;
							continue;
						} else
							bBackWayActive = true;
						
				}
				
				DebugOutput.traceOut(100, "MainObject", "isObject() - true, type:"+usedArea[i].getType());
				return true;
			}
		}
		
		DebugOutput.traceOut(100, "MainObject", "isObject() - false");

		return false;
	}
	
	
	/**
	 * Records in iXNextShift and iYNextShift the direction a one-way obstacle at usedArea[i] sends
	 * the object; for example, TYPE_OBSTACLE_ONE_WAY_LEFT gives (-1, 0). It returns false for any
	 * other type.
	 */
	public static boolean checkWay(int i) {
		DebugOutput.traceIn(100, "MainObject", "checkWay i:"+i);

			iYNextShift = 0;
			iYNextShift = 0;
		
			if (usedArea[i].getType() == MainObject.TYPE_OBSTACLE_ONE_WAY_UP) {
				iYNextShift = MOVE_UP;	// y shift for back movement
				iXNextShift = 0;	// x shift for backmowement
				DebugOutput.traceOut(100, "MainObject", "checkWay iXNextShift:"+iXNextShift+" iYNextShift:"+iYNextShift);

				return true;
			} else if (usedArea[i].getType() == MainObject.TYPE_OBSTACLE_ONE_WAY_DOWN) {
				iYNextShift = MOVE_DOWN;
				iXNextShift = 0;
				DebugOutput.traceOut(100, "MainObject", "checkWay iXNextShift:"+iXNextShift+" iYNextShift:"+iYNextShift);

				return true;
			} else if (usedArea[i].getType() == MainObject.TYPE_OBSTACLE_ONE_WAY_RIGHT) {
				iXNextShift = MOVE_RIGHT;
				iYNextShift = 0;
				DebugOutput.traceOut(100, "MainObject", "checkWay iXNextShift:"+iXNextShift+" iYNextShift:"+iYNextShift);

				return true;
			} else if (usedArea[i].getType() == MainObject.TYPE_OBSTACLE_ONE_WAY_LEFT) {
				iXNextShift = MOVE_LEFT;
				iYNextShift = 0;
				
				DebugOutput.traceOut(100, "MainObject", "checkWay iXNextShift:"+iXNextShift+" iYNextShift:"+iYNextShift);

				return true;
			}

		DebugOutput.traceOut(100, "MainObject", "checkWay false");

		return  false;
	}
	
	
	
	public static boolean bGetThrough = false;
	public static boolean bWallDetected = false;

	/**
	 * Scans from obj one step at a time in (iXShift, iYShift), wrapping at the grid edges, until a
	 * wall or isObject stops it, and stores the stopping cell. It also sets bGetThrough when the
	 * scan wrapped and bWallDetected when it stopped somewhere other than the start cell.
	 */
	public static void findEndMovePos(Objects obj) {
		// find position for shift
		DebugOutput.traceIn(100, "MainObject", "findEndMovePos()");
		
		int iH = obj.getHposition();
		int iW = obj.getWposition();
		int iTmpH = 0;
		int iTmpW = 0;
		
		iEndPosW = -1;
		iEndPosH = -1;
		
		bGetThrough = false;
		
		// The first step is wrapped without setting bGetThrough; only the later steps inside the
		// loop set it.
		iTmpW = iW+iXShift;
		iTmpH = iH+iYShift;

		if (iTmpH < 0)
			iTmpH += Game.COUNT_H;
		if (iTmpH >= Game.COUNT_H)
			iTmpH -= Game.COUNT_H;
		if (iTmpW < 0)
			iTmpW += Game.COUNT_W;
		if (iTmpW >= Game.COUNT_W)
			iTmpW -= Game.COUNT_W;		
		
		bWallDetected = false;
		// The loop only ends on a blocker. The object is still listed in usedArea at its start
		// cell, so a clear row or column comes back to it and stops there.
		while (iEndPosH == NO_POSITION && iEndPosW == NO_POSITION) {
			DebugOutput.trace(100, "MainObject", "iTmpW:"+iTmpW+" iTmpH:"+iTmpH);
			
			ScreenGame.isFrog(iTmpW, iTmpH);
			
			if (
					Background.isWall(iTmpH, iTmpW)
					||
					isObject(iTmpH, iTmpW)
				)
			 {
			
				// end position will be position +1 of turning back move
				
				if (iH != iTmpH || iW != iTmpW)
					bWallDetected = true;
				
				// A plain blocker stops the object one cell before it; a one-way obstacle lets it
				// end on the obstacle itself. For example, moving right from column 1 with a wall
				// at column 4 ends at column 3.
				if (iTmpH != iH && bBackWayActive == false)
					iEndPosH = iTmpH-iYShift;
				else
					iEndPosH = iTmpH;
				
				if (iTmpW != iW && bBackWayActive == false)
					iEndPosW = iTmpW-iXShift;
				else
					iEndPosW = iTmpW;

				// Stepping back from a blocker just past an edge can leave the grid, so it is
				// wrapped again.
				if (iEndPosH < 0)
					iEndPosH += Game.COUNT_H;
				if (iEndPosH >= Game.COUNT_H)
					iEndPosH -= Game.COUNT_H;
				if (iEndPosW < 0)
					iEndPosW += Game.COUNT_W;
				if (iEndPosW >= Game.COUNT_W)
					iEndPosW -= Game.COUNT_W;				
			
				DebugOutput.trace(100, "MainObject", "iEndPosH:"+iEndPosH+" iEndPosW:"+iEndPosW);
			}
			// The scan still advances once after the end cell is found; the loop condition then
			// ends it.
			iTmpW += iXShift;
			iTmpH += iYShift;
			
			// Wrapping during the scan marks the slide as passing through the screen edge, which
			// findSpeed and updateObjectMove use.
			if (iTmpH < 0) {
				bGetThrough = true;
				iTmpH += Game.COUNT_H;
			}
			if (iTmpH >= Game.COUNT_H) {
				bGetThrough = true;
				iTmpH -= Game.COUNT_H;
			}
			if (iTmpW < 0) {
				bGetThrough = true;
				iTmpW += Game.COUNT_W;
			}
			if (iTmpW >= Game.COUNT_W) {
				bGetThrough = true;
				iTmpW -= Game.COUNT_W;
			}
		}	
		
		DebugOutput.traceOut(100, "MainObject", "findEndMovePos()");
	}
	
	
	/**
	 * Turns the gap between the held object's cell and the end cell into a fixed-point distance
	 * and a speed. The vertical gap is tried first and the horizontal gap only when that is zero,
	 * because a slide runs along one axis.
	 */
	public static void findSpeed() {
		
		// For example, moving from row 2 to row 5 with 32 px tiles gives 3 * 32 = 96 px.
		iDistance = Math.abs(usedArea[iChoosen].getHposition() - iEndPosH) * Resources.iHLevelBckTiles;
		
		if (iDistance == 0)
			iDistance = Math.abs(usedArea[iChoosen].getWposition() - iEndPosW) * Resources.iWLevelBckTiles;
			
		DebugOutput.trace(100, "MainObject", "iDistance:"+iDistance+" bGetThrough:"+bGetThrough);
		
		DebugOutput.trace(100, "MainObject", "usedArea[iChoosen].getHposition():"+usedArea[iChoosen].getHposition()+" iEndPosH:"+iEndPosH);
		DebugOutput.trace(100, "MainObject", "usedArea[iChoosen].getWposition():"+usedArea[iChoosen].getWposition()+" iEndPosW:"+iEndPosW);
		
		// A zero gap with no wall after wrapping means the object went all the way round back to
		// its own cell, so it is given a full lap of COUNT_W tiles to animate.
		if (iDistance == 0 && bWallDetected == false && bGetThrough == true) {
			if (usedArea[iChoosen].getHposition() == iEndPosH || usedArea[iChoosen].getWposition() == iEndPosW) {
				iDistance = Game.COUNT_W * Resources.iWLevelBckTiles;
				DebugOutput.trace(100, "MainObject", "iDistance:"+iDistance);
			}
		}
		
			
		// Shifting by 8 keeps 1/256 px precision, so the speed does not round to zero on short
		// slides.
		iDistance = iDistance << 8;
		iMoveObjectSpeed = iDistance / MOVE_TIME;
			
		DebugOutput.traceOut(100, "MainObject", "findSpeed() - iMoveObjectSpeed:"+iMoveObjectSpeed+" iDistance:"+iDistance);
	}


	/**
	 * Starts a slide of the held object one way: it clears the object's old map cell, finds the
	 * end cell and speed, moves the object and cursor there at once, and sets bMoveObject so
	 * updateObjectMove animates the drawn offset.
	 */
	public static void moveObjectPosition(int iXWay, int iYWay) {
		DebugOutput.traceIn(100, "MainObject", "moveObject()");
								
		iXShift = 0;
		iYShift = 0;

		iXShift = iXWay;
		iYShift = iYWay;
				
		// Only plain objects (type 0) are tracked in Background.backAreaObjectMap; the old cell is
		// freed before the scan.
		if (usedArea[iChoosen].getType() == 0) {
			// set old object position
			Background.backAreaObjectMap[usedArea[iChoosen].getHposition()][usedArea[iChoosen].getWposition()] = -1;
		}
		
		// find postition already here we shift iEndPos Position
		findEndMovePos(usedArea[iChoosen]);
		
		DebugOutput.trace(100, "ScreenGame", "iEndPosH:"+iEndPosH+" iEndPosW:"+iEndPosW);
		
		findSpeed();

		// Storing the end cell now is why the drawn offset starts at the full distance backwards.
		usedArea[iChoosen].setHposition(iEndPosH);
		usedArea[iChoosen].setWposition(iEndPosW);
		
		if (usedArea[iChoosen].getType() == 0) {
			// set new object position in backAreaObjectMap
			Background.backAreaObjectMap[usedArea[iChoosen].getHposition()][usedArea[iChoosen].getWposition()] = iChoosen;
		}
		
		cursor.setWposition(iEndPosW);
		cursor.setHposition(iEndPosH);
	
		bMoveObject = true;

		DebugOutput.traceOut(100, "MainObject", "moveObject()");
	}


	/**
	 * Declares the game won when every TYPE_OBJECT entry passes checkArroundObjects; with no such
	 * objects it is won at once. A win starts the longer end shake and hides the cursor.
	 */
	public static void checkEndGame() {
		
		boolean bTmpEndGame = true;
		for (int i=0; i<usedArea.length; i++) {
			if (usedArea[i].getType() == TYPE_OBJECT) {
				if (usedArea[i].checkArroundObjects() == true) {
					DebugOutput.trace(100, "MainObject", "some object together");
				}
				else
					bTmpEndGame = false;
			}
		}
		
		// It runs after each finished slide and each drop; a win restarts the shake at -5, so it
		// overrides the short shake just started.
		bEndGame = bTmpEndGame;
		if (bEndGame) {
			// start end game animation
			startFinishObjectMovement(-5);
			bShowCursor = false;
		}
	
	}
	

	/**
	 * Runs the follow-up slide after a one-way obstacle, from the obstacle cell in the direction
	 * checkWay recorded. It clears bBackWayActive first, so it only chains again if the new scan
	 * ends on another obstacle.
	 */
	public static void moveBackObject() {
		DebugOutput.traceIn(100, "MainObject", "moveBackObject()");
								
		iXShift = iXNextShift;
		iYShift = iYNextShift;
		
		iYNextShift = 0;
		iYNextShift = 0;
		
		bBackWayActive = false;
				
		if (usedArea[iChoosen].getType() == 0) {
			// set old object position
			Background.backAreaObjectMap[usedArea[iChoosen].getHposition()][usedArea[iChoosen].getWposition()] = -1;
		}
		
		// find postition already here we shift iEndPos Position
		findEndMovePos(usedArea[iChoosen]);
	
		findSpeed();

		
		// Sets the offset now rather than waiting for the next updateObjectMove, so the first
		// frame is drawn from the obstacle cell and not from the new end cell.
		iXMoveObject = -iXShift*iDistance; 
		iYMoveObject = -iYShift*iDistance;

		usedArea[iChoosen].setHposition(iEndPosH);
		usedArea[iChoosen].setWposition(iEndPosW);
		
		if (usedArea[iChoosen].getType() == 0) {
			// set new object position in backAreaObjectMap
			Background.backAreaObjectMap[usedArea[iChoosen].getHposition()][usedArea[iChoosen].getWposition()] = iChoosen;
		}
		
		cursor.setWposition(iEndPosW);
		cursor.setHposition(iEndPosH);
	
		bMoveObject = true;

		DebugOutput.traceOut(100, "MainObject", "moveBackObject()");
	}
	
	
	/**
	 * Per-frame driver, with lTime in milliseconds: key auto-repeat, touch scrolling, the slide,
	 * the shake, the countdown, the arrow frames, the drift and the animal frames, in that order.
	 */
	public static void update(long lTime) {

		if (MyApplication.bTouchScreen == false)
			isKeyPressed(lTime);
		
		
		if (Resources.bTouchActivated)
			updateBackgroundPosition(lTime);
		
		// The slide runs before the shake check so that a slide ending this frame can start its
		// shake straight away.
		updateObjectMove(lTime);
		
		if (bFinishObjectMove == true)
			finishObjectMove(lTime);
		
		// The clock stops once the level is solved, so the end animation can neither cost a star
		// nor run the time out.
		if (!bEndGame)
			setTimer(lTime);
		
		if (Profile.iTypeOneWay > 0)
			updateArrowAnimation(lTime);
	
		
		updateMovingObject(lTime);
		
		updateAnimalAnimation();
	}

	
	/**
	 * Advances the animation of every plain object, held or not.
	 */
	public static void updateAnimalAnimation() {

		for (int i=0; i<usedArea.length; i++)
			if (usedArea[i].getType() == MainObject.TYPE_OBJECT)
				usedArea[i].update();
	
	}
	
	
	/**
	 * Elapsed time towards the next drift step; the remainder is dropped when a step fires, so
	 * steps come at least 80 ms apart.
	 */
	private static long lTimingMoveObject = 0;
	public static void updateMovingObject(long lTime) {
		
		lTimingMoveObject += lTime;

		// Drift advances at most once per 80 ms of accumulated frame time, whatever the frame
		// rate.
		if (lTimingMoveObject < 80)
			return;
		else
			lTimingMoveObject = 0;
		
		for (int i=0; i<usedArea.length; i++) {
			if (usedArea[i].getType() == MainObject.TYPE_OBJECT || usedArea[i].getType() == MainObject.TYPE_HELP_OBJECT)
				usedArea[i].flowing();				
		}
	}
	
	
	
	/**
	 * Accumulates frame time; arrow frames advance at most once per 99 ms.
	 */
	private static long lTimingArrowAnimation = 0;
	
	public static void updateArrowAnimation(long lTime) {
		
		lTimingArrowAnimation += lTime;
		
		if (lTimingArrowAnimation < 99)
			return;
		else
			lTimingArrowAnimation = 0;
					
		for (int i=0; i<arrowAnimation.length; i++)
			arrowAnimation[i].animation();
	}
	
	
	/**
	 * Accumulates frame time; one time unit is taken each 999 ms, and Resources.decrementTime
	 * returning true ends the game as lost.
	 */
	private static long lTiming = 0;

	public static void setTimer(long lTime) {
		lTiming += lTime;
		
		if (lTiming >= 999) {
			lTiming = 0;
			if (Resources.decrementTime())
				ScreenGame.bGameOver = true;
		}
		
	}
	
	
	/**
	 * Moves the cursor by (iW, iH) cells and undoes the step if checkIfCursorPositionOut rejects
	 * it, setting bCursorOut so auto-repeat stops. A valid step sets a one-tile cursor slide back
	 * towards the old cell and re-scrolls the view to the cursor.
	 */
	public static void setCursorPosition(int iW, int iH) {
		DebugOutput.traceIn(100, "MainObject", "setCursorPosition iW:"+iW+" iH:"+iH);
				
		iXShift = iW;
		iYShift = iH;
		
		if (iXShift != 0) {
			cursor.setWposition(cursor.getWposition()+iW);

			DebugOutput.trace(100, "MainObject", "cursor.getWposition:"+cursor.getWposition());
			
			// The position is changed first and only then tested, so a rejected step has to be
			// reverted here.
			if (checkIfCursorPositionOut()) {
				cursor.setWposition(cursor.getWposition()-iW);
				bCursorOut = true;
				
				// init
				if (iXMoveCursor != 0)
					iXMoveCursor = 0;
			}
			else {
				DebugOutput.trace(100, "MainObject", "iXShift:"+iXShift);
				// A step left starts the slide one tile to the right (positive), and a step right
				// one tile to the left.
				if (iXShift == -1)
					iXMoveCursor = Resources.iWLevelBckTiles;
				else
					iXMoveCursor = -Resources.iWLevelBckTiles;

				
				DebugOutput.trace(100, "MainObject", "iXMoveCursor:"+iXMoveCursor);
			}
			DebugOutput.trace(100, "MainObject", "iXMoveCursor:"+iXMoveCursor);

			// The view follows the cursor column even when the step was rejected, which keeps the
			// scroll matching the reverted position.
			if (Background.iXShiftOne > 0) {
				Background.iPosXActive = -Background.iXShiftOne * cursor.getWposition();
			}

		}
			
		if (iYShift != 0) {
			cursor.setHposition(cursor.getHposition()+iH);
			if (checkIfCursorPositionOut()) {
				cursor.setHposition(cursor.getHposition()-iH);
				
				bCursorOut = true;
				// init
				if (iYMoveCursor != 0)
					iYMoveCursor = 0;
				
				if (iXMoveCursor != 0)
					iXMoveCursor = 0;
			}
			else {
				if (iYShift == -1)
					iYMoveCursor = Resources.iHLevelBckTiles;
				else
					iYMoveCursor = -Resources.iHLevelBckTiles;
			}
		
			if (Background.iYShiftOne > 0) {
				Background.iPosYActive = -Background.iYShiftOne * cursor.getHposition();
				Background.iPosYActive += Background.iYShifting;
			}
			
		}
			
		DebugOutput.trace(100, "MainObect", "cursor position w:"+cursor.getWposition()+" h:"+cursor.getHposition());
		
		DebugOutput.traceOut(100, "MainObject", "setCursorPosition");
	}
		
	
	/**
	 * Auto-repeat for a held direction key, called once per update. Every iKeyPressedSpeed calls
	 * it steps the cursor and shortens the period; between steps it slides the cursor part of a
	 * tile. With speed 4 and 32 px tiles the slide is 32 - 32/3 = 22, then 16, then 0, and the
	 * step comes on the fourth call.
	 */
	public static void movingCursor(int iW, int iH) {

				
		iKeyPressedCounter++;
		// pressedCursor must have set the period to a positive value first; the counter only ever
		// meets it by counting up from zero.
		if (iKeyPressedSpeed == iKeyPressedCounter) {
			if (iKeyPressedSpeed > 1)
				iKeyPressedSpeed--;
			
			iKeyPressedCounter = 0;
			setCursorPosition(iW,iH);
		}
		else {
			// slide the cursor partially towards the next tile
			if (iW == MOVE_LEFT)
				iXMoveCursor = Resources.iWLevelBckTiles - Resources.iWLevelBckTiles/(iKeyPressedSpeed - iKeyPressedCounter);
			else if (iW == MOVE_RIGHT) 
					iXMoveCursor = -(Resources.iWLevelBckTiles - Resources.iWLevelBckTiles/(iKeyPressedSpeed - iKeyPressedCounter));
			else if (iH == MOVE_UP)
				iYMoveCursor = Resources.iHLevelBckTiles - Resources.iHLevelBckTiles/(iKeyPressedSpeed - iKeyPressedCounter);
			else if (iH == MOVE_DOWN) 
				iYMoveCursor = -(Resources.iHLevelBckTiles - Resources.iHLevelBckTiles/(iKeyPressedSpeed - iKeyPressedCounter));
		}
	}
	
	
	/**
	 * Polls held keys each frame and feeds movingCursor, but only with nothing held and the cursor
	 * not stuck at an edge. Up is checked first, then left, right and down, so only one direction
	 * is used when several keys are down.
	 */
	public static void isKeyPressed(long delta) {

		if (iChoosen == -1 && !bCursorOut) {
			Keys mykey = Application.getSingleton().getDevice().getKeys();

			if (mykey.isKeyPressed(Keys.KEY_NUM2) || mykey.isKeyPressed(Keys.KEY_UP) || mykey.isKeyPressed('t') || mykey.isKeyPressed('e')) {
				movingCursor(0,-1);
			} else if (mykey.isKeyPressed(Keys.KEY_LEFT) || mykey.isKeyPressed(Keys.KEY_NUM4) || mykey.isKeyPressed('s') || mykey.isKeyPressed('S')) {
				movingCursor(-1,0);
			} else if (mykey.isKeyPressed(Keys.KEY_RIGHT) || mykey.isKeyPressed(Keys.KEY_NUM6) || mykey.isKeyPressed('f') || mykey.isKeyPressed('F')) {
				movingCursor(1,0);
			} else if (mykey.isKeyPressed(Keys.KEY_NUM8) || mykey.isKeyPressed(Keys.KEY_DOWN) || mykey.isKeyPressed('x') || mykey.isKeyPressed('b')) {
				movingCursor(0,1);
			}

			
		}
		
	}
	
	/**
	 * Starts the shake after a stop. iLong is the first step value: 0 gives four steps and -5
	 * gives nine, since the shake ends at 4.
	 */
	public static void startFinishObjectMovement(int iLong) {
		bFinishObjectMove = true;
		iBackMove = 0;
		angleFinishMovement = iLong;
		if (iXShift != 0)
			bIsXMovement = true;
		else
			bIsXMovement = false;
	}
	
	public static int incShaking = 1;
	
	public static long lTimeFinishObj = 0;

	/**
	 * Advances the shake once per 50 ms. Even steps add 2 px and odd steps subtract 2 px, so a
	 * start at 0 gives offsets 2, 0, 2, 0; at step 4 the offsets reset, the cursor returns, and a
	 * won game moves to its end screen.
	 */
	public static void finishObjectMove(long lTime) {
	
		lTimeFinishObj += lTime;
		
		if (lTimeFinishObj < 50)
			return;
		else
			lTimeFinishObj = 0; 
		
		if (angleFinishMovement == 4) {
			bFinishObjectMove = false;
			iPosXShake = 0;
			iPosYShake = 0;

			bShowCursor = true;
			if (bEndGame) {
				bEndGameEndScreen = true;
			}
			return;
		}

		// In Java a negative odd step leaves -1 as its remainder, so the odd steps of the -5 start
		// still count as odd here.
		if (angleFinishMovement % 2 == 0)
			incShaking = 2;
		else
			incShaking = -2;			
		
		if (bIsXMovement)
			iPosXShake += incShaking;
		else
			iPosYShake += incShaking;

		angleFinishMovement++;
	}


	/**
	 * Remaining scroll distance, in pixels times 256. The horizontal and vertical touch scrolls
	 * share this field and the speed below, so the later of setWMovingScreen and setHMovingScreen
	 * sets both.
	 */
	public static int iDistanceActiveShift = 0;
	public static int iMoveBackgroundSpeed = 0;
	public static boolean bMoveXposition = false;
	public static int iPosXNew = 0;
	public static boolean bMoveYposition = false;
	public static int iPosYNew = 0;
	public static boolean bWellDoneActive;

	/**
	 * Eases the view towards the column or row chosen on touch. The remaining distance shrinks by
	 * speed times lTime, and the view is placed that far short of the target, on the side opposite
	 * iXShift or iYShift.
	 */
	public static void updateBackgroundPosition(long lTime) {
		
		if (bMoveXposition) {	
			int iTmpShift = iMoveBackgroundSpeed*(int)lTime;
			
			iDistanceActiveShift -= iTmpShift;
				
			if (iDistanceActiveShift > 0) {
				
				// For example, a target of -60 reached from -40 gives iXShift -1 and 5120
				// fixed-point units; after 500 are removed, 4620 >> 8 = 18, so the view sits at
				// -60 + 18 = -42.
				Background.iPosXActive = iPosXNew+(-iXShift)*(iDistanceActiveShift>>8);		
			}
			else {
				// The view is not set on the last step; it keeps the last position from the step
				// before.
				iDistanceActiveShift = 0;
				bMoveXposition = false;				
			}
		}

		if (bMoveYposition) {	
			
			int iTmpShift = iMoveBackgroundSpeed*(int)lTime;
			
			iDistanceActiveShift -= iTmpShift;
				
			if (iDistanceActiveShift > 0) {
				
				Background.iPosYActive = iPosYNew+(-iYShift)*(iDistanceActiveShift>>8);		
			}
			else {
				iDistanceActiveShift = 0;
				bMoveYposition = false;
			}
		}

	}
	
	
	/**
	 * Shrinks iDistance by speed times lTime, recomputes the held object's drawn offset from it,
	 * scrolls the view along, and sprays particles. When the distance runs out it either chains
	 * moveBackObject or ends the slide with a shake and a win check.
	 */
	public static void updateObjectMove(long lTime) {
		
		if (bMoveObject) {
			
			int iObjShift = iMoveObjectSpeed*(int)lTime;
			
			DebugOutput.trace(100, "MainObject", " iObjShift:"+iObjShift+" iDistance:"+iDistance);
			
			iDistance -= iObjShift;
					
			// The offset is rebuilt from iDistance every frame, so the edge rewrite below only
			// changes the frame being drawn and never builds up.
			iXMoveObject = -iXShift*iDistance; 
			iYMoveObject = -iYShift*iDistance;
			
			// While no touch scroll is running, the view follows the column the object is
			// currently crossing; integer division picks the cell its drawn position is in.
			if (bMoveXposition == false && Background.iXShiftOne > 0) {
				int tmpWMove = (usedArea[iChoosen].getWposition()*Resources.iWLevelBckTiles+(iXMoveObject >> 8)) / Resources.iWLevelBckTiles;
				Background.iPosXActive = -Background.iXShiftOne * tmpWMove;
			}
			
			if (bMoveYposition == false && Background.iYShiftOne > 0) {
				int tmpHMove = (usedArea[iChoosen].getHposition()*Resources.iHLevelBckTiles+(iYMoveObject >> 8)) / Resources.iHLevelBckTiles;
				Background.iPosYActive = -Background.iYShiftOne * tmpHMove;
				Background.iPosYActive += Background.iYShifting;
			}
			
			DebugOutput.trace(100, "MainObject", " iXMoveObject:"+(iXMoveObject >> 8)+" iYMoveObject:"+(iYMoveObject >> 8));
			
			// PARTICLES FOR MOVEMENT
			createParticlesForMovement();
			
			// Reaching the obstacle cell of a one-way slide hands over to the follow-up slide
			// without a shake or a win check.
			if (iDistance <= 0) {
				if(bBackWayActive) {
					bMoveObject = false;
					moveBackObject();
					
					return;
				}
				
				iYMoveObject = 0;
				iXMoveObject = 0;
				iDistance = 0;
				bMoveObject = false;
				
				startFinishObjectMovement(0);
			
					// in touch mode the screen follows the object to its new position
					if (Resources.bTouchActivated) {	
						
						if (Background.iXShiftOne > 0) {
							int tmpWMove = (usedArea[iChoosen].getWposition()*Resources.iWLevelBckTiles+(iXMoveObject >> 8)) / Resources.iWLevelBckTiles;
							Background.iPosXActive = -Background.iXShiftOne * tmpWMove;
						}
						
						if (Background.iYShiftOne > 0) {
							int tmpHMove = (usedArea[iChoosen].getHposition()*Resources.iHLevelBckTiles+(iYMoveObject >> 8)) / Resources.iHLevelBckTiles;
							Background.iPosYActive = -Background.iYShiftOne * tmpHMove;
							Background.iPosYActive += Background.iYShifting;
						}
						
					}
								
			}
			
			// The finishing branch above sets iDistance to exactly 0, so this runs once on each
			// finished slide.
			if (iDistance == 0)
				checkEndGame();
			
		
			// For a slide that wrapped through an open edge, a downward offset (negative) is
			// redrawn as screen height minus its pixel size, and a leftward offset (positive) as
			// its pixel size minus screen width, so the object appears to enter from the far side.
			if (iYMoveObject < 0 && bWallDetected == false && bGetThrough == true) {
				iYMoveObject = Resources.iScreenH + (iYMoveObject >> 8);
				iYMoveObject = iYMoveObject << 8;
			}
			if (iXMoveObject > 0 && bWallDetected == false && bGetThrough == true) {
				iXMoveObject = (iXMoveObject >> 8) - Resources.iScreenW;
				iXMoveObject = iXMoveObject << 8;
			}
			
		}
		
		Particles.update();

	}
	
	/**
	 * Sprays five water particles per frame from the moving object's centre, with velocity along
	 * the slide direction and random spread on the other axis.
	 */
	public static void createParticlesForMovement() {
		
		// Only while the object is still at least a whole tile from its end cell, so the spray
		// stops during the last cell.
		if (Math.abs(iXMoveObject >> 8) >= Resources.iWLevelBckTiles || Math.abs(iYMoveObject >> 8) >= Resources.iHLevelBckTiles) {
			
			int xMoveSpeed = (iXMoveObject >> 8) + iPosXShake;
			int yMoveSpeed = (iYMoveObject >> 8) + iPosYShake;
				
			
			DebugOutput.traceNoIndent(100, "MainObject", "iYspeed"+yMoveSpeed);
				
			int iWPos = (usedArea[iChoosen].getWposition()*Resources.iWLevelBckTiles+xMoveSpeed);
			int iHPos = (usedArea[iChoosen].getHposition()*Resources.iHLevelBckTiles+yMoveSpeed);
			
			// Half a tile moves the spawn point from the tile corner to its centre.
			iWPos += Resources.iWLevelBckTiles >> 1;
			iHPos += Resources.iHLevelBckTiles >> 1;
			
			if (iXShift == -1) {
				for (int i=0; i<5; i++) {
						// Screens narrower than 240 px get plain particles instead of water sprite
						// frames.
						if (Resources.iScreenW >= 240)
							Particles.createParticle(iWPos, iHPos, -RandomNum.getRandomUInt(512) - 128, RandomNum.getRandomInt(256), 0, 0, Resources.pSprWater, RandomNum.getRandomInt(Resources.pSprWater.getFramesCount()), RandomNum.getRandomInt(10)+5);
						else { 
							Particles.createParticle(iWPos, iHPos, -RandomNum.getRandomUInt(512) - 128, RandomNum.getRandomInt(256), 0, 0, 2, 0x86eefc, RandomNum.getRandomInt(10)+5);
						}
				}
			}
			
			if (iXShift == 1) {
				for (int i=0; i<5; i++) {
					if (Resources.iScreenW >= 240)
						Particles.createParticle(iWPos, iHPos, RandomNum.getRandomUInt(512) + 128, RandomNum.getRandomInt(256), 0, 0, Resources.pSprWater, RandomNum.getRandomInt(Resources.pSprWater.getFramesCount()), RandomNum.getRandomInt(10)+5);
					else
						Particles.createParticle(iWPos, iHPos, RandomNum.getRandomUInt(512) + 128, RandomNum.getRandomInt(256), 0, 0, 2, 0x86eefc, RandomNum.getRandomInt(10)+5);
				}				
			}
			
			if (iYShift == -1) {
				for (int i=0; i<5; i++) {
					if (Resources.iScreenW >= 240)
						Particles.createParticle(iWPos, iHPos, RandomNum.getRandomInt(256), RandomNum.getRandomUInt(512) - 128, 0, 0, Resources.pSprWater, RandomNum.getRandomInt(Resources.pSprWater.getFramesCount()), RandomNum.getRandomInt(10)+5);
					else
						Particles.createParticle(iWPos, iHPos, RandomNum.getRandomInt(256), RandomNum.getRandomUInt(512) - 128, 0, 0, 2, 0x86eefc, RandomNum.getRandomInt(10)+5);
				}
				
			}

			
			if (iYShift == 1) {
				for (int i=0; i<5; i++) {
					if (Resources.iScreenW >= 240)
						Particles.createParticle(iWPos, iHPos, RandomNum.getRandomInt(256), RandomNum.getRandomUInt(512) + 128, 0, 0, Resources.pSprWater, RandomNum.getRandomInt(Resources.pSprWater.getFramesCount()), RandomNum.getRandomInt(10)+5);
					else
						Particles.createParticle(iWPos, iHPos, RandomNum.getRandomInt(256), RandomNum.getRandomUInt(512) + 128, 0, 0, 2, 0x86eefc, RandomNum.getRandomInt(10)+5);
				}
			}
		}		
	}
	
	
	/**
	 * True when the cursor lies outside the COUNT_W by COUNT_H grid; cursor steps use this instead
	 * of wrapping as slides do.
	 */
	public static boolean checkIfCursorPositionOut() {		
		
		int iCursorW = cursor.getWposition();
		int iCursorH = cursor.getHposition();
		
		if (iCursorW < 0 || iCursorW >= Game.COUNT_W)
			return true;
		if (iCursorH < 0 || iCursorH >= Game.COUNT_H)
			return true;
		
		return false;
	}
	
	/**
	 * For any key but fire, re-enables auto-repeat after an edge stop and clears the cursor's
	 * partial slide; fire releases change nothing.
	 */
	public static void keyReleased(Key pKey) {
		DebugOutput.traceIn(100, "MainObject", "keyReleased iAction:"+pKey.iAction+" iGameAction:"+pKey.iGameAction);
		
		if (pKey.iGameAction == Keys.KEY_FIRE || pKey.iValue == '5' || pKey.iValue == 'd' || pKey.iValue == 'D' || pKey.iValue == 'g') {
		} else {
			// init
			bCursorOut = false;
				
			if (iYMoveCursor != 0)
				iYMoveCursor = 0;
			
			if (iXMoveCursor != 0)
				iXMoveCursor = 0;
			
			DebugOutput.traceOut(100, "MainObject", "keyReleased");
			return;		
		}
	}
	
	/**
	 * Handles one direction step from a key or a swipe: it resets auto-repeat to its slowest
	 * period and moves the cursor unless touch is active. With an object held, it also starts a
	 * slide and counts one move.
	 */
	public static void pressedCursor(int iW, int iH) {
		DebugOutput.traceIn(100, "MainObject", "pressedCursor iW:"+iW+" iH:"+iH);
		
		iKeyPressedCounter = 0;
		iKeyPressedSpeed = MOVE_CURSOR_SPEED;
		
		// with touch input the cursor is not moved here
		if (!Resources.bTouchActivated)
			setCursorPosition(iW, iH);
		
		// With an object held, moveObjectPosition moves the cursor to the end cell anyway, so the
		// cursor step above only matters when nothing is held.
		if (iChoosen != -1) {
			bShowCursor = false;
			moveObjectPosition(iW, iH);
			Resources.incrementMove();
		}
		
			
		DebugOutput.traceOut(100, "MainObject", "pressedCursor");
	}
	
	
	/**
	 * Key input for the grid cursor. Fire toggles between picking up the object under the cursor
	 * and dropping the held one. Direction keys step the cursor, or slide the held object.
	 */
	public static void keyPressed(Key pKey) {
		DebugOutput.traceIn(100, "MainObject", "keyPressed iAction:"+pKey.iAction+" iGameAction:"+pKey.iGameAction);
		
		// All keys are ignored during a chained one-way slide and after a win.
		if (bBackWayActive || bEndGame) {
				DebugOutput.traceOut(100, "MainObject", "keyPressed");
				return;
		}
		
		
		if (pKey.iGameAction == Keys.KEY_FIRE || pKey.iValue == '5' || pKey.iValue == 'd' || pKey.iValue == 'D' || pKey.iValue == 'g') {
			if (iChoosen == -1) {

				// Picking up only works on an object or help object under the cursor; otherwise
				// iChoosen stays -1.
				iChoosen = findPosition();
				
				if (iChoosen != -1 && usedArea[iChoosen].getType() == TYPE_OBJECT) {
					//move picked up objects into cursor
					cursor.setAnimal(usedArea[iChoosen].getAnimal());
				}
				
			}
			else {
				// Dropping clears any slide state, even one still running, and then checks for a
				// win.
				iYMoveObject = 0;
				iXMoveObject = 0;
				iDistance = 0;
				bMoveObject = false;
				iChoosen = -1; 
				
				cursor.setAnimal(-1);					
				//check if end game
				checkEndGame();
			}	
	
			if (!bShowCursor)
				bShowCursor = true;
					
		} else if (pKey.iGameAction == Keys.KEY_LEFT || pKey.iValue == '4' || pKey.iValue == 's' || pKey.iValue == 'S') {
			pressedCursor(-1,0);
		}
		else if (pKey.iGameAction == Keys.KEY_RIGHT || pKey.iValue == '6' || pKey.iValue == 'f' || pKey.iValue == 'F') {
			pressedCursor(1,0);
		}
		else if (pKey.iValue == '2' || pKey.iGameAction == Keys.KEY_UP || pKey.iValue == 'e' || pKey.iValue == 't') {
			pressedCursor(0,-1);
		}
		else if (pKey.iValue == '8' || pKey.iGameAction == Keys.KEY_DOWN || pKey.iValue == 'x' || pKey.iValue == 'b') {
			pressedCursor(0,1);
		}
		
		DebugOutput.traceOut(100, "MainObject", "keyPressed");
	}
	
	/**
	 * Starts a touch: it finds the first object or help object whose tile rectangle contains (iX,
	 * iY), with inclusive edges so a point on a shared border goes to the lower index, and records
	 * it with the start point. It returns true on a hit and false on a miss or while a slide runs.
	 */
	public static boolean pointerPressed(int iX, int iY) {
		if (bMoveObject)
			return false;
			
		int iH = Resources.iHLevelBckTiles;
		int iW = Resources.iWLevelBckTiles;

		
		iXStartPoint = 0;
		iYStartPoint = 0;
		iObjectMove = -1;
		
		// The selection is cleared on every touch; pointerReleased sets it again from iObjectMove.
		iChoosen = -1;
		for (int i=0; i<usedArea.length; i++) {
			if (usedArea[i].getType() == MainObject.TYPE_OBJECT || usedArea[i].getType() == MainObject.TYPE_HELP_OBJECT) {
				int iXobj = Background.iPosXActive+usedArea[i].getWposition()*Resources.iWLevelBckTiles;
				int iYobj = Background.iPosYActive+usedArea[i].getHposition()*Resources.iHLevelBckTiles;
				if (iY >= iYobj && iY <= (iYobj+iH)) {					
					if (iX >= iXobj && iX <= (iXobj+iW)) {
						DebugOutput.trace(100, "MainObject", "find usedAreaClick:"+i);
						iXStartPoint = iX;
						iYStartPoint = iY;
						iObjectMove = i;
						
						// Starts scrolling the view to the touched object's column and row when
						// the level scrolls.
						if (Background.iXShiftOne > 0)
							setWMovingScreen(i);

						if (Background.iYShiftOne > 0)
							setHMovingScreen(i);

						return true;
					}
					else
						DebugOutput.trace(100, "MainObject", "x:"+iX+" out of bounds ["+iXobj+","+(iXobj+iW)+"]");
				}
				else
					DebugOutput.trace(100, "MainObject", "y:"+iY+" out of bounds ["+iYobj+","+(iYobj+iH)+"]");				
						
			}
		}
		
		return false;
	}
	
	
	
	/**
	 * Prepares a touch scroll to the column of usedArea[i]: it stores the target in iPosXNew, the
	 * direction in iXShift, and the fixed-point distance. The speed is the distance divided by
	 * 200, so the scroll takes about 200 ms whatever its length.
	 */
	public static void setWMovingScreen(int i) {
	
		iPosXNew = -Background.iXShiftOne * usedArea[i].getWposition();
		int iPosXOld = Background.iPosXActive;
		
		if (iPosXNew > iPosXOld)
			iXShift = 1;
		else
			iXShift = -1;
			
		iDistanceActiveShift = Math.abs(iPosXNew - iPosXOld);
	
		DebugOutput.trace(100, "MainObject", " Background.iPosXActive:"+Background.iPosXActive+" iPosXNew:"+iPosXNew);
		
		if (iDistanceActiveShift != 0) {	
			
			bMoveXposition = true;
			
			DebugOutput.trace(100, "MainObject", " iDistanceXActiveShift:"+iDistanceActiveShift);
			
			iDistanceActiveShift = iDistanceActiveShift << 8;
			// For example, a 20 px gap gives 5120 / 200 = 25 units per ms.
			iMoveBackgroundSpeed = iDistanceActiveShift / 200;
		}
		else
			bMoveXposition = false;
		
		
	}

	
	/**
	 * Same as setWMovingScreen for the row, with the target offset by Background.iYShifting as in
	 * the other vertical scroll code.
	 */
	public static void setHMovingScreen(int i) {
		
		iPosYNew = -Background.iYShiftOne * usedArea[i].getHposition();
		iPosYNew += Background.iYShifting;

		int iPosYOld = Background.iPosYActive;
		
		if (iPosYNew > iPosYOld)
			iYShift = 1;
		else
			iYShift = -1;
		
		iDistanceActiveShift = Math.abs(iPosYNew - iPosYOld);
	
		
		DebugOutput.trace(100, "MainObject", " Background.iPosYActive:"+Background.iPosYActive+" iPosYNew:"+iPosYNew);
		
		if (iDistanceActiveShift != 0) {	
			
			bMoveYposition = true;
			
			DebugOutput.trace(100, "MainObject", " iDistanceXActiveShift:"+iDistanceActiveShift);
			
			iDistanceActiveShift = iDistanceActiveShift << 8;
			iMoveBackgroundSpeed = iDistanceActiveShift / 200;
		}
		else
			bMoveYposition = false;
		
	}
	
	
public static boolean bMoveObnject = false;
	
	public static void pointerDragged(int x, int y) {
		
	}
	
	/**
	 * Ends a touch: the larger of the horizontal and vertical drag picks the axis (a tie goes to
	 * vertical) and its sign picks the direction, and the touched object then slides through
	 * pressedCursor. A release with no movement leaves the object selected without moving it.
	 */
	public static void pointerReleased(int x, int y) {
		bMoveObnject = false; 
		// Without a touched object there is nothing to move; a press exactly at coordinate 0 on
		// either axis is also treated as no press, since 0 is the reset value.
		if (iObjectMove == -1 || iXStartPoint == 0 || iYStartPoint == 0) {
			iObjectMove = -1;
			iXStartPoint = 0;
			iYStartPoint = 0;
			return;
		}
		
		// The touched object becomes the held one, so pressedCursor slides it rather than only
		// moving the cursor.
		iChoosen = iObjectMove;
		int iXabs = Math.abs(x-iXStartPoint);
		int iYabs = Math.abs(y-iYStartPoint);
		
		
		if (iXabs > iYabs) {
			if (x > iXStartPoint) {
				DebugOutput.trace(100, "MainObject", "move right");
				bMoveObnject = true;
				pressedCursor(1,0);
			}
			
			if (x < iXStartPoint) {
				DebugOutput.trace(100, "MainObject", "move left");
				bMoveObnject = true;
				pressedCursor(-1,0);
			}
		}
		else {
			if (y < iYStartPoint) {
				DebugOutput.trace(100, "MainObject", "move up");
				bMoveObnject = true;
				pressedCursor(0,-1);
			}
			if (y > iYStartPoint) {
				DebugOutput.trace(100, "MainObject", "move down");
				bMoveObnject = true;
				pressedCursor(0,1);
			}
		}
		
		iObjectMove = -1;
		iXStartPoint = 0;
		iYStartPoint = 0;

	}
}
