/*
 * Runs the app shell on the simple framework. The constructor sets up the font and sound. Each
 * update tick drives the active screen, and input, paint and lifecycle calls all go to whichever
 * IScreen sits in pActiveScreen. State lives in static fields, so screens can reach it without an
 * instance. A resize toggle, bChangeSize, freezes updates and key presses and makes painting show
 * a centered rotation image until the canvas returns to the size the resources were laid out for.
 * Pause and stop halt the music and record in bMusicOn that it was playing.
 */
package sk.minotra.tt;

import javax.microedition.lcdui.Font;

import simple.core.Application;
import simple.debug.DebugOutput;
import simple.events.Event;
import simple.input.Key;
import simple.input.Keys;
import simple.input.Pointer;
import simple.input.Pointers;
import simple.video.Graphics;
import simple.video.Screen;

public class MyApplication extends Application {    
    private static final String THIS_AREA = "MyApplication";

    /**
     * Set at the end of the constructor; getInstance returns null until then.
     */
    static MyApplication pInstance;
    
    /**
     * The screen that receives every update, paint, input and lifecycle call; null until the first
     * update creates the splash screen.
     */
    public static IScreen pActiveScreen = null;
    public static ScreenSplash pScrSplash = null;
    public static ScreenMenu pScrMenu = null;
    public static ScreenGame pScrGame = null;
    
    /**
     * Set on the first pointer press and never cleared in this class.
     */
    public static boolean bTouchScreen = false;
    public static boolean bLoading = false;
    
    public static Font pSystemFont = null;
    
    public static boolean bMusicOn = false;
    public static SoundManager soundManager;    
    
    public static int ikey = 0;
    
    /**
     * Order matters: the sound manager must exist and have its playlist loaded before the menu and
     * game sound channels can be looked up and set to volume 100.
     */
    public MyApplication() {
        DebugOutput.setDebugLevel(1000);
        pSystemFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        soundManager = new SoundManager(1);
        soundManager.LoadPlayList(Sounds.GAME_SOUND_FILES, Sounds.GAME_SOUND_TYPES, Sounds.GAME_SOUND_FLAGS);
        soundManager.SetVolume(soundManager.getChannel(Sounds.SOUND_MENU), 100);
        soundManager.SetVolume(soundManager.getChannel(Sounds.SOUND_GAME), 100);
       
        pInstance = this;   
    }
    
    public static MyApplication getInstance() {
        return pInstance;
    }

    
    /**
     * Runs once per frame. The first call that finds no active screen builds the splash screen, so
     * no separate setup call is needed. The screen is always given a fixed 33 ms step rather than
     * measured time, and nothing advances while bChangeSize is set.
     */
    public synchronized void update() {
        if(bChangeSize) {
            return;
        }
        
        if (pActiveScreen == null) {
            pScrSplash = new ScreenSplash();
            pActiveScreen = pScrSplash;
        }

        if(pActiveScreen != null) {
            pActiveScreen.update(33L);            
        }
    }
     
    /**
     * True while the canvas size differs from Resources.iScreenW and iScreenH. It blocks update
     * and keyPressed and makes paintScreen draw the rotation image.
     */
    public static boolean bChangeSize = false;
    
    /**
     * Flips bChangeSize rather than setting it, so a caller must call it only when the state
     * really changes; onEventFired checks this first. The active screen gets onResume on each
     * flip, in both directions.
     */
    public static void sizeChanged() {
        if(bChangeSize) {
            bChangeSize = false;
        }
        else {
            bChangeSize = true;
        }
        if (pActiveScreen != null) {
            pActiveScreen.onResume();
        }
    }
    
    /**
     * Pointer presses, drags and releases and key presses and releases go to their handlers. Other
     * actions are dropped.
     */
    public void onEventFired(Event event) {
        if (Pointers.isEventSender(event)) {
            Pointer pointer = (Pointer) event.getData();

            switch (pointer.iAction) {
                case Pointers.ACTION_POINTER_PRESSED:
                    pointerPressed(pointer.iPositionX, pointer.iPositionY);
                    break;

                case Pointers.ACTION_POINTER_DRAGGED:
                    pointerDragged(pointer.iPositionX, pointer.iPositionY);
                    break;

                case Pointers.ACTION_POINTER_RELEASED:
                    pointerReleased(pointer.iPositionX, pointer.iPositionY);
                    break;
            }
        }

        // Pointer and key senders are checked in separate ifs rather than else-if, so one event is
        // tested against both.
        if (Keys.isEventSender(event)) {
            Key pKey = (Key) event.getData();

            switch (pKey.iAction) {
                case Keys.ACTION_KEY_PRESSED:
                    DebugOutput.trace(100, "MyApplication", "onEventFired - pressed");
                    keyPressed(pKey);
                    break;
                case Keys.ACTION_KEY_RELEASED:
                    DebugOutput.trace(100, "MyApplication", "onEventFired - released");
                    keyReleased(pKey);
                    break;
            }
        }

        // The canvas changed its size: the rotation notice shows while the size differs from the
        // one the layout was made for, and the game resumes once it is back. The host may report
        // one resize in several steps.
        if (event.getModuleName().compareTo("SimpleCanvas") == 0 && Resources.pImgRotation != null) {
            Screen pScreen = getDevice().getScreen();
            // The comparison yields whether the size now differs; when that disagrees with
            // bChangeSize, one toggle brings them into line. Example: with a layout of 240x320 and
            // a report of 320x240, true != false, so the flag becomes true. A later 240x320 report
            // gives false != true, so it flips back.
            if ((pScreen.getWidth() != Resources.iScreenW || pScreen.getHeight() != Resources.iScreenH) != bChangeSize) {
                sizeChanged();
            }
        }
    }

    private void pointerPressed(int iX, int iY) {
        DebugOutput.traceIn(100, THIS_AREA, "pointerPressed(" + iX + ", " + iY + ")");
        
        // Any pointer press marks the device as touch-capable for the rest of the run.
        bTouchScreen = true;
        
        if (pActiveScreen != null) {
            pActiveScreen.pointerPressed(iX, iY);
        }

        DebugOutput.traceOut(100, THIS_AREA, "pointerPressed()");
    }

    private void pointerDragged(int iX, int iY) {
        DebugOutput.traceIn(100, THIS_AREA, "pointerDragged(" + iX + ", " + iY + ")");
        
        if (pActiveScreen != null) {
            pActiveScreen.pointerDragged(iX, iY);
        }

        DebugOutput.traceOut(100, THIS_AREA, "pointerDragged()");
    }

    private void pointerReleased(int iX, int iY) {
        DebugOutput.traceIn(100, THIS_AREA, "pointerReleased(" + iX + ", " + iY + ")");
        
        if (pActiveScreen != null) {
            pActiveScreen.pointerReleased(iX, iY);
        }
        
        DebugOutput.traceOut(100, THIS_AREA, "pointerReleased()");
    }
    
    private static int iValue;
    private static int iGameAction;

    /**
     * Key presses are dropped while the rotation notice shows or when Resources.bTouchActivated is
     * set. The key, its value and its game action are stored in statics for paintStatus before the
     * screen sees the key.
     */
    private void keyPressed(Key pKey) {   
        if(bChangeSize) {
            return;
        }
        
        if (Resources.bTouchActivated) {
            return;
        }
      
        DebugOutput.trace(100, THIS_AREA, "pKey.iValue:" + pKey.iValue);
        DebugOutput.trace(100, THIS_AREA, "pKey.iAction:" + pKey.iAction);
        
        MyApplication.pKey = pKey;
        iValue = pKey.iValue;
        iGameAction = pKey.iGameAction;
        
        if (pActiveScreen != null) {
            pActiveScreen.keyPressed(pKey);
        }            
    }
    
    /**
     * Returns false for any key in the first list of raw values, even if it would also pass the
     * second test. Otherwise it returns true for the listed navigation and fire keys, matched by
     * raw value or by game action, and false for all others.
     */
    private boolean checkBBUsedKeyboard(Key pKey) {
       
        if ( pKey.iValue == 97 || pKey.iValue == 8 || pKey.iValue == 32 || pKey.iValue == 106 || 
            pKey.iValue == 117 || pKey.iValue == 107 || pKey.iValue == 104 || 
            pKey.iValue == 110 || pKey.iValue == 108 || pKey.iValue == 103 ||
            pKey.iValue == 99 || pKey.iValue == 114 ) {
            return false;
        }
        
        
        if ( pKey.iValue == Keys.KEY_FNLEFT || pKey.iValue == Keys.KEY_NUM2 || pKey.iGameAction == Keys.KEY_UP || pKey.iValue == 101 || 
            pKey.iValue == Keys.KEY_NUM4 || pKey.iGameAction == Keys.KEY_LEFT || pKey.iValue == 115 || pKey.iValue == Keys.KEY_NUM5 || 
            pKey.iGameAction == Keys.KEY_FIRE || pKey.iValue == 100 || pKey.iValue == Keys.KEY_FNRIGHT || pKey.iValue == Keys.KEY_NUM6 || 
            pKey.iGameAction == Keys.KEY_RIGHT || pKey.iValue == 102  || pKey.iValue == Keys.KEY_NUM8 || pKey.iGameAction == Keys.KEY_DOWN || 
            pKey.iValue == 120 ) {
            return true;
        }
            
        return false;
    }

    /**
     * Releases pass through even while bChangeSize or bTouchActivated would block the matching
     * press.
     */
    private void keyReleased(Key pKey) {
        DebugOutput.traceIn(100, THIS_AREA, "keyReleased()");
        
        DebugOutput.trace(100, THIS_AREA, "pKey.iValue:" + pKey.iValue);
        DebugOutput.trace(100, THIS_AREA, "pKey.iAction:" + pKey.iAction);

        if (pActiveScreen != null) {
            pActiveScreen.keyReleased(pKey);
        }

        DebugOutput.traceOut(100, THIS_AREA, "keyReleased()");
    }
    
    /**
     * Clears to black and writes the loading text centered. The white copy is drawn one pixel up
     * and left of a black copy, which gives it a shadow. Anchor 17 is Graphics.HCENTER |
     * Graphics.TOP, so the text's top edge sits at mid-height.
     */
    private void paintLoading(Graphics pG) {
        int iScreenW = pG.getWidth();
        int iScreenH = pG.getHeight();

        pG.setColor(0x000000);
        pG.fillRect(0, 0, iScreenW, iScreenH);

        javax.microedition.lcdui.Graphics pTmpGraphics = pG.getMicroeditionGraphics();      
        
        String sText = Texts.getString(Texts.ID_LOADING);

        pTmpGraphics.setFont(pSystemFont);
        pTmpGraphics.setColor(0x000000);

        pTmpGraphics.drawString(sText, iScreenW / 2, iScreenH / 2, 17);
        pTmpGraphics.setColor(0xFFFFFF);
        pTmpGraphics.drawString(sText, iScreenW / 2 - 1, iScreenH / 2 - 1, 17);
    }
    
    private boolean first = true;
    
    /**
     * Drawing priority is the rotation notice, then the loading text, then the active screen; each
     * earlier case returns, so only one is painted per frame.
     */
    public void paintScreen(Screen pScreen) {
        Graphics pG = pScreen.getGraphics();    
        
        if (bChangeSize) {
            pG.setColor(0x00000000);
            pG.fillRect(0, 0, pG.getWidth(), pG.getHeight());
            // Centers the image by halving the free space with a shift: a 240-wide canvas and a
            // 100-wide image give x = 140 >> 1 = 70.
            Resources.pImgRotation.drawAtPoint(pG, (pG.getWidth() - Resources.pImgRotation.getWidth()) >> 1, (pG.getHeight() - Resources.pImgRotation.getHeight()) >> 1);
            return;
        }                
           
        if (bLoading) {
            paintLoading(pG);
            return;
        }                

        if (pActiveScreen != null) {       
                pActiveScreen.paintScreen(pG);
        }
    }
    
    public static boolean bOnResume, bOnStop, bOnStart, bOnPause;
    
    /**
     * Tells the screen first. Then, if music is playing, it stops the music and records in
     * bMusicOn that it was on.
     */
    public void onPause() {       
        DebugOutput.traceIn(100, THIS_AREA, "onPause()");
        
        if (pActiveScreen != null) {
            pActiveScreen.onPause();
        }
        
        if(Profile.bMusic) {
            bMusicOn = true;
            DebugOutput.trace(100, THIS_AREA, "StopMusic");
            Profile.bMusic = false;
            soundManager.Stop();
        }
           
        DebugOutput.traceOut(100, THIS_AREA, "onPause()");
    }
    
    /**
     * Startup is handled as a resume after bOnStart is marked.
     */
    public void onStart() {  
        bOnStart = true;
        onResume();
    }    
    
    /**
     * Clears all four lifecycle flags; of these, only bOnStart is set in this class.
     */
    public static void resetStatus() {
        bOnResume = false; bOnStop = false; bOnStart = false; bOnPause = false;
    }
    
    public static Key pKey = null;
    
    /**
     * Debug overlay: draws the last key value and game action as two lines at the top left, only
     * when a bitmap font is loaded.
     */
    public static void paintStatus(Graphics pG) {
        int iPosY = 0;
        
        if(Texts.pBitmapFont != null) {
            Texts.drawTextAtPos(pG, 0, iPosY, "iValue:" + iValue);
            iPosY += Texts.getFontHeight();
            Texts.drawTextAtPos(pG, 0, iPosY, "iGameAction:" + iGameAction);
            iPosY += Texts.getFontHeight();            
        }
    }
    
    /**
     * Resumes the active screen and clears bMusicOn; playback is not restarted in this method.
     */
    public void onResume() {
        DebugOutput.traceIn(100, THIS_AREA, "onResume()");
        
        if (pActiveScreen != null) {
            pActiveScreen.onResume();
        }
                 
        bMusicOn = false;
        
        DebugOutput.traceOut(100, THIS_AREA, "onResume()");
    }    
    
    /**
     * Same music handling as onPause, but here the screen is paused after the music stops rather
     * than before.
     */
    public void onStop() {
        DebugOutput.trace(100, THIS_AREA, "onStop()");        
        
        if(Profile.bMusic) {
            Profile.bMusic = false;
            bMusicOn = true;
            DebugOutput.trace(100, THIS_AREA, "StopMusic");
            soundManager.Stop();
        }        
        
        if (pActiveScreen != null) {
            pActiveScreen.onPause();
        }        
    }
    
    long lLastRun; 
    
}
