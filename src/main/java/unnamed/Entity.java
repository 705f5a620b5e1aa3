package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A Sprite whose image comes from ImageCache, so a path preloaded there is not read again.
 */
public class Entity extends Sprite {

	public Entity(String path) throws IOException {
		super(imageFor(path));
	}

	public Entity(String path, int frameWidth, int frameHeight) throws IOException {
		super(imageFor(path), frameWidth, frameHeight);
	}

	/**
	 * A path missing from the cache is loaded into it first. A file that can't be read throws.
	 */
	private static Image imageFor(String path) throws IOException {
		ImageCache cache = ImageCache.getInstance();
		Image image = cache.getImage(path);
		if (image == null) {
			cache.loadImage(path);
			image = cache.getImage(path);
		}
		if (image == null) {
			throw new IOException("File not found: " + path);
		}
		return image;
	}

	public final void animate() {
		nextFrame();
	}

	public final void setActive(boolean active) {
		setVisible(active);
	}

	public final void setClip(int x, int y, int width, int height) {
		defineCollisionRectangle(x, y, width, height);
	}

}
