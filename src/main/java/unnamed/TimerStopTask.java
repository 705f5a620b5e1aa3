/*
 * One-shot timer task that turns off the owner scene's spawnEnabled flag, then cancels itself and
 * its timer so the timer thread ends.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

final class TimerStopTask extends TimerTask {
	private final Timer timer;
	private final GameScene owner;
	
	TimerStopTask(GameScene owner, Timer timer) {
		this.owner = owner;
		this.timer = timer;
	}
	
	public final void run() {
		owner.spawnEnabled = false;
		cancel();
		timer.cancel();
	}
	
}
