/*
 * Draws and measures text with a bitmap font. Each character is looked up in the FontSet's glyph
 * table as {srcX, srcY, width, height}, falling back to the "?" glyph. Each character is drawn as
 * a region of the font image. Glyph placement follows FontManager's current transform: 0 runs left
 * to right, 3 runs right to left from the string's width, 5 runs downward and 6 runs upward from
 * the string's height.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class TextRenderer {
    private static final TextRenderer instance = new TextRenderer();
	
	public static TextRenderer getInstance() {
		return instance;
	}
	
	final void drawText(Graphics graphics, String text, int x, int y, int anchor, FontSet fontSet) {
		String[] input = split(text);
		int offset = 0;
		for (int i = 0; i < input.length; i++) {
			int[] c = (int[]) fontSet.getGlyphs().get(input[i]);
			if (c == null) {
				c = (int[]) fontSet.getGlyphs().get("?");
			}
			int dx = x;
			int dy = y;
			// Worked example for transform 0 with glyph widths 6 and 4: the glyphs land at x and
			// x+6. For transform 3 with stringWidth 10: offset becomes 6 first, so dx is x+4, then
			// offset becomes 10 and dx is x. Any other transform leaves every glyph at (x, y).
			switch (FontManager.getInstance().getTransform()) {
				case 0:
					dx = x + offset;
					offset += c[2];
					break;
				case 3:
					offset += c[2];
					dx = x + (FontManager.getInstance().stringWidth(text) - offset);
					break;
				case 5:
					dy = y + offset;
					offset += c[2];
					break;
				case 6:
					offset += c[2];
					dy = y + (FontManager.getInstance().stringHeight(text) - offset);
					break;
			}
			// The font image is loaded into the cache on first use if it is not there yet.
			if (ImageCache.getInstance().getImage(fontSet.getImageName()) == null) {
				ImageCache.getInstance().loadImage(fontSet.getImageName());
			}
			graphics.drawRegion(ImageCache.getInstance().getImage(fontSet.getImageName()),
				c[0], c[1], c[2], c[3], FontManager.getInstance().getTransform(), dx, dy, 0);
		}
	}
	
	/**
	 * Returns one single-character string per char; an empty string gives an empty array, so
	 * nothing is drawn and the measured size is 0.
	 */
	private static String[] split(String string) {
		String[] result = new String[string.length()];
		for (int i = 0; i < string.length(); i++) {
			result[i] = string.substring(i, i + 1);
		}
		return result;
	}
	
	/**
	 * With f true, transforms 0 and 3 sum glyph widths while 5 and 6 take the tallest c[3]; with f
	 * false it is the reverse. Example: "ab" with glyphs 6×8 and 4×9 at transform 0 gives width 10
	 * and height 9.
	 */
	private int measure(String str, FontSet fontSet, boolean f) {
		String[] glyphs = split(str);
		int result = 0;
		for (int i = 0; i < glyphs.length; i++) {
			int[] cr = (int[]) fontSet.getGlyphs().get(glyphs[i]);
			if (cr == null) {
				cr = (int[]) fontSet.getGlyphs().get("?");
			}
			switch (FontManager.getInstance().getTransform()) {
				case 0:
				case 3:
					if (!f) {
						if (cr[3] > result) {
							result = cr[3];
						}
						break;
					}
					result += cr[2];
					break;
				case 5:
				case 6:
					if (f) {
						if (cr[3] > result) {
							result = cr[3];
						}
						break;
					}
					result += cr[2];
					break;
			}
		}
		return result;
	}
	
	final int width(String str, FontSet fontSet) {
		return measure(str, fontSet, true);
	}
	
	final int height(String str, FontSet fontSet) {
		return measure(str, fontSet, false);
	}
	
}
