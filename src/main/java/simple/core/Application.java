/*
 * An abstract MIDlet base that drives a subclass at a fixed update rate on its own thread. The
 * constructor records itself as the singleton, creates the Device and sets 30 updates per second.
 * startApp calls start, which runs onStart and then launches a thread. That thread activates the
 * screen and keeps polling the device, calling update() whenever enough ticks have passed, until
 * stop() clears the active flag. It then calls destroyApp and notifyDestroyed. Pause and resume
 * toggle a flag that repaintScreen checks and forward to the subclass callbacks.
 */
package simple.core;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import simple.debug.DebugOutput;
import simple.events.Event;
import simple.video.Screen;

// The base SIMPLE application class
public abstract class Application extends MIDlet
{
//----------------
//Private Members
//----------------

	private static Application	pSingleton		= null;

	private Device				pDevice			= null;

	/**
	 * Static so getUpdateCounter works without an instance; it is zeroed by start() and increased
	 * once per update() call.
	 */
	private static long			lUpdateCounter;
	private int					iUpdatesPerSecond;
	
	/**
	 * lUpdateTicks is the target period in device ticks, lRealUpdateTicks is the time since the
	 * last update, and lLastTicks is the tick of that update.
	 */
	private long				lUpdateTicks;
	private long				lRealUpdateTicks;
	private long				lLastTicks;

	private boolean				bApplicationStarted;
	/**
	 * Volatile because the loop thread reads it on every pass while stop() clears it, possibly
	 * from another thread.
	 */
	private volatile boolean	bApplicationActive;
	private boolean				bApplicationPaused;
	
	private void deviceUpdate()
	{
		pDevice.update();
	}
	
//----------
//Interface
//----------

	public Application()
	{
		DebugOutput.setDebugLevel(0); // no info
		DebugOutput.traceNoIndent(0, "SIMPLE", "SIMPLE Version : 0.8.34 [2012/9/1] (C)Sample Games 2010-2012"); 	
		DebugOutput.traceIn(2, "SIMPLE", "Application.Application()");
		
		pSingleton		= this;
		DebugOutput.trace(2, "SIMPLE","pSingleton = " + pSingleton.toString());
		pDevice			= new Device(this);
		
		lUpdateCounter	= 0;
		setUpdatesPerSecond(30);
		
		bApplicationStarted		= false;
		bApplicationActive		= false;
		bApplicationPaused		= false;

		DebugOutput.traceOut(2, "SIMPLE", "Application.Application()");
	}

	protected void finalize() throws Throwable
	{
		DebugOutput.traceIn(2, "SIMPLE", "Application.~Application()");
		
		pDevice			= null;
		
		System.gc();
		DebugOutput.traceOut(2, "SIMPLE", "Application.~Application()");
	}

	public static Application getSingleton()
	{
		return pSingleton;
	}

	public void setUpdatesPerSecond(int iUpdatesPerSecond)
	{
		DebugOutput.traceIn(2, "SIMPLE", "Application.setUpdatesPerSecond(" + Integer.toString(iUpdatesPerSecond) + ")");
		
		this.iUpdatesPerSecond	= iUpdatesPerSecond;
		// Integer division, so 30 gives 33 ticks per update. Zero throws ArithmeticException, and
		// values above 1000 give 0, which makes every loop pass call update().
		lUpdateTicks			= 1000 / iUpdatesPerSecond;

		DebugOutput.traceOut(2, "SIMPLE", "Application.setUpdatesPerSecond()");		
	}

	public int getUpdatesPerSecond()
	{
		return iUpdatesPerSecond;
	}

	public long getRealTicksPerUpdate()
	{
		return lRealUpdateTicks;
	}

	public static long getUpdateCounter()
	{
		return lUpdateCounter;
	}

	public Device getDevice()
	{
		return pDevice;
	}


	public void start()
	{
		DebugOutput.traceIn(2, "SIMPLE", "Application.start()");
		onStart();
		bApplicationActive = true;
		// Setting the baseline before the thread starts makes the first update wait one full
		// period.
		lLastTicks = pDevice.getTicks();

		lUpdateCounter		= 0;

		Runnable pRunnable = new Runnable()
		{
			public void run()
			{
				bApplicationStarted = true;
				
				pDevice.getScreen().setActive();

				do
				{
			        // Internal device and input events update
					deviceUpdate();
					// LOOP START
					
					long lActualTicks = pDevice.getTicks();
					// Example: with lLastTicks 1000 and a current tick of 1040, the difference is
					// 40, which is at least 33, so update runs and the baseline becomes 1040. The
					// 7 extra ticks are not carried over.
					lRealUpdateTicks = lActualTicks - lLastTicks;
					
					if(lRealUpdateTicks >= lUpdateTicks)
					{
						lLastTicks = lActualTicks;
						update();
						lUpdateCounter ++;
					}
			        // LOOP END
					
				} while(bApplicationActive);

				try
				{
					// destroyApp calls onStop again, so onStop runs twice when the loop ends
					// through stop().
					destroyApp(true);
				}
				catch (javax.microedition.midlet.MIDletStateChangeException e)
				{
					e.printStackTrace();
				}

				notifyDestroyed();
			}
		};
		
		// thread run, NEED TO BE STARTED
		Thread pRunThread = new Thread(pRunnable);
		pRunThread.start();
		
		DebugOutput.traceOut(2, "SIMPLE", "Application.start()");
	}

	public void stop()
	{
		DebugOutput.traceIn(2, "SIMPLE", "Application.stop()");
		onStop();
		bApplicationActive	= false;
		DebugOutput.traceOut(2, "SIMPLE", "Application.stop()");
	}

	public void pause()
	{
		DebugOutput.traceIn(2, "SIMPLE", "Application.pause()");
		onPause();
		bApplicationPaused	= true;
		DebugOutput.traceOut(2, "SIMPLE", "Application.pause()");
	}

	public void resume()
	{
		// Only pause() sets the flag, so resume() does nothing after pauseApp() alone.
		if (!bApplicationPaused)
		{
			return;
		}
		DebugOutput.traceIn(2, "SIMPLE", "Application.resume()");
		bApplicationPaused = false;
		onResume();
		DebugOutput.traceOut(2, "SIMPLE", "Application.resume()");
	}

	public void repaintScreen()
	{
		// Repaints are skipped between pause() and resume().
		if (bApplicationPaused)
		{
			return;
		}
		
		Screen 	pScreen = pDevice.getScreen();
		pScreen.repaint();
	}

//--------
//MIDlet
//--------

	protected void destroyApp(boolean unconditional) throws MIDletStateChangeException
	{
		onStop();
	}

	protected void pauseApp()
	{
		onPause();
	}

	protected void startApp() throws javax.microedition.midlet.MIDletStateChangeException
	{
		// Blocks a second loop only once the loop thread has set bApplicationStarted. A start
		// after pauseApp() resumes the application instead.
		if (bApplicationStarted)
		{
			onResume();
			return;
		}
		start();
	}

//-----------
//Callbacks
//-----------

	public void onStart()
	{
	}

	public abstract void paintScreen(Screen pScreen);

	public void onStop()
	{
	}

	public void onPause()
	{
	}

	public void onResume()
	{
	}

	public abstract void update();

	public void onEventFired(Event pEvent)
	{

	}

}
