package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Empty room between the items of a Menu: as tall as its gap, painting nothing.
 */
public final class Spacer extends Widget {

	public Spacer() {
		super("spacer");
		setSize(0, 0);
	}

	public final void setGap(int gap) {
		setSize(width, gap);
	}

	public final void paint(Graphics graphics) {
	}

}
