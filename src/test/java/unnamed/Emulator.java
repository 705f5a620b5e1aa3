package unnamed;

import java.lang.reflect.Field;

import com.jarbull.efw.manager.Request;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts BossToss once per test JVM in MicroEmulator, as the README's headless command does, and
 * sends it input through the emulator. Key codes are the default device's game actions.
 */
final class Emulator {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, KEY_1 = '1', KEY_3 = '3';

	interface Condition {
		boolean holds() throws Exception;
	}

	private Emulator() {
	}

	/**
	 * BossToss builds the fall before it shows its screen, so once the screen is current the
	 * scene is there too.
	 */
	static synchronized BossToss start() throws Exception {
		if (MIDletBridge.getCurrentMIDlet() == null) {
			System.setProperty("java.awt.headless", "true");
			Thread host = new Thread(() -> Headless.main(new String[] { "--rms", "memory", "--appclassloader",
					"system", "--resizableDevice", "240", "320", "unnamed.BossToss" }));
			host.setDaemon(true);
			host.start();
		}
		waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof BossToss && Screen.getInstance() != null
				&& display() != null && display().getCurrent() == Screen.getInstance(), 30000);
		return (BossToss) MIDletBridge.getCurrentMIDlet();
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static GameScreen screen() {
		return (GameScreen) Screen.getInstance();
	}

	static void press(int key) {
		display().keyPressed(key);
	}

	static void release(int key) {
		display().keyReleased(key);
	}

	/** A key press and release, then a pause of a few frames, as a player would type. */
	static void key(int key) throws Exception {
		press(key);
		release(key);
		Thread.sleep(150);
	}

	/** Moves the game to a state the way its screens do, and waits until it is there. */
	static void goTo(int state) throws Exception {
		String part = state == 3 ? "upgradePanel" : "gameScene";
		Object before = field(screen(), part);
		new Request(Emulator.class, "SETCURRENTLEVEL", Integer.toString(state)).send();
		waitFor(() -> Sequencer.getInstance().getCurrentIndex() == state && field(screen(), part) != null
				&& field(screen(), part) != before, 5000);
	}

	/** Lets the tower run out under the falling boss, so the fall ends soon. */
	static void shortenFall() throws Exception {
		scene().showEmpire = true;
		scene().building3.setPosition(0, 2 * scene().scrollStep);
	}

	static void tap(int x, int y) {
		display().pointerPressed(x, y);
		display().pointerReleased(x, y);
	}

	/** Private state of the screen (its scene or upgrade panel), read as a test would see it. */
	static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	static GameScene scene() throws Exception {
		return (GameScene) field(screen(), "gameScene");
	}

	static void waitFor(Condition condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** Stops the game loop between frames, so a test can drive the screen on its own. */
	static void pause() throws Exception {
		MIDletBridge.getMIDletAccess().pauseApp();
		Thread.sleep(100);
	}

	static void resume() throws Exception {
		MIDletBridge.getMIDletAccess().startApp();
	}
}
