/*
 * One shared instance holds a Vector of entities, which clear empties.
 */
package unnamed;

import java.util.Vector;

final class EntityManager {
	private static final EntityManager instance = new EntityManager();

	private final Vector entities = new Vector();

	static EntityManager getInstance() {
		return instance;
	}

	private EntityManager() {
	}

	final void clear() {
		entities.removeAllElements();
	}

}
