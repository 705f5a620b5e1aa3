/*
 * Tests the fall by calling GameScene's collection, collision and input methods directly while the
 * emulator is paused, so no frame can move anything between a test's setup and its assertions.
 * Before each test the scene is emptied of collectibles, effects and fliers, the falling boss is
 * shown at (100, 40), and the side boss sprites are hidden. Inventory levels are changed for one
 * test only and set back to 0, so later tests see the defaults.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.game.GameCanvas;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rules of the fall, on a scene whose loop is stopped, called as updateGame calls them. */
public class FallRulesTest {
	private GameScene scene;

	@BeforeClass
	public static void startGame() throws Exception {
		Emulator.start();
		// The loop stays stopped for the whole class; resumeGame restarts it so other test classes
		// in this JVM find the game running.
		Emulator.pause();
	}

	@AfterClass
	public static void resumeGame() throws Exception {
		Emulator.resume();
	}

	@Before
	public void clearScene() throws Exception {
		scene = Emulator.scene();
		scene.collectibles.removeAllElements();
		scene.effects.removeAllElements();
		scene.rightFliers.removeAllElements();
		scene.leftFliers.removeAllElements();
		scene.bossFall.setPosition(100, 40);
		scene.bossFall.setVisible(true);
		scene.bossLeft.setVisible(false);
		scene.bossRight.setVisible(false);
	}

	private Sprite2 onTheBoss(String path) throws Exception {
		Sprite2 sprite = new Sprite2(path);
		// Five pixels below the boss's top-left corner, placing the sprite over the boss for the
		// collision checks.
		sprite.setPosition(scene.bossFall.getX(), scene.bossFall.getY() + 5);
		return sprite;
	}

	@Test
	public void caughtMoneyPaysItsValuePlusTheLuckBonus() throws Exception {
		int[] payout = new int[2];
		int[] luck = { 0, 3 };
		for (int i = 0; i < 2; i++) {
			Inventory.getInstance().moneyLevel = luck[i];
			Sprite2 coin = onTheBoss("/res/pouch-dolar.png");
			// Metrics.moneyValue must be 25 for the first payout assertion to hold.
			coin.value = Metrics.moneyValue;
			scene.collectibles.addElement(coin);
			int before = PlayerStats.getInstance().money;
			scene.collectMoney();
			// The coin is removed whether or not collectMoney took it, so the second round counts
			// only its own coin.
			scene.collectibles.removeAllElements();
			payout[i] = PlayerStats.getInstance().money - before;
		}
		Inventory.getInstance().moneyLevel = 0;
		assertEquals(25, payout[0]);
		// At moneyLevel 3 the test expects 40 for the same coin: its value 25 plus a luck bonus of
		// 15.
		assertEquals(25 + 15, payout[1]);
	}

	@Test
	public void aHazardTakesTenLessTheArmourBonusOnce() throws Exception {
		Inventory.getInstance().damageLevel = 2;
		Sprite2 fireworks = onTheBoss("/res/window-washer-a.png");
		fireworks.name = "fireworks";
		scene.effects.addElement(fireworks);
		int before = PlayerStats.getInstance().health;
		scene.handleCollisions();
		// The same hazard is checked twice while it still overlaps the boss, yet health is
		// expected to drop only once, by 10 less the armour bonus at damageLevel 2: 7.
		scene.handleCollisions();
		Inventory.getInstance().damageLevel = 0;
		assertEquals(before - 7, PlayerStats.getInstance().health);
		assertTrue(scene.hit);
		assertTrue(scene.bonusEffectVisible);
	}

	@Test
	public void steeringFollowsTheManeuveringLevelAndStopsAtTheRightEdge() throws Exception {
		Inventory.getInstance().moveLevel = 5;
		scene.handleInput(GameCanvas.LEFT_PRESSED);
		// At moveLevel 5 one left step moves the boss 3 pixels, from 100 to 97.
		assertEquals(97, scene.bossFall.getX());
		Inventory.getInstance().moveLevel = 0;
		for (int i = 0; i < 4; i++) {
			scene.handleInput(GameCanvas.RIGHT_PRESSED);
		}
		// At moveLevel 0 four right steps move it only 2 pixels, from 97 to 99.
		assertEquals(99, scene.bossFall.getX());
		int edge = Screen.getInstance().getWidth() - scene.bossFall.getWidth();
		scene.bossFall.setPosition(edge, 40);
		for (int i = 0; i < 10; i++) {
			scene.handleInput(GameCanvas.RIGHT_PRESSED);
		}
		// Ten steps from the right edge leave the boss at edge + 1 and no further.
		assertEquals(edge + 1, scene.bossFall.getX());
	}
}
