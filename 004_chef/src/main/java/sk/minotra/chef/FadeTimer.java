package sk.minotra.chef;

/**
 * Static fade state: 0 idle, 1 fading in, 2 fading out. offset moves by 8 per update between 0 and
 * 50.
 */
public final class FadeTimer {
    public static int state = 0;
    public static int offset = 0;
    public static int threshold = 0;
    private static TimerCallback callback = null;

    /**
     * The callback is invoked without a null check, so one must be passed. Takes 7 updates: 8, 16
     * ... 56 passes the threshold of 50, then offset returns to 0.
     */
    public static void startFadeIn(TimerCallback cb) {
        state = 1;
        offset = 0;
        threshold = 50;
        callback = cb;
    }

    /**
     * Also 7 updates: 50 falls to 2, then -6 is clamped to 0.
     */
    public static void startFadeOut(TimerCallback cb) {
        state = 2;
        offset = 50;
        threshold = 50;
        callback = cb;
    }

    public static void update() {
        if (state == 0) {
            return;
        }
        if (state == 1 || state == 4) {
            if (Resources.transitionsEnabled) {
                offset += 8;
                if (offset >= threshold) {
                    offset = 0;
                    // state is cleared before the callback, so the callback can start the next
                    // fade without it being reset afterwards.
                    if (state == 1) {
                        state = 0;
                        callback.onFadeInFinished();
                        return;
                    }
                    state = 0;
                    return;
                }
            } else {
                // With transitions disabled, a fade ends on its first update.
                offset = 0;
                if (state == 1) {
                    state = 0;
                    callback.onFadeInFinished();
                    return;
                }
                state = 0;
                return;
            }
        } else {
            if (state != 2 && state != 3) return;
            offset -= 8;
            if (Resources.transitionsEnabled) {
                if (offset <= 0) {
                    offset = 0;
                    if (state == 2) {
                        state = 0;
                        callback.onFadeOutFinished();
                        return;
                    }
                    state = 0;
                    callback.onTransitionFinished();
                    return;
                }
            } else {
                offset = 0;
                if (state == 2) {
                    state = 0;
                    callback.onFadeOutFinished();
                    return;
                }
                state = 0;
            }
        }
    }
}
