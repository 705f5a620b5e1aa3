/*
 * Base for asynchronous loads. Each load call starts a fresh thread running a TextLoader or
 * ImageLoader. That thread calls the subclass's onTextLoaded or onImageLoaded, or the listener's
 * onError, so these callbacks never run on the caller's thread.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public abstract class ResourceLoader {
	private LoadListener listener;
	
	public final void setListener(LoadListener listener) {
		this.listener = listener;
	}
	
	public abstract void onTextLoaded(String text);
	
	public abstract void onImageLoaded(Image image);
	
	public final void loadText(String url) {
		Thread loadingThread = new Thread(new TextLoader(this, url));
		loadingThread.start();
	}
	
	public final void loadImageAsync(String url) {
		Thread loadingThread = new Thread(new ImageLoader(this, url));
		loadingThread.start();
	}
	
	static LoadListener getListener(ResourceLoader loader) {
		return loader.listener;
	}
	
}
