package unnamed;

import static org.junit.Assert.assertArrayEquals;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** ImageTools on a 5 x 5 image whose pixel i has the blue value i. */
public class ImageToolsTest {
	static Image image;

	@BeforeClass
	public static void start() throws Exception {
		Emulator.start();
		int[] argb = new int[25];
		for (int i = 0; i < argb.length; i++) {
			argb[i] = 0xFF000000 | i;
		}
		image = Image.createRGBImage(argb, 5, 5, true);
	}

	static int[] pixels(Image image, int mask) {
		int[] argb = new int[image.getWidth() * image.getHeight()];
		image.getRGB(argb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		for (int i = 0; i < argb.length; i++) {
			argb[i] &= mask;
		}
		return argb;
	}

	@Test
	public void loadTintedImageKeepsTheColoursUnderTheNewAlpha() {
		ImageCache.getInstance().putImage("tint", Image.createRGBImage(new int[] { 0xFFFF0000, 0xFF00FF00 }, 2, 1, true));
		int[] tinted = pixels(ImageTools.loadTintedImage("tint", 0x80), 0xFFFFFFFF);
		assertArrayEquals(new int[] { 0x80FF0000, 0x8000FF00 }, tinted);
	}

	/** 5 x 5 to 2 x 3 samples the middle of each span: columns 1, 3 of rows 0, 2, 4. */
	@Test
	public void resizeImageSamplesTheSource() {
		assertArrayEquals(new int[] { 1, 3, 11, 13, 21, 23 }, pixels(ImageTools.resizeImage(image, 2, 3, false), 0xFF));
	}

	/** Where the source is transparent, the scratch image's white background is made transparent too. */
	@Test
	public void resizeImageKeepsTransparentPixelsTransparent() {
		Image dot = Image.createRGBImage(new int[] { 0x00000000, 0xFF0000FF }, 2, 1, true);
		assertArrayEquals(new int[] { 0, 0, 0xFF0000FF, 0xFF0000FF }, pixels(ImageTools.resizeImage(dot, 4, 1, false), 0xFFFFFFFF));
	}

	@Test
	public void rotateImageTurnsAboutTheCentre() {
		int[] turned = new int[25];
		for (int i = 0; i < turned.length; i++) {
			turned[i] = 24 - i;
		}
		assertArrayEquals(turned, pixels(ImageTools.rotateImage(image, 180), 0xFF));
	}
}
