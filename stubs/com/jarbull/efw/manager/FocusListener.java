// Stand-in for the com.jarbull.efw.manager framework, which is not in the repository.
// Written from the calls the game makes; only those members exist.
package com.jarbull.efw.manager;

/**
 * Told when a widget gains or loses the focus.
 */
public interface FocusListener {

	void focusGained();

	void focusLost();
}
