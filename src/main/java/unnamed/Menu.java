package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.jarbull.efw.manager.l;

/**
 * A screen of widgets stacked from top to bottom. The keys move the focus over the selectable
 * buttons and FIRE runs the focused button's action. While active it owns the screen: GameScreen
 * then paints only the menu and hands it every key.
 */
public class Menu extends Widget {

	private final Vector items = new Vector();

	/** Index in items of the focused button, or -1. */
	private int selected = -1;

	private l menuListener;

	boolean active;

	public Menu(String name) {
		super(name);
		// The menu hides what lies under it.
		backgroundColor = 0x000000;
	}

	public final void add(Widget item) {
		items.addElement(item);
	}

	public final void clear() {
		items.removeAllElements();
		selected = -1;
	}

	/**
	 * Focuses the index-th selectable button, counted from 0; out of range leaves none focused.
	 */
	public final void select(int index) {
		int next = -1;
		for (int i = 0, n = 0; i < items.size() && next < 0; i++)
			if (isSelectable(i) && n++ == index)
				next = i;
		focus(next);
	}

	public final void setListener(l listener) {
		menuListener = listener;
	}

	public final boolean isActive() {
		return active;
	}

	/**
	 * Raising the menu tells the listener through e().
	 */
	public final void setActive(boolean active) {
		this.active = active;
		if (active && menuListener != null)
			menuListener.e();
	}

	/**
	 * UP and DOWN (or 2 and 8) move the focus to the previous or next selectable button, wrapping
	 * round; FIRE (or 5) runs the focused button's action.
	 */
	public final void handleKey(int key) {
		switch (key) {
		case 202:
		case 221:
			moveFocus(-1);
			break;
		case 208:
		case 222:
			moveFocus(1);
			break;
		case 205:
		case 225:
			if (selected >= 0) {
				Button button = (Button) items.elementAt(selected);
				if (button.action != null)
					button.action.a();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * With autoSize the menu covers the area it is painted into, the whole screen for the banner.
	 * Visible items are centred across it and stacked, the stack centred down it.
	 */
	public void paint(Graphics g) {
		if (!visible)
			return;
		if (autoSize) {
			setPosition(g.getClipX(), g.getClipY());
			setSize(g.getClipWidth(), g.getClipHeight());
		}
		saveGraphicsState(g);
		if (backgroundColor != 0xffffffff) {
			g.setColor(backgroundColor);
			g.fillRect(posX, posY, width, height);
		}
		int stack = 0;
		for (int i = 0; i < items.size(); i++) {
			Widget item = (Widget) items.elementAt(i);
			if (item.visible)
				stack += item.height;
		}
		int y = posY + (height - stack) / 2;
		for (int i = 0; i < items.size(); i++) {
			Widget item = (Widget) items.elementAt(i);
			if (!item.visible)
				continue;
			item.setPosition(posX + (width - item.width) / 2, y);
			item.paint(g);
			y += item.height;
		}
		restoreGraphicsState(g);
	}

	private boolean isSelectable(int index) {
		Object item = items.elementAt(index);
		return item instanceof Button && ((Button) item).selectable
				&& ((Button) item).visible;
	}

	private void moveFocus(int step) {
		int count = items.size();
		int i = selected;
		for (int n = 0; n < count; n++) {
			i = (i + step + count) % count;
			if (isSelectable(i)) {
				focus(i);
				return;
			}
		}
	}

	private void focus(int index) {
		if (selected >= 0)
			((Button) items.elementAt(selected)).setFocused(false);
		selected = index;
		if (selected >= 0)
			((Button) items.elementAt(selected)).setFocused(true);
	}

}
