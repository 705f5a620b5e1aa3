package unnamed;

import java.util.Timer;
import java.util.TimerTask;

final class HideTask extends TimerTask {
	private final Timer timer;
	private final GameScene owner;
	
	HideTask(GameScene owner, Timer timer) {
		this.owner = owner;
		this.timer = timer;
	}
	
	/**
	 * Cancels itself and its own timer after the first run, so even a repeating schedule fires
	 * once and the timer thread ends.
	 */
	public final void run() {
		owner.bossFall.setVisible(true);
		owner.umbrellaUsed = false;
		owner.night = false;
		cancel();
		timer.cancel();
	}
	
}
