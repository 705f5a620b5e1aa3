/*
 * Walks the screens that follow a fall, using goTo to jump to a sequencer state and FIRE or arrow
 * keys as a player would. The tests read state 0 as the fall, 1 as the shop, 2 as not enough money
 * and 3 as the upgrades. setMode changes AppSettings' private mode by reflection, and each test
 * that sets it to 1 puts it back to 0 in a finally block, so a failing test cannot leave the tests
 * after it in the paid mode.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import com.jarbull.efw.manager.AppSettings;

/** After the landing: the banner, the shop, not enough money and the upgrades. */
public class ShopTest {

	@BeforeClass
	public static void startGame() throws Exception {
		Emulator.start();
	}

	private static PlayerStats stats() {
		return PlayerStats.getInstance();
	}

	private static Inventory inventory() {
		return Inventory.getInstance();
	}

	/** Sets the stand-in's mode: 1 is paid, which only the tests may set, and 0 the trial. */
	private static void setMode(int value) throws Exception {
		Field mode = AppSettings.class.getDeclaredField("mode");
		mode.setAccessible(true);
		mode.setInt(AppSettings.getInstance(), value);
	}

	@Test
	public void theBannerAfterTheLandingShowsTheAdAndContinuesToTheShop() throws Exception {
		Emulator.goTo(0);
		Emulator.shortenFall();
		// The test waits up to 15 seconds for the shortened fall to end and this banner to become
		// active.
		PauseMenu banner = Emulator.screen().banner;
		Emulator.waitFor(banner::isActive, 15000);
		// Menu keeps its items in a private Vector, read by reflection to find the AdPanel among
		// them.
		Field items = Menu.class.getDeclaredField("items");
		items.setAccessible(true);
		AdPanel ad = null;
		for (Object item : (Vector<?>) items.get(banner)) {
			if (item instanceof AdPanel) {
				ad = (AdPanel) item;
			}
		}
		// The AdPanel's private shown flag must be true once the banner is up.
		assertTrue((Boolean) Emulator.field(ad, "shown"));
		// FIRE closes the banner and moves the sequencer to item 1, the shop.
		Emulator.key(Emulator.FIRE);
		Emulator.waitFor(() -> Sequencer.getInstance().getCurrentIndex() == 1, 2000);
		assertFalse(banner.isActive());
	}

	@Test
	public void theShopSellsTheNextLevelForItsBribe() throws Exception {
		stats().level = 1;
		stats().money = 400;
		Emulator.goTo(1);
		Emulator.key(Emulator.FIRE);
		Emulator.waitFor(() -> Sequencer.getInstance().getCurrentIndex() == 3, 2000);
		assertEquals(2, stats().level);
		// The bribe from level 1 to 2 costs 350: 400 - 350 leaves 50.
		assertEquals(50, stats().money);
	}

	@Test
	public void tooLittleMoneyLeadsToNotEnoughMoney() throws Exception {
		stats().level = 0;
		stats().money = 149;
		Emulator.goTo(1);
		Emulator.key(Emulator.FIRE);
		Emulator.waitFor(() -> Sequencer.getInstance().getCurrentIndex() == 2, 2000);
		assertEquals(0, stats().level);
		// With 149 at level 0 the bribe is refused: state 2, with money and level unchanged.
		assertEquals(149, stats().money);
	}

	@Test
	public void theTrialStopsAtLevelFourWhereThePaidGameGoesOn() throws Exception {
		stats().level = 4;
		stats().money = 5000;
		Emulator.goTo(1);
		Emulator.key(Emulator.FIRE);
		// In the trial, level 4 is the last: FIRE brings up the banner instead of buying, and
		// nothing is spent.
		Emulator.waitFor(Emulator.screen().banner::isActive, 2000);
		assertEquals(4, stats().level);
		assertEquals(5000, stats().money);
		// The banner is closed by hand so the next FIRE reaches the shop again.
		Emulator.screen().banner.setActive(false);
		setMode(1);
		try {
			Emulator.key(Emulator.FIRE);
			Emulator.waitFor(() -> Sequencer.getInstance().getCurrentIndex() == 3, 2000);
		} finally {
			setMode(0);
		}
		assertEquals(5, stats().level);
		// In the paid mode the bribe from level 4 to 5 costs 1050.
		assertEquals(5000 - 1050, stats().money);
	}

	/** At the top level each bribe still costs the last price. */
	@Test
	public void atLevelTwentyTooLittleMoneyStillLeadsToNotEnoughMoney() throws Exception {
		stats().level = 20;
		stats().money = 19999;
		setMode(1);
		try {
			Emulator.goTo(1);
			Emulator.key(Emulator.FIRE);
			// Waits for any move away from the shop, then checks that it went to state 2 and not
			// 3.
			Emulator.waitFor(() -> Sequencer.getInstance().getCurrentIndex() != 1, 2000);
		} finally {
			setMode(0);
		}
		assertEquals(2, Sequencer.getInstance().getCurrentIndex());
		assertEquals(19999, stats().money);
	}

	@Test
	public void notEnoughMoneyResetsTheProgressAndStartsAFreshFall() throws Exception {
		stats().level = 3;
		stats().money = 10;
		inventory().parachuteLevel = 2;
		inventory().umbrellaCount = 1;
		Emulator.goTo(2);
		GameScene before = Emulator.scene();
		Emulator.key(Emulator.FIRE);
		// Both conditions are needed so the test reads the freshly built scene and not the one it
		// held before.
		Emulator.waitFor(() -> Sequencer.getInstance().getCurrentIndex() == 0 && Emulator.scene() != before, 2000);
		assertNotSame(before, Emulator.scene());
		assertEquals(0, stats().level);
		assertEquals(0, stats().money);
		// The reset reaches the inventory too: parachuteLevel and umbrellaCount go back to 0.
		assertEquals(0, inventory().parachuteLevel);
		assertEquals(0, inventory().umbrellaCount);
		assertTrue(Emulator.scene().running);
	}

	@Test
	public void upgradesAreChosenBoughtAndTakenIntoTheNextFall() throws Exception {
		stats().money = 1000;
		stats().health = 40;
		inventory().parachuteLevel = 0;
		inventory().umbrellaLevel = 0;
		Emulator.goTo(3);
		// Two DOWN presses select the third entry, the parachute; its level 1 costs 350, taking
		// 1000 to 650.
		Emulator.key(Emulator.DOWN);
		Emulator.key(Emulator.DOWN);
		Emulator.key(Emulator.FIRE);
		assertEquals(1, inventory().parachuteLevel);
		assertEquals(650, stats().money);
		// UP selects the umbrella, whose level 1 also costs 350: 650 to 300.
		Emulator.key(Emulator.UP);
		Emulator.key(Emulator.FIRE);
		assertEquals(1, inventory().umbrellaLevel);
		assertEquals(300, stats().money);
		// Six DOWN presses from the umbrella reach the entry where FIRE starts the next fall.
		for (int i = 0; i < 6; i++) {
			Emulator.key(Emulator.DOWN);
		}
		Emulator.key(Emulator.FIRE);
		Emulator.waitFor(() -> Sequencer.getInstance().getCurrentIndex() == 0 && Emulator.scene() != null, 2000);
		// The new fall starts with health back at 100 and one umbrella after umbrellaLevel 1 was
		// bought.
		assertEquals(100, stats().health);
		assertEquals(1, inventory().umbrellaCount);
	}

	@Test
	public void anUpgradeStopsAtLevelFiveAndNeedsItsPrice() throws Exception {
		inventory().magnetLevel = 5;
		inventory().parachuteLevel = 0;
		stats().money = 100000;
		Emulator.goTo(3);
		// The entry selected on arrival is the magnet; at level 5 FIRE buys nothing and money
		// stays at 100000.
		Emulator.key(Emulator.FIRE);
		assertEquals(5, inventory().magnetLevel);
		assertEquals(100000, stats().money);
		// 349 is one short of the parachute's 350 paid above, so the purchase is refused.
		stats().money = 349;
		Emulator.key(Emulator.DOWN);
		Emulator.key(Emulator.DOWN);
		Emulator.key(Emulator.FIRE);
		assertEquals(0, inventory().parachuteLevel);
		assertEquals(349, stats().money);
	}
}
