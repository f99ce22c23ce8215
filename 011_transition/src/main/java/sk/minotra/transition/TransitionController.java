/*
 * Runs a fade transition as a static state machine shared by all callers. A start method sets the
 * state, progress and listener; each later update call moves progress by 4 until it reaches its
 * end, then returns to idle and notifies the listener. When transitions are disabled, the next
 * update completes at once.
 */
package sk.minotra.transition;

public final class TransitionController {
    // 0 = idle, 1 and 4 = progress rising, 2 and 3 = progress falling
    public static int state;
    public static int progress, target;
    private static TransitionListener listener = null;

    public static void startFadeIn(TransitionListener listener_) {
        state = 1;
        progress = 0;
        // Rising from 0 by 4 reaches the target of 50 on the 13th update (48, then 52).
        target = 50;
        listener = listener_;
    }

    public static void startFadeOut(TransitionListener listener_) {
        state = 2;
        // Falling stops at 0 rather than at the target, so 50 also takes 13 updates (2, then -2).
        progress = 50;
        target = 50;
        listener = listener_;
    }

    public static void update() {
        if (state == 0) {
            return;
        }

        if (state == 1 || state == 4) {
            if (Settings.transitionsEnabled) {
                progress += 4;
                if (progress >= target) {
                    progress = 0;
                    if (state == 1) {
                        state = 0;
                        listener.onFadeInComplete();
                    } else {
                        // State 4 finishes without calling the listener.
                        state = 0;
                    }
                }
            } else {
                progress = 0;
                if (state == 1) {
                    state = 0;
                    listener.onFadeInComplete();
                } else {
                    state = 0;
                }
            }
        } else if (state == 2 || state == 3) {
            progress -= 4;
            if (Settings.transitionsEnabled) {
                if (progress <= 0) {
                    progress = 0;
                    if (state == 2) {
                        state = 0;
                        listener.onFadeOutComplete();
                    } else {
                        state = 0;
                        // State 3 reports through its own callback.
                        listener.onSecondaryFadeOutComplete();
                    }
                }
            } else {
                progress = 0;
                if (state == 2) {
                    state = 0;
                    listener.onFadeOutComplete();
                } else {
                    state = 0;
                    listener.onSecondaryFadeOutComplete();
                }
            }
        }
    }
}
