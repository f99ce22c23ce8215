package simple.video;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.game.GameCanvas;

import simple.core.Application;
import simple.core.Device;
import simple.debug.DebugOutput;

/***
 * Handles painting in the Canvas and its size
 ****/
public class Screen {

    /***
     * Screen orientation in portrait mode (standard mode)
     * @see #setOrientation(int)
     */
    public static final int ORIENTATION_PORTRAIT = 0;

    /***
     * Screen orientation in landscape mode - through the screen corner is top
     * @see #setOrientation(int)
     */
    public static final int ORIENTATION_LANDSCAPE = 1;

    private Graphics pGraphics; //objekt pre malovanie
    private int iOrientation;
    private SimpleCanvas pCanvas;

    /***
     * V konštruktore vytvorím objekty Canvas a Graphics
     */
    public Screen(Device _pDevice) {
        DebugOutput.traceIn(2, "SIMPLE",
                            "Screen.Screen()");

        // The flag is passed on as GameCanvas suppressKeyEvents, not as full-screen mode.
        // SimpleCanvas turns full-screen mode on unconditionally.
        boolean bFullScreen =
                _pDevice.getPropertyAsLong("FULLSCREEN") == 1 ? true : false;
        pCanvas = new SimpleCanvas(this, bFullScreen);
        pGraphics = new Graphics(this);
        // iOrientation already starts as ORIENTATION_PORTRAIT, so this call returns early and sets
        // no clip region.
        setOrientation(ORIENTATION_PORTRAIT);

        DebugOutput.traceOut(2, "SIMPLE",
                             "Screen.Screen()");
    }

    protected void finalize() throws Throwable {
        pGraphics = null;
        System.gc();
    }

    /***
     * Nastavím túto obrazovku ako aktívnu v aplikácií
     */
    public void setActive() {
        // Any failure, such as a missing Application singleton, is swallowed and the canvas is not
        // shown.
        try {
            Application pApplication = Application.getSingleton();
            DebugOutput.trace(2, "SIMPLE",
                              "simple.core.Application = " +
                              pApplication.toString());
            Display pDisplay = Display.getDisplay(pApplication);
            pDisplay.setCurrent(pCanvas);
        } catch (Exception e) {}
    }

    /***
     * Smooth repainting of canvas. repaint won't be called immediately
     */
    public void repaint() {
        pCanvas.repaint();
    }

    /***
     * Immediately repainting of canvas
     */
    public void repaintNow() {
        // serviceRepaints blocks until the pending paint has completed.
        pCanvas.repaint();
        pCanvas.serviceRepaints();
    }

    /***
     * Nastavi spsob orientacie obrazovky.
     *
     * @param _iOrient moze byt jedno z:
     * - ORIENTATION_PORTRAIT
     * - ORIENTATION_LANDSCAPE
     */
    public void setOrientation(int _iOrient) {
        // The clip region is recomputed only when the orientation actually changes.
        if (iOrientation == _iOrient)
            return; //nemenil sa
        iOrientation = _iOrient;

        //nastav vyrez podla aktualnej orientacie
        pGraphics.setClipRegion(0, 0, getWidth(), getHeight());

    }

    /***
     * Vrati aktualnu orientaciu obrazovky.
     *
     * @return jedna z konstant:
     * - ORIENTATION_PORTRAIT
     * - ORIENTATION_LANDSCAPE
     */
    public int getOrientation() {
        return iOrientation;
    }

    /***
     * Returns actual screen width
     */
    public int getWidth() {
        // Landscape swaps the canvas dimensions. A 240x320 canvas reports width 320 and height
        // 240.
        if (getOrientation() == ORIENTATION_LANDSCAPE)
            return pCanvas.getHeight();
        else
            return pCanvas.getWidth();
    }

    /***
     * Returns actual screen height
     */
    public int getHeight() {
        if (getOrientation() == ORIENTATION_LANDSCAPE)
            return pCanvas.getWidth();
        else
            return pCanvas.getHeight();
    }

    public Graphics getGraphics() {
        return pGraphics;
    }

    public GameCanvas getMicroeditionCanvas() {
        return pCanvas;
    }

    public javax.microedition.lcdui.Graphics getMicroeditionGraphics() {
        return pCanvas.getGraphics();
    }
}
