package simple.video;

import javax.microedition.lcdui.Graphics;

/***
 * A font drawn from one image strip holding the glyphs side by side in table order. A character
 * that is not in the table is skipped.
 ****/
public class BitmapFont
{
    private Image pImage;
    private short[] aChars;
    private byte[] aWidths;
    private int[] aOffsets;
    private int iGap;

    public BitmapFont(Image _pImage, short[] _aChars, byte[] _aWidths, int _iGap)
    {
        pImage = _pImage;
        aChars = _aChars;
        aWidths = _aWidths;
        iGap = _iGap;
        aOffsets = new int[aChars.length];
        for (int i = 1; i < aChars.length; i++)
            aOffsets[i] = aOffsets[i - 1] + aWidths[i - 1];
    }

    private int getCharIndex(char c)
    {
        for (int i = 0; i < aChars.length; i++)
            if (aChars[i] == (short) c)
                return i;
        return -1;
    }

    public int getTextWidth(String strText)
    {
        return getCharsWidth(strText.toCharArray(), 0, strText.length());
    }

    /***
     * Width of iLength characters from iOffset, a gap after each but the last
     */
    public int getCharsWidth(char[] aText, int iOffset, int iLength)
    {
        int iWidth = 0;
        for (int i = iOffset; i < iOffset + iLength; i++)
        {
            int iIndex = getCharIndex(aText[i]);
            if (iIndex >= 0)
                iWidth += aWidths[iIndex] + iGap;
        }
        return iWidth > 0 ? iWidth - iGap : 0;
    }

    public int getHeight()
    {
        return pImage.getHeight();
    }

    /***
     * Draws one line with its top-left corner at (x, y)
     */
    public void drawTextAtPos(simple.video.Graphics pGraphics, int iX, int iY, String strText)
    {
        Graphics g = pGraphics.getMicroeditionGraphics();
        int iClipX = g.getClipX(), iClipY = g.getClipY(), iClipW = g.getClipWidth(), iClipH = g.getClipHeight();
        for (int i = 0; i < strText.length(); i++)
        {
            int iIndex = getCharIndex(strText.charAt(i));
            if (iIndex < 0)
                continue;
            g.clipRect(iX, iY, aWidths[iIndex], getHeight());
            g.drawImage(pImage.getMicroeditionImage(), iX - aOffsets[iIndex], iY, Graphics.TOP | Graphics.LEFT);
            g.setClip(iClipX, iClipY, iClipW, iClipH);
            iX += aWidths[iIndex] + iGap;
        }
    }
}
