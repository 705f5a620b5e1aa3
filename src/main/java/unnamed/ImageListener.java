package unnamed;

/**
 * Told by PreloadTask after each image and once when all are done.
 */
public interface ImageListener {

	void onProgress(int loaded, int total);

	void onComplete();

}
