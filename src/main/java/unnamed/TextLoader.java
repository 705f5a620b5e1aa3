/*
 * Runnable that fetches a URL's body as text on its own thread. It closes the stream and
 * connection in finally and hands the text to the loader's onTextLoaded only when reading finished
 * without error.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

final class TextLoader implements Runnable {
	private final String url;
	private final ResourceLoader loader;
	
	TextLoader(ResourceLoader loader, String url) {
		this.loader = loader;
		this.url = url;
	}
	
	public final void run() {
		HttpConnection connection = null;
		InputStream in = null;
		StringBuffer str = new StringBuffer();
		String text = null;
		try {
			connection = (HttpConnection) Connector.open(url);
			in = connection.openInputStream();
			int i = in.read();
			while (i != -1) {
				// Each byte becomes one char from 0 to 255, so a multi-byte encoding such as UTF-8
				// is not decoded: one non-ASCII character turns into several chars.
				str.append((char) i);
				i = in.read();
			}
			text = str.toString();
		} catch (IOException e) {
			e.printStackTrace();
			// In MicroEmulator a refused connection or a missing file (404) ends here.
			if (ResourceLoader.getListener(loader) != null) {
				ResourceLoader.getListener(loader).onError();
			}
		} catch (SecurityException e) {
			if (ResourceLoader.getListener(loader) != null) {
				ResourceLoader.getListener(loader).onError();
			}
			// The finally block still runs after this return; text is null, so onTextLoaded is
			// skipped.
			return;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (connection != null) {
					connection.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// After an error text is null, so only onError is told.
			if (text != null) {
				loader.onTextLoaded(text);
			}
		}
	}
	
}
