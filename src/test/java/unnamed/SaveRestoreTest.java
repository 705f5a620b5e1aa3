/*
 * Checks that the game survives a restart in the same emulator: leave destroys the MIDlet, which
 * writes the settings record store, and startAgain starts it again, waits for a new Screen and
 * pauses the loop. saved reads every record back as a UTF-8 name=value pair. The second test runs
 * after the first by name order, corrupts one saved value and expects the whole game state back at
 * its defaults.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Hashtable;

import javax.microedition.rms.RecordStore;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;

/** Leaving the MIDlet writes the game to the RecordStore; the next start in the same emulator reads it. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SaveRestoreTest {

	private static void leave() throws Exception {
		MIDletBridge.getMIDletAccess().destroyApp(true);
		// destroyApp(true) runs the MIDlet's own shutdown; notifyDestroyed then tells the emulator
		// that the MIDlet has ended.
		MIDletBridge.notifyDestroyed();
	}

	private static void startAgain() throws Exception {
		Screen before = Screen.getInstance();
		((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		// A different Screen instance shows the restarted MIDlet has built its screen.
		Emulator.waitFor(() -> Screen.getInstance() != before, 10000);
		Emulator.pause();
	}

	private static Hashtable<String, String> saved() throws Exception {
		Hashtable<String, String> values = new Hashtable<String, String>();
		RecordStore store = RecordStore.openRecordStore("settings", false);
		// Reads IDs 1 up to getNextRecordID - 1, the IDs the store has handed out so far.
		for (int id = 1; id < store.getNextRecordID(); id++) {
			// A limit of 2 keeps any further '=' inside the value.
			String[] record = new String(store.getRecord(id), "UTF-8").split("=", 2);
			values.put(record[0], record[1]);
		}
		store.closeRecordStore();
		return values;
	}

	@Test
	public void aLeavingGameIsSavedAndTheNextStartRestoresIt() throws Exception {
		Emulator.start();
		PlayerStats.getInstance().money = 1234;
		PlayerStats.getInstance().level = 3;
		Inventory.getInstance().magnetCount = 2;
		Inventory.getInstance().moveLevel = 4;
		Inventory.getInstance().towerHeightLevel = 1;
		leave();
		Hashtable<String, String> saved = saved();
		assertEquals("1234", saved.get("money"));
		// Saved names differ from the fields: level is stored as counterOfBribe, magnetCount as
		// numberOfActiveMagnet, moveLevel as levelOfManuevering, towerHeightLevel as levelOfRiser.
		assertEquals("3", saved.get("counterOfBribe"));
		assertEquals("2", saved.get("numberOfActiveMagnet"));
		assertEquals("4", saved.get("levelOfManuevering"));
		assertEquals("1", saved.get("levelOfRiser"));
		assertEquals(12, saved.size());
		// Cleared in memory, so the values seen after startAgain can only come from the store.
		PlayerStats.getInstance().money = 0;
		Inventory.getInstance().moveLevel = 0;
		startAgain();
		assertEquals(1234, PlayerStats.getInstance().money);
		assertEquals(3, PlayerStats.getInstance().level);
		assertEquals(2, Inventory.getInstance().magnetCount);
		assertEquals(4, Inventory.getInstance().moveLevel);
		assertEquals(1, Inventory.getInstance().towerHeightLevel);
	}

	@Test
	public void brokenSavedValueResetsEverything() throws Exception {
		// No start here: this works on the game the first test restarted.
		leave();
		RecordStore store = RecordStore.openRecordStore("settings", false);
		for (int id = 1; id < store.getNextRecordID(); id++) {
			// The luck value becomes a non-number; the next start is expected to reset money,
			// health, level and inventory rather than keep the other saved values.
			if (new String(store.getRecord(id), "UTF-8").startsWith("levelOfLuck=")) {
				byte[] broken = "levelOfLuck=x".getBytes("UTF-8");
				store.setRecord(id, broken, 0, broken.length);
			}
		}
		store.closeRecordStore();
		startAgain();
		assertEquals(0, PlayerStats.getInstance().money);
		assertEquals(100, PlayerStats.getInstance().health);
		assertEquals(0, PlayerStats.getInstance().level);
		assertEquals(0, Inventory.getInstance().magnetCount);
		assertEquals(0, Inventory.getInstance().moveLevel);
	}
}
