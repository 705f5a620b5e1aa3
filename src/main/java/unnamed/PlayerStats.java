package unnamed;

/**
 * The player's money, health and level (the count of bribes paid), shared by every screen.
 */
final class PlayerStats {
	private static final PlayerStats instance = new PlayerStats();

	int money = 0;
	int health = 100;
	int level = 0;

	static PlayerStats getInstance() {
		return instance;
	}

	private PlayerStats() {
	}

}
