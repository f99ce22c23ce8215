/*
 * Wraps an lcdui Graphics in one of two modes. Bound to the Screen, it asks the Screen for its
 * current Graphics and size on every call. Bound to an image, it keeps the image's Graphics and
 * size from construction. Each drawing method forwards to whichever Graphics applies.
 */
package simple.video;

/***
 * Drawing on the screen or on a mutable image. For the screen, the lcdui Graphics of the current
 * paint is fetched at each call.
 ****/
public class Graphics
{
    private Screen pScreen;
    private javax.microedition.lcdui.Graphics pImageGraphics;
    private int iWidth;
    private int iHeight;

    public Graphics(Screen _pScreen)
    {
        pScreen = _pScreen;
    }

    Graphics(javax.microedition.lcdui.Image pImage)
    {
        // lcdui allows this only for a mutable image; an immutable one throws
        // IllegalStateException.
        pImageGraphics = pImage.getGraphics();
        iWidth = pImage.getWidth();
        iHeight = pImage.getHeight();
    }

    public javax.microedition.lcdui.Graphics getMicroeditionGraphics()
    {
        if (pScreen != null)
            return pScreen.getMicroeditionGraphics();
        return pImageGraphics;
    }

    public void setColor(int iRGB)
    {
        getMicroeditionGraphics().setColor(iRGB);
    }

    public void setColor(int iR, int iG, int iB)
    {
        getMicroeditionGraphics().setColor(iR, iG, iB);
    }

    public void fillRect(int iX, int iY, int iW, int iH)
    {
        getMicroeditionGraphics().fillRect(iX, iY, iW, iH);
    }

    public void drawRect(int iX, int iY, int iW, int iH)
    {
        getMicroeditionGraphics().drawRect(iX, iY, iW, iH);
    }

    public void setClipRegion(int iX, int iY, int iW, int iH)
    {
        // This replaces the clip rather than intersecting it.
        getMicroeditionGraphics().setClip(iX, iY, iW, iH);
    }

    public int getWidth()
    {
        if (pScreen != null)
            return pScreen.getWidth();
        return iWidth;
    }

    public int getHeight()
    {
        if (pScreen != null)
            return pScreen.getHeight();
        return iHeight;
    }
}
