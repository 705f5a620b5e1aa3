/*
 * A single shared holder of java.util.Timer objects, created when the class loads; clear cancels
 * each held Timer and then empties the list.
 */
package unnamed;

import java.util.Timer;
import java.util.Vector;

final class TimerManager {
	private static final TimerManager instance = new TimerManager();

	/**
	 * Raw Vector, so clear casts each element back to Timer before cancelling it.
	 */
	private final Vector timers = new Vector();

	static TimerManager getInstance() {
		return instance;
	}

	private TimerManager() {
	}

	/**
	 * Cancels every timer held here before forgetting it.
	 */
	final void clear() {
		for (int i = 0; i < timers.size(); i++) {
			((Timer) timers.elementAt(i)).cancel();
		}
		timers.removeAllElements();
	}

}
