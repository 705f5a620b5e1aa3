package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import com.jarbull.efw.manager.a;

/**
 * A box with a border, a background, an optional icon and badge, and one line of text in the
 * handset's default font. A Menu moves the focus over selectable buttons and runs the action of
 * the focused one.
 */
public class Button extends Widget implements Focusable {

	String text;

	/** Painted relative to the button's top-left corner. */
	Drawable icon, badge;

	/** Where the text sits across the button: 0 left, 1 centre, 2 right. */
	int alignment;

	int padding;

	boolean selectable;

	/** The focus state. SpeechBubble shows its bubble while it is set. */
	boolean focused;

	a action;

	public Button(String name) {
		super(name);
		// Dark text on a light box until the colour setters say otherwise.
		foregroundColor = 0x000000;
		backgroundColor = 0xDDDDDD;
		borderColor = 0x000000;
	}

	/**
	 * With fit set, the button takes the size of the text plus padding and border on each side;
	 * otherwise it keeps its size and the text is aligned inside it.
	 */
	public final void setText(String text, boolean fit) {
		this.text = text;
		if (fit && text != null) {
			int inset = 2 * (padding + borderWidth);
			setSize(Font.getDefaultFont().stringWidth(text) + inset,
					Font.getDefaultFont().getHeight() + inset);
		}
	}

	public void setText(String text) {
		setText(text, false);
	}

	public final void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	/** The box colour behind the text. */
	public final void setColor(int color) {
		setBackgroundColor(color);
	}

	public final void setTextColor(int color) {
		setForegroundColor(color);
	}

	public final void setPadding(int padding) {
		this.padding = padding;
	}

	public final void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	public final void setAction(a action) {
		this.action = action;
	}

	/**
	 * The focus listener hears only real changes, as with VirtualKeyboard.
	 */
	public final void setFocused(boolean focused) {
		if (listener != null && this.focused != focused) {
			if (focused)
				listener.focusGained();
			else
				listener.focusLost();
		}
		this.focused = focused;
	}

	public void paint(Graphics g) {
		if (!visible)
			return;
		paintBackground(g);
		g.translate(posX, posY);
		if (icon != null)
			icon.paint(g);
		if (badge != null)
			badge.paint(g);
		if (text != null) {
			Font font = Font.getDefaultFont();
			int inset = padding + borderWidth;
			int x = inset;
			int anchor = Graphics.TOP | Graphics.LEFT;
			if (alignment == 1) {
				x = width / 2;
				anchor = Graphics.TOP | Graphics.HCENTER;
			} else if (alignment == 2) {
				x = width - inset;
				anchor = Graphics.TOP | Graphics.RIGHT;
			}
			g.setFont(font);
			g.setColor(foregroundColor);
			g.drawString(text, x, (height - font.getHeight()) / 2, anchor);
		}
		g.translate(-posX, -posY);
		paintForeground(g);
	}

	/**
	 * Saves the graphics state and fills its background and backdrop.
	 * paintForeground restores the state, so the two always come as a pair.
	 */
	final void paintBackground(Graphics g) {
		saveGraphicsState(g);
		if (backgroundColor != 0xffffffff) {
			g.setColor(backgroundColor);
			g.fillRect(posX, posY, width, height);
		}
		if (backdrop != null) {
			g.translate(posX, posY);
			backdrop.paint(g);
			g.translate(-posX, -posY);
		}
	}

	/**
	 * Paints the overlay, the border and, while focused, a dotted frame inside the border.
	 */
	final void paintForeground(Graphics g) {
		g.translate(posX, posY);
		if (overlay != null)
			overlay.paint(g);
		g.setColor(borderColor);
		for (int i = 0; i < borderWidth; i++)
			g.drawRect(i, i, width - i * 2 - 1, height - i * 2 - 1);
		if (focused) {
			g.setStrokeStyle(Graphics.DOTTED);
			g.setColor(0x797777);
			g.drawRect(borderWidth + 1, borderWidth + 1, width - borderWidth * 2 - 3,
					height - borderWidth * 2 - 3);
		}
		g.translate(-posX, -posY);
		restoreGraphicsState(g);
	}

}
