package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The area an advertisement would fill. The ad service is a stand-in, so once shown it paints a
 * plain box that says it is a placeholder; until then it keeps its room in the menu empty.
 */
public final class AdPanel extends Button {

	private boolean shown;

	public AdPanel(String name) {
		super(name);
		setSize(216, 36);
		setPadding(4);
		setText("Ad placeholder", false);
	}

	public final void setShown(boolean shown) {
		this.shown = shown;
	}

	public final void paint(Graphics g) {
		if (shown)
			super.paint(g);
	}

}
