/*
 * Runs the demonstration steps one after another on a thread that startApp starts, then ends the
 * MIDlet. Listener callbacks pass their results back through put. The waiting step collects each
 * result with take, which clears the slot and gives up after ten seconds. The ExampleScreen built
 * in run is shared by the video and sequencer steps, and the sequencer step prints each state the
 * screen is switched to.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import com.jarbull.efw.manager.Request;

/**
 * A short example, not part of the game: calls each of the engine's library parts once on input
 * it makes, prints what came back and ends. The text and the image come over HTTP from the base
 * URL in the system property example.base (see the README); the two video files are dummies
 * under /video/, which the media stand-in does not decode. It sits in package unnamed because
 * SequenceItem and ActionAdapter are built only from there.
 */
public final class LibraryExample extends MIDlet implements Runnable {

	/**
	 * The last value a listener handed over, guarded by this object's monitor; null means nothing
	 * is waiting.
	 */
	private Object answer;

	protected void startApp() {
		// The steps block in take and Thread.sleep, so they run on their own thread and startApp
		// returns at once.
		new Thread(this).start();
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	public void run() {
		try {
			String base = System.getProperty("example.base");
			// Without the property no step runs, but the MIDlet still ends below.
			if (base == null) {
				print("Set the system property example.base to the URL the files are served from.");
			} else {
				// Building it also makes it the screen Screen.getInstance() answers.
				ExampleScreen screen = new ExampleScreen();
				loaders(base);
				video(screen);
				widgets();
				imageTools();
				fixedMath();
				sequencer(screen);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// Reached after the steps, after the missing-property message or after any throwable.
		notifyDestroyed();
	}

	private void loaders(String base) throws InterruptedException {
		// Both callbacks and the error listener go through put, so the take after each load gets
		// the text, the image or the word onError.
		ResourceLoader loader = new ResourceLoader() {
			public void onTextLoaded(String text) {
				put(text);
			}

			public void onImageLoaded(Image image) {
				put(image);
			}
		};
		loader.setListener(new LoadListener() {
			public void onError() {
				put("onError");
			}
		});
		loader.loadText(base + "TempusNumero.txt");
		Object text = take();
		// Only text with a line break after its first character is summarised, for example
		// "ab\ncd" becomes 5 chars, first line "ab". Other text, and any answer that is not a
		// String, is printed as it is.
		if (text instanceof String && ((String) text).indexOf('\n') > 0) {
			text = ((String) text).length() + " chars, first line \"" + ((String) text).substring(0, ((String) text).indexOf('\n')) + "\"";
		}
		print("loadText TempusNumero.txt: " + text);
		loader.loadImageAsync(base + "dot.png");
		Object image = take();
		// Prints the image's size, or the answer as it came (onError or nothing).
		print("loadImageAsync dot.png: " + (image instanceof Image ? size((Image) image) : image));
	}

	private void video(ExampleScreen screen) throws InterruptedException {
		String[] files = { "/video/intro.3gp", "/video/outro.mp4" };
		VideoManager videos = VideoManager.getInstance();
		videos.setCanvas(screen);
		videos.setListener(new VideoEndListener() {
			public void onVideoEnd() {
				put("onVideoEnd");
			}
		});
		videos.startPlayback(files);
		// Polls every 20 ms, at most 100 times (about two seconds), until both files report a
		// non-zero width; after that the sizes are printed as they are, which may be 0.
		for (int i = 0; i < 100 && (videos.getVideoWidth(files[0]) == 0 || videos.getVideoWidth(files[1]) == 0); i++) {
			Thread.sleep(20);
		}
		print("startPlayback: " + files[0] + " " + videos.getVideoWidth(files[0]) + " x " + videos.getVideoHeight(files[0])
				+ ", " + files[1] + " " + videos.getVideoWidth(files[1]) + " x " + videos.getVideoHeight(files[1]));
		videos.setDisplayLocation(8, 16);
		videos.showVideo(files[0]);
		// Waits for the onVideoEnd the listener above puts; after ten seconds it prints nothing
		// instead.
		print("showVideo " + files[0] + " at 8, 16, then: " + take());
		videos.hideVideo(files[0]);
		videos.release();
		// The width is read again after release to show what the manager answers then.
		print("release: width of " + files[0] + " now " + videos.getVideoWidth(files[0]));
	}

	private void widgets() throws InterruptedException {
		// Progress is printed straight from the callback, while onComplete goes through put so the
		// take below waits for the end of the preload.
		ImageCache.getInstance().setListener(new ImageListener() {
			public void onProgress(int loaded, int total) {
				print("preload: " + loaded + " of " + total);
			}

			public void onComplete() {
				put("onComplete");
			}
		});
		ImageCache.getInstance().preload(new String[] { "/res/dot.png", "/res/balance.png" });
		print("preload: " + take() + ", /res/balance.png " + size(ImageCache.getInstance().getImage("/res/balance.png")));

		// This reads /res/balance.png, which the preload above has already put in the cache.
		TiledImage tiles = new TiledImage("/res/balance.png", 20, 20, 60, 20, false);
		int frames = tiles.getFrameCount();
		// frames was read before the sequence is set, so the printed line compares the count
		// before and after setFrameSequence.
		tiles.setFrameSequence(new int[] { 2, 0 });
		tiles.setFrame(1);
		// Painted into an off-screen 20 x 20 image only to run paint; nothing is shown.
		tiles.paint(Image.createImage(20, 20).getGraphics());
		print("TiledImage /res/balance.png in 20 x 20 tiles: " + frames + " frames; sequence {2, 0}: " + tiles.getFrameCount());

		SpeechBubble bubble = new SpeechBubble("bubble");
		bubble.setText("Hello");
		bubble.setPosition(20, 20);
		// Focus is set before painting because SpeechBubble draws its bubble only while focused.
		bubble.setFocused(true);
		bubble.paint(Image.createImage(240, 320).getGraphics());
		print("SpeechBubble: \"" + bubble.text + "\" at " + bubble.getPosX() + ", " + bubble.getPosY());

		VirtualKeyboard keyboard = new VirtualKeyboard("keyboard");
		keyboard.layoutKeys();
		keyboard.setHighlighted(true);
		// FIRE types the selected key, LEFT and RIGHT move: A, B, back over A and OK to c (deletes
		// B), space, 0, then over to OK.
		int[] keys = { 225, 224, 225, 223, 223, 223, 225, 223, 225, 223, 225, 224, 224, 224, 225 };
		for (int i = 0; i < keys.length; i++) {
			keyboard.handleKey(keys[i]);
		}
		print("VirtualKeyboard: \"" + keyboard.getText() + "\", still typing: " + keyboard.isHighlighted());
	}

	private void imageTools() {
		// Relies on widgets having preloaded /res/dot.png into the cache.
		Image dot = ImageCache.getInstance().getImage("/res/dot.png");
		int[] pixel = new int[1];
		// getRGB into a one-element array reads only the top-left pixel; printed in hex so its
		// alpha byte shows.
		ImageTools.loadTintedImage("/res/dot.png", 0x80).getRGB(pixel, 0, 1, 0, 0, 1, 1);
		print("loadTintedImage /res/dot.png, alpha 0x80: " + size(dot) + ", first pixel " + Integer.toHexString(pixel[0]));
		print("resizeImage to 16 x 14: " + size(ImageTools.resizeImage(dot, 16, 14, false)));
		print("rotateImage by 90: " + size(ImageTools.rotateImage(dot, 90)));
	}

	private void fixedMath() {
		// The print adds "/ 65536" because div's raw result is shown. If fromInt scales by 65536,
		// as that suggests, div(7, 2) prints 229376, which is 3.5.
		print("FixedMath: mul(3, 4) = " + FixedMath.toInt(FixedMath.mul(FixedMath.fromInt(3), FixedMath.fromInt(4)))
				+ ", div(7, 2) = " + FixedMath.div(FixedMath.fromInt(7), FixedMath.fromInt(2)) + " / 65536");
		FixedPointRotation circle = new FixedPointRotation();
		// Scale 10, 10 and position 50, 60 make the circle of radius 10 about 50, 60 named in the
		// output.
		circle.setScale(10, 10);
		circle.setPosition(50, 60);
		int[] angles = { 0, 90, 180, 270 };
		for (int i = 0; i < angles.length; i++) {
			// sin and cosAlt take the fixed-point radians, while getX and getY take the plain
			// degrees.
			int radians = FixedMath.toRadians(FixedMath.fromInt(angles[i]));
			print("  " + angles[i] + " degrees = " + radians + " / 65536 rad, sin " + FixedMath.sin(radians) + ", cosAlt "
					+ FixedMath.cosAlt(radians) + ", on the circle of 10 about 50, 60: " + circle.getX(angles[i]) + ", "
					+ circle.getY(angles[i]));
		}
	}

	private void sequencer(ExampleScreen screen) {
		Sequencer sequencer = Sequencer.getInstance();
		for (int state = 0; state < 3; state++) {
			SequenceItem item = new SequenceItem(screen, state);
			item.setCount(state + 1);
			item.setLength(10);
			sequencer.addItem(item);
		}
		print("Sequencer: totalCount " + sequencer.totalCount() + ", totalLength " + sequencer.totalLength());
		// Each seekTo installs a SeekListener on the EventDispatcher, which handles
		// SETCURRENTLEVEL requests from then on.
		sequencer.seekTo(0, false);
		print("  advance returns " + sequencer.advance() + ", current item " + sequencer.getCurrentIndex());
		sequencer.seekTo(1, true);
		// The queue is idle, so dispatch runs at once: the SeekListener parses "2" and seeks there
		// with the reset flag given to the last seekTo, before the next line reads the index.
		EventDispatcher.getInstance().dispatch(new Request(this, "SETCURRENTLEVEL", "2"));
		print("  after SETCURRENTLEVEL 2: current item " + sequencer.getCurrentIndex());
		sequencer.reset();
		print("  reset: totalCount " + sequencer.totalCount() + ", totalLength " + sequencer.totalLength());
		print("ActionAdapter.execute:");
		new ActionAdapter(screen).execute();
	}

	private static String size(Image image) {
		return image.getWidth() + " x " + image.getHeight();
	}

	private static void print(String line) {
		System.out.println(line);
	}

	/**
	 * Replaces any answer not yet taken and wakes the thread waiting in take.
	 */
	private synchronized void put(Object value) {
		answer = value;
		notifyAll();
	}

	/** The next answer from a listener, or "nothing" after 10 seconds. */
	private synchronized Object take() throws InterruptedException {
		// A fixed deadline, so waking early and waiting again never stretches the total past ten
		// seconds.
		long end = System.currentTimeMillis() + 10000;
		while (answer == null && System.currentTimeMillis() < end) {
			wait(end - System.currentTimeMillis());
		}
		Object value = answer == null ? "nothing" : answer;
		// Clears the slot so the next take waits for a fresh answer.
		answer = null;
		return value;
	}

	/** A canvas that only reports the states it is switched to; its loop never runs. */
	private static final class ExampleScreen extends Screen {

		/**
		 * The only method that does anything, so the printed lines show each state the sequencer
		 * switches to.
		 */
		public void changeState(int state) {
			print("  screen state " + state);
		}

		public void updateGame() {
		}

		public void renderFrame(Graphics graphics) {
		}

		public void handleKeyPressed(int key) {
		}

		public void handleKeyReleased(int key) {
		}

		public void handlePointerPressed(int x, int y) {
		}

		public void handlePointerReleased(int x, int y) {
		}
	}
}
