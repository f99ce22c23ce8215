/*
 * Keeps an ordered list of menu items with one selected index, moves that selection from key or
 * pointer input, draws the items through a pluggable renderer and activates them through a
 * pluggable activator. Each key move records the previous selection and restarts a ten-tick
 * animation counter; paintMenu advances that counter once per call, and isAnimating reports on it.
 * Vertical and horizontal key handling are enabled by separate bits of the control style, and both
 * may be set. A renderer and at least one item must be present before paintMenu is called.
 */
package sk.minotra.tt;

import java.util.Vector;

import simple.input.Key;
import simple.input.Keys;
import simple.video.Graphics;

public class MenuSystem
{
	Vector vecMenuItems;
	/** previously selected menu item */
	int iPrevSelectedMenuItem;
	/** selected menu item */
	int iSelectedMenuItem;
	public final int MAX_MENU_ITEMS = 10;
	/**
	 * Mirrors the vector size: addMenuItem increments it, reset zeroes it, and both the
	 * wrap-around arithmetic and the pointer hit-test use it.
	 */
	int iMenuItemsCount;
	/** how many ticks it will take from selecting menu to selected menu again */
	public static final int CHANGING_SELECTED_ITEM_TICKS = 10;
	/** offset for changing selected menu item */
	public int iMenuChangingSelectedItemOffset;	
	
	// ----
    public static final int CSTYLE_HORIZONTAL	= 1 << 2;
    public static final int CSTYLE_VERTICAL	=	1 << 4;
	private int iMenuControlStyle;
    /**
     * Steps applied per up/down and per left/right key press; reset sets both back to 1.
     */
    public int iControStyleItemIncVertical;
    public int iControStyleItemIncHorizontal;
	// ----
	private IMenuItemActivator pMenuItemActivator = null;
	private IMenuItemRenderer  pMenuItemRenderer  = null;
	// ----	
	
	
	/**
	 * Make it singleton.
	 */
	private static MenuSystem pInstance = null;

	public MenuSystem()
	{
		iMenuControlStyle = CSTYLE_VERTICAL;
        iControStyleItemIncVertical = 1;
        iControStyleItemIncHorizontal = 1;
		reset();
	}

	/**
	 * Get singleton instance.
	 */
	public static MenuSystem getInstance()
	{
		if (pInstance == null)
			pInstance = new MenuSystem();
		return pInstance;
	}
	/**
	 * Release singleton instance.
	 */	
	public void releaseInstance()
	{
		if (pInstance != null)
		{
			// Clears only the static reference, so callers still holding this instance keep using
			// it, and the next getInstance builds a fresh, reset menu.
			pInstance = null;
			System.gc();
		}
	}
	// ----------------		

	public void setMenuItemActivator(IMenuItemActivator pMenuItemActivator)
	{
		this.pMenuItemActivator = pMenuItemActivator;
	}
	public void setMenuItemRenderer(IMenuItemRenderer pMenuItemRenderer)
	{
		this.pMenuItemRenderer = pMenuItemRenderer;
	}
	public CMenuItem getItem(int iIndex)
	{
		return (CMenuItem) vecMenuItems.elementAt(iIndex);
	}
	public int getSelectedItem()
	{
		return iSelectedMenuItem;
	}
	public void setSelectedItem(int iSelectedItem)
	{
		 iSelectedMenuItem = iSelectedItem;
	}
	public void setMenuControlStyle(int iMenuControlStyle)
	{
		this.iMenuControlStyle = iMenuControlStyle;
	}
	/**
	 * Return true if menu system is in animation.
	 */
	public boolean isAnimating()
	{
		return iMenuChangingSelectedItemOffset < CHANGING_SELECTED_ITEM_TICKS;
	}	
	
	
	
	public void reset()
	{
		setMenuControlStyle(CSTYLE_VERTICAL);
		vecMenuItems = new Vector();
		iMenuItemsCount = 0;
		iPrevSelectedMenuItem = 0;
		iSelectedMenuItem = 0;
        iControStyleItemIncVertical = 1;
        iControStyleItemIncHorizontal = 1;
	}

	public void addMenuItem(CMenuItem pMenuItem)
	{
		// Items are numbered in insertion order, so an item's iIndex equals its vector position
		// until reset.
		pMenuItem.iIndex = iMenuItemsCount;
		vecMenuItems.addElement(pMenuItem);
		iMenuItemsCount++;
	}

	public void paintMenu(Graphics g)
	{
		final int iSize = vecMenuItems.size();
		// Each paint advances the counter by one until it reaches CHANGING_SELECTED_ITEM_TICKS, so
		// isAnimating turns false after ten paints following a move.
		if (iMenuChangingSelectedItemOffset < CHANGING_SELECTED_ITEM_TICKS)
			iMenuChangingSelectedItemOffset++;

		// render menu items that are not selected
		for (int i = 0; i < iSize; i++)
		{
			if (i != iSelectedMenuItem)
			{
				CMenuItem pMenuItem = (CMenuItem) vecMenuItems.elementAt(i);
				pMenuItemRenderer.renderMenuItem(g,pMenuItem,false);
			}
		}

		// render selected menu item
		CMenuItem pMenuItem = (CMenuItem) vecMenuItems.elementAt(iSelectedMenuItem);
		// The selected item is drawn last so it paints over the others.
		pMenuItemRenderer.renderMenuItem(g,pMenuItem,true);
	}

	public void keyPressed(Key pKey)
	{
		// The two style bits are tested independently, so a style with both set responds to all
		// four directions.
		if ((iMenuControlStyle & CSTYLE_VERTICAL) != 0)
		{
			if (pKey.iValue == 116 || pKey.iGameAction == Keys.KEY_UP)
			{ // up
				iPrevSelectedMenuItem = iSelectedMenuItem;
				iMenuChangingSelectedItemOffset = 0;
				iSelectedMenuItem -= iControStyleItemIncVertical;
		        // Wraps once: with 4 items and a step of 1, moving up from 0 gives -1, then 3.
		        if (iSelectedMenuItem < 0)
					iSelectedMenuItem += iMenuItemsCount;
			}
			if (pKey.iValue == 98 || pKey.iGameAction == Keys.KEY_DOWN)
			{ // down
				iPrevSelectedMenuItem = iSelectedMenuItem;
				iMenuChangingSelectedItemOffset = 0;
				iSelectedMenuItem += iControStyleItemIncVertical;
		        if (iSelectedMenuItem >= iMenuItemsCount)
					iSelectedMenuItem -= iMenuItemsCount;
			}
		}
		if ((iMenuControlStyle & CSTYLE_HORIZONTAL) != 0)
		{
			if (pKey.iGameAction == Keys.KEY_LEFT || pKey.iValue == 102)
			{ // left
				iPrevSelectedMenuItem = iSelectedMenuItem;
				iMenuChangingSelectedItemOffset = 0;
				iSelectedMenuItem -= iControStyleItemIncHorizontal;
		        if (iSelectedMenuItem < 0)
					iSelectedMenuItem += iMenuItemsCount;
			}
			if (pKey.iGameAction == Keys.KEY_RIGHT || pKey.iValue == 104)
			{ // right
				iPrevSelectedMenuItem = iSelectedMenuItem;
				iMenuChangingSelectedItemOffset = 0;
				iSelectedMenuItem += iControStyleItemIncHorizontal;
		        if (iSelectedMenuItem >= iMenuItemsCount)
					iSelectedMenuItem -= iMenuItemsCount;
			}
		}
		// In the language menu navigation still applies, but activation is skipped.
		if( ScreenSplash.iMode==ScreenSplash.MODE_LANGUAGES)
            return;

		// Fire is recognized by the KEY_FNRIGHT raw value, the fire game action or raw code 103,
		// and does nothing when no activator is set.
		if (pKey.iValue == Keys.KEY_FNRIGHT || pKey.iGameAction == Keys.KEY_FIRE || pKey.iValue == 103)
		{ // fire
			if (pMenuItemActivator == null)
				return;
			
			activateSelectedMenuItem();
		}
		System.out.println("MenuSystem.keyPressed: " + iSelectedMenuItem);
	}


	public void pointerPressed(int iX, int iY)
	{
		//menu hit
		for (int i = 0; i < iMenuItemsCount; i++)
		{
			CMenuItem pMenuItem = (CMenuItem) vecMenuItems.elementAt(i);
			// The first item containing the point is selected and activated at once in any mode,
			// without updating the previous selection or restarting the animation.
			if (pMenuItem.containsPoint(iX, iY))
			{
				iSelectedMenuItem = i;
				pMenuItemActivator.onMenuItemActivated(iSelectedMenuItem);
				return;
			}
		}
        
        // right button hit activates the selected item
        if( ScreenSplash.iMode!=ScreenSplash.MODE_LANGUAGES && Resources.pressedRightButton(iX, iY))
            pMenuItemActivator.onMenuItemActivated(iSelectedMenuItem);
	}

	public void activateSelectedMenuItem()
	{
		// Passes the selected index, not the item, to the activator, which must already have been
		// set.
		pMenuItemActivator.onMenuItemActivated(iSelectedMenuItem);
	}
}
