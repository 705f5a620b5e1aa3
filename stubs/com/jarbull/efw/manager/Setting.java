// Stand-in for the com.jarbull.efw.manager framework, which is not in the repository.
// Written from the calls the game makes; only those members exist.
package com.jarbull.efw.manager;

/**
 * One saved key and its value, handed to AppSettings.a(Setting).
 */
public final class Setting {

	final String key;

	final String value;

	public Setting(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
