package sk.minotra.game;

import simple.debug.DebugOutput;

import sk.minotra.tt.Common;
import sk.minotra.util.RandomNum;

public class Objects
{

	private final int FLOWING = 2;
	private final int FLOWING_HALF = 1;

	private int iType;// type of object
	private int iH;// on what position in grid
	private int iW;
	private int iTile;// tile on which will paint object
	private int iWaveType;// wave or tile type

	private boolean bRingRopes[]; // array which rings is active or not

	private boolean bRopesConnections[];
	/**
	 * Index i and 7-i are opposite directions ({-1,-1} at 0 and {1,1} at 7, {0,-1} at 1 and {0,1}
	 * at 6), so a neighbour's rope 7-i points back at this object.
	 */
	private int iRopesConnectionPositions[][] = { { -1, -1 }, { 0, -1 }, { 1, -1 }, { -1, 0 }, { 1, 0 }, { -1, 1 },
			{ 0, 1 }, { 1, 1 } };

	private boolean bAllConnectionsComplete;
	private boolean bSmile;
	// flowing .. every object has its own flowing
	private int iFlowin[];
	// which animal is stored
	private int iAnimal = 0;

	// animation part
	private Animation pAnimationAnimal = null;
	/**
	 * Frame sequences for the animal: the first is used normally and the second while it smiles.
	 */
	private int iAnimFrameFirst[] = new int[] { 1, 1, 0, 1, 1 };
	private int iAnimFrameSec[] = new int[] { 2, 2, 3, 2, 2 };
	/**
	 * randomly choosed angle according whitch animal object is displayed
	 */
	int ourAngle = 0;

	/**
	 * Only the no-argument constructor allocates the ring arrays, which setObjectRopes, copy and
	 * checkArroundObjects index into. This constructor also leaves iWaveType at 0, so isWave() is
	 * true until it is set.
	 */
	public Objects(int iType, int iW, int iH, int iTile)
	{
		this.iType = iType;
		this.iH = iH;
		this.iW = iW;
		this.iTile = iTile;

	}

	public Objects()
	{
		iWaveType = -1;
		bAllConnectionsComplete = false; // connection to neighbours are not
											// done
		bSmile = false;
		bRingRopes = new boolean[8];
		bRopesConnections = new boolean[8];
		for (int i = 0; i < bRopesConnections.length; i++)
		{
			bRingRopes[i] = false;// which rings are active on object
			bRopesConnections[i] = false;// is there correct connection //all are
											// false at initialization
		}
	}

	public int getType()
	{
		return iType;
	}

	public int getWposition()
	{
		return iW;
	}

	public int getHposition()
	{
		return iH;
	}

	public int getTile()
	{
		return iTile;
	}

	/**
	 * set vertical position of object
	 */
	public void setHposition(int iH)
	{
		this.iH = iH;
	}

	/**
	 * set horizontal position of object
	 */
	public void setWposition(int iW)
	{
		this.iW = iW;
	}

	public void setType(int iType)
	{
		this.iType = iType;
	}

	/**
	 * Copies element by element, so bRopes needs at least 8 entries, and later changes to the
	 * caller's array do not reach this object.
	 */
	public void setObjectRopes(boolean bRopes[])
	{
		for (int i = 0; i < bRingRopes.length; i++)
		{
			bRingRopes[i] = bRopes[i];
		}
	}

	public boolean getSmile()
	{
		return bSmile;
	}

	/**
	 * pAnimationAnimal is only created by setAnimalFromLevel, which must run before smile, frame
	 * or update calls.
	 */
	public void setSmile()
	{
		bSmile = true;
		//change animation when connection is done
		pAnimationAnimal.setAnimation(iAnimFrameSec, 3, true);
	}

	public void resetSmile()
	{
		bSmile = false;
		
		pAnimationAnimal.setAnimation(iAnimFrameFirst, 3, true);
	}

	public boolean getAllConnectionComplete()
	{
		return bAllConnectionsComplete;
	}

	public int getFrame()
	{
		return pAnimationAnimal.getFrame();
	}

	/**
	 * check arround all ring
	 */
	public boolean checkArroundObjects()
	{

		// State is cleared first, so only objects whose rope pairs match end up smiling with angle
		// 0.
		bAllConnectionsComplete = false;
		resetSmile();
		setRandomAngle();
		boolean bRet = true;
		Background.printbackAreaObjectMap(); // backAreaObjectMap
		for (int i = 0; i < bRingRopes.length; i++)
		{
			if (bRingRopes[i] == true)
			{
				DebugOutput.traceNoIndent(100, "Objects", "ropes i:" + i + "," + bRingRopes[i]);
				int iWShift = iRopesConnectionPositions[i][0];
				int iHShift = iRopesConnectionPositions[i][1];
				DebugOutput.traceNoIndent(100, "Objects", "iH+iHShift:" + (iH + iHShift)
						+ ", iW+iWShift:" + (iW + iWShift));
				DebugOutput.traceNoIndent(100, "Objects", "iH:" + iH + " iHShift:" + iHShift
						+ ", iW:" + iW + " iWShift:" + iWShift);
				int iHCheckObject = iH + iHShift;
				int iWCheckObject = iW + iWShift;

				// The grid is 9 rows (0..8) by 8 columns (0..7). A rope pointing off the grid is
				// ignored and does not make the result false.
				if (iHCheckObject <= 8 && iHCheckObject >= 0 && iWCheckObject >= 0 && iWCheckObject <= 7)
				{ // check if its on array
					DebugOutput.traceNoIndent(100, "Objects", "check Objects");

					// if there is object otherwise there is no sense to check
					// if connection is on
					int iObject = Background.backAreaObjectMap[(iHCheckObject)][(iWCheckObject)];
					// -1 marks an empty cell.
					if (iObject != -1)
					{
						DebugOutput.traceNoIndent(100, "Objects", "iObject:" + iObject);
						MainObject.usedArea[iObject].resetSmile();
						MainObject.usedArea[iObject].setRandomAngle();
						boolean bRopes[] = MainObject.usedArea[iObject].getObjecRopes();
						// conection is not done
						if (bRopes[7 - i] == false)
						{
							return false;
						}
						else
						{
							DebugOutput.traceNoIndent(100, "Objects", "object true on position "
									+ "w:" + iWShift + " h:" + iHShift);
							MainObject.usedArea[iObject].setSmile();
							MainObject.usedArea[iObject].resetAngle();
							setSmile();
							resetAngle();
						}
					}
					else { // there is no object but inside object
						// map
						bRet = false;// so all connections are not done

					}
				}
			}
		}
		if (bRet == true)
		{
			bAllConnectionsComplete = true;
		}
		return bAllConnectionsComplete;
	}

	public void resetAngle()
	{
		ourAngle = 0;
	}

	/**
	 * Returns the live array rather than a copy.
	 */
	public boolean[] getObjecRopes()
	{
		return bRingRopes;
	}

	/**
	 * Copies position, type, wave, animal and ropes, but not smile, connection state, flow or
	 * animation.
	 */
	public void copy(Objects obj)
	{
		this.iType = obj.iType;
		this.iH = obj.iH;
		this.iW = obj.iW;
		this.iTile = obj.iTile;
		this.iWaveType = obj.iWaveType;
		this.iAnimal = obj.iAnimal;
		for (int i = 0; i < bRingRopes.length; i++)
		{
			this.bRingRopes[i] = obj.bRingRopes[i];
		}
	}
	public void initFlowin()
	{
		iFlowin = new int[2];
		ourAngle = RandomNum.getRandomUInt(360);
		DebugOutput.traceNoIndent(100, "Objects", " iFlowin[0]:"+iFlowin[0] +" iFlowin[1]:"+iFlowin[1]);
	}
	
	public void setRandomAngle()
	{
		ourAngle = RandomNum.getRandomUInt(360);		
	}
	
	/**
	 * initFlowin must run first. The angle advances 15 degrees per call, so one full circle takes
	 * 24 calls.
	 */
	public void flowing()
	{
		//flow in circle
		iFlowin[0] = Common.getArcX(ourAngle%360, 0);
		iFlowin[1] = Common.getArcY(ourAngle%360, 3);
		ourAngle += 15;
	}
	
	public int[] getFlow()
	{
		return iFlowin;
	}
	
	public void setAnimal(int iAnim)
	{
		iAnimal = iAnim;
	}

	public void update()
	{
		pAnimationAnimal.animation();
	}

	private void setAnimation()
	{
		pAnimationAnimal = new Animation();
		pAnimationAnimal.setAnimation(iAnimFrameFirst, 3, true);
		// 5s to 15s
		long lTimePeriod = RandomNum.getRandomUInt(10000) + 5000;
		DebugOutput.traceNoIndent(100, "Objects", "lTimePeriod:" + lTimePeriod);
		pAnimationAnimal.startAnimation(0, false, lTimePeriod);
	}

	/**
	 * Level 5 or lower gives a bound of 2, levels 6 to 14 give 3, and higher levels give 5.
	 */
	public void setAnimalFromLevel(int iLevel)
	{
		int iMaxRandValue = 0;
		if (iLevel <= 5)
		{
			iMaxRandValue = 2;
		}
		else if (iLevel < 15)
		{
			iMaxRandValue = 3;
		}
		else
		{
			iMaxRandValue = 5;
		}
		DebugOutput.traceNoIndent(100, "Objects", "iMaxRandValue:" + iMaxRandValue);
		iAnimal = RandomNum.getRandomUInt(iMaxRandValue);
		setAnimation();
		DebugOutput.traceNoIndent(100, "Objects", "set animal:" + iAnimal);
	}

	public int getAnimal()
	{
		return iAnimal;
	}

	public void setWaveType(int iWaveType)
	{
		this.iWaveType = iWaveType;
	}

	public int getWave()
	{
		return iWaveType;
	}

	public boolean isWave()
	{
		if (iWaveType == -1)
		{
			return false;
		}
		return true;
	}

}
