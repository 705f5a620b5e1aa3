/*
 * Tests ResourceLoader's text and image loads against a JDK HttpServer bound to the loopback on a
 * free port. A Recorder is both the loader and its own listener and queues each callback, so a
 * test can take them in order, wait up to 10 seconds for each, and check that no others follow.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Image;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/** ResourceLoader over HTTP through Connector, against a server on the loopback. */
public class LoadersTest {
	private static HttpServer server;
	private static String base;

	/** A loader that records each callback it gets, in order. */
	static class Recorder extends ResourceLoader implements LoadListener {
		final BlockingQueue<Object> calls = new LinkedBlockingQueue<>();

		Recorder() {
			// Set in the constructor, so every callback of this loader reaches calls before any
			// load can start.
			setListener(this);
		}

		public void onTextLoaded(String text) {
			calls.add("text " + text);
		}

		public void onImageLoaded(Image image) {
			calls.add(image);
		}

		public void onError() {
			calls.add("error");
		}

		Object next() throws InterruptedException {
			// Returns null if nothing arrives within 10 seconds, which then fails the assertion
			// that reads it.
			return calls.poll(10, TimeUnit.SECONDS);
		}
	}

	@BeforeClass
	public static void serve() throws Exception {
		Emulator.start();
		// A 3 x 2 PNG, black except pixel (2, 1), which is green; the image test reads that pixel
		// back.
		BufferedImage png = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
		png.setRGB(2, 1, 0x00FF00);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(png, "png", bytes);
		// Port 0 lets the system choose a free port, and backlog 0 takes the default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		serve("/hello.txt", "Hello, loopback".getBytes("ISO-8859-1"));
		serve("/green.png", bytes.toByteArray());
		server.start();
		// base is built from the port actually bound, so each URL in the tests names this server.
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	private static void serve(String path, byte[] body) {
		server.createContext(path, exchange -> {
			// The length is sent before the body is written; a path with no context, such as
			// missing.txt, gets the server's 404.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	@Test
	public void loadTextHandsTheTextToOnTextLoaded() throws Exception {
		Recorder loader = new Recorder();
		loader.loadText(base + "hello.txt");
		assertEquals("text Hello, loopback", loader.next());
	}

	@Test
	public void loadImageAsyncHandsTheImageToOnImageLoaded() throws Exception {
		Recorder loader = new Recorder();
		loader.loadImageAsync(base + "green.png");
		Image image = (Image) loader.next();
		int[] pixel = new int[1];
		image.getRGB(pixel, 0, 1, 2, 1, 1, 1);
		assertEquals("3x2 ff00", image.getWidth() + "x" + image.getHeight() + " " + Integer.toHexString(pixel[0] & 0xFFFFFF));
	}

	/**
	 * A missing file (404) and a refused connection reach onError, and nothing more is told.
	 */
	@Test
	public void aFailedLoadReachesOnError() throws Exception {
		int closedPort;
		// A socket is bound on a free port and closed at once, leaving a port with no listener, so
		// a connection to it is refused.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			closedPort = socket.getLocalPort();
		}
		Recorder loader = new Recorder();
		loader.loadText(base + "missing.txt");
		assertEquals("error", loader.next());
		loader.loadImageAsync("http://127.0.0.1:" + closedPort + "/green.png");
		assertEquals("error", loader.next());
		// The pause gives a late extra callback time to arrive before the queue is checked empty.
		Thread.sleep(300);
		assertNull(loader.calls.poll());
	}
}
