/*
 * A static transition timer: the start methods set state (1 rising, 2 falling), elapsed, target
 * and the listener. Each tick moves elapsed by 8 and, when the transition ends, resets state to 0
 * and notifies the listener. tick also handles states 3 and 4, which neither start method sets;
 * state 4 ends without any callback.
 */
package sk.minotra.game;

public final class RoundTimer {

	private static RoundListener listener = null;

	public static int state;

	public static int elapsed;

	public static int target;

	public static void startRising(RoundListener listener) {
		state = 1;
		elapsed = 0;
		target = 50;
		RoundTimer.listener = listener;
	}

	public static void startFalling(RoundListener listener) {
		state = 2;
		elapsed = 50;
		target = 50;
		RoundTimer.listener = listener;
	}

	public static void tick() {
		if (state == 0)
			return;

		if (state == 1 || state == 4) {
			if (Flags.transitionsEnabled) {
				// Rising from 0 toward a target of 50 takes seven ticks, because elapsed reaches
				// 48 after six ticks and 56 after the seventh.
				elapsed += 8;
				if (elapsed >= target) {
					elapsed = 0;
					if (state == 1) {
						state = 0;
						listener.onRiseFinished();
					} else {
						state = 0;
					}
					return;
				}
			} else {
				// transitions disabled: finish at once
				elapsed = 0;
				if (state == 1) {
					state = 0;
					listener.onRiseFinished();
				} else {
					state = 0;
				}

				return;
			}
		}
		if (state == 2 || state == 3) {
			elapsed -= 8;
			if (!Flags.transitionsEnabled) {
				elapsed = 0;
				if (state == 2) {
					state = 0;
					listener.onFallFinished();
				} else {
					state = 0;
					listener.onSecondaryFallFinished();
				}

				return;
			}
			if (elapsed <= 0) {
				elapsed = 0;
				if (state == 2) {
					state = 0;
					listener.onFallFinished();
				} else {
					state = 0;
					listener.onSecondaryFallFinished();
				}
				return;
			}
		}
	}
}
