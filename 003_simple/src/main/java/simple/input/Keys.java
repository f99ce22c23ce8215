package simple.input;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import simple.core.Device;
import simple.debug.DebugOutput;
import simple.events.Event;

import sk.minotra.tt.MyApplication;

/**
 * Handling key input (keyboard)
 ****/
public class Keys {

    /***
     * Key was pressed
     */
    public static final int ACTION_KEY_PRESSED = 1;

    /***
     * Key was released
     */
    public static final int ACTION_KEY_RELEASED = 2;

    /***
     * Key was typed (pressed and released)
     */
    public static final int ACTION_KEY_TYPED = 3;

    public static final int KEY_NUM0 = 48;
    public static final int KEY_NUM1 = 49;
    public static final int KEY_NUM2 = 50;
    public static final int KEY_NUM3 = 51;
    public static final int KEY_NUM4 = 52;
    public static final int KEY_NUM5 = 53;
    public static final int KEY_NUM6 = 54;
    public static final int KEY_NUM7 = 55;
    public static final int KEY_NUM8 = 56;
    public static final int KEY_NUM9 = 57;

    public static final int KEY_LEFT = Canvas.LEFT;
    public static final int KEY_RIGHT = Canvas.RIGHT;
    public static final int KEY_UP = Canvas.UP;
    public static final int KEY_DOWN = Canvas.DOWN;
    public static final int KEY_FIRE = Canvas.FIRE;
    public static final int KEY_STAR = 42;
    public static final int KEY_POUND = 35;

    public static int KEY_FNLEFT = -6;
    public static int KEY_FNRIGHT = -7;

    private static Keys pSingleton = null;
    private Device pDevice;
    Vector vecPressedKeys;
    Vector vecKeyEvents;

    public Keys(Device _pDevice) {
        DebugOutput.traceIn(2, "SIMPLE", "Keys.Keys()");
        this.pDevice = _pDevice;
        // getSingleton() returns the most recently constructed Keys, and null before any is built.
        this.pSingleton = this;
        vecPressedKeys = new Vector();
        vecKeyEvents = new Vector();

        // These static soft-key codes are overwritten on every construction. SimpleCanvas.keyDown
        // and keyUp forward exactly these values, so both places must agree.
        KEY_FNLEFT=113;
        KEY_FNRIGHT=112;
        
        

        DebugOutput.traceOut(2, "SIMPLE", "Keys.Keys()");
    }
    
    
    private boolean isFunctionKey(int iKey){
    	return ( iKey == KEY_FNLEFT || iKey == KEY_FNRIGHT );
    }
    
    /***
     * Indicates, that key was pressed
     * @param iKey the key to press
     */
    public void pressKey(int iKey) {
        DebugOutput.traceIn(2, "SIMPLE",
                            "Keys.pressKey(): " + iKey);

        // Function keys skip the already-pressed check, so each press of KEY_FNLEFT or KEY_FNRIGHT
        // queues a new event. Any other key that is still held is ignored. The check matches
        // either the raw code or the game action.
        if (!isFunctionKey(iKey) && isKeyPressed(iKey)) {
            //stlaceny uz
            DebugOutput.traceOut(2, "SIMPLE",
                                 "Keys.pressKey() - already pressed");
            return;
        }

        Key pKey;
        // get special key code
        int iKeyVal = iKey;
        // get game action code
        int iGameKey = -1;

        // If the canvas is unavailable or getGameAction rejects the code, the game action stays
        // -1. The press is still recorded.
        try {
            Canvas c = (Canvas) pDevice.getScreen().getMicroeditionCanvas();
            iGameKey = c.getGameAction(iKeyVal);
        } catch (Exception e) {

        }
        // hold the key values locally
        pKey = new Key();
        // The index is taken before the add, so the first held key gets -1.
        pKey.iIndex = vecPressedKeys.size() - 1;
        pKey.iValue = iKey;
        pKey.iGameAction = iGameKey;
        pKey.iAction = ACTION_KEY_PRESSED;
        pKey.bHandled = false;
        // add the key press to this list

        // hladame rovnaku klavesu v mnozine stlacenych klavesnic
        if (!isKeyPressed(iKey))
            vecPressedKeys.addElement(pKey);

        // add this event to held keys
        vecKeyEvents.addElement(pKey);

        DebugOutput.traceOut(2, "SIMPLE",
                             "Keys.pressKey()");
    }

    /***
     * Indicates, that key was released
     * @param iKey the key to release
     */
    public void releaseKey(int iKey) {
        Key pKey;

        DebugOutput.traceIn(2, "SIMPLE",
                            "Keys.releaseKey() : " + iKey);
        // remove the key from the held vector
        int i = vecPressedKeys.size() - 1;
        // The search runs from the newest entry and compares only iValue, not the game action.
        // Only the first match is removed.
        while (i >= 0) {
            pKey = (Key) vecPressedKeys.elementAt(i);
            if (pKey.iValue == iKey) {
                // A release event is queued only if update() has already dispatched the press. If
                // press and release both arrive before update(), listeners see the press but no
                // release.
                if (pKey.bHandled) {
                    // create a new event
                    pKey.iAction = ACTION_KEY_RELEASED;
                    // add this event to held keys
                    vecKeyEvents.addElement(pKey);
                }
                // remove this key in any case
                vecPressedKeys.removeElement(pKey);

                DebugOutput.traceOut(2, "SIMPLE",
                                     "Keys.releaseKey()");
                return;
            }
            i--;
        }
        DebugOutput.traceOut(2, "SIMPLE",
                             "Keys.releaseKey()");
    }

    public void typeKey(int iKey) {

        DebugOutput.traceIn(2, "SIMPLE",
                            "typeKey(" + (new Integer(iKey)).toString() + ")");
        // create a new event
        Key pKey;
        // hold the key values locally
        pKey = new Key();
        // A typed key carries no game action and never enters the pressed list.
        pKey.iIndex = vecPressedKeys.size() - 1;
        pKey.iValue = iKey;
        pKey.iGameAction = -1;
        pKey.iAction = ACTION_KEY_TYPED;
        pKey.bHandled = false;

        // add this event to held keys
        vecKeyEvents.addElement(pKey);

        DebugOutput.traceOut(2, "SIMPLE",
                             "typeKey()");

    }

    /***
     * Update all key input subsystem. Vector with new key events is changed
     * to all active listeners.
     */
    public synchronized void update() {
        // update event list
        while (vecKeyEvents.size() > 0) {
            // get an event
            Key pKey = (Key) vecKeyEvents.elementAt(0);
            //create event object for calling a method in a module
            Event pEvent = null;

            // handle event
            switch (pKey.iAction) {
            case ACTION_KEY_PRESSED:
                pEvent = new Event("simple.input.Keys", "pressKey", "", pKey);
                pKey.bHandled = true;
                break;
            case ACTION_KEY_RELEASED:
                pEvent = new Event("simple.input.Keys", "releaseKey", "",
                                   pKey);
                pKey.bHandled = true;
                break;
            case ACTION_KEY_TYPED:
                pEvent = new Event("simple.input.Keys", "typeKey", "", pKey);
                pKey.bHandled = true;
                break;
            }
            // fire event
            pDevice.fireEvent(pEvent);
            // dispose event and remove from list of events
            pEvent = null;
            pKey = null;
            // The event is removed only after firing. Events queued by listeners during fireEvent
            // are handled in the same loop.
            vecKeyEvents.removeElementAt(0);
        }
    }

    public static Keys getSingleton() {
        return pSingleton;
    }

    public boolean isKeyPressed(int iKey) {
        // Every call writes the queried key to MyApplication.ikey, including the internal calls
        // from pressKey.
        MyApplication.ikey=iKey;
    	try {
            int i = vecPressedKeys.size() - 1;
            while (i >= 0) {
                Key key = (Key) vecPressedKeys.elementAt(i);
                // A game-action match means isKeyPressed(KEY_FIRE) is true while any key mapped to
                // FIRE is held.
                if (key.iValue == iKey
                        ||
                        key.iGameAction == iKey)
                    return true;
                i--;
            }
        } catch (Exception e) {
        }

        return false;
    }

    public int getNumberOfPressedKeys() {
        return vecPressedKeys.size();
    }

    public Key getPressedKey(int iIndex) {
        DebugOutput.trace(2, "SIMPLE", "getPressedKey()");
        // Returns null for any out-of-range index, including every index when no key is held.
        if ((iIndex < 0) || (iIndex > (getNumberOfPressedKeys() - 1)))
            return null;
        return (Key) vecPressedKeys.elementAt(iIndex);
    }

    public static boolean isEventSender(Event event) {
        boolean result = false;
        // This must match the module name used when the events are built in update().
        if (event.getModuleName().compareTo("simple.input.Keys") == 0) {
            result = true;
        }
        return result;
    }
}
