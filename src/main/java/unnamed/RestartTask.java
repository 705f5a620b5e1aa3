package unnamed;

import java.util.Timer;
import java.util.TimerTask;

final class RestartTask extends TimerTask {
	private final Timer timer;
	private final GameScene owner;
	
	RestartTask(GameScene owner, Timer timer) {
		this.owner = owner;
		this.timer = timer;
	}
	
	/**
	 * Ends the magnet and shows the plain player again, then cancels itself and its own timer.
	 */
	public final void run() {
		owner.bossFall.setVisible(true);
		owner.magnetActive = false;
		owner.magnetUsed = false;
		cancel();
		timer.cancel();
	}
	
}
