/*
 * Cuts an image into a grid of equal frames and draws the selected frame at a position, optionally
 * mirrored. Frame size and count are fixed at construction. setFrame, setPosition and the flip
 * setters only change state that the next paint() reads.
 */
package simple.scene;

import javax.microedition.lcdui.Graphics;

import simple.video.Image;

/***
 * An image cut into cols x rows equal frames, numbered row by row. A frame outside the image is
 * not painted.
 ****/
public class Sprite
{
    private Image pImage;
    private int iCols;
    private int iWidth;
    private int iHeight;
    private int iFramesCount;
    /**
     * Starts at 0, the top-left frame.
     */
    private int iFrame;
    private int iX;
    private int iY;
    private boolean bHorizontalFlip;
    private boolean bVerticalFlip;

    public Sprite(Image _pImage, int _iCols, int _iRows)
    {
        pImage = _pImage;
        iCols = _iCols;
        // Integer division: a 100-pixel-wide image in 3 columns gives 33-pixel frames and leaves
        // the last pixel column unused.
        iWidth = pImage.getWidth() / _iCols;
        iHeight = pImage.getHeight() / _iRows;
        iFramesCount = _iCols * _iRows;
    }

    public int getWidth()
    {
        return iWidth;
    }

    public int getHeight()
    {
        return iHeight;
    }

    public int getFramesCount()
    {
        return iFramesCount;
    }

    public void setFrame(int _iFrame)
    {
        iFrame = _iFrame;
    }

    /***
     * Top-left corner of the frame
     */
    public void setPosition(int _iX, int _iY)
    {
        iX = _iX;
        iY = _iY;
    }

    /***
     * Mirrors left to right until reset
     */
    public void setHorizontalFlip(boolean b)
    {
        bHorizontalFlip = b;
    }

    /***
     * Mirrors top to bottom until reset
     */
    public void setVerticalFlip(boolean b)
    {
        bVerticalFlip = b;
    }

    public void paint(simple.video.Graphics pGraphics)
    {
        if (iFrame < 0 || iFrame >= iFramesCount)
            return;
        int iTransform = javax.microedition.lcdui.game.Sprite.TRANS_NONE;
        // Both flips together equal a 180-degree turn, and a vertical flip alone is a mirror
        // followed by that turn.
        if (bHorizontalFlip && bVerticalFlip)
            iTransform = javax.microedition.lcdui.game.Sprite.TRANS_ROT180;
        else if (bHorizontalFlip)
            iTransform = javax.microedition.lcdui.game.Sprite.TRANS_MIRROR;
        else if (bVerticalFlip)
            iTransform = javax.microedition.lcdui.game.Sprite.TRANS_MIRROR_ROT180;
        // With 4 columns, frame 6 is column 2, row 1, so the source region starts at (2 × width, 1
        // × height).
        pGraphics.getMicroeditionGraphics().drawRegion(pImage.getMicroeditionImage(), (iFrame % iCols) * iWidth,
                (iFrame / iCols) * iHeight, iWidth, iHeight, iTransform, iX, iY, Graphics.TOP | Graphics.LEFT);
    }
}
