package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * The game's bitmap fonts, by name or by number in the order of NAMES, and the one in use.
 * Text is drawn and measured with the current font and transform through TextRenderer.
 */
public final class FontManager {

	/** Font numbers for setFont(int): 0 raviNumero, 1 TempusNumero, 2 fontTempus. */
	private static final String[] NAMES = { "raviNumero", "TempusNumero", "fontTempus" };

	/** Built after NAMES, which its constructor reads. */
	private static final FontManager instance = new FontManager();

	/** Loaded on first use, in the order of NAMES. */
	private final FontSet[] fonts = new FontSet[NAMES.length];

	private FontSet current;

	/** A Sprite transform: 0 none, 3 ROT180, 5 ROT90, 6 ROT270. */
	private int transform;

	private FontSet savedFont;

	private int savedTransform;

	public static FontManager getInstance() {
		return instance;
	}

	private FontManager() {
	}

	/**
	 * The named font, or null for a name not in NAMES. A font whose files are missing throws.
	 */
	public final FontSet getFont(String name) {
		for (int i = 0; i < NAMES.length; i++)
			if (NAMES[i].equals(name))
				return font(i);
		return null;
	}

	/** The current font, null until one is set. */
	public final FontSet getFont() {
		return current;
	}

	public final void setFont(FontSet font) {
		current = font;
	}

	public final void setFont(int number) {
		current = font(number);
	}

	/** Sets the transform text is drawn with. */
	public final void setStyle(int transform) {
		this.transform = transform;
	}

	public final int getTransform() {
		return transform;
	}

	/** Keeps the font and transform, for endDraw to put back after a passing change. */
	public final void beginDraw() {
		savedFont = current;
		savedTransform = transform;
	}

	public final void endDraw() {
		current = savedFont;
		transform = savedTransform;
	}

	/** Draws with the top-left corner of the text at (x, y). */
	public final void drawText(Graphics graphics, String text, int x, int y) {
		TextRenderer.getInstance().drawText(graphics, text, x, y,
				Graphics.TOP | Graphics.LEFT, current);
	}

	public final int stringWidth(String text) {
		return TextRenderer.getInstance().width(text, current);
	}

	public final int stringHeight(String text) {
		return TextRenderer.getInstance().height(text, current);
	}

	private FontSet font(int number) {
		if (fonts[number] == null) {
			try {
				fonts[number] = new FontSet("/res/" + NAMES[number] + ".png");
			} catch (IOException e) {
				throw new IllegalStateException("font " + NAMES[number] + ": " + e.getMessage());
			}
		}
		return fonts[number];
	}

}
