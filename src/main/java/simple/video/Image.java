package simple.video;

import javax.microedition.lcdui.Graphics;

/***
 * An image loaded from the application's jar, or a blank mutable one to draw on
 ****/
public class Image
{
    private javax.microedition.lcdui.Image pImage;

    /***
     * Loads a PNG resource, e.g. "/s.png". A failure is thrown as an unchecked exception.
     */
    public Image(String strPath)
    {
        try
        {
            pImage = javax.microedition.lcdui.Image.createImage(strPath);
        }
        catch (java.io.IOException e)
        {
            throw new RuntimeException("Image " + strPath + ": " + e.getMessage());
        }
    }

    public Image(int iWidth, int iHeight)
    {
        pImage = javax.microedition.lcdui.Image.createImage(iWidth, iHeight);
    }

    public javax.microedition.lcdui.Image getMicroeditionImage()
    {
        return pImage;
    }

    /***
     * Draws the image with its top-left corner at (x, y)
     */
    public void drawAtPoint(simple.video.Graphics pGraphics, int iX, int iY)
    {
        pGraphics.getMicroeditionGraphics().drawImage(pImage, iX, iY, Graphics.TOP | Graphics.LEFT);
    }

    public int getWidth()
    {
        return pImage.getWidth();
    }

    public int getHeight()
    {
        return pImage.getHeight();
    }

    public simple.video.Graphics getGraphics()
    {
        return new simple.video.Graphics(pImage);
    }
}
