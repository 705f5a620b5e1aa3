/*
 * Runnable that downloads an image over HTTP on its own thread. It reads the whole body in 1 KB
 * chunks into a byte buffer and closes the connection and stream in finally. Only after a
 * successful read does it decode the bytes and pass the image to the loader's onImageLoaded. A
 * failure goes to the loader's listener as onError instead.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

final class ImageLoader implements Runnable {
	private final String url;
	private final ResourceLoader loader;
	
	ImageLoader(ResourceLoader loader, String url) {
		this.loader = loader;
		this.url = url;
	}
	
	public final void run() {
		HttpConnection connection = null;
		byte[] data = null;
		DataInputStream in = null;
		try {
			connection = (HttpConnection) Connector.open(url);
			in = new DataInputStream(connection.openInputStream());
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[1024];
			int count = in.read(chunk);
			while (count != -1) {
				buffer.write(chunk, 0, count);
				count = in.read(chunk);
			}
			data = buffer.toByteArray();
		} catch (SecurityException e) {
			if (ResourceLoader.getListener(loader) != null) {
				ResourceLoader.getListener(loader).onError();
			}
			return;
		} catch (IOException e) {
			// After a read failure (in MicroEmulator also a refused connection or a 404) data is
			// null, so only onError is told.
			e.printStackTrace();
			if (ResourceLoader.getListener(loader) != null) {
				ResourceLoader.getListener(loader).onError();
			}
		} finally {
			try {
				if (connection != null) {
					connection.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (data != null) {
				// Image.createImage throws IllegalArgumentException for bytes that are not a
				// decodable image. Thrown from here, it leaves run on the loader thread.
				loader.onImageLoaded(Image.createImage(data, 0, data.length));
			}
		}
	}

}
