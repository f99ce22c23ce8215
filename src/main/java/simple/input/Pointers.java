/*
 * Queues pointer presses, drags and releases as Pointer records and later fires each one as an
 * Event through the Device, oldest first. Queuing and dequeuing lock the same instance, so calls
 * from another thread can add records while update() drains the queue. The most recently
 * constructed instance is the one getSingleton() returns.
 */
package simple.input;

import java.util.Vector;

import simple.core.Device;
import simple.events.Event;

/***
 * Buffers pointer input from the canvas (UI thread) and fires it as events in update()
 ****/
public class Pointers
{
    public final static int ACTION_POINTER_PRESSED = 2;
    public final static int ACTION_POINTER_RELEASED = 3;
    public final static int ACTION_POINTER_DRAGGED = 4;

    private static Pointers pSingleton = null;
    private Device pDevice = null;
    private Vector vecPointerEvents = new Vector();

    public Pointers(Device pDevice)
    {
        this.pDevice = pDevice;
        Pointers.pSingleton = this;
    }

    public static Pointers getSingleton()
    {
        return pSingleton;
    }

    public void pressPointer(int iIndex, int iX, int iY, int iP4, int iP5)
    {
        addPointer(ACTION_POINTER_PRESSED, iX, iY);
    }

    public void dragPointer(int iIndex, int iX, int iY, int iP4, int iP5)
    {
        addPointer(ACTION_POINTER_DRAGGED, iX, iY);
    }

    public void releasePointer(int iIndex, int iX, int iY, int iP4, int iP5)
    {
        addPointer(ACTION_POINTER_RELEASED, iX, iY);
    }

    /**
     * Each call appends its own record, so successive drags are never merged.
     */
    private synchronized void addPointer(int iAction, int iX, int iY)
    {
        Pointer pPointer = new Pointer();
        pPointer.iAction = iAction;
        pPointer.iPositionX = iX;
        pPointer.iPositionY = iY;
        vecPointerEvents.addElement(pPointer);
    }

    // fires the queued pointer events in arrival order
    public void update()
    {
        while (true)
        {
            Pointer pPointer;
            // Only taking the head is locked. The event fires outside the lock, and records added
            // meanwhile are fired in this same call, since the loop stops only on an empty queue.
            synchronized (this)
            {
                if (vecPointerEvents.size() == 0)
                    return;
                pPointer = (Pointer) vecPointerEvents.elementAt(0);
                vecPointerEvents.removeElementAt(0);
            }
            pDevice.fireEvent(new Event("simple.input.Pointers", "pointer", "", pPointer));
        }
    }

    public static boolean isEventSender(Event pEvent)
    {
        return pEvent.getModuleName().compareTo("simple.input.Pointers") == 0;
    }
}
