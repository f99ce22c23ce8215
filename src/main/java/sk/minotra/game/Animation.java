package sk.minotra.game;

import simple.debug.DebugOutput;

public class Animation 
{
	private boolean startAnimation	=false;
	private int[] animSet			=null;
	private int animNumb			=0;
	private int speed				=0;
	private int endSpeed			=2;
	private boolean rotateAnimation;
	
	private long startTime;
	private long timePeriod;
	
	//actual frame of animation
	private int spriteFrame=0;
	
	private boolean timeAnimation=false;
	
	/**
	 * Leaves startAnimation false, so animation() returns false until setAnimation(..., true) or a
	 * timed start.
	 */
	public Animation(int[] a,int speed){
		animSet=a;
		endSpeed=speed;
	}//end Animation
	
	public Animation(){
		
	}//end Animation
	
	// set sequence
	public void setAnimation(int[]a,int speed,boolean animation){
		animSet=a;
		startAnimation=animation;
		endSpeed=speed;
	}//END setAnimation
	
	public boolean isRunning(){
		return startAnimation;
	}
	// start animation
	public void startAnimation(int frame,boolean loop,long time){
		// Does not set startAnimation; a positive time arms the periodic start in animation(),
		// zero leaves starting to setAnimation().
		spriteFrame=frame;
		animNumb=0;
		rotateAnimation=loop;
		timePeriod=time;
		if(time>0)
			startTime=System.currentTimeMillis();
	}//END startAnimation
	
	// stop animation
	public void stopAnimation(){
		DebugOutput.trace(100, "Animation", "animation stopped");
		startAnimation=false;
		rotateAnimation=false;
		timePeriod=0;
	}//END stopAnimation
	
	//returnSpriteFrame
	public int getFrame(){
		return spriteFrame;
	}//END getFrame
	
	// animation method
	public boolean animation(){
		//check if startAnimation for time
		if((timePeriod>0) && (checkTime()))
			startAnimation=true;
		//if start not animation return false
		if(startAnimation==false)
			return false;
		//increase speed of animation
		if(speed<endSpeed)	
			speed++;
		else{
			//reset speed 
			speed=0;
			//change frame to new
			spriteFrame=animSet[animNumb];
			//if is last frame of anim then reset anim for new
			if(animNumb>=(animSet.length-1)){
				if(rotateAnimation==false)
					//stop animation
					startAnimation=false;
				//reset number of frame
				animNumb=0;
				// True only on the call that shows the last frame; a looped animation restarts at
				// index 0.
				return true;
			}
			//increase number of frame
			animNumb++;
		}
		
		// Frames change every endSpeed+1 calls: endSpeed 2 advances on every third call.
		return false;
	}//END animation
	
	public boolean checkTime(){
		long currentTime= System.currentTimeMillis();
		
		//if period from last check > period then start animation
		if((currentTime-startTime)>timePeriod){
			// Restarts the period from now, so each start comes just over timePeriod after the
			// previous one.
			startTime=currentTime;
			return true;
		}
		
		return false;
	}
	
}//END class Animation
