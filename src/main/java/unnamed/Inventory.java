/*
 * Package code reads and writes the fields directly through getInstance, and every level and count
 * starts at zero. register appends to items in call order and keeps duplicates.
 */
package unnamed;

import java.util.Vector;

/**
 * Upgrade levels and power-up counts, and the items on sale.
 */
final class Inventory {
	private static final Inventory instance = new Inventory();

	private final Vector items = new Vector();

	int parachuteLevel = 0;
	int moneyLevel = 0;
	int damageLevel = 0;
	int moveLevel = 0;
	int towerHeightLevel = 0;
	int umbrellaLevel = 0;
	int magnetLevel = 0;
	int umbrellaCount = 0;
	int magnetCount = 0;

	static Inventory getInstance() {
		return instance;
	}

	private Inventory() {
	}

	final void register(Item item) {
		items.addElement(item);
	}

}
