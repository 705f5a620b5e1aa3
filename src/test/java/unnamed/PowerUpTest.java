/*
 * Exercises the umbrella and the magnet through real input on the running game, checking the flags
 * on the scene and the counts in Inventory. Each test first waits up to 7 seconds for a power-up
 * still on from an earlier test to end, then sets only the counts it needs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.BeforeClass;
import org.junit.Test;

public class PowerUpTest {

	@BeforeClass
	public static void startGame() throws Exception {
		Emulator.start();
	}

	@Test
	public void keyOneOpensAnUmbrellaForFiveSeconds() throws Exception {
		GameScene scene = Emulator.scene();
		Emulator.waitFor(() -> !scene.night && !scene.magnetActive, 7000);
		Inventory.getInstance().umbrellaCount = 2;
		long start = System.currentTimeMillis();
		Emulator.key(Emulator.KEY_1);
		Emulator.waitFor(() -> scene.night && scene.umbrellaUsed, 1000);
		assertEquals(1, Inventory.getInstance().umbrellaCount);
		Emulator.waitFor(() -> !scene.night, 7000);
		long lasted = System.currentTimeMillis() - start;
		// 5000 ms within 1000 either way, timed from before the key press, so the key helper's 150
		// ms pause falls inside the window.
		assertEquals(5000, lasted, 1000);
		assertFalse(scene.umbrellaUsed);
	}

	@Test
	public void aTapLowOnTheRightTurnsOnAMagnetForFiveSeconds() throws Exception {
		GameScene scene = Emulator.scene();
		Emulator.waitFor(() -> !scene.night && !scene.magnetActive, 7000);
		Inventory.getInstance().magnetCount = 1;
		long start = System.currentTimeMillis();
		// A tap at (200, 300), low on the right of the 240 x 320 screen.
		Emulator.tap(200, 300);
		Emulator.waitFor(() -> scene.magnetActive, 1000);
		assertEquals(0, Inventory.getInstance().magnetCount);
		Emulator.waitFor(() -> !scene.magnetActive, 7000);
		assertEquals(5000, System.currentTimeMillis() - start, 1000);
	}

	@Test
	public void noPowerUpWithoutOneLeftOrWhileTheOtherIsOn() throws Exception {
		GameScene scene = Emulator.scene();
		Emulator.waitFor(() -> !scene.night && !scene.magnetActive, 7000);
		Inventory.getInstance().umbrellaCount = 0;
		Inventory.getInstance().magnetCount = 1;
		// With no umbrella left key 1 changes nothing; the key helper's pause lets frames pass
		// before night is checked.
		Emulator.key(Emulator.KEY_1);
		assertFalse(scene.night);
		Emulator.key(Emulator.KEY_3);
		Emulator.waitFor(() -> scene.magnetActive, 1000);
		Inventory.getInstance().umbrellaCount = 1;
		// A tap low on the left with an umbrella in hand is expected to do nothing while the
		// magnet is on: no night and no umbrella spent.
		Emulator.tap(10, 300);
		assertFalse(scene.night);
		assertEquals(1, Inventory.getInstance().umbrellaCount);
	}
}
