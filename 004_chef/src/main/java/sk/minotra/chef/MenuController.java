package sk.minotra.chef;

import engine.debug.Log;
import engine.graphics.GraphicsContext;
import engine.input.KeyCodes;
import engine.input.KeyEvent;
import java.util.Vector;

/**
 * Single-list menu: holds the items and the selected index, hands drawing to the handler and
 * selections to the callback, and tracks a short window after each navigation key.
 */
public final class MenuController {
    // bit 16 enables up/down navigation, bit 4 enables left/right navigation
    private int navFlags = 16;
    private int stepVertical = 1;
    private int stepHorizontal = 1;
    Vector items;
    private MenuCallback listener = null;
    private MenuListener handler = null;
    private static MenuController instance = null;
    int selectedIndex;
    private int itemCount;
    /**
     * Render calls since the last navigation key, capped at 10.
     */
    public int repeatTicks;

    public static MenuController getInstance() {
        if (instance == null) {
            instance = new MenuController();
        }
        return instance;
    }

    public MenuController() {
        this.reset();
    }

    public final void setCallback(MenuCallback cb) {
        this.listener = cb;
    }

    public final void setHandler(MenuListener nav) {
        this.handler = nav;
    }

    /**
     * True during the first 10 render calls after a navigation key.
     */
    public final boolean isRepeatAllowed() {
        if (this.repeatTicks < 10) {
            return true;
        }
        return false;
    }

    /**
     * Drops all items and goes back to vertical-only movement with step 1. Handler, callback and
     * repeatTicks are kept.
     */
    public final void reset() {
        this.navFlags = 16;
        this.items = new Vector();
        this.itemCount = 0;
        this.selectedIndex = 0;
        this.stepVertical = 1;
        this.stepHorizontal = 1;
    }

    /**
     * Indices follow insertion order, starting from 0 after reset().
     */
    public final void addItem(MenuItem item) {
        item.index = this.itemCount;
        this.items.addElement(item);
        ++this.itemCount;
    }

    /**
     * Needs a handler and at least one item, because the selected item is always fetched and
     * drawn.
     */
    public final void render(GraphicsContext g) {
        int count = this.items.size();
        if (this.repeatTicks < 10) {
            ++this.repeatTicks;
        }
        int i = 0;
        do {
            if (i >= count) break;
            if (i != this.selectedIndex) {
                MenuItem item = (MenuItem)this.items.elementAt(i);
                this.handler.drawItem(g, item, false);
            }
            ++i;
        } while (true);
        // the selected item is drawn last, on top of the others
        MenuItem sel = (MenuItem)this.items.elementAt(this.selectedIndex);
        this.handler.drawItem(g, sel, true);
    }

    public final void processKey(KeyEvent ev) {
        if ((this.navFlags & 16) != 0) {
            if (ev.keyCode == 50 || ev.gameAction == 1 || ev.keyCode == 101 || ev.keyCode == 116) {
                this.repeatTicks = 0;
                // Wraps around: with 4 items, moving up from 0 gives -1, then 3. One addition is
                // enough only while the step is not larger than the item count.
                this.selectedIndex -= this.stepVertical;
                if (this.selectedIndex < 0) {
                    this.selectedIndex += this.itemCount;
                }
            }
            if (ev.keyCode == 56 || ev.gameAction == 6 || ev.keyCode == 120 || ev.keyCode == 98) {
                this.repeatTicks = 0;
                this.selectedIndex += this.stepVertical;
                if (this.selectedIndex >= this.itemCount) {
                    this.selectedIndex -= this.itemCount;
                }
            }
        }
        if ((this.navFlags & 4) != 0) {
            if (ev.gameAction == 2 || ev.keyCode == 52 || ev.keyCode == 115 || ev.keyCode == 83) {
                this.repeatTicks = 0;
                this.selectedIndex -= this.stepHorizontal;
                if (this.selectedIndex < 0) {
                    this.selectedIndex += this.itemCount;
                }
            }
            if (ev.gameAction == 5 || ev.keyCode == 54 || ev.keyCode == 102 || ev.keyCode == 70) {
                this.repeatTicks = 0;
                this.selectedIndex += this.stepHorizontal;
                if (this.selectedIndex >= this.itemCount) {
                    this.selectedIndex -= this.itemCount;
                }
            }
        }
        // In this state the navigation keys above still move the selection, but the select keys
        // are ignored.
        if (MainCanvas.state == 2) {
            return;
        }
        if (ev.keyCode == KeyCodes.softKeyLeft || ev.gameAction == 8 || ev.keyCode == 53 || ev.keyCode == 100 || ev.keyCode == 68 || ev.keyCode == 103) {
            // With no callback a select key does nothing, and the log line below is skipped too.
            if (this.listener == null) {
                return;
            }
            this.fireSelection();
        }
        System.out.println(new StringBuffer().append("MenuSystem.keyPressed: ").append(this.selectedIndex).toString());
    }

    /**
     * Items are tested in order. The first whose image rectangle holds the point, edges included,
     * becomes selected and is reported. Example: posXBoard 20, image 100 by 30, item.y 60 and
     * offset 10 cover x 20..120 and y 50..80.
     */
    public final void handlePointer(int iX, int iY) {
        for (int i = 0; i < this.itemCount; ++i) {
            MenuItem item = (MenuItem)this.items.elementAt(i);
            Log.write(100, "CMenuItem", new StringBuffer().append("iX:").append(iX).append(" iY:").append(iY).toString());
            Log.write(100, "CMenuItem", new StringBuffer().append("Resources.iPosXBoard:").append(Resources.posXBoard).append(" iPosY:").append(item.y).toString());
            boolean itemHit = false;
            if (iX >= Resources.posXBoard && iY >= item.y - Resources.menuItemOffsetY && iX <= Resources.posXBoard + Resources.menuItemImage.getWidth() && iY <= item.y - Resources.menuItemOffsetY + Resources.menuItemImage.getHeight()) {
                itemHit = true;
            }
            if (!itemHit) continue;
            this.selectedIndex = i;
            this.listener.onItemSelected(this.selectedIndex);
            return;
        }
        // The select button confirms the current selection only when no item was hit.
        if (Resources.hitsSelectButton(iX, iY)) {
            this.listener.onItemSelected(this.selectedIndex);
        }
    }

    /**
     * A callback must have been set.
     */
    public final void fireSelection() {
        this.listener.onItemSelected(this.selectedIndex);
    }
}
