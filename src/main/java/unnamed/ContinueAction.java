package unnamed;

import com.jarbull.efw.manager.Request;
import com.jarbull.efw.manager.a;

/**
 * The banner's CONTINUE: lowers the banner and asks for the next item of the sequence.
 */
final class ContinueAction implements a {

	private final PauseMenu menu;

	ContinueAction(PauseMenu menu) {
		this.menu = menu;
	}

	public final void a() {
		menu.setActive(false);
		new Request(this, "SETCURRENTLEVEL", "next").send();
	}

}
