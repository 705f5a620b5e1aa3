// Stand-in for the com.jarbull.efw.manager framework, which is not in the repository.
// Written from the calls the game makes; only those members exist.
package com.jarbull.efw.manager;

/**
 * The ad service. a_3() answers 0: ads are on. Nothing in the main code changes that; the value
 * is kept in the private field state so that code among the tests can set it.
 */
public final class af {

	private static final af instance = new af();

	private int state = 0;

	private af() {
	}

	public static af a() {
		return instance;
	}

	public int a_3() {
		return state;
	}
}
