/*
 * HUD element whose images all come from ImageCache, so they must be cached before it is
 * constructed, because getImage returns null for a missing path. The constructor cuts the head
 * image into 29×31 sprite frames and fills a table of thresholds from Metrics values.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class HealthBar extends HudElement {
	/**
	 * Captured once as a string when the object is created, so later changes to PlayerStats.money
	 * do not appear here.
	 */
	String moneyText = Integer.toString(PlayerStats.getInstance().money);
	Image healthBarImage;
	private Image headImage;
	Image barSecondImage;
	Sprite headSprite;
	int filledSegments;
	int[] thresholds;
	int segmentSize;
	int blinkTick;
	int segmentWidth;
	
	public HealthBar() throws IOException {
		// Only indices 0 to 19 are filled below; entries 20 to 24 keep the default 0.
		this.thresholds = new int[25];
		this.blinkTick = 0;
		this.healthBarImage = ImageCache.getInstance().getImage("/res/health-bar.png");
		this.headImage = ImageCache.getInstance().getImage("/res/health-head.png");
		this.barSecondImage = ImageCache.getInstance().getImage("/res/barsecond.png");
		// MIDP's Sprite throws IllegalArgumentException unless the image width is a multiple of 29
		// and its height a multiple of 31.
		this.headSprite = new Sprite(this.headImage, 29, 31);
		this.segmentWidth = 8;
		this.thresholds[0] = Metrics.pixels150;
		this.thresholds[1] = Metrics.pixels350;
		this.thresholds[2] = Metrics.pixels550;
		this.thresholds[3] = Metrics.pixels800;
		this.thresholds[4] = Metrics.pixels1050;
		this.thresholds[5] = Metrics.pixels1205;
		this.thresholds[6] = Metrics.pixels1825;
		this.thresholds[7] = Metrics.pixels2350;
		this.thresholds[8] = Metrics.pixels3700;
		this.thresholds[9] = Metrics.pixels4500;
		this.thresholds[10] = Metrics.pixels6000;
		this.thresholds[11] = Metrics.pixels8250;
		this.thresholds[12] = Metrics.pixels10000;
		this.thresholds[13] = Metrics.pixels12000;
		this.thresholds[14] = Metrics.pixels14500;
		this.thresholds[15] = Metrics.pixels16000;
		this.thresholds[16] = Metrics.pixels17500;
		this.thresholds[17] = Metrics.pixels18500;
		this.thresholds[18] = Metrics.pixels19000;
		this.thresholds[19] = Metrics.pixels20000;
	}
	
}
