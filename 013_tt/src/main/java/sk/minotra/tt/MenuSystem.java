/*
 * Keeps an ordered list of l items with one selected index, and hands drawing to a j renderer and
 * selection to a d listener. One instance is shared through getInstance. Callers reset it, add
 * each item, then call render on every paint while keys and pointer presses move or fire the
 * selection. render raises repeatCount and each move clears it, so the renderer gets a frame count
 * for the current selection, capped at 10.
 */
package sk.minotra.tt;

import java.util.Vector;

public final class MenuSystem {
  
  int selected;
  
  private Vector mItems;
  /**
   * Bit flags tested in keyPressed. reset restores Vertical alone, so horizontal keys act only
   * after setOptions adds Horizontal.
   */
  private int mOptions = Vertical;
  /**
   * Step sizes: vertical moves go by mCols and horizontal moves by mRows; reset sets both to 1.
   */
  private int mRows = 1;
  private int mCols = 1;
  private int count;

  //  callback notify listener
  private d listener = null;
  // handler to draw items
  private j renderer = null;

  private static MenuSystem instance = null;


  /**
   * Lazy singleton; the public constructor still allows separate instances.
   */
  public static MenuSystem getInstance() {
    if (instance == null) {
      instance = new MenuSystem ();
    }
    return instance;
  }

  public MenuSystem() {
    reset();
  }

  // set listener to notify on item selected
  public final void setListener(d l) {
    listener = l;
  }
  
  public final void setRenderer(j r) {
    renderer = r;
  }
    
  public final l getItem(int index) {
    return (l) mItems.elementAt(index);
  }
  
  // set options for menu
  public final void setOptions(int options) {
    mOptions = options;
  }
  
  /**
   * Paints since the last move or the renderer's own reset; render stops raising it at 10.
   */
  public int repeatCount;
  
  public final boolean canRepeat() {
    if (repeatCount < 10) return true;
    
    return false;
  }
 
  // remove all menu items from menu
  public final void reset() { 
    // Clears items, selection and layout but keeps the listener and renderer.
    mOptions = Vertical;
    mItems = new Vector();
    count = 0;
    previousIndex = selected = 0;
    mCols = mRows = 1;
  }
  
  int previousIndex = 0;
   
  public final void addItem(l item) {
    // Stamps each item with its position, so indices follow insertion order starting at 0.
    item.a = count;
    mItems.addElement(item);     
    count++;
  }  
  
  /**
   * Needs at least one item, because elementAt(selected) is read even when the list is empty. The
   * selected item is drawn last so it paints over its neighbours.
   */
  public final void render(final a.e.d gc) {
       
    int selected = this.selected;
    int items = mItems.size();
    
    if (repeatCount < 10) repeatCount++;
    
    for (int i = 0; i < items; i++) {
      if (i == selected)continue;    
      
      l tile = (l) mItems.elementAt(i);
      // normal tile
      renderer.a(gc, tile, false);
    }    
    
    l tile = (l) mItems.elementAt(selected);  
    // special tile
    renderer.a(gc, tile, true);      
  }
  
  // key event
  public final void keyPressed(final a.a.d event) {    
    // process vertical
    if ((mOptions & Vertical) != 0) {
      if (event.a == '2' || event.b == 1) {
        previousIndex = selected;
        repeatCount = 0;
        
        // Moving up wraps: with 5 items and mCols 1, selected 0 becomes -1 and then 5 + (-1) = 4.
        // Each move also saves previousIndex and restarts repeatCount.
        selected -= mCols;
        if (selected < 0) {
          selected = count + selected;
        }        
      }
      if (event.a == '8' || event.b == 6) {
        previousIndex = selected;
        repeatCount = 0;        
        selected += mCols;
        // Moving down past the end wraps back: 4 + 1 = 5 becomes 0.
        if (selected >= count) selected -= count;
      }
    }
        
    // process horizontal
    if ((mOptions & Horizontal) != 0) {      
      if (event.b == 2 || event.a == '4') {
        previousIndex = selected;
        repeatCount = 0;
        
        selected -= mRows;        
        if (selected < 0) selected = count + selected;                
      }
      if (event.b == 5 || event.a == '6') {
        previousIndex = selected;
        repeatCount = 0;        
        selected += mRows;
        if (selected >= count) selected -= count;
      }
    }
    
    if (event.a == a.a.c.b || event.b == 8 || event.a == '5') {
      if (listener == null) return;    
      fire();
    }
    
    System.out.println("MenuSystem.keyPressed: " + selected);
  }
   
      
  /**
   * Hit-tests each item's box with inclusive edges from (c, d) to (g, h); the first match is
   * selected and reported. When nothing matches, a press inside o.b reports the current selection.
   */
  public final void pointerPressed(final int x, final int y) {

    for( int i = 0; i < count; i++) {
      
      // get normal tile
      l tile = (l) mItems.elementAt(i);
            
      // test if touch in tile area      
      if (x >= tile.c && y >= tile.d && x <= tile.g && y <= tile.h) {
        selected = i;
        listener.b(selected);
        return;
      }      
    }
    
    if (o.b(x, y)) {
      listener.b(selected);
    }
  }
  
  public static final byte Vertical = 16;
  public static final byte Horizontal = 4;
    
  // fire current menu item
  public final void fire() {
    listener.b(selected);
  }
}
