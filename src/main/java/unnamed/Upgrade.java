/*
 * An Item that carries only the name given to the Item constructor.
 */
package unnamed;

public final class Upgrade extends Item {

	public Upgrade(String name) {
		super(name);
	}

}
