// Stand-in for the com.jarbull.efw.manager framework, which is not in the repository.
// Written from the calls the game makes; only those members exist.
package com.jarbull.efw.manager;

/**
 * A menu action: run when its menu entry is chosen.
 */
public interface a {

	void a();
}
