/*
 * Sets up and tears down a game session. start copies saved values into the PlayerStats and
 * Inventory singletons, falling back to fixed defaults when any of them fails to parse. It then
 * builds the GameScreen, registers its four states with the Sequencer, loads the cached images and
 * hands the canvas over with setUserCanvas. The image cache's completion callback seeks the
 * Sequencer to state 0. destroy writes the same eleven fields back under the same keys as decimal
 * strings, so the key names in both methods must match for values to survive a restart.
 */
package unnamed;

import com.jarbull.efw.manager.EMidlet;
import com.jarbull.efw.manager.Setting;

import java.io.IOException;

public class BossToss extends EMidlet {
	/** Every image the scenes read with ImageCache.getImage rather than load themselves. */
	private static final String[] CACHED_IMAGES = {
		"/res/building-down2.png", "/res/building-modular.png", "/res/building-night.png",
		"/res/window-washer-b.png", "/res/umbrellaSmall.png", "/res/smallMagnet.png",
		"/res/starBoard.png", "/res/health-bar.png", "/res/health-head.png", "/res/barsecond.png",
		"/res/framework/images/azrail.png", "/res/framework/images/pay.png",
		"/res/framework/images/backg-azrail1.png", "/res/framework/images/backg-azrail2.png",
		"/res/framework/images/backg-azrail3.png", "/res/framework/images/backg-azrail4.png",
		"/res/framework/images/you-got.png", "/res/framework/images/bribe-needed.png",
		"/res/framework/images/gameover.png", "/res/framework/images/not-enough.png",
		"/res/upgradeBackg1.png", "/res/upgradeBackg2.png", "/res/upgradeSceen-upLayer.png",
		"/res/upgradeSceen-upLayer2.png", "/res/upgradeSceen-upLayer3.png",
		"/res/upgradeSceen-upLayer4.png", "/res/item-purchased.png", "/res/choosed-item.png",
		"/res/upgrade-on.png", "/res/balance.png", "/res/continue-on.png", "/res/upgrade-items.png",
		"/res/arrowup.png", "/res/arrowdown.png", "/res/dot.png"
	};

	@Override
	public void start() {
		GameScreen canvas = null;
		
		// Integer.parseInt throws NumberFormatException on null or non-numeric text, which sends
		// control to the catch block. PlayerStats.level is stored under the key counterOfBribe,
		// not under a key named level.
		try {
			PlayerStats.getInstance().money = Integer.parseInt(getSettings().a("money"));
			PlayerStats.getInstance().health = Integer.parseInt(getSettings().a("health"));
			PlayerStats.getInstance().level = Integer.parseInt(getSettings().a("counterOfBribe"));
			
			Inventory.getInstance().umbrellaCount = Integer.parseInt(getSettings().a("numberOfActiveUmbrella"));
			Inventory.getInstance().magnetCount = Integer.parseInt(getSettings().a("numberOfActiveMagnet"));
			Inventory.getInstance().umbrellaLevel = Integer.parseInt(getSettings().a("levelOfActiveUmbrella"));
			Inventory.getInstance().magnetLevel = Integer.parseInt(getSettings().a("levelOfActiveMagnet"));
			
			Inventory.getInstance().parachuteLevel = Integer.parseInt(getSettings().a("levelOfAirResistance"));
			Inventory.getInstance().moneyLevel = Integer.parseInt(getSettings().a("levelOfLuck"));
			Inventory.getInstance().damageLevel = Integer.parseInt(getSettings().a("levelOfDamageResistance"));
			Inventory.getInstance().moveLevel = Integer.parseInt(getSettings().a("levelOfManuevering"));
			Inventory.getInstance().towerHeightLevel = Integer.parseInt(getSettings().a("levelOfRiser"));	
		}
		catch (Exception e) {
			// Every field is reset here, including any already parsed above. For example, if money
			// parsed as 500 and health then failed, money still ends as 0. Health restarts at 100
			// and every other field at 0.
			PlayerStats.getInstance().money = 0;
			PlayerStats.getInstance().health = 100;
			PlayerStats.getInstance().level = 0;
			
			Inventory.getInstance().umbrellaCount = 0;
			Inventory.getInstance().magnetCount = 0;
			Inventory.getInstance().umbrellaLevel = 0;
			Inventory.getInstance().magnetLevel = 0;
			
			Inventory.getInstance().parachuteLevel = 0;
			Inventory.getInstance().moneyLevel = 0;
			Inventory.getInstance().damageLevel = 0;
			Inventory.getInstance().moveLevel = 0;
			Inventory.getInstance().towerHeightLevel = 0;
		}

		try {
			canvas = new GameScreen();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The four states in changeState's numbering: 0 fall, 1 shop, 2 not enough money,
		// 3 upgrades. The images the scenes take from the cache are loaded before state 0 starts,
		// and before the canvas runs its loop.
		for (int state = 0; state < 4; state++) {
			Sequencer.getInstance().addItem(new SequenceItem(canvas, state));
		}
		// The listener is placed on the shared cache before the preload runs, so the cache already
		// holds it while images load. Progress counts are ignored; only completion moves the
		// Sequencer.
		ImageCache.getInstance().setListener(new ImageListener() {
			public void onProgress(int loaded, int total) {
			}

			public void onComplete() {
				Sequencer.getInstance().seekTo(0, false);
			}
		});
		// run is called directly rather than through a Thread, so the whole preload finishes on
		// this thread before setUserCanvas is reached.
		new PreloadTask(ImageCache.getInstance(), CACHED_IMAGES).run();
		setUserCanvas(canvas);
	}
	
	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}
	
	@Override
	public void destroy() {
		// Each value is stored as its decimal string, the form that start parses back with
		// Integer.parseInt.
		getSettings().a(new Setting("money", String.valueOf(PlayerStats.getInstance().money)));
		getSettings().a(new Setting("health", String.valueOf(PlayerStats.getInstance().health)));
		getSettings().a(new Setting("counterOfBribe", String.valueOf(PlayerStats.getInstance().level)));
		
		getSettings().a(new Setting("numberOfActiveUmbrella", String.valueOf(Inventory.getInstance().umbrellaCount)));
		getSettings().a(new Setting("numberOfActiveMagnet", String.valueOf(Inventory.getInstance().magnetCount)));
		getSettings().a(new Setting("levelOfActiveUmbrella", String.valueOf(Inventory.getInstance().umbrellaLevel)));
		getSettings().a(new Setting("levelOfActiveMagnet", String.valueOf(Inventory.getInstance().magnetLevel)));
		
		getSettings().a(new Setting("levelOfAirResistance", String.valueOf(Inventory.getInstance().parachuteLevel)));
		getSettings().a(new Setting("levelOfLuck", String.valueOf(Inventory.getInstance().moneyLevel)));
		getSettings().a(new Setting("levelOfDamageResistance", String.valueOf(Inventory.getInstance().damageLevel)));
		getSettings().a(new Setting("levelOfManuevering", String.valueOf(Inventory.getInstance().moveLevel)));
		getSettings().a(new Setting("levelOfRiser", String.valueOf(Inventory.getInstance().towerHeightLevel)));
	}
	
	

}
