/*
 * Builds new images from existing ones. loadTintedImage replaces the alpha of a cached image.
 * resizeImage scales by nearest neighbour in two passes through scratch images, then makes
 * near-white pixels transparent. rotateImage maps each output pixel back to a source pixel using
 * FixedMath sine and cosine.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageTools {

	private ImageTools() {

	}

	public static Image loadTintedImage(String imageName, int alpha) {
		int[] rgb = new int[ImageCache.getInstance().getImage(imageName).getWidth() * ImageCache.getInstance().getImage(imageName).getHeight()];
		// The colours come from the cached image; only the alpha is replaced.
		Image source = ImageCache.getInstance().getImage(imageName);
		source.getRGB(rgb, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
		for (int i = 0; i < rgb.length; i++) {
			// Only the low 8 bits of alpha survive the shift and mask, so 128 puts 0x80 in the top
			// byte of every pixel and the RGB is kept.
			rgb[i] = (alpha << 24) & 0xFF000000 | (rgb[i] & 0x00FFFFFF);
		}
		return Image.createRGBImage(rgb, ImageCache.getInstance().getImage(
				imageName).getWidth(), ImageCache.getInstance()
				.getImage(imageName).getHeight(), true);
	}

	public static Image resizeImage(Image img, int dest_w, int dest_h,
			boolean value) {
		int src_w = img.getWidth();
		int src_h = img.getHeight();
		Image tmp = img;
		if (src_w != dest_w) {
			tmp = Image.createImage(dest_w, src_h);
			Graphics g = tmp.getGraphics();
			// The loop steps through the source in 16.16 fixed point, starting half a step in. For
			// 100 to 50 columns, inc is 2.0 and xc starts at 1.0, so output columns 0 and 1 take
			// source columns 1 and 3.
			int inc = (src_w << 16) / dest_w;
			int xc = inc / 2;
			for (int x = 0; x < dest_w; x++) {
			
				g.setClip(x, 0, 1, src_h);
				g.drawImage(img, x - (xc >> 16), 0, Graphics.LEFT
						| Graphics.TOP);
				xc += inc;
			}
		}
		if (src_h != dest_h) {
			// The height pass reads the width-pass result, or the original image when only the
			// height changes.
			img = tmp;
			tmp = Image.createImage(dest_w, dest_h);
			Graphics g = tmp.getGraphics();
			int inc = (src_h << 16) / dest_h;
			int yc = inc / 2;
			for (int y = 0; y < dest_h; y++) {
					
				g.setClip(0, y, dest_w, 1);
				g.drawImage(img, 0, y - (yc >> 16), Graphics.LEFT
						| Graphics.TOP);
				yc += inc;
			}
		}
		int argb[] = new int[dest_w * dest_h];
		tmp.getRGB(argb, 0, tmp.getWidth(), 0, 0, tmp.getWidth(), tmp
				.getHeight());
		// Near-white pixels, such as the scratch image's background, become transparent.
		for (int i = 0; i < argb.length; i++)
			if ((argb[i] & 0xFF) > 250 && ((argb[i] >> 8) & 0xFF) > 250 && ((argb[i] >> 16) & 0xFF) > 250)
				argb[i] = 0x00000000;
		return Image.createRGBImage(argb, tmp.getWidth(), tmp.getHeight(),
				true);
	}

	// 205887 is PI in the fixed-point format
	private static final int rotationSeed = FixedMath.div(205887,
			FixedMath.fromInt(180));

	/**
	 * Scaling sine and cosine by 256 gives them 8 fractional bits, which the loops below remove
	 * with >> 8.
	 */
	private static final int rotationBase = FixedMath.fromInt(256);

	public static Image rotateImage(Image image, int angle) {
		int width = image.getWidth();
		int height = image.getHeight();
		int[] srcPixels = new int[width * height];
		int[] destPixels = new int[width * height];

		// Read the pixels from the source image
		image.getRGB(srcPixels, 0, width, 0, 0, width, height);

		int centreX = width >> 1;
		int centreY = height >> 1;

		int yStart = -centreY;

		int radians = FixedMath.mul(FixedMath.fromInt(angle), rotationSeed);

		int cosAngle = FixedMath.mul(rotationBase, FixedMath.cosAlt(radians));
		int sinAngle = FixedMath.mul(rotationBase, FixedMath.sin(radians));

		// Convert values from FixedPoint to int's
		cosAngle = FixedMath.toInt(cosAngle);
		sinAngle = FixedMath.toInt(sinAngle);

		for (int loop = 0; loop < height; loop++) {

			int srcPosRow = loop * width;

			// ys and ye are the source x and y, with 8 fractional bits, of the first pixel in this
			// row. At angle 0, cos is 256 and sin is 0, so ys is 0 and ye is loop << 8, which
			// gives the identity.
			int ys = (yStart * sinAngle) - (centreX * cosAngle)
					+ ((centreX) << 8);
			int ye = (yStart * cosAngle) + (centreX * sinAngle)
					+ ((centreY) << 8);

			for (int loop2 = 0; loop2 < width; loop2++) {

				int xsi = ys >> 8;
				int ysi = ye >> 8;

				// Clamping makes coordinates outside the source repeat its edge pixels instead of
				// overrunning the array.
				if (xsi < 0)
					xsi = 0;
				if (ysi < 0)
					ysi = 0;
				if (xsi > width - 1)
					xsi = width - 1;
				if (ysi > height - 1)
					ysi = height - 1;

				destPixels[srcPosRow++] = srcPixels[xsi + (ysi * width)];

				ys += cosAngle;
				ye -= sinAngle;
			}

			yStart++;

		}
		return Image.createRGBImage(destPixels, width, height, true);

	}

}
