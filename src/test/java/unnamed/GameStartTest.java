/*
 * Checks what one start leaves in place: the game screen current, a scene built, the sequencer at
 * item 0, the health-bar image cached, health 100 and money 0; setting showEmpire then makes
 * building3 rise within 2 seconds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class GameStartTest {

	@Test
	public void startShowsTheGameScreenAndBeginsTheFall() throws Exception {
		Emulator.start();
		assertSame(Screen.getInstance(), Emulator.display().getCurrent());
		assertNotNull(Emulator.scene());
		assertEquals(0, Sequencer.getInstance().getCurrentIndex());
		assertNotNull(ImageCache.getInstance().getImage("/res/health-bar.png"));
		assertEquals(100, PlayerStats.getInstance().health);
		assertEquals(0, PlayerStats.getInstance().money);
		int y = Emulator.scene().building3.getY();
		Emulator.scene().showEmpire = true;
		Emulator.waitFor(() -> Emulator.scene().building3.getY() < y, 2000);
	}
}
