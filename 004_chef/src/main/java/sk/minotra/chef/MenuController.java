/*
 * Keeps an ordered list of menu items and the index of the highlighted one. It draws the items
 * through a MenuListener and reports choices to a MenuCallback. Keys move the selection with
 * wrap-around, and confirm keys fire the callback, while a pointer tap selects and fires in one
 * step. A handler must be set and at least one item added before render, and a callback must be
 * set before a tap or confirm key reaches it. getInstance shares one lazily built controller, but
 * the public constructor also allows separate ones.
 */
package sk.minotra.chef;

import simple.debug.DebugOutput;
import simple.video.Graphics;
import simple.input.Keys;
import simple.input.Key;
import java.util.Vector;

public final class MenuController {
    // bit 16 enables up/down navigation, bit 4 enables left/right navigation
    private int navFlags = 16;
    /**
     * How far one up/down or left/right press moves the selection; reset sets both back to 1.
     */
    private int stepVertical = 1;
    private int stepHorizontal = 1;
    Vector items;
    private MenuCallback callback = null;
    private MenuListener handler = null;
    private static MenuController instance = null;
    /**
     * Position in items of the highlighted entry, kept between 0 and itemCount-1 by the wrap steps
     * in processKey as long as a step is at most itemCount.
     */
    int selectedIndex;
    private int itemCount;
    /**
     * Counts render calls since the last navigation key and stops at 10; isRepeatAllowed stays
     * true until the count reaches 10.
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
        this.callback = cb;
    }

    public final void setHandler(MenuListener handler) {
        this.handler = handler;
    }

    public final boolean isRepeatAllowed() {
        if (this.repeatTicks < 10) {
            return true;
        }
        return false;
    }

    /**
     * Discards all items and restores vertical-only navigation with single steps, so a menu is
     * rebuilt by reset followed by addItem calls.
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
     * Each item records its slot before being appended, so item.index matches its position in
     * items and the index later passed to the callback.
     */
    public final void addItem(MenuItem item) {
        item.index = this.itemCount;
        this.items.addElement(item);
        ++this.itemCount;
    }

    public final void render(Graphics g) {
        int count = this.items.size();
        // Ticks advance only while drawing, so the count measures frames, not time.
        if (this.repeatTicks < 10) {
            ++this.repeatTicks;
        }
        for (int i = 0; i < count; ++i) {
            if (i != this.selectedIndex) {
                MenuItem item = (MenuItem)this.items.elementAt(i);
                this.handler.drawItem(g, item, false);
            }
        }
        // the selected item is drawn last, on top of the others
        MenuItem sel = (MenuItem)this.items.elementAt(this.selectedIndex);
        this.handler.drawItem(g, sel, true);
    }

    public final void processKey(Key ev) {
        if ((this.navFlags & 16) != 0) {
            if (ev.iValue == Keys.KEY_NUM2 || ev.iGameAction == Keys.KEY_UP || ev.iValue == 101 || ev.iValue == 116) {
                this.repeatTicks = 0;
                this.selectedIndex -= this.stepVertical;
                // Wrap-around: with 5 items, pressing up at index 0 gives -1, and adding 5 makes
                // it 4, the last item.
                if (this.selectedIndex < 0) {
                    this.selectedIndex += this.itemCount;
                }
            }
            if (ev.iValue == Keys.KEY_NUM8 || ev.iGameAction == Keys.KEY_DOWN || ev.iValue == 120 || ev.iValue == 98) {
                this.repeatTicks = 0;
                this.selectedIndex += this.stepVertical;
                if (this.selectedIndex >= this.itemCount) {
                    this.selectedIndex -= this.itemCount;
                }
            }
        }
        if ((this.navFlags & 4) != 0) {
            if (ev.iGameAction == Keys.KEY_LEFT || ev.iValue == Keys.KEY_NUM4 || ev.iValue == 115 || ev.iValue == 83) {
                this.repeatTicks = 0;
                this.selectedIndex -= this.stepHorizontal;
                if (this.selectedIndex < 0) {
                    this.selectedIndex += this.itemCount;
                }
            }
            if (ev.iGameAction == Keys.KEY_RIGHT || ev.iValue == Keys.KEY_NUM6 || ev.iValue == 102 || ev.iValue == 70) {
                this.repeatTicks = 0;
                this.selectedIndex += this.stepHorizontal;
                if (this.selectedIndex >= this.itemCount) {
                    this.selectedIndex -= this.itemCount;
                }
            }
        }
        // When MainCanvas.state is 2, the navigation above still moves the selection but confirm
        // keys are ignored.
        if (MainCanvas.state == 2) {
            return;
        }
        if (ev.iValue == Keys.KEY_FNLEFT || ev.iGameAction == Keys.KEY_FIRE || ev.iValue == Keys.KEY_NUM5 || ev.iValue == 100 || ev.iValue == 68 || ev.iValue == 103) {
            // Without a callback a confirm key does nothing, and the debug print below is skipped
            // too.
            if (this.callback == null) {
                return;
            }
            this.fireSelection();
        }
        System.out.println("MenuSystem.keyPressed: " + this.selectedIndex);
    }

    public final void handlePointer(int iX, int iY) {
        for (int i = 0; i < this.itemCount; ++i) {
            MenuItem item = (MenuItem)this.items.elementAt(i);
            DebugOutput.trace(100, "CMenuItem", "iX:" + iX + " iY:" + iY);
            DebugOutput.trace(100, "CMenuItem", "Resources.iPosXBoard:" + Resources.posXBoard + " iPosY:" + item.y);
            boolean itemHit = false;
            // The hit box runs from posXBoard to posXBoard plus the item image width, and from
            // item.y minus menuItemOffsetY down by the image height, edges included; e.g.
            // posXBoard 20, width 100, y 50, offset 10, height 30 give x 20..120 and y 40..70.
            if (iX >= Resources.posXBoard && iY >= item.y - Resources.menuItemOffsetY && iX <= Resources.posXBoard + Resources.menuItemImage.getWidth() && iY <= item.y - Resources.menuItemOffsetY + Resources.menuItemImage.getHeight()) {
                itemHit = true;
            }
            if (!itemHit) continue;
            // The first item hit wins; it becomes selected and is fired at once.
            this.selectedIndex = i;
            this.callback.onItemSelected(this.selectedIndex);
            return;
        }
        // A tap outside every item can still confirm the current selection through the select
        // button area.
        if (Resources.hitsSelectButton(iX, iY)) {
            this.callback.onItemSelected(this.selectedIndex);
        }
    }

    /**
     * processKey also uses this, and the callback must be non-null here.
     */
    public final void fireSelection() {
        this.callback.onItemSelected(this.selectedIndex);
    }
}
