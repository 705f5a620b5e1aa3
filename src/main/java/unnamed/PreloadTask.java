package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Loads every path into the cache on its own thread, telling the cache's listener after each
 * path and once at the end. A path that can't be read is logged and still counted as done.
 */
final class PreloadTask implements Runnable {
	private final ImageCache cache;
	private final String[] paths;

	PreloadTask(ImageCache cache, String[] paths) {
		this.cache = cache;
		this.paths = paths;
	}

	public final void run() {
		Hashtable images = ImageCache.getImages(cache);
		for (int i = 0; i < paths.length; i++) {
			try {
				synchronized (ImageCache.getLock()) {
					if (!images.containsKey(paths[i])) {
						images.put(paths[i], Image.createImage(paths[i]));
						ImageCache.incrementImageCount(cache);
					}
				}
			} catch (IOException e) {
				System.out.println("File not found: " + paths[i]);
			}
			// Read each time, so a listener set while loading runs still hears the rest.
			ImageListener listener = ImageCache.listenerOf(cache);
			if (listener != null) {
				listener.onProgress(i + 1, paths.length);
			}
		}
		ImageListener listener = ImageCache.listenerOf(cache);
		if (listener != null) {
			listener.onComplete();
		}
	}

}
