/*
 * On-screen keyboard widget that edits a short string with directional keys. layoutKeys places the
 * 39 keys (letters, digits, space, "c" and "OK") in a grid sized from the font and the widget
 * width. handleKey moves the selection with wrap-around and appends, deletes or finishes. paint
 * draws the text, the keys, a pulsing box on the selected key and a cursor. layoutKeys must run,
 * through setGapX or setSize, before handleKey or paint, since the key positions and the column
 * count are only set there.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class VirtualKeyboard extends Widget implements Focusable {

	/**
	 * highlightAlpha pulses between 0 and 255 in steps of 50; maxLength caps the text and is 8 by
	 * default.
	 */
	private int gapX, gapY, topOffset, maxKeyWidth, charHeight, rowCount,
			columnCount, maxLength, highlightAlpha;

	/**
	 * replaceOnType makes the first key press after setText clear that text.
	 */
	private boolean alphaRising, replaceOnType;

	private String[] keys = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
			"X", "Y", "Z", "1", "2", "3", "4", "5", "6", "7", "8", "9", "0",
			" ", "c", "OK" };

	private int[] keyX, keyY;

	private String text;

	private int selectedIndex;

	/**
	 * highlighted means editing is under way and the selection is drawn; focused only adds a
	 * dotted outline while not editing.
	 */
	private boolean highlighted, focused;

	public VirtualKeyboard(String name) {
		super(name);
		if (FontManager.getInstance().getFont() == null)
			FontManager.getInstance().setFont(2);
		focused = false;
		highlighted = false;
		this.posX = 0;
		this.posY = 0;
		this.replaceOnType = false;
		this.foregroundColor = 0x000000;
		this.borderColor = 0xFF0000;
		this.width = 145;
		this.autoSize = true;
		this.gapX = 5;
		this.gapY = 5;
		highlightAlpha = 0;
		alphaRising = true;
		topOffset = 40;
		maxKeyWidth = 0;
		charHeight = 0;
		rowCount = 0;
		columnCount = 0;
		maxLength = 8;
		text = "";
		selectedIndex = 0;
	}

	/**
	 * This re-lays the keys at once, unlike setGapY and setTopOffset, which wait for the next
	 * layoutKeys.
	 */
	public final void setGapX(int offset) {
		gapX = offset;
		layoutKeys();
	}

	public final void setSize(int width, int height) {
		super.setSize(width, height);
		layoutKeys();
	}

	public final void setGapY(int gapY) {
		this.gapY = gapY;
	}

	public final void setMaxLength(int length) {
		maxLength = length;
	}

	public final void setText(String text) {
		this.replaceOnType = true;
		this.text = text;
	}

	public final void setTopOffset(int offset) {
		topOffset = offset;
	}

	public final String getText() {
		return text;
	}

	public final void layoutKeys() {
		keyX = new int[keys.length];
		keyY = new int[keys.length];
		// maxKeyWidth keeps the widest single-character key seen so far, so "OK" never widens the
		// grid.
		for (int i = 0; i < keys.length; ++i)
			if ((FontManager.getInstance().stringWidth(keys[i]) > maxKeyWidth)
					&& (keys[i].length() == 1))
				maxKeyWidth = FontManager.getInstance().stringWidth(keys[i]);
		charHeight = FontManager.getInstance().stringHeight(keys[0]);
		// With width 145, key width 10 and gapX 5, there are 145 / 15 = 9 columns, and since 39 %
		// 9 is 3, there are five rows. The width must be at least maxKeyWidth + gapX; otherwise
		// the column count is 0 and the modulo below throws.
		columnCount = width / (maxKeyWidth + gapX);
		if (keys.length % columnCount == 0)
			rowCount = keys.length / columnCount;
		else
			rowCount = keys.length / columnCount + 1;
		for (int i = 0, c = 0; c < rowCount; c++) {
			for (int r = 0; r < columnCount; r++, i++) {
				keyX[i] = (r * (maxKeyWidth + gapX));
				keyY[i] = topOffset + (c * (charHeight + gapY));
				if (i >= (keys.length - 1))
					break;
			}
		}
		if (autoSize)
			super.setSize(width, keyY[keys.length - 1] + charHeight + gapY);
		// Centres the grid. In the 9-column case the last column starts at 120, so dx is 145 - 120
		// - 10 = 15 and every key moves right by 7.
		int dx;
		if (columnCount < keyX.length
				&& (dx = (width - keyX[columnCount - 1] - maxKeyWidth)) != 0)
			for (int i = 0; i < keyX.length; i++)
				keyX[i] += dx / 2;
	}

	public final void handleKey(int directionalKey) {
		if (!visible)
			return;
		switch (directionalKey) {
		// up one row
		case 202:
		case 221:
			// Moving up from the top row wraps to the same column of the last row that reaches it.
			// With 9 columns, index 2 goes to 38 and index 5 goes to 32.
			if ((selectedIndex - columnCount) >= 0)
				selectedIndex -= columnCount;
			else {
				if (selectedIndex < (keys.length % columnCount))
					selectedIndex = (keys.length - (keys.length % columnCount))
							+ selectedIndex;
				else
					selectedIndex = (keys.length - (keys.length % columnCount)
							- columnCount + selectedIndex);
			}
			break;
		// down one row
		case 208:
		case 222:
			// Moving down past the end wraps to the top row, so 38 goes to 38 % 9 = 2.
			if ((selectedIndex + columnCount) < keys.length)
				selectedIndex += columnCount;
			else
				selectedIndex = selectedIndex % columnCount;
			break;
		// previous key
		case 204:
		case 223:
			selectedIndex = (--selectedIndex < 0) ? keys.length - 1
					: selectedIndex;
			break;
		// next key
		case 206:
		case 224:
			selectedIndex = ++selectedIndex % keys.length;
			break;
		// press the selected key
		case -203:
		case 205:
		case 225:
			// This clear runs whichever key is pressed, including "c" and "OK".
			if (replaceOnType) {
				text = "";
				replaceOnType = false;
			}
			// "c" removes the last character; empty text stays empty.
			if (selectedIndex == keys.length - 2) {
				if (text.length() != 0)
					text = text.substring(0, text.length() - 1);
				break;
			}
			// "OK" ends editing by clearing highlighted and keeps the text.
			if (selectedIndex == keys.length - 1) {
				highlighted = false;
				break;
			}
			if (text.length() < maxLength)
				text = text + keys[selectedIndex];
			break;
		default:
			break;
		}
	}

	/**
	 * Draws nothing when disabled; the translation to the widget position is undone at the end.
	 */
	public final void paint(Graphics graphics) {
		if (!enabled)
			return;
		graphics.translate(this.posX, this.posY);
		saveGraphicsState(graphics);
		if (clipped)
			graphics.setClip(clipX, clipY, clipWidth, clipHeight);
		else
			graphics.setClip(0, 0, width, height);

		// 0xffffffff, the Widget default, means no background fill.
		if (backgroundColor != 0xffffffff) {
			graphics.setColor(backgroundColor);
			graphics.fillRect(0, 0, width, height);
		}

		graphics.setColor(foregroundColor);
		if (this.backdrop != null)
			backdrop.paint(graphics);
		FontManager.getInstance().drawText(graphics, text,
				width / 2 - FontManager.getInstance().stringWidth(text) / 2
						- gapX, 0);
		for (int k = 0; k < keys.length; k++) {
			graphics.setColor(foregroundColor);
			FontManager.getInstance().drawText(graphics, keys[k], keyX[k],
					keyY[k]);
			if (visible && highlighted && k == selectedIndex) {
				// Each paint steps the alpha by 50 and reverses at the ends, so it runs 0, 50,
				// ..., 250, 255, 205 and back down.
				highlightAlpha += (alphaRising == true) ? 50 : -50;
				if (highlightAlpha >= 255) {
					highlightAlpha = 255;
					alphaRising = false;
				} else if (highlightAlpha <= 0) {
					highlightAlpha = 0;
					alphaRising = true;
				}
				// The colour runs from red at alpha 0 to white at 255.
				graphics.setColor((0xFF << 16) + (highlightAlpha << 8)
						+ highlightAlpha);
				graphics.drawRect(keyX[k], keyY[k],
						FontManager.getInstance().stringWidth(keys[k]),
						charHeight);
				this.restoreGraphicsState(graphics);
			}
		}
		// The cursor shows only while more characters fit.
		if (visible && highlighted && text.length() < maxLength) {
			graphics.setColor((0xFF << 16) + (highlightAlpha << 8)
					+ highlightAlpha);
			graphics.drawLine((width + FontManager.getInstance().stringWidth(
					text)) / 2, 0,
					(width + FontManager.getInstance().stringWidth(text)) / 2,
					charHeight);
		}

		if (this.overlay != null)
			overlay.paint(graphics);
		graphics.setColor(borderColor);
		for (int i = 0; i < borderWidth; i++)
			graphics.drawRect(i, i, width - i * 2 - 1, height - i * 2 - 1);
		if ((focused) && (!highlighted)) {
			graphics.setStrokeStyle(Graphics.DOTTED);
			graphics.setColor(0x797777);
			graphics.drawRect(0, 0, width - 1, height - 1);
		}
		this.restoreGraphicsState(graphics);
		graphics.translate(-this.posX, -this.posY);
	}

	public final void setHighlighted(boolean highlight) {
		highlighted = highlight;
	}

	public final boolean isHighlighted() {
		return highlighted;
	}

	public final void setFocused(boolean focused) {
		// The listener hears only real changes, and it is called before the field is updated.
		if(this.listener!=null && this.focused!=focused){
		if(focused)
			this.listener.focusGained();
		else
			this.listener.focusLost();
		}
		this.focused = focused;
	}

	public final boolean isFocused() {
		return focused;
	}

}
