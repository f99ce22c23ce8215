/*
 * Keeps the player profile and a buffered copy of one game in static fields, and moves both to and
 * from one storage record, "rs:tt_profile". save writes the profile part first, then the game
 * part. The game part comes from the buffered fields when Game.objActualMove is null, and from
 * Game's live objects otherwise. loadTmp reads the whole record into the profile and the buffered
 * fields; loadGame reads it into the profile and straight into Game's objects and
 * Resources.aBooleanLevels. All three walk the same field sequence, so a change to the order in
 * one has to be mirrored in the other two; printData and printFullData only trace values.
 */
package sk.minotra.teaparty;

import simple.debug.DebugOutput;
import simple.output.File;
import simple.output.FileSystem;
import framework.storage.StorageManager;
import sk.minotra.game.Game;
import sk.minotra.game.GameObject;

public final class Profile {
	/**
	 * Four rows of four flags, built in the static block; save writes them row by row, 16 booleans
	 * in all.
	 */
	public static boolean[] achievements[];
	public static boolean   gameOver   = false;
	public static int[] levelScores;
	/**
	 * 21 flags, stored one boolean each right after the load type.
	 */
	public static boolean[] tutorials;
	/* Variables that can be buffered */
	private static             GameObject   actualMove;
	/**
	 * 36 buffered cells, each stored as type, level and count.
	 */
	private static             GameObject[]  playArea;
	private static             GameObject   spaceObj;
	/**
	 * actMoveBack and totalScore hold the buffered game's values that the live branch takes from
	 * Game.iActMoveBack and Game.playerScore.
	 */
	private static             int     actMoveBack;
	private static             int     totalScore;
	/**
	 * Rows of 5, 6, 6 and 8 flags, but save and loadTmp touch only columns 0 to 3 of each row,
	 * because their inner bound is levelUnlocked.length, which is 4.
	 */
	private static             boolean[][] levelUnlocked = null;

	/**
	 * Four flags; loadTmp sets index 0 true and the rest false before reading, so with no stored
	 * record only the first is open.
	 */
	public static boolean[] openGame;
	public static boolean musicOn;
	/**
	 * Paired with levelScores index by index in the record: score int, then this flag.
	 */
	private static boolean[] mysticSeen;
	public  static int  levelProgress = 0;

	/**
	 * Stays -1 until a load reads the stored value, which is copied to Game.loadType at the same
	 * time.
	 */
	public static       int loadType               = -1;

	static
	{
		new Profile();

		// These array lengths fix the record layout, e.g. 4 score/flag pairs, 4 openGame flags, 21
		// tutorials, so resizing any of them changes what save writes and both loaders read.
		levelScores     = new int[4];
		mysticSeen      = new boolean[4];
		tutorials       = new boolean[21];
		openGame        = new boolean[4];

		achievements = new boolean[4][];
		for (int i=0; i<achievements.length; i++)
		{
			achievements[i] = new boolean[4];
		}

		//initialize variables used by tmp profile
		actualMove = new GameObject();
		// Every buffered cell gets its own GameObject, so loadTmp can call setters on each one
		// without null checks.
		playArea   = new GameObject[36];
		for(int i=0; i<playArea.length; i++)
		{
			playArea[i] = new GameObject();
		}
		spaceObj      = new GameObject();
		levelUnlocked = new boolean[4][];
		levelUnlocked[0] = new boolean[5];
		levelUnlocked[1] = new boolean[6];
		levelUnlocked[2] = new boolean[6];
		levelUnlocked[3] = new boolean[8];
	}

	/**
	 * The old record is deleted before the new one is created; if createFileAtPath returns null,
	 * the method returns with nothing saved.
	 */
	public static void save()
	{
			DebugOutput.traceIn(100, "Profile", "save()");

			FileSystem   pMgr   = FileSystem.getSingleton();
			StorageManager.delete("rs:tt_profile");
			File file  = pMgr.createFileAtPath("rs:tt_profile");

			//check if file is NULL
			if(file == null){DebugOutput.traceOut(100, "Profile", "pFile is NULL");return;}

			DebugOutput.trace(100, "Profile", "save saveLevelScore");
			// Score and mystic flag are interleaved per level; both loaders read them as the same
			// pairs.
			for(int   i = 0; i < levelScores.length; i++) {file.writeInt(levelScores[i]); file.writeBool(mysticSeen[i]);}
			DebugOutput.trace(100, "Profile", "save openGame");
			for(int   i = 0; i < openGame.length; i++){file.writeBool(openGame[i]);}
			DebugOutput.trace(100, "Profile", "save bGameOver");
			file.writeBool(gameOver);
			// The load type written is Game.getLoadType(), not this class's loadType field.
			file.writeInt(levelProgress);
			file.writeInt(Game.getLoadType());
			DebugOutput.trace(100, "Profile", "save bTutorials");
			for(int   i =0; i<tutorials.length; i++){file.writeBool(tutorials[i]);}
			DebugOutput.trace(100, "Profile", "save bAchievements");
			for(int   i = 0; i < achievements.length; i++)
			{
				for(int   j = 0; j < achievements[i].length; j++)
				{
					file.writeBool(achievements[i][j]);
				}
			}
			DebugOutput.trace(100, "Profile", "save bMusic");
			// musicOn is the last profile value; everything after it is game state.
			file.writeBool(musicOn);

			//check if game is running; if not, save the buffered game state
			if(Game.objActualMove == null)
			{
						// A null Game.objActualMove is taken to mean no game is running, so the
						// copy filled by loadTmp is written instead. A save right after loadTmp
						// writes back what was read, apart from the move-back clamp below.
						DebugOutput.trace(100, "Profile", "saveGameFromTmp");
						File gameFile = file;

						// This branch writes 36 cells, and loadTmp reads exactly 36, so a record
						// from the live branch lines up with loadTmp only if Game.playArea also
						// has 36 cells.
						gameFile.writeInt(actualMove.getPosition());
						gameFile.writeInt(actualMove.getType());
						gameFile.writeInt(actualMove.getLevel());

						for(int   i = 0; i < playArea.length; i++)
						{
							gameFile.writeInt(playArea[i].getType());
							gameFile.writeInt(playArea[i].getLevel());
							gameFile.writeInt(playArea[i].getCount());
						}

						for(int   i = 0; i < 4; i++)
						{
							for(int   j = 0; j < levelUnlocked.length; j++)
							{
									gameFile.writeBool(levelUnlocked[i][j]);
							}
						}
						gameFile.writeInt(spaceObj.getType());
						gameFile.writeInt(spaceObj.getLevel());
						gameFile.writeInt(spaceObj.getCount());

						// A value of 10 is stored as 9 and any other value unchanged, e.g. 10
						// becomes 9 while 3 stays 3, so a reload never yields 10.
						if(actMoveBack == 10)
							gameFile.writeInt(actMoveBack - 1);
						else
							gameFile.writeInt(actMoveBack);

						gameFile.writeInt(totalScore);

						// Closing and returning here skips the live-game section below.
						file.close();
						DebugOutput.traceOut(100, "Profile", "save()");
						return;
			}

			//save Game
			DebugOutput.trace(100, "Profile", "save Game.objActualMove");
			// Live branch: the same layout as the buffered branch, read from Game's objects.
			file.writeInt(Game.objActualMove.getPosition());
			file.writeInt(Game.objActualMove.getType());
			file.writeInt(Game.objActualMove.getLevel());

			DebugOutput.trace(100, "Profile", "save Game.playArea");
			for(int   i = 0; i < Game.playArea.length; i++)
			{
							file.writeInt(Game.playArea[i].getType());
							file.writeInt(Game.playArea[i].getLevel());
							file.writeInt(Game.playArea[i].getCount());
			}

			DebugOutput.trace(100, "Profile", "save Resources.aBooleanLevels");
			for(int   i = 0; i < 4; i++)
			{
		    		// The inner bound is Resources.aBooleanLevels.length, the number of rows, so
		    		// that many flags are written per row; loadGame and printFullData use the same
		    		// bound.
		    		for(int   j = 0; j < Resources.aBooleanLevels.length; j++)
					{
							file.writeBool(Resources.aBooleanLevels[i][j]);
					}
			}

			DebugOutput.trace(100, "Profile", "save Game.spaceObj");
			file.writeInt(Game.spaceObj.getType());
			file.writeInt(Game.spaceObj.getLevel());
			file.writeInt(Game.spaceObj.getCount());

			// The same 10-to-9 clamp as the buffered branch.
			if(Game.iActMoveBack == 10)
				file.writeInt(Game.iActMoveBack - 1);
			else
				file.writeInt(Game.iActMoveBack);

			DebugOutput.trace(100, "Profile", "save Game.playerScore");
			file.writeInt(Game.playerScore);

			//save game Done
			file.close();
			DebugOutput.traceOut(100, "Profile", "save()");
	}

	/**
	 * Resets scores, mystic flags and openGame, then reads the record into the profile fields and
	 * the buffered game. Apart from Game.loadType it leaves Game untouched. Returns false, keeping
	 * those defaults, when no record opens.
	 */
	public static boolean loadTmp()
	{
			DebugOutput.traceIn(100, "Profile", "loadInit()");

			// Defaults are set before the file is opened, so a missing record still leaves all
			// scores 0 and only game 0 open; tutorials, achievements, gameOver and musicOn are not
			// reset.
			for(int   ii = 0; ii < 4; ii++){ levelScores[ii] = 0; mysticSeen[ii]  = false; }
			openGame[0] = true; for(int ii=1; ii<openGame.length; ii++){ openGame[ii] = false; }

			FileSystem   pMgr   = FileSystem.getSingleton();
			File file  = pMgr.openFileAtPath("rs:tt_profile");

			if(file == null){ DebugOutput.traceOut(100, "Profile", "load() - false"); return false;}

			DebugOutput.trace(100, "Profile", "loading variables start");
			for(int   i = 0; i<levelScores.length; i++){ levelScores[i]  = file.readInt(); mysticSeen[i] = file.readBool();}
			for(int   i = 0; i < openGame.length; i++){    openGame[i]   = file.readBool();}
			gameOver     = file.readBool();
			levelProgress = file.readInt();
			// The chained assignment stores the same int in both this class and Game.
			loadType = Game.loadType = file.readInt();
			for(int   i =0; i<tutorials.length; i++){tutorials[i] = file.readBool();}
			for(int   i =0; i<achievements.length; i++)
			{
				for(int   j=0; j<achievements[i].length;j++)
				{
					achievements[i][j] = file.readBool();
				}
			}

			musicOn      = file.readBool();

			// The game section follows in the same stream, right after musicOn.
			File gameFile = file;
			DebugOutput.traceIn(100, "Profile", "loadGameToTmp");

			DebugOutput.trace(100, "Profile", "objActualMove:" + actualMove);
			actualMove.setPosition(gameFile.readInt());
			actualMove.setType(gameFile.readInt());
			actualMove.setLevel(gameFile.readInt());

			DebugOutput.trace(100, "Profile", "playArea:" + playArea);
			for(int   i = 0; i < playArea.length; i++)
			{
				DebugOutput.trace(100, "Profile", "playArea[" + i + "]:" + playArea[i]);
                                playArea[i].setType(gameFile.readInt());
				playArea[i].setLevel(gameFile.readInt());
				playArea[i].setCount(gameFile.readInt());
			}
			DebugOutput.trace(100, "Profile", "playArea OK");
			for(int   i = 0; i < 4; i++)
			{
				// Reads 4 by 4 flags, matching what save writes from either branch when
				// Resources.aBooleanLevels has four rows.
				for(int   j = 0; j < levelUnlocked.length; j++)
				{
					levelUnlocked[i][j] = gameFile.readBool();
				}
			}

			DebugOutput.trace(100, "Profile", "aBooleanLevels OK");
			spaceObj.setType(gameFile.readInt());
			spaceObj.setLevel(gameFile.readInt());
			spaceObj.setCount(gameFile.readInt());
			// Read as stored; save has already turned 10 into 9.
			actMoveBack = gameFile.readInt();
			totalScore  = gameFile.readInt();
			DebugOutput.traceOut(100, "Profile", "loadGameToTmp");

			//load Done
			file.close();
			DebugOutput.traceOut(100, "Profile", "loadInit() - true");
			return true;
	}

	/**
	 * Reads the profile part like loadTmp, but resets no defaults first. It then reads the game
	 * part straight into Game.objActualMove, Game.playArea, Resources.aBooleanLevels,
	 * Game.spaceObj, Game.iActMoveBack and Game.playerScore, so those objects must exist first.
	 */
	public static boolean loadGame()
	{
			DebugOutput.traceIn(100, "Profile", "loadInit()");
			FileSystem   pMgr   = FileSystem.getSingleton();
			File file  = pMgr.openFileAtPath("rs:tt_profile");

			if(file == null){ DebugOutput.traceOut(100, "Profile", "load() - false"); return false;}

			//load Profile
			DebugOutput.trace(100, "Profile", "saveLevelScore, saveMysticSeen OK");
			for(int   i = 0; i<levelScores.length; i++){ levelScores[i]  = file.readInt(); mysticSeen[i] = file.readBool(); }
			for(int   i = 0; i < openGame.length; i++){    openGame[i]   = file.readBool();}
			gameOver     = file.readBool();
			levelProgress = file.readInt();
			loadType = Game.loadType = file.readInt();
			for(int   i =0; i<tutorials.length; i++){tutorials[i] = file.readBool();}
			for(int   i =0; i<achievements.length; i++)
			{
				for(int   j=0; j<achievements[i].length;j++){achievements[i][j] = file.readBool();}
			}
			musicOn      = file.readBool();

			//load Game
			Game.objActualMove.setPosition(file.readInt());
			Game.objActualMove.setType(file.readInt());
			Game.objActualMove.setLevel(file.readInt());

			// On this path the profile fields and Game.objActualMove have already been overwritten
			// from the record by the time false is returned.
			if(Game.playArea == null)
			{
				 DebugOutput.traceOut(100, "Profile", "load() - false - haven't initial variables");
				 file.close();
				 return false;
			}

			for(int   i = 0; i < Game.playArea.length; i++)
			{
				 Game.playArea[i].setType(file.readInt());
				 Game.playArea[i].setLevel(file.readInt());
				 Game.playArea[i].setCount(file.readInt());
			}

			DebugOutput.trace(100, "Profile", "playArea OK");

			for(int   i = 0; i < 4; i++)
			{
				for(int   j = 0; j < Resources.aBooleanLevels.length; j++)
				{
						 Resources.aBooleanLevels[i][j] = file.readBool();
				}
			}

			DebugOutput.trace(100, "Profile", "aBooleanLevels OK");

			Game.spaceObj.setType(file.readInt());
			Game.spaceObj.setLevel(file.readInt());
			Game.spaceObj.setCount(file.readInt());

			// No clamp on reading; the value is whatever save stored.
			Game.iActMoveBack     = file.readInt();
			Game.playerScore = file.readInt();
			DebugOutput.trace(100, "Profile", "loading variables end");

			file.close();
			DebugOutput.traceOut(100, "Profile", "load() - true");
			return true;
	}

	/**
	 * Traces only profile fields and no Game state.
	 */
	public static void printData()
	{
		DebugOutput.traceIn(100, "Profile", "printData()");

		for(int   j=0; j<levelScores.length; j++){ DebugOutput.trace(100, "Profile", "[saveLevelScore,saveMysticSeen]:" + "[" + levelScores[j] + "," + mysticSeen[j] + "]"); }
		for(int   j=0; j<openGame.length;   j++){ DebugOutput.trace(100, "Profile", "[openGame["+j+"]]:"             + "[" + openGame[j] + "]"); }
		DebugOutput.trace(100, "Profile", "[bGameOver]:"                + "[" + gameOver    + "]");
		DebugOutput.trace(100, "Profile", "[loadType]:"                 + "[" + loadType    + "]");
		for(int   j=0; j<tutorials.length; j++){ DebugOutput.trace(100, "Profile", "[bTutorials["+j+"]]:"           + "[" + tutorials[j] + "]"); }
	}

	/**
	 * Also traces Game's current move, level flags, space object and move-back count, so
	 * Game.objActualMove, Game.spaceObj and Resources.aBooleanLevels must be set; score and play
	 * area are not traced.
	 */
	public static void printFullData()
	{
		DebugOutput.traceIn(100, "Profile", "printData()");

		for(int   j=0; j<levelScores.length; j++){ DebugOutput.trace(100, "Profile", "[saveLevelScore,saveMysticSeen]:" + "[" + levelScores[j] + "," + mysticSeen[j] + "]"); }
		for(int   j=0; j<openGame.length;   j++){ DebugOutput.trace(100, "Profile", "[openGame["+j+"]]:"             + "[" + openGame[j] + "]"); }
		DebugOutput.trace(100, "Profile", "[bGameOver]:"                + "[" + gameOver    + "]");
		DebugOutput.trace(100, "Profile", "[loadType]:"                 + "[" + loadType    + "]");
		for(int   j=0; j<tutorials.length; j++){ DebugOutput.trace(100, "Profile", "[bTutorials["+j+"]]:"           + "[" + tutorials[j] + "]"); }

		DebugOutput.trace(100, "Profile", "[Game.objActualMove.getPosition()]:" + "[" + Game.objActualMove.getPosition()   + "]");
		DebugOutput.trace(100, "Profile", "[Game.objActualMove.getX(),getY()]:" + "[" + Game.objActualMove.getX() + "," + Game.objActualMove.getY() + "]");
		DebugOutput.trace(100, "Profile", "[Game.objActualMove.getType()]:"      + "[" + Game.objActualMove.getType()   + "]");
		DebugOutput.trace(100, "Profile", "[Game.objActualMove.getLevel()]:"     + "[" + Game.objActualMove.getLevel()   + "]");

		for(int   j=0; j<4; j++)
		{
			for(int   i=0; i<Resources.aBooleanLevels.length; i++)
			{
				DebugOutput.trace(100, "Profile", "[Resources.aBooleanLevels["+j+"]["+i+"]]:" + "[" + Resources.aBooleanLevels[j][i] + "]");
			}
		}

		DebugOutput.trace(100, "Profile", "[Game.spaceObj.getType()]:"  + "[" + Game.spaceObj.getType()   + "]");
		DebugOutput.trace(100, "Profile", "[Game.spaceObj.getLevel()]:" + "[" + Game.spaceObj.getLevel()   + "]");
		DebugOutput.trace(100, "Profile", "[Game.spaceObj.getCount()]:" + "[" + Game.spaceObj.getCount()  + "]");

		DebugOutput.trace(100, "Profile", "[Game.iActMoveBack]:"       + "[" + Game.iActMoveBack    + "]");
		DebugOutput.traceOut(100, "Profile", "printData()");
	}
}
