package unnamed;

import java.util.TimerTask;

final class HideTask extends TimerTask {
	private final GameScene owner;
	
	HideTask(GameScene owner) {
		this.owner = owner;
	}
	
	/**
	 * Cancels itself after the first run, so even a repeating schedule fires once.
	 */
	public final void run() {
		owner.bossFall.setVisible(true);
		owner.umbrellaUsed = false;
		owner.night = false;
		cancel();
	}
	
}
