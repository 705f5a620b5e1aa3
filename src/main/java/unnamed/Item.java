package unnamed;

/**
 * Something the upgrade shop sells. available is true while it is the one shown for sale.
 */
public class Item {
	String name;
	boolean available = false;

	public Item(String name) {
		this.name = name;
	}

	public final void setVisible(boolean visible) {
		this.available = visible;
	}

}
