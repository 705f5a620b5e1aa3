/*
 * Registers a small tiled image once for the whole class, then exercises image preloading, frame
 * selection in tiled images, speech bubble placement and the on-screen keyboard. Pixels are
 * sampled from off-screen images, and keys are sent as the mapped codes the screen loop hands to
 * widgets.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** ImageCache preloading, TiledImage, SpeechBubble and VirtualKeyboard on the running emulator. */
public class WidgetsTest {
	/**
	 * The codes BaseScreen gives the UP, LEFT, RIGHT and FIRE game actions.
	 */
	static final int UP = 221, LEFT = 223, RIGHT = 224, FIRE = 225;

	@BeforeClass
	public static void start() throws Exception {
		Emulator.start();
		// A 4 x 2 image in four 2 x 1 tiles, numbered row by row: red, green, blue, white.
		int[] rgb = { 0xFFFF0000, 0xFFFF0000, 0xFF00FF00, 0xFF00FF00, 0xFF0000FF, 0xFF0000FF, 0xFFFFFFFF, 0xFFFFFFFF };
		// Cached under the key that the TiledImage constructors below are given.
		ImageCache.getInstance().putImage("tiles", Image.createRGBImage(rgb, 4, 2, true));
	}

	static int pixel(Image image, int x, int y) {
		int[] argb = new int[1];
		image.getRGB(argb, 0, 1, x, y, 1, 1);
		// Masking off the alpha lets the checks compare plain RGB values.
		return argb[0] & 0xFFFFFF;
	}

	@Test
	public void preloadLoadsEachPathAndTellsTheListener() throws Exception {
		// The PNGs are written to the class-path root so that the "/preload-…" resource paths
		// resolve.
		File dir = new File(WidgetsTest.class.getResource("/").toURI());
		ImageIO.write(new BufferedImage(5, 4, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "preload-a.png"));
		ImageIO.write(new BufferedImage(6, 2, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "preload-b.png"));
		Vector<String> heard = new Vector<>();
		ImageCache cache = ImageCache.getInstance();
		cache.setListener(new ImageListener() {
			public void onProgress(int loaded, int total) {
				heard.add(loaded + "/" + total);
			}

			public void onComplete() {
				heard.add("done");
			}
		});
		cache.preload(new String[] { "/preload-a.png", "/preload-missing.png", "/preload-b.png" });
		Emulator.waitFor(() -> heard.contains("done"), 5000);
		// The missing file still counts as a step, so progress reaches 3/3 before "done".
		assertEquals("[1/3, 2/3, 3/3, done]", heard.toString());
		assertEquals(5, cache.getImage("/preload-a.png").getWidth());
		assertEquals(6, cache.getImage("/preload-b.png").getWidth());
		assertNull(cache.getImage("/preload-missing.png"));
	}

	@Test
	public void tiledImagePaintsTheTileOfTheCurrentFrame() {
		TiledImage tiles = new TiledImage("tiles", 2, 1, 4, 2, false);
		assertEquals(4, tiles.getFrameCount());
		tiles.setFrameSequence(new int[] { 3, 2, 1 });
		// Index 2 of the sequence {3, 2, 1} is tile 1, the green one, and the frame count becomes
		// the sequence length, 3.
		tiles.setFrame(2);
		Image canvas = Image.createImage(2, 1);
		tiles.paint(canvas.getGraphics());
		assertEquals(0x00FF00, pixel(canvas, 0, 0));
		assertEquals(3, tiles.getFrameCount());
	}

	@Test
	public void aTileSizeThatDoesNotDivideTheImageIsRejected() {
		try {
			// 3 does not divide the width of 4.
			new TiledImage("tiles", 3, 1, 4, 2, false);
			fail("3 x 1 tiles in a 4 x 2 image");
		} catch (IllegalArgumentException expected) {
		}
		TiledImage tiles = new TiledImage("tiles", 2, 1, 4, 2, false);
		try {
			// 3 does not divide the height of 2; the failed call leaves the four-tile layout in
			// place.
			tiles.setTileSize("tiles", 2, 3);
			fail("2 x 3 tiles in a 4 x 2 image");
		} catch (IllegalArgumentException expected) {
		}
		assertEquals(4, tiles.getFrameCount());
	}

	/** A 2 x 3 image in 2 x 1 tiles has three rows, whatever image the widget showed before. */
	@Test
	public void setTileSizeLaysOutTheNewImage() {
		ImageCache.getInstance().putImage("column", Image.createRGBImage(new int[] { 0xFFFF0000, 0xFFFF0000, 0xFF00FF00,
				0xFF00FF00, 0xFF0000FF, 0xFF0000FF }, 2, 3, true));
		TiledImage tiles = new TiledImage("tiles", 2, 1, 4, 2, false);
		tiles.setTileSize("column", 2, 1);
		// A 2 x 3 image cut into 2 x 1 tiles gives three frames, and frame 2 is the blue bottom
		// row.
		assertEquals(3, tiles.getFrameCount());
		tiles.setFrame(2);
		Image canvas = Image.createImage(2, 1);
		tiles.paint(canvas.getGraphics());
		assertEquals(0x0000FF, pixel(canvas, 1, 0));
	}

	/** The bubble opens below a widget in the upper left and above one in the lower right. */
	@Test
	public void speechBubbleFollowsItsTextAndPosition() {
		FontSet font = FontManager.getInstance().getFont("fontTempus");
		// The bubble is the text width plus 10 wide, and middle is half the text height, used to
		// probe a row of the text.
		int bubbleWidth = TextRenderer.getInstance().width("HELLO", font) + 10;
		int middle = TextRenderer.getInstance().height("HELLO", font) / 2;
		SpeechBubble bubble = new SpeechBubble("bubble");
		bubble.setSize(30, 10);
		bubble.setFocused(true);
		bubble.setText("HELLO");
		bubble.setPosition(20, 20);
		Image screen = Image.createImage(240, 320);
		bubble.paint(screen.getGraphics());
		// Below the widget: its top 20, plus its height 10, plus an 8 px gap, plus half the text
		// height.
		assertEquals(0x000000, pixel(screen, 20 + 2, 20 + 10 + 8 + middle));
		bubble.setPosition(180, 280);
		bubble.paint(screen.getGraphics());
		// Above the widget and right-aligned with its right edge at 180 + 30, so the bubble begins
		// at 210 - bubbleWidth.
		assertEquals(0x000000, pixel(screen, 180 + 30 - bubbleWidth + 2, 280 - 8 - middle));
	}

	@Test
	public void virtualKeyboardTypesTheSelectedKeys() {
		VirtualKeyboard keyboard = new VirtualKeyboard("keys");
		keyboard.layoutKeys();
		keyboard.setHighlighted(true);
		// 8 px keys, 5 px apart, 145 px wide: 11 columns, so "8 9 0 space c OK" make the last row.
		// A, B; up from E wraps to the last row onto "c", which deletes; then space, 0 and OK.
		int[] keys = { FIRE, RIGHT, FIRE, RIGHT, RIGHT, RIGHT, UP, FIRE, LEFT, FIRE, LEFT, FIRE, RIGHT, RIGHT, RIGHT, FIRE };
		for (int key : keys) {
			keyboard.handleKey(key);
		}
		assertEquals("A 0", keyboard.getText());
		// Choosing OK also ends the highlight.
		assertEquals(false, keyboard.isHighlighted());
	}

	@Test
	public void virtualKeyboardDeletesWithCAndStopsAtItsMaxLength() {
		VirtualKeyboard keyboard = new VirtualKeyboard("keys");
		// With a limit of 3, the fourth and fifth FIRE add nothing.
		keyboard.setMaxLength(3);
		for (int i = 0; i < 5; i++) {
			keyboard.handleKey(FIRE);
		}
		assertEquals("AAA", keyboard.getText());
		keyboard.handleKey(LEFT);
		keyboard.handleKey(LEFT);
		// Two LEFT presses put the selection on "c": three presses delete "AAA", and the fourth
		// finds nothing left to delete.
		for (int i = 0; i < 4; i++) {
			keyboard.handleKey(FIRE);
		}
		assertEquals("", keyboard.getText());
	}
}
