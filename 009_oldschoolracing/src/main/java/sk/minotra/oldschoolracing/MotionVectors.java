/*
 * Combines a motor vector, a friction vector and a decaying vecCentr vector into vecResult, which
 * calculate rebuilds on each call from the others. Directions are degrees, with 180 separating a
 * direction from its opposite. reset rebuilds all four vectors and calculates once, and paintVects
 * draws them.
 */
package sk.minotra.oldschoolracing;

import simple.video.Graphics;

public class MotionVectors
{
   /**
    * Counts the calculate calls left before vecCentr.iSize drops by one; it is reloaded from
    * iPredefinnedDelay.
    */
   public int iDelay;
   public Vector vecMotor;
   public Vector vecFric;
   public Vector vecCentr;
   public Vector vecResult;
   
   /**
    * Still 0 when the constructor copies it, so iDelay starts at 0 and vecCentr shrinks on every
    * call until this field is set.
    */
   public int iPredefinnedDelay;
   
   public MotionVectors(int aStartVectorDir)
   {
      iDelay = iPredefinnedDelay;
      
      vecCentr = new Vector(0, 0);
      vecMotor = new Vector(aStartVectorDir, 0);
      vecFric = new Vector(getOpositeVectorDir(aStartVectorDir), 0);
      
      vecResult = new Vector(0, 0);
   }
   
   public void reset(int aStartVectorDir, int imax)
   {
      vecCentr = new Vector(0, 0);
      vecMotor = new Vector(aStartVectorDir, 0);
      // Friction and result start opposite the motor with size imax. The calculate call below then
      // overwrites vecResult: with vecCentr at size 0, it takes the motor's size and direction.
      // iDelay keeps its old value.
      vecFric = new Vector(getOpositeVectorDir(aStartVectorDir), imax);
      
      vecResult = new Vector(getOpositeVectorDir(aStartVectorDir), imax);
      
      calculate(false, false);
   }
   
   public void calculate(boolean isLeftDown, boolean isRightDown)
   {
      Vector vecTemp = new Vector(0, 0);
      
      if(vecMotor.iSize - vecFric.iSize <= 0)
      {
         vecTemp.iSize = 0;
      }
      else
      {
         vecTemp.iSize = vecMotor.iSize - vecFric.iSize;
      }
      vecTemp.iDirection = vecMotor.iDirection;
      
      if(vecCentr.iSize > 0)
      {
         // Averages the two sizes, for example vecCentr 6 and motor 10 give 8.
         vecResult.iSize = (vecCentr.iSize + vecMotor.iSize) / 2;
      }
      else
      {
         vecResult.iSize = vecMotor.iSize;
      }
      
      if(vecCentr.iSize > 0)
      {
         if(vecTemp.iDirection > vecCentr.iDirection)
         {
            // Midpoint of the two directions. For example, temp 300 and vecCentr 100 give 200;
            // with the right key down this flips to 20, and since the gap of 200 is at least 180,
            // vecCentr is dropped.
            vecResult.iDirection = (vecTemp.iDirection - vecCentr.iDirection) / 2 + vecCentr.iDirection;
            if(isRightDown && vecTemp.iDirection > 180 && vecCentr.iDirection < 180)
            {
               vecResult.iDirection = getOpositeVectorDir(vecResult.iDirection);
            }
            
            if(vecTemp.iDirection - vecCentr.iDirection >= 180)
            {
               vecCentr.iSize = 0;
            }
         }
         else
         {
            vecResult.iDirection = (vecCentr.iDirection - vecTemp.iDirection) / 2 + vecTemp.iDirection;
            if(isLeftDown && vecCentr.iDirection > 180 && vecTemp.iDirection < 180)
            {
               vecResult.iDirection = getOpositeVectorDir(vecResult.iDirection);
            }
            
            if(vecCentr.iDirection - vecTemp.iDirection >= 180)
            {
               vecCentr.iSize = 0;
            }
         }
      }
      else
      {
         vecResult.iDirection = vecTemp.iDirection;
      }
      
      // With ScreenGame.vPlayersNR at 0, an active vecCentr sets the direction outright, while the
      // size stays as computed above.
      if(ScreenGame.vPlayersNR == 0)
      {
         if(vecCentr.iSize > 0)
         {
            vecResult.iDirection = vecCentr.iDirection;
         }
      }
      
      // With iPredefinnedDelay at 2, two calls count iDelay down and the third shrinks vecCentr,
      // giving one step per three calls. At size 0, iDelay simply stays 0.
      if(iDelay == 0)
      {
         if(vecCentr.iSize > 0)
         {
            vecCentr.iSize--;
            
            iDelay = iPredefinnedDelay;
         }
      }
      else
      {
         iDelay--;
      }
   }
   
   /**
    * Does not wrap: 90 gives 270 and 270 gives 90, but an input of 400 returns 220.
    */
   public int getOpositeVectorDir(int aDirection)
   {
      if(aDirection < 180)
      {
         return 180 + aDirection;
      }
      else
      {
         return aDirection - 180;
      }
   }
   
   public void paintVects(Graphics g)
   {
      g.setColor(0x0000FF00);
      vecCentr.paintVector(g);
      g.setColor(0x00FFFFFF);
      vecFric.paintVector(g);
      g.setColor(0X00999999);
      vecMotor.paintVector(g);
      g.setColor(0x00FF0000);
      vecResult.paintVector(g);
   }
}
