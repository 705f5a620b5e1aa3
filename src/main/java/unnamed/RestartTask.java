package unnamed;

import java.util.TimerTask;

final class RestartTask extends TimerTask {
	private final GameScene owner;
	
	RestartTask(GameScene owner) {
		this.owner = owner;
	}
	
	/**
	 * Ends the magnet and shows the plain player again. Cancels itself after the first run.
	 */
	public final void run() {
		owner.bossFall.setVisible(true);
		owner.magnetActive = false;
		owner.bossActive = false;
		cancel();
	}
	
}
