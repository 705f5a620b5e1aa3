package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * A bitmap font: the path of its atlas image and a glyph table from a text file beside it (same
 * path, ".txt" for ".png"). Each line of that file is one glyph, "c x y w h": the character, a
 * space, then the glyph's place and size in the atlas. The table maps the one-character String
 * to int[] {x, y, w, h}. TextRenderer draws "?" for a character the table lacks, so "?" must be
 * there.
 */
public final class FontSet {

	private final String imageName;

	private final Hashtable glyphs = new Hashtable();

	public FontSet(String imageName) throws IOException {
		this.imageName = imageName;
		String path = imageName.substring(0, imageName.lastIndexOf('.')) + ".txt";
		InputStream in = FontSet.class.getResourceAsStream(path);
		if (in == null)
			throw new IOException("no glyph file " + path);
		StringBuffer line = new StringBuffer();
		try {
			for (int b = in.read(); ; b = in.read()) {
				if (b == '\n' || b == -1) {
					if (line.length() > 0)
						addGlyph(line.toString());
					line.setLength(0);
					if (b == -1)
						break;
				} else if (b != '\r') {
					line.append((char) b);
				}
			}
		} finally {
			in.close();
		}
		if (glyphs.get("?") == null)
			throw new IOException(path + " has no ? glyph");
	}

	private void addGlyph(String line) throws IOException {
		int[] box = new int[4];
		int pos = 1;
		for (int i = 0; i < 4; i++) {
			while (pos < line.length() && line.charAt(pos) == ' ')
				pos++;
			int end = line.indexOf(' ', pos);
			if (end < 0)
				end = line.length();
			try {
				box[i] = Integer.parseInt(line.substring(pos, end));
			} catch (NumberFormatException e) {
				throw new IOException("bad glyph line: " + line);
			}
			pos = end;
		}
		glyphs.put(line.substring(0, 1), box);
	}

	public final Hashtable getGlyphs() {
		return glyphs;
	}

	public final String getImageName() {
		return imageName;
	}

}
