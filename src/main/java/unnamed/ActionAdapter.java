/*
 * Command whose execution switches the given screen to state 0.
 */
package unnamed;

final class ActionAdapter implements Command {

	private final Screen screen;

	ActionAdapter(Screen screen) {
		this.screen = screen;
	}

	public final void execute() {
		screen.changeState(0);
	}

}
