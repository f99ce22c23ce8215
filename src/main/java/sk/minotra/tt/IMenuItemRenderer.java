package sk.minotra.tt;

import simple.video.Graphics;

/**
 * Paints the items of a MenuSystem.
 */
public interface IMenuItemRenderer
{
    void renderMenuItem(Graphics g, CMenuItem pItem, boolean bSelected);
}
