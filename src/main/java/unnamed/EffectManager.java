/*
 * One shared instance holds a Vector of effects, which clear empties.
 */
package unnamed;

import java.util.Vector;

final class EffectManager {
	private static final EffectManager instance = new EffectManager();

	private final Vector effects = new Vector();

	static EffectManager getInstance() {
		return instance;
	}

	private EffectManager() {
	}

	final void clear() {
		effects.removeAllElements();
	}

}
