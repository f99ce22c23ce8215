package simple.video;

import javax.microedition.lcdui.game.GameCanvas;

import net.rim.device.api.system.Application;
import net.rim.device.api.system.GlobalEventListener;
import net.rim.device.api.system.KeyListener;
import net.rim.device.api.ui.Keypad;
import net.rim.device.api.ui.UiApplication;

import simple.events.Event;
import simple.input.Keys;
import simple.input.Pointers;

/***
 * SimpleCanvas - class used to handle input events (keys, pointers),
 * visualization of game scene, etc.
 ****/
public class SimpleCanvas extends GameCanvas implements GlobalEventListener,KeyListener  {

    private Screen pScreen;
    private javax.microedition.lcdui.Graphics pGraphics = null;
    private final int iRimLeftKey = 0x1002;
    private UiApplication pUiApplication;

    /***
     * V konštruktore nastavím režim celej obrazovky a zaregistrujem listenery.
     */
    SimpleCanvas(Screen _pScreen,final boolean suppressKeyEvents) {

        super(suppressKeyEvents);
        this.setFullScreenMode(true);
        this.pScreen = _pScreen;
        
        // Keys can arrive both through the MIDP callbacks and through this RIM KeyListener.
        // keyDown and keyUp consume only two keys and report them as the function keys.
        pUiApplication = UiApplication.getUiApplication();
        pUiApplication.addKeyListener( this );
        pUiApplication.addGlobalEventListener( this );

    }

    public javax.microedition.lcdui.Graphics getGraphics() {
        // Until the first paint this falls back to the GameCanvas off-screen graphics. After that
        // it returns the Graphics from the most recent paint.
        if (pGraphics == null)
            return super.getGraphics();
        return pGraphics;
    }

    public void paint(javax.microedition.lcdui.Graphics g) {
        // g is stored before painting so getMicroeditionGraphics returns the paint Graphics while
        // paintScreen runs.
        pGraphics = g;
        simple.core.Application.getSingleton().paintScreen(pScreen);
    }

    /***
     * Vyvolanie udalosti stlacenia klavesy
     */
    protected void keyPressed(int iKeyCode) {
        Keys.getSingleton().pressKey(iKeyCode);
    }

    /***
     * Vyvolanie udalosti uvolnenia klavesy
     */
    protected void keyReleased(int iKeyCode) {
        Keys.getSingleton().releaseKey(iKeyCode);
    }

    /***
     * Vyvolanie udalosti opakovania klavesy
     * Prazdna implementacia, event sa neraisuje
     */
    protected void keyRepeated(int keyCode) {
    }

    /***
     * Vyvolanie udalosti dragovania dotykovej obrazovky
     */
    protected void pointerDragged(int x, int y) {
        Pointers.getSingleton().dragPointer(0, x, y, 0, 0);
    }

    /***
     * Vyvolanie udalosti stlacenia dotykovej obrazovky
     */
    protected void pointerPressed(int x, int y) {
        Pointers.getSingleton().pressPointer(0, x, y, 0, 0);
    }

    /***
     * Vyvolanie udalosti uvolnenia dotykovej obrazovky
     */
    protected void pointerReleased(int x, int y) {
        Pointers.getSingleton().releasePointer(0, x, y, 0, 0);
    }

    /***
     * Zmena rozlisenia zariadenia
     */
    protected void sizeChanged(int w, int h) {
        //throw an event to let the user change something
        Event event = new Event("SimpleCanvas", "sizeChanged", "", null);
        // The new size is not passed on, so listeners must read it back from Screen.
        simple.core.Application.getSingleton().getDevice().fireEvent(event); //fire event
        event = null; //mark for garbage collection
    }

    protected void showNotify() {
        simple.core.Application.getSingleton().resume();
    }

    protected void hideNotify() {
        simple.core.Application.getSingleton().pause();
    }

	/**
	 * Returning false leaves characters to other handlers.
	 */
	public boolean keyChar(char key, int status, int time){
		return false;
	}
	
	public boolean keyDown(int keycode, int time) {
		// Returning true consumes the key. Every other key returns false and passes on.
		if (Keypad.key(keycode) == iRimLeftKey) {
			Keys.getSingleton().pressKey(Keys.KEY_FNLEFT);
			return true;
		}
		if (Keypad.key(keycode) == 27 ) { 
			Keys.getSingleton().pressKey(Keys.KEY_FNRIGHT);
			return true;
		}
		
		return false;
	}

	public boolean keyRepeat(int keycode, int time) {
		return false;
	}

	public boolean keyStatus(int keycode, int time) {
		return false;
	}

	public boolean keyUp(int keycode, int time) {
		// These mappings must mirror keyDown, or a function key would stay in the pressed list.
		if (Keypad.key(keycode) == iRimLeftKey) {
			Keys.getSingleton().releaseKey(Keys.KEY_FNLEFT);
			return true;
		}
		if (Keypad.key(keycode) == 27 ) { 
			Keys.getSingleton().releaseKey(Keys.KEY_FNRIGHT);
			return true;
		}
		
		return false;
	}

    public void eventOccurred(long guid, int data0, int data1, Object object0, Object object1) {
        // hideNotify and showNotify are called directly, so pause and resume may also run from the
        // MIDP visibility callbacks.
        if ( guid == 5961289116197897667L ) {		// Foreground/Background event
        	if ( data0 == 1 ) 		        	// Obrazovka je schovana pred uzivatelom.
        		hideNotify();
        	else if ( data0 == 2 )   	// Obrazovka je opat zobrazena uzivatelovi - pokracovat v animaciach a spracovani eventov
        		showNotify();
		}
	}
}
