// Stand-in for the com.jarbull.efw.manager framework, which is not in the repository.
// Written from the calls the game makes; only those members exist.
package com.jarbull.efw.manager;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The framework's MIDlet. The first startApp loads the saved settings from the RecordStore
 * "settings" and calls start(); later ones call resume(). pauseApp calls pause(). destroyApp
 * stops the screen loop, calls destroy() and then writes the settings back.
 */
public abstract class EMidlet extends MIDlet {

	private static final String SETTINGS_STORE = "settings";

	private boolean started;

	private BaseScreen screen;

	public abstract void start();

	public abstract void pause();

	public abstract void resume();

	public abstract void destroy();

	public AppSettings getSettings() {
		return AppSettings.getInstance();
	}

	/**
	 * Makes the screen current and starts its loop; the loop of a screen shown before is
	 * stopped. A null screen leaves the display as it is.
	 */
	public void setUserCanvas(BaseScreen newScreen) {
		if (screen != null && screen != newScreen) {
			screen.stopLoop();
		}
		screen = newScreen;
		if (newScreen == null) {
			return;
		}
		Display.getDisplay(this).setCurrent(newScreen);
		newScreen.startLoop();
	}

	protected void startApp() {
		if (!started) {
			started = true;
			AppSettings.getInstance().load(SETTINGS_STORE);
			start();
		} else {
			if (screen != null) {
				screen.setPaused(false);
			}
			resume();
		}
	}

	protected void pauseApp() {
		if (screen != null) {
			screen.setPaused(true);
		}
		pause();
	}

	protected void destroyApp(boolean unconditional) {
		if (screen != null) {
			screen.stopLoop();
		}
		destroy();
		AppSettings.getInstance().save(SETTINGS_STORE);
	}
}
