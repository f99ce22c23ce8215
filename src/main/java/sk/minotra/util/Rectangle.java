package sk.minotra.util;

/**
 * An area of the screen.
 */
public class Rectangle
{
    public int iLeft;
    public int iTop;
    public int iWidth;
    public int iHeight;

    /**
     * Edges included.
     */
    public boolean contains(int x, int y)
    {
        return x >= iLeft && y >= iTop && x <= iLeft + iWidth && y <= iTop + iHeight;
    }
}
