/*
 * Singleton store of images keyed by resource path. loadImage decodes a path only the first time
 * it is asked for, and getImage returns null for any path not yet stored. loadImage and size hold
 * the static lock; putImage, getImage and clear do not. imageCount is kept apart from the table's
 * size. The package-level static accessors expose the lock, table, count and listener to other
 * classes in the package.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class ImageCache {
	private static final ImageCache instance = new ImageCache();
	private static final Object lock = new Object();
	
	private Hashtable images;
	private int imageCount = 0;
	private ImageListener listener;
	
	public static ImageCache getInstance() {
		return instance;
	}
	
	private ImageCache() {
		images = new Hashtable();
	}
	
	public final ImageListener getListener() {
		return listener;
	}

	public final void setListener(ImageListener listener) {
		this.listener = listener;
	}

	public final void preload(String[] paths) {
		Thread loadingThread = new Thread(new PreloadTask(this, paths));
		loadingThread.start();
	}
	
	/**
	 * imageCount is raised before createImage runs. A missing file therefore still raises the
	 * count while storing nothing: the count goes from 0 to 1 and size stays 0.
	 */
	public final void loadImage(String path) {
		try {
			synchronized (lock) {
				if (!images.containsKey(path)) {
					imageCount++;
					images.put(path, Image.createImage(path));
				}
			}
		} catch (IOException e) {
			System.out.println("File not found: " + path);
		}
	}
	
	public final void clear() {
		images.clear();
		imageCount = 0;
	}
	
	/**
	 * Replacing an image under an existing path keeps the count unchanged; only a new path raises
	 * it.
	 */
	final void putImage(String path, Image image) {
		if (!images.containsKey(path)) {
			imageCount++;
		}
		images.put(path, image);
	}
	
	public final Image getImage(String path) {	
		return (Image) images.get(path);
	}

	public final int size() {
		int result;
		synchronized (lock) {
			result = images.size();
		}
		return result;
	}

	public final int getImageCount() {
		return imageCount;
	}

	static Object getLock() {
		return lock;
	}

	static Hashtable getImages(ImageCache cache) {
		return cache.images;
	}

	// Returns the count before incrementing it
	static int incrementImageCount(ImageCache cache) {
		return cache.imageCount++;
	}

	static ImageListener listenerOf(ImageCache cache) {
		return cache.listener;
	}
	
}
