package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import com.jarbull.efw.manager.Request;

/**
 * Sequencer, SeekListener and ActionAdapter on the game's own sequencer: items 0..3 are the
 * game's states, and this class adds item 4 (the shop, state 1) and item 5 (upgrades, state 3).
 * The game loop is paused, so only the test changes the screen.
 */
public class SequencerTest {
	static final Sequencer sequencer = Sequencer.getInstance();

	@BeforeClass
	public static void start() throws Exception {
		Emulator.start();
		Emulator.pause();
		SequenceItem shop = new SequenceItem(Emulator.screen(), 1);
		shop.setCount(2);
		shop.setLength(10);
		SequenceItem upgrades = new SequenceItem(Emulator.screen(), 3);
		upgrades.setCount(3);
		upgrades.setLength(20);
		sequencer.addItem(shop);
		sequencer.addItem(upgrades);
	}

	/** "fall" for state 0, "scene" for the shop states 1 and 2, "upgrades" for state 3. */
	static String state() throws Exception {
		GameScene scene = Emulator.scene();
		if (scene == null) {
			return Emulator.field(Emulator.screen(), "upgradePanel") == null ? "none" : "upgrades";
		}
		return scene.bossFall != null ? "fall" : "scene";
	}

	@Test
	public void seekToAndAdvanceStartTheItems() throws Exception {
		sequencer.seekTo(3, false);
		assertEquals("3 upgrades", sequencer.getCurrentIndex() + " " + state());
		assertEquals(5, sequencer.advance());
		assertEquals("4 scene", sequencer.getCurrentIndex() + " " + state());
	}

	@Test
	public void advanceStaysAtTheLastItem() throws Exception {
		sequencer.seekTo(5, false);
		assertEquals(6, sequencer.advance());
		assertEquals("5 upgrades", sequencer.getCurrentIndex() + " " + state());
		sequencer.seekTo(1, false);
		assertEquals("1 scene", sequencer.getCurrentIndex() + " " + state());
	}

	/** A number seeks, "next" advances, and anything else goes to the listener set before. */
	@Test
	public void seekListenerMovesOnSetCurrentLevelAndHandsOnTheRest() throws Exception {
		Vector<String> before = new Vector<>();
		EventDispatcher.getInstance().setListener(request -> before.add(request.getName() + " " + request.getValue()));
		sequencer.seekTo(1, true);
		EventDispatcher.getInstance().dispatch(new Request(this, "SETCURRENTLEVEL", "3"));
		assertEquals("3 upgrades", sequencer.getCurrentIndex() + " " + state());
		EventDispatcher.getInstance().dispatch(new Request(this, "SETCURRENTLEVEL", "next"));
		assertEquals("4 scene", sequencer.getCurrentIndex() + " " + state());
		EventDispatcher.getInstance().dispatch(new Request(this, "SETCURRENTLEVEL", "shop"));
		EventDispatcher.getInstance().dispatch(new Request(this, "OTHER", "x"));
		assertEquals("[SETCURRENTLEVEL shop, OTHER x]", before.toString());
	}

	@Test
	public void totalsSumTheItemsAndResetZeroesThem() {
		assertEquals("5 30", sequencer.totalCount() + " " + sequencer.totalLength());
		sequencer.reset();
		assertEquals("0 0", sequencer.totalCount() + " " + sequencer.totalLength());
	}

	@Test
	public void actionAdapterReturnsTheScreenToState0() throws Exception {
		sequencer.seekTo(3, false);
		new ActionAdapter(Emulator.screen()).execute();
		assertEquals("fall", state());
	}
}
