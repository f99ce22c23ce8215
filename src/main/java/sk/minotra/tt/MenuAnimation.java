package sk.minotra.tt;

/**
 * Static slide state of the menus: 0 idle, 1 opening, 2 closing, 3 and 4 shifting the level page
 * to the next or the previous one. iStateOffsetActual moves by 8 per update between 0 and 50.
 */
public final class MenuAnimation {
    public static final int MSTATE_IDLE = 0;
    public static int iState = MSTATE_IDLE;
    public static int iStateOffsetActual = 0;
    public static int iStateOffsetDest = 0;
    private static IMenuAnimationListener callback = null;

    /**
     * The callback is invoked without a null check, so one must be passed. Takes 7 updates: 8, 16
     * ... 56 passes the iStateOffsetDest of 50, then iStateOffsetActual returns to 0.
     */
    public static void openMenu(IMenuAnimationListener cb) {
        iState = 1;
        iStateOffsetActual = 0;
        iStateOffsetDest = 50;
        callback = cb;
    }

    /**
     * Also 7 updates: 50 falls to 2, then -6 is clamped to 0.
     */
    public static void closeMenu(IMenuAnimationListener cb) {
        iState = 2;
        iStateOffsetActual = 50;
        iStateOffsetDest = 50;
        callback = cb;
    }

    /**
     * iDirection 3 falls from 50 and ends with onMenuShiftedUp (the next page); 4 rises from 0 and
     * ends without a callback (the previous page, already applied by the caller).
     */
    public static void shiftMenu(IMenuAnimationListener cb, int iDirection) {
        iState = iDirection;
        iStateOffsetActual = iDirection == 3 ? 50 : 0;
        iStateOffsetDest = 50;
        callback = cb;
    }

    public static void update() {
        if (iState == MSTATE_IDLE) {
            return;
        }
        if (iState == 1 || iState == 4) {
            if (Resources.animationRun) {
                iStateOffsetActual += 8;
                if (iStateOffsetActual >= iStateOffsetDest) {
                    iStateOffsetActual = 0;
                    // iState is cleared before the callback, so the callback can start the next
                    // fade without it being reset afterwards.
                    if (iState == 1) {
                        iState = MSTATE_IDLE;
                        callback.onMenuOpened();
                        return;
                    }
                    iState = MSTATE_IDLE;
                    return;
                }
            } else {
                // With transitions disabled, a fade ends on its first update.
                iStateOffsetActual = 0;
                if (iState == 1) {
                    iState = MSTATE_IDLE;
                    callback.onMenuOpened();
                    return;
                }
                iState = MSTATE_IDLE;
                return;
            }
        } else {
            if (iState != 2 && iState != 3) return;
            iStateOffsetActual -= 8;
            if (Resources.animationRun) {
                if (iStateOffsetActual <= 0) {
                    iStateOffsetActual = 0;
                    if (iState == 2) {
                        iState = MSTATE_IDLE;
                        callback.onMenuClosed();
                        return;
                    }
                    iState = MSTATE_IDLE;
                    callback.onMenuShiftedUp();
                    return;
                }
            } else {
                iStateOffsetActual = 0;
                if (iState == 2) {
                    iState = MSTATE_IDLE;
                    callback.onMenuClosed();
                    return;
                }
                iState = MSTATE_IDLE;
                callback.onMenuShiftedUp();
            }
        }
    }
}
