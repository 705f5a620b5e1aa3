package unnamed;

import java.util.Timer;
import java.util.TimerTask;

final class FlashTask extends TimerTask {
	private final Timer timer;
	private final GameScene owner;
	
	FlashTask(GameScene owner, Timer timer) {
		this.owner = owner;
		this.timer = timer;
	}
	
	/**
	 * Ends the hit flash, then cancels itself and its own timer.
	 */
	public final void run() {
		owner.hit = false;
		cancel();
		timer.cancel();
	}
	
}
