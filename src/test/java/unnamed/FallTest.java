/*
 * Drives the running game through the emulator's key and pointer input and checks the live scene,
 * polling with waitFor because the loop changes the scene on its own thread. Methods run in name
 * order, so the steering and collection tests act on a fall that is still going, and the last one
 * ends it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** One game in this JVM: the landing test runs last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FallTest {

	@BeforeClass
	public static void startGame() throws Exception {
		Emulator.start();
	}

	@Test
	public void keysAndTapsSteerTheBoss() throws Exception {
		GameScene scene = Emulator.scene();
		int x = scene.bossFall.getX();
		Emulator.press(Emulator.RIGHT);
		Emulator.waitFor(() -> scene.bossFall.getX() > x + 5, 3000);
		Emulator.release(Emulator.RIGHT);
		int right = scene.bossFall.getX();
		// A press near the left edge steers left; the pointer is held until the boss is more than
		// 5 pixels left of where the key put it.
		Emulator.display().pointerPressed(10, 100);
		Emulator.waitFor(() -> scene.bossFall.getX() < right - 5, 3000);
		Emulator.display().pointerReleased(10, 100);
	}

	@Test
	public void caughtMoneyRaisesTheMoneyAndAHazardTakesHealth() throws Exception {
		GameScene scene = Emulator.scene();
		// The loop is paused while both sprites are added and placed on the boss, then resumed so
		// its own frames handle the collisions.
		Emulator.pause();
		int money = PlayerStats.getInstance().money;
		int health = PlayerStats.getInstance().health;
		Sprite2 coin = new Sprite2("/res/money1.png", 50, 28);
		coin.value = 25;
		coin.setPosition(scene.bossFall.getX(), scene.bossFall.getY() + 10);
		scene.collectibles.addElement(coin);
		Sprite2 washer = new Sprite2("/res/window-washer-a.png");
		washer.name = "washers";
		washer.setPosition(scene.bossFall.getX(), scene.bossFall.getY() + 10);
		scene.effects.addElement(washer);
		Emulator.resume();
		// Money is checked with >= so any extra money caught during the wait does not fail the
		// test.
		Emulator.waitFor(() -> PlayerStats.getInstance().money >= money + 25
				&& PlayerStats.getInstance().health < health, 3000);
		// The HUD shows the new money and fills the level progress with it.
		Emulator.waitFor(() -> scene.healthBar.moneyText.equals(Integer.toString(PlayerStats.getInstance().money))
				&& scene.healthBar.filledSegments > 0, 2000);
	}

	@Test
	public void theBossLandsWhenTheTowerEnds() throws Exception {
		GameScene scene = Emulator.scene();
		Emulator.shortenFall();
		// Up to 15 seconds for the shortened fall to end; once down, the boss is expected at y 240
		// and hidden.
		Emulator.waitFor(() -> !scene.inAir, 15000);
		assertTrue(scene.landed);
		assertEquals(240, scene.bossFall.getY());
		assertFalse(scene.bossFall.isVisible());
	}
}
