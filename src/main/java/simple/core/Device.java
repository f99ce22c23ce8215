package simple.core;

import simple.debug.DebugOutput;
import simple.events.Event;
import simple.input.Keys;
import simple.input.Pointers;
import simple.video.Screen;

/***
 * The device the application runs on: its screen, its input and its clock
 ****/
public class Device
{
    private Application pApplication;
    private Screen pScreen;
    private Keys pKeys;
    private Pointers pPointers;

    /***
     * Runs from the Application constructor, before Application.getDevice() is set
     */
    public Device(Application _pApplication)
    {
        DebugOutput.traceIn(2, "SIMPLE", "Device.Device()");
        pApplication = _pApplication;
        pKeys = new Keys(this);
        pPointers = new Pointers(this);
        pScreen = new Screen(this);
        DebugOutput.traceOut(2, "SIMPLE", "Device.Device()");
    }

    /***
     * Milliseconds clock
     */
    public long getTicks()
    {
        return System.currentTimeMillis();
    }

    /***
     * Fires the queued key and pointer events on the calling (loop) thread
     */
    public void update()
    {
        pKeys.update();
        pPointers.update();
        // the loop has no sleep of its own
        Thread.yield();
    }

    public Screen getScreen()
    {
        return pScreen;
    }

    public Keys getKeys()
    {
        return pKeys;
    }

    /***
     * The MIDlet's application property as a number, 0 when it is absent or not a number
     */
    public long getPropertyAsLong(String strName)
    {
        try
        {
            return Long.parseLong(pApplication.getAppProperty(strName).trim());
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    public void fireEvent(Event pEvent)
    {
        pApplication.onEventFired(pEvent);
    }
}
