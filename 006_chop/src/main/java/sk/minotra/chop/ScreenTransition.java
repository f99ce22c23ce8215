/*
 * Runs one screen fade at a time in static fields: a start method sets state, progress and target
 * and stores the listener, and each update moves progress by 4 until the fade ends, then resets
 * state to 0 and calls the listener. With GameCanvas.transitionsEnabled false, a running fade ends
 * on its next update.
 */
package sk.minotra.chop;

public final class ScreenTransition {
    /**
     * 0 is idle, 1 and 4 count up, 2 and 3 count down; only 1 and 2 are set in this class.
     */
    public static int state;
    public static int progress;
    public static int target;
    private static TransitionListener listener = null;

    public static void startFadeIn(TransitionListener transitionListener) {
        state = 1;
        progress = 0;
        // Steps of 4 reach 52 on the 13th update, the first value at or above 50.
        target = 50;
        listener = transitionListener;
    }

    public static void startFadeOut(TransitionListener transitionListener) {
        state = 2;
        progress = 50;
        target = 50;
        listener = transitionListener;
    }

    // Advances the running transition by one step and notifies the listener when it ends.
    public static void update() {
        if (state == 0) {
            return;
        }
        if (state == 1 || state == 4) {
            if (GameCanvas.transitionsEnabled) {
                progress += 4;
                if (progress >= target) {
                    progress = 0;
                    if (state == 1) {
                        // State is cleared before the callback so the listener can start another
                        // fade without it being reset.
                        state = 0;
                        listener.onFadeInComplete();
                        return;
                    }
                    // State 4 ends here with no callback.
                    state = 0;
                    return;
                }
                return;
            }
            progress = 0;
            if (state == 1) {
                state = 0;
                listener.onFadeInComplete();
                return;
            }
            state = 0;
        } else if (state == 2 || state == 3) {
            progress -= 4;
            if (!GameCanvas.transitionsEnabled) {
                progress = 0;
                if (state == 2) {
                    state = 0;
                    listener.onFadeOutComplete();
                    return;
                }
                state = 0;
                // State 3 reports through onReverseFadeComplete instead of onFadeOutComplete.
                listener.onReverseFadeComplete();
            } else if (progress <= 0) {
                progress = 0;
                if (state == 2) {
                    state = 0;
                    listener.onFadeOutComplete();
                    return;
                }
                state = 0;
                listener.onReverseFadeComplete();
            }
        }
    }
}
