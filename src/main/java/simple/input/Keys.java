/*
 * Buffers key input from the device and turns it into events on the device's event path. pressKey,
 * releaseKey and typeKey append Key records to a pending queue and keep a list of keys currently
 * held; update later drains that queue in arrival order, fires one Event per record through the
 * Device and marks each record handled. A release is queued only for a record whose press update
 * has already dispatched, so update must run between a press and its release for a release event
 * to appear. The most recently constructed instance is published as the static singleton.
 */
package simple.input;

import java.util.Vector;

import simple.core.Device;
import simple.debug.DebugOutput;
import simple.events.Event;

import sk.minotra.tt.MyApplication;

public class Keys
{
  // ACTIONS
  public final static  int  ACTION_KEY_PRESSED                = 1;
  public final static  int  ACTION_KEY_RELEASED               = 2;
  public final static  int  ACTION_KEY_TYPED                  = 3;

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
    
  /**
   * MenuSystem compares these game-action codes with Key.iGameAction, while the KEY_NUM values
   * match raw key values.
   */
  public static final int KEY_LEFT = 2;
  public static final int KEY_RIGHT = 5;
  public static final int KEY_UP = 1;
  public static final int KEY_DOWN = 6;
  public static final int KEY_FIRE = 8;
  
  
  public static final int KEY_STAR = 42;
  public static final int KEY_POUND = 35;
  

  // FUNCTION KEYS
  public static       int    KEY_FNLEFT                        = -6;
  /**
   * Not final: the constructor writes -6 and -7 back into both function-key fields, so any change
   * made before construction is undone when a Keys is created.
   */
  public static       int    KEY_FNRIGHT                       = -7;
  
  // FIELDS
  private  static  Keys       pSingleton                        = null;
  private         Device     pDevice    = null;
  /**
   * Keys currently held, oldest first; releaseKey removes the newest entry with a matching raw
   * value.
   */
  Vector vecPressedKeys;
  /**
   * FIFO of Key records waiting for update; one record can be queued twice, once as a press and
   * again after its iAction is switched to released.
   */
  Vector vecKeyEvents;
  
  // CONSTRUCTOR
  // ==============================================================================
  public Keys(Device pDevice)
  // ==============================================================================
  {
    DebugOutput.traceIn(2,"SIMPLE","Keys.Keys()");
    
    // store device
    this.pDevice = pDevice;
    // Each construction replaces the static singleton, so getSingleton returns the most recent
    // instance.
    Keys.pSingleton = this;
    
    vecPressedKeys = new Vector();
    vecKeyEvents = new Vector();
    
    // function keys adjustment
    KEY_FNLEFT         = -6;
    KEY_FNRIGHT        = -7;    
       
    DebugOutput.traceOut(2,"SIMPLE","Keys.Keys()");
  }
  
  // ==============================================================================
  private boolean isFunctionKey(int iKey)
  // ==============================================================================
  {
  return ((iKey == KEY_FNLEFT) || (iKey == KEY_FNRIGHT));
  }
  
  // ==============================================================================
  public void pressKey(int iKey)
  // ==============================================================================
  {
    DebugOutput.traceIn(2,"SIMPLE","Keys.pressKey(): "+iKey);
  
    // if pressed key is function key, dont check it (it could be continuously pressed)
    if (!isFunctionKey(iKey))
    {
      // if key is already pressed, do nothing
      if (isKeyPressed(iKey)==true)
      {
        DebugOutput.traceOut(2,"SIMPLE","Keys.pressKey() - already pressed");
        return;
      }
    }
    // filter keypad
    int iKeyVal = iKey;
    int iGameKey = -1;
    // Only raw codes below 10 are mapped to a canvas game action; any failure in that lookup is
    // swallowed and leaves iGameAction at -1, as it is for all other codes.
    if (iKeyVal < 10)
      try
      {
        iGameKey = pDevice.getScreen().getMicroeditionCanvas().getGameAction(iKeyVal);
      } catch(java.lang.Exception e)
      {
      }
      
    // store pressed key
    Key pKey = new Key();
    // iIndex is the held-list size before this key is added, minus one: with two keys already held
    // it is 1, and with none it is -1.
    pKey.iIndex = vecPressedKeys.size()-1;
    pKey.iValue = iKey;
    pKey.iGameAction = iGameKey;
    pKey.iAction = ACTION_KEY_PRESSED;
    pKey.bHandled = false;
    
    // A function key that is still held gets past the earlier check but is not added to the held
    // list again, while its repeat press is still queued as an event below.
    if (isKeyPressed(iKey)==false)
      vecPressedKeys.addElement(pKey);
    
    vecKeyEvents.addElement(pKey);
    
    DebugOutput.traceOut(2,"SIMPLE","Keys.pressKey()");
  }
  
  // ==============================================================================
  public void releaseKey(int iKey)
  // ==============================================================================
  {
    DebugOutput.traceIn(2,"SIMPLE","Keys.releaseKey() : "+iKey);
    
    // Scans newest first and acts only on the first record whose raw value matches; game-action
    // matches are not considered here.
    for(int i=vecPressedKeys.size()-1;i>=0;i--)
    {
      Key pKey = (Key)vecPressedKeys.elementAt(i);
      if (pKey.iValue == iKey)
      {
        // bHandled is set only by update, so a release is queued only if the press was already
        // dispatched; the same Key object is reused with iAction flipped to released, which any
        // listener still holding it will see.
        if (pKey.bHandled==true)
        {
          pKey.iAction = Keys.ACTION_KEY_RELEASED;
          vecKeyEvents.addElement(pKey);
        }
        
        vecPressedKeys.removeElement(pKey);
        DebugOutput.traceOut(2,"SIMPLE","Keys.releaseKey()");
        return;
      }
    }
    
    DebugOutput.traceOut(2,"SIMPLE","Keys.releaseKey()");
  }
  
  // ==============================================================================
  public void typeKey(int iKey)
  // ==============================================================================
  {
    DebugOutput.traceIn(2,"SIMPLE","typeKey("+iKey+")");
    
    // Typed keys go straight to the event queue and never enter the held list, so isKeyPressed
    // does not report them.
    Key pKey = new Key();
    pKey.iIndex = vecPressedKeys.size()-1;
    pKey.iValue = iKey;
    pKey.iGameAction = -1;
    pKey.iAction = ACTION_KEY_TYPED;
    pKey.bHandled = false;
    vecKeyEvents.addElement(pKey);
    
    DebugOutput.traceOut(2,"SIMPLE","typeKey()");
  }
  
  // process all actions
  public synchronized void update()
  {
    // Size is rechecked on each pass, so records queued by listeners during fireEvent are drained
    // in the same call; the head is removed only after its event has fired.
    while(vecKeyEvents.size()>0)
    {
      Key pKey = (Key)vecKeyEvents.elementAt(0);
      
      //fire event
      Event pEvent = null;
      switch (pKey.iAction)
      {
      case Keys.ACTION_KEY_PRESSED :
        pEvent = new Event("simple.input.Keys","pressKey","",pKey);
        pKey.bHandled = true;
        break;
      case Keys.ACTION_KEY_RELEASED :
        pEvent = new Event("simple.input.Keys","releaseKey","",pKey);
        pKey.bHandled = true;
        break;
      case Keys.ACTION_KEY_TYPED :
        pEvent = new Event("simple.input.Keys","typeKey","",pKey);
        pKey.bHandled = true;
        break;
      }
      
      pDevice.fireEvent(pEvent);
      pEvent = null;
      pKey = null;
      vecKeyEvents.removeElementAt(0);
    }
  }
  // ==============================================================================
  public static Keys getSingleton()
  // ==============================================================================
  {
    return pSingleton;
  }
  
  // ==============================================================================
  public boolean isKeyPressed(int iKey)
  // ==============================================================================
  {
	  // Every query records the asked-for code in MyApplication.ikey before searching.
	  MyApplication.ikey = iKey;
      try
      {
    	  // A held key matches on either its raw value or its game action, so isKeyPressed(KEY_UP)
    	  // is true while a record with iGameAction 1 is held, even if its raw value differs.
    	  for(int i=vecPressedKeys.size()-1;i>=0;i--)
          {
            Key key = (Key)vecPressedKeys.elementAt(i);
            if (key.iValue==iKey)
              return true;
            if (key.iGameAction==iKey)
              return true;
          }
          return false;
      } catch(Exception e)
      {
      }
      return false;
  }
  
  // ==============================================================================
  public int getNumberOfPressedKeys()
  // ==============================================================================
  {
    return vecPressedKeys.size();
  }
  
  // ==============================================================================
  public Key getPressedKey(int iIndex)
  // ==============================================================================
  {
	DebugOutput.trace(2,"SIMPLE","getPressedKey()");
    // Out-of-range indexes, including any index when nothing is held, return null instead of
    // throwing.
    if ((iIndex<0)||(iIndex>getNumberOfPressedKeys()-1))
      return null;
    return (Key)vecPressedKeys.elementAt(iIndex);
  }
  
  // ==============================================================================
  public static boolean isEventSender(Event pEvent)
  // ==============================================================================
  {
    // Matches the module name that update gives every event it builds.
    return pEvent.getModuleName().compareTo("simple.input.Keys") == 0;
  }   
}
