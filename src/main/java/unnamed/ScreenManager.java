package unnamed;

import java.util.Hashtable;

/**
 * Menus registered by name, such as GameScreen's banner "reklam".
 */
public final class ScreenManager {

	private static final ScreenManager instance = new ScreenManager();

	private final Hashtable screens = new Hashtable();

	public static ScreenManager getInstance() {
		return instance;
	}

	private ScreenManager() {
	}

	public final Menu getScreen(String name) {
		return (Menu) screens.get(name);
	}

	public final void removeScreen(String name) {
		screens.remove(name);
	}

	/**
	 * Registers the menu under its name, replacing any other of that name. With inBackground it
	 * waits inactive until something calls setActive(true); otherwise it is active at once. The
	 * listener hears only setActive, not this.
	 */
	public final void showScreen(Menu menu, boolean inBackground) {
		screens.put(menu.getName(), menu);
		menu.active = !inBackground;
	}

}
