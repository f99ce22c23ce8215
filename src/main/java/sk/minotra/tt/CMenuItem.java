package sk.minotra.tt;

/**
 * One item of a menu: its caption and box. iDspY moves it while the menu slides.
 */
public class CMenuItem
{
    public String strCaption;
    public int iIndex;
    public int iDspY;
    private int iLeft;
    private int iTop;
    private int iWidth;
    private int iHeight;

    public CMenuItem(String strCaption, int iLeft, int iTop, int iWidth, int iHeight)
    {
        this.strCaption = strCaption;
        this.iLeft = iLeft;
        this.iTop = iTop;
        this.iWidth = iWidth;
        this.iHeight = iHeight;
    }

    public String getCaption()
    {
        return strCaption;
    }

    public int getLeft()
    {
        return iLeft;
    }

    public int getTop()
    {
        return iTop + iDspY;
    }

    public int getRight()
    {
        return iLeft + iWidth;
    }

    public int getWidth()
    {
        return iWidth;
    }

    public int getHeight()
    {
        return iHeight;
    }

    /**
     * Edges included, at the item's place without the slide offset.
     */
    public boolean containsPoint(int x, int y)
    {
        return x >= iLeft && y >= iTop && x <= iLeft + iWidth && y <= iTop + iHeight;
    }
}
