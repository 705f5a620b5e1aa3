// Stand-in for the com.jarbull.efw.manager framework, which is not in the repository.
// Written from the calls the game makes; only those members exist.
package com.jarbull.efw.manager;

/**
 * A named request with a string value. send() queues it for the running BaseScreen, whose loop
 * hands it to handleRequest after the next frame is drawn.
 */
public final class Request {

	private final Object source;

	private final String name;

	private final String value;

	public Request(Object source, String name, String value) {
		this.source = source;
		this.name = name;
		this.value = value;
	}

	public Object getSource() {
		return source;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Queues this request. OPENMENU asks for the framework's own menu, which the game does not
	 * have; it is delivered as SETCURRENTLEVEL with the value 0 instead.
	 */
	public void send() {
		if ("OPENMENU".equals(name)) {
			BaseScreen.post(new Request(source, "SETCURRENTLEVEL", "0"));
		} else {
			BaseScreen.post(this);
		}
	}
}
