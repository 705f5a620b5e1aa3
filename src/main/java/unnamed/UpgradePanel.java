/*
 * Holds the upgrade-shop state for a GameScreen. The constructor fetches the shop images from
 * ImageCache and fills seven price tables. handleKey moves a selection from 0 to 7 and handles the
 * select key. On select, the parent's seven availability flags are checked in a fixed order:
 * tryPurchase deducts the price for the current level from PlayerStats money, while handleKey
 * raises the matching Inventory level and clears the flag. What gets bought therefore follows
 * those flags rather than selectedIndex, and all money and levels live in the PlayerStats and
 * Inventory singletons.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class UpgradePanel {

	/**
	 * Shop images, all fetched from ImageCache in the constructor and not drawn in this class.
	 */
	Image bgImage1, bgImage2, layerImage1, layerImage2, layerImage3,
			layerImage4, continueOnImage, upgradeItemsImage, chosenItemImage,
			upgradeOnImage, balanceImage, arrowUpImage, arrowDownImage,
			dotImage;

	private Image purchasedImage;

	GameScreen parent;

	Sprite purchasedSprite;

	/**
	 * Set on every select press and required by tryPurchase. Each successful purchase clears it,
	 * so the later checks in the same press buy nothing.
	 */
	private boolean purchasePending = false;

	/**
	 * Set once select is pressed on index 7; nothing in this class clears it.
	 */
	boolean fullyUpgraded = false;

	/**
	 * Kept between 0 and 7 by handleKey, which stops at the ends instead of wrapping.
	 */
	int selectedIndex = 0;

	/**
	 * Counts select presses; it is only ever incremented.
	 */
	private int pressCount = 0;

	private int selectionCount = 0;

	String moneyLabel, magnetPriceLabel, umbrellaPriceLabel, parachutePriceLabel, luckPriceLabel, damageResistancePriceLabel, maneuveringPriceLabel, towerHeightPriceLabel;

	/**
	 * Prices per level. priceLevels1 to 7 serve umbrella, magnet, parachute, luck (moneyLevel),
	 * damage resistance, maneuvering (moveLevel) and tower height, indexed by the current level.
	 * Only entries 0 to 4 are assigned.
	 */
	int[] priceLevels1 = new int[7];

	int[] priceLevels2 = new int[7];

	int[] priceLevels3 = new int[7];

	int[] priceLevels4 = new int[7];

	int[] priceLevels5 = new int[7];

	int[] priceLevels6 = new int[7];

	int[] priceLevels7 = new int[7];

	public UpgradePanel(GameScreen screen) throws IOException {
		parent = screen;

		bgImage1 = ImageCache.getInstance()
				.getImage("/res/upgradeBackg1.png");
		bgImage2 = ImageCache.getInstance()
				.getImage("/res/upgradeBackg2.png");

		layerImage1 = ImageCache.getInstance().getImage(
				"/res/upgradeSceen-upLayer.png");
		layerImage2 = ImageCache.getInstance().getImage(
				"/res/upgradeSceen-upLayer2.png");
		layerImage3 = ImageCache.getInstance().getImage(
				"/res/upgradeSceen-upLayer3.png");
		layerImage4 = ImageCache.getInstance().getImage(
				"/res/upgradeSceen-upLayer4.png");

		purchasedImage = ImageCache.getInstance().getImage(
				"/res/item-purchased.png");
		purchasedSprite = new Sprite(purchasedImage);
		chosenItemImage = ImageCache.getInstance().getImage(
				"/res/choosed-item.png");
		upgradeOnImage = ImageCache.getInstance().getImage(
				"/res/upgrade-on.png");
		balanceImage = ImageCache.getInstance().getImage("/res/balance.png");
		continueOnImage = ImageCache.getInstance().getImage(
				"/res/continue-on.png");
		upgradeItemsImage = ImageCache.getInstance().getImage(
				"/res/upgrade-items.png");
		arrowUpImage = ImageCache.getInstance().getImage("/res/arrowup.png");
		arrowDownImage = ImageCache.getInstance().getImage(
				"/res/arrowdown.png");
		dotImage = ImageCache.getInstance().getImage("/res/dot.png");

		// Prices come from Metrics constants. The entry at index n is what raising that level from
		// n to n + 1 costs.
		priceLevels1[0] = Metrics.pixels350D;

		priceLevels1[1] = Metrics.pixels900;

		priceLevels1[2] = Metrics.pixels1750;

		priceLevels1[3] = Metrics.pixels3000;

		priceLevels1[4] = Metrics.pixels4500B;

		priceLevels2[0] = Metrics.pixels400B;

		priceLevels2[1] = Metrics.pixels1000;

		priceLevels2[2] = Metrics.pixels2000;

		priceLevels2[3] = Metrics.pixels3500;

		priceLevels2[4] = Metrics.pixels5500;

		priceLevels3[0] = Metrics.pixels350E;

		priceLevels3[1] = Metrics.pixels750B;

		priceLevels3[2] = Metrics.pixels1700;

		priceLevels3[3] = Metrics.pixels3500B;

		priceLevels3[4] = Metrics.pixels7500;

		priceLevels4[0] = Metrics.pixels300E;

		priceLevels4[1] = Metrics.pixels750C;

		priceLevels4[2] = Metrics.pixels1750B;

		priceLevels4[3] = Metrics.pixels3000B;

		priceLevels4[4] = Metrics.pixels5500C;

		priceLevels5[0] = Metrics.pixels350F;

		priceLevels5[1] = Metrics.pixels700B;

		priceLevels5[2] = Metrics.pixels1750C;

		priceLevels5[3] = Metrics.pixels3500C;

		priceLevels5[4] = Metrics.pixels5500D;

		priceLevels6[0] = Metrics.pixels400C;

		priceLevels6[1] = Metrics.pixels900B;

		priceLevels6[2] = Metrics.pixels1350;

		priceLevels6[3] = Metrics.pixels5000;

		priceLevels6[4] = Metrics.pixels8000;

		priceLevels7[0] = Metrics.pixels450;

		priceLevels7[1] = Metrics.pixels1400;

		priceLevels7[2] = Metrics.pixels2250;

		priceLevels7[3] = Metrics.pixels4000;

		priceLevels7[4] = Metrics.pixels7000;
	}

	/**
	 * Codes 222 or 208 move the selection down and 221 or 202 move it up; 225 or 205 selects.
	 */
	public final void handleKey(int directionalKey) {
		// down
		if ((directionalKey == 222 || directionalKey == 208)
				&& selectedIndex != 7)
			selectedIndex++;
		// up
		if ((directionalKey == 221 || directionalKey == 202)
				&& selectedIndex != 0)
			selectedIndex--;
		// select
		if (directionalKey == 225
				|| directionalKey == 205) {
			pressCount++;
			purchasePending = true;
			// Each block needs its flag set and its level below 5, which keeps tryPurchase's table
			// index within the assigned entries. The umbrella and magnet also need their counts
			// below 5.
			if (parent.umbrellaPowerUp.available
					&& Inventory.getInstance().umbrellaLevel < 5
					&& Inventory.getInstance().umbrellaCount < 5)
				if (tryPurchase()) {
					Inventory.getInstance().umbrellaLevel++;
					purchasePending = false;
					// After buying, the count is reset to the new level, so reaching level 3
					// leaves umbrellaCount at 3.
					Inventory.getInstance().umbrellaCount = Inventory
							.getInstance().umbrellaLevel;
					// Clearing the flag stops the next select press from buying the same upgrade
					// again until the parent sets it.
					parent.umbrellaPowerUp.available = false;
				}

			if (parent.magnetPowerUp.available
					&& Inventory.getInstance().magnetLevel < 5
					&& Inventory.getInstance().magnetCount < 5)
				if (tryPurchase()) {
					Inventory.getInstance().magnetLevel++;
					purchasePending = false;
					Inventory.getInstance().magnetCount = Inventory
							.getInstance().magnetLevel;
					parent.magnetPowerUp.available = false;
				}

			if (parent.parachuteUpgrade.available
					&& Inventory.getInstance().parachuteLevel < 5)
				if (tryPurchase()) {
					Inventory.getInstance().parachuteLevel++;
					purchasePending = false;
					parent.parachuteUpgrade.available = false;
				}

			if (parent.luckUpgrade.available
					&& Inventory.getInstance().moneyLevel < 5)
				if (tryPurchase()) {
					Inventory.getInstance().moneyLevel++;
					purchasePending = false;
					parent.luckUpgrade.available = false;
				}

			if (parent.damageResistanceUpgrade.available
					&& Inventory.getInstance().damageLevel < 5)
				if (tryPurchase()) {
					Inventory.getInstance().damageLevel++;
					purchasePending = false;
					parent.damageResistanceUpgrade.available = false;
				}

			if (parent.maneuveringUpgrade.available
					&& Inventory.getInstance().moveLevel < 5)
				if (tryPurchase()) {
					Inventory.getInstance().moveLevel++;
					purchasePending = false;
					parent.maneuveringUpgrade.available = false;
				}

			if (parent.towerHeightUpgrade.available
					&& Inventory.getInstance().towerHeightLevel < 5)
				if (tryPurchase()) {
					Inventory.getInstance().towerHeightLevel++;
					purchasePending = false;
					parent.towerHeightUpgrade.available = false;
				}
			// Index 7 restores health to 100 and sets fullyUpgraded, after any purchase this press
			// made.
			if (selectedIndex == 7) {
				PlayerStats.getInstance().health = 100;
				fullyUpgraded = true;
			}
		}
	}

	/**
	 * Walks the seven flags in the same order as handleKey and charges the first upgrade whose
	 * flag is set and whose current-level price the money covers. For example, with umbrellaLevel
	 * 2 and money at least priceLevels1[2], that price is deducted and true is returned. Without
	 * purchasePending it charges nothing.
	 */
	private boolean tryPurchase() {
		boolean success = false;
		if (parent.umbrellaPowerUp.available
				&& PlayerStats.getInstance().money >= priceLevels1[Inventory
						.getInstance().umbrellaLevel] && purchasePending
				&& PlayerStats.getInstance().money >= 0) {
			success = true;
			PlayerStats.getInstance().money -= priceLevels1[Inventory
					.getInstance().umbrellaLevel];
		} else if (parent.magnetPowerUp.available
				&& PlayerStats.getInstance().money >= priceLevels2[Inventory
						.getInstance().magnetLevel] && purchasePending
				&& PlayerStats.getInstance().money >= 0) {
			success = true;
			PlayerStats.getInstance().money -= priceLevels2[Inventory
					.getInstance().magnetLevel];
		} else if (parent.parachuteUpgrade.available
				&& PlayerStats.getInstance().money >= priceLevels3[Inventory
						.getInstance().parachuteLevel] && purchasePending
				&& PlayerStats.getInstance().money >= 0) {
			success = true;
			PlayerStats.getInstance().money -= priceLevels3[Inventory
					.getInstance().parachuteLevel];
		} else if (parent.luckUpgrade.available
				&& PlayerStats.getInstance().money >= priceLevels4[Inventory
						.getInstance().moneyLevel]
				&& purchasePending
				&& PlayerStats.getInstance().money >= 0) {
			success = true;
			PlayerStats.getInstance().money -= priceLevels4[Inventory
					.getInstance().moneyLevel];
		} else if (parent.damageResistanceUpgrade.available
				&& PlayerStats.getInstance().money >= priceLevels5[Inventory
						.getInstance().damageLevel]
				&& purchasePending
				&& PlayerStats.getInstance().money >= 0) {
			success = true;
			PlayerStats.getInstance().money -= priceLevels5[Inventory
					.getInstance().damageLevel];
		} else if (parent.maneuveringUpgrade.available
				&& PlayerStats.getInstance().money >= priceLevels6[Inventory
						.getInstance().moveLevel]
				&& purchasePending
				&& PlayerStats.getInstance().money >= 0) {
			success = true;
			PlayerStats.getInstance().money -= priceLevels6[Inventory
					.getInstance().moveLevel];
		} else if (parent.towerHeightUpgrade.available
				&& PlayerStats.getInstance().money >= priceLevels7[Inventory
						.getInstance().towerHeightLevel]
				&& purchasePending
				&& PlayerStats.getInstance().money >= 0) {
			success = true;
			PlayerStats.getInstance().money -= priceLevels7[Inventory
					.getInstance().towerHeightLevel];
		}
		return success;
	}
}
