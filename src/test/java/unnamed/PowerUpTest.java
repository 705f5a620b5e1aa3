package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

public class PowerUpTest {

	@BeforeClass
	public static void startGame() throws Exception {
		Emulator.start();
	}

	/** The Timer threads alive now. */
	static Set<Thread> timerThreads() {
		Set<Thread> timers = new HashSet<>(Thread.getAllStackTraces().keySet());
		timers.removeIf(thread -> !thread.getName().startsWith("Timer-"));
		return timers;
	}

	/** The Timer threads started since before. */
	static Set<Thread> timerThreadsSince(Set<Thread> before) {
		Set<Thread> started = timerThreads();
		started.removeAll(before);
		assertFalse(started.isEmpty());
		return started;
	}

	@Test
	public void keyOneOpensAnUmbrellaForFiveSeconds() throws Exception {
		GameScene scene = Emulator.scene();
		Emulator.waitFor(() -> !scene.night && !scene.magnetActive, 7000);
		Inventory.getInstance().umbrellaCount = 2;
		Set<Thread> before = timerThreads();
		long start = System.currentTimeMillis();
		Emulator.key(Emulator.KEY_1);
		Emulator.waitFor(() -> scene.night && scene.umbrellaUsed, 1000);
		Set<Thread> started = timerThreadsSince(before);
		assertEquals(1, Inventory.getInstance().umbrellaCount);
		Emulator.waitFor(() -> !scene.night, 7000);
		long lasted = System.currentTimeMillis() - start;
		assertEquals(5000, lasted, 1000);
		assertFalse(scene.umbrellaUsed);
		Emulator.waitFor(() -> started.stream().noneMatch(Thread::isAlive), 1000);
	}

	@Test
	public void aTapLowOnTheRightTurnsOnAMagnetForFiveSeconds() throws Exception {
		GameScene scene = Emulator.scene();
		Emulator.waitFor(() -> !scene.night && !scene.magnetActive, 7000);
		Inventory.getInstance().magnetCount = 1;
		Set<Thread> before = timerThreads();
		long start = System.currentTimeMillis();
		Emulator.tap(200, 300);
		Emulator.waitFor(() -> scene.magnetActive, 1000);
		Set<Thread> started = timerThreadsSince(before);
		assertEquals(0, Inventory.getInstance().magnetCount);
		Emulator.waitFor(() -> !scene.magnetActive, 7000);
		assertEquals(5000, System.currentTimeMillis() - start, 1000);
		Emulator.waitFor(() -> started.stream().noneMatch(Thread::isAlive), 1000);
	}

	@Test
	public void noPowerUpWithoutOneLeftOrWhileTheOtherIsOn() throws Exception {
		GameScene scene = Emulator.scene();
		Emulator.waitFor(() -> !scene.night && !scene.magnetActive, 7000);
		Inventory.getInstance().umbrellaCount = 0;
		Inventory.getInstance().magnetCount = 1;
		Emulator.key(Emulator.KEY_1);
		assertFalse(scene.night);
		Emulator.key(Emulator.KEY_3);
		Emulator.waitFor(() -> scene.magnetActive, 1000);
		Inventory.getInstance().umbrellaCount = 1;
		Emulator.tap(10, 300);
		assertFalse(scene.night);
		assertEquals(1, Inventory.getInstance().umbrellaCount);
	}
}
