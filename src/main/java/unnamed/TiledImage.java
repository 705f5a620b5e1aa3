/*
 * Widget that paints one tile of a cached image. The image is split row by row into equal tiles,
 * and a frame sequence maps the current frame index to a tile number. The image is looked up by
 * name on every paint, so it must stay in ImageCache. Two constructors treat the whole size as a
 * single tile. The third checks that the tile size divides the image exactly. setTileSize
 * relayouts with a new image or tile size and keeps the frame state only when the tile count does
 * not shrink.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TiledImage extends Widget implements Drawable {
	private String name;
	private int tileCount;
	private int[] tileX;
	private int[] tileY;
	private int tileWidth;
	private int tileHeight;
	private int[] frameSequence;
	private int frameIndex;
	private boolean customSequence;
	private int imageWidth;
	private int imageHeight;
	
	/**
	 * ImageCache.getImage returns null for an uncached name, and the constructor then throws
	 * NullPointerException.
	 */
	public TiledImage(String name) {
		super(ImageCache.getInstance().getImage(name).getWidth(), ImageCache.getInstance().getImage(name).getHeight());
		this.imageWidth = ImageCache.getInstance().getImage(name).getWidth();
		this.imageHeight = ImageCache.getInstance().getImage(name).getHeight();
		layout(name, imageWidth, imageHeight, false);
	}
	
	public TiledImage(String name, int imageWidth, int imageHeight, boolean flag) {
		super(imageWidth, imageHeight);
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		layout(name, imageWidth, imageHeight, false);
	}
	
	/**
	 * Image dimensions come from the arguments, not from the cache. Example: a 96×32 image with
	 * 32×32 tiles gives 3 tiles, while a 30-pixel tile width throws because 96 % 30 is 6.
	 */
	public TiledImage(String name, int tileWidth, int tileHeight, int imageWidth, int imageHeight, boolean flag) {
		super(tileWidth, tileHeight);
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		if ((tileWidth <= 0) || (tileHeight <= 0)
				|| ((this.imageWidth % tileWidth) != 0) || ((this.imageHeight % tileHeight) != 0)) {
			throw new IllegalArgumentException();
		} 
		layout(name, tileWidth, tileHeight, false);
	}

	public final String getName() {
		return name;
	}

	/**
	 * The index is a position in the frame sequence, not a tile number.
	 */
	public final void setFrame(int index) {
		if ((index >= 0) && (index < frameSequence.length)) {
			this.frameIndex = index;
		} else {
			throw new IndexOutOfBoundsException();
		}
	}

	public final int getFrameCount() {
		return frameSequence.length;
	}
	
	/**
	 * Anchor 20 is Graphics.TOP | LEFT, so posX and posY are the tile's top-left corner.
	 */
	public final void paint(Graphics graphics) {
		if (graphics == null) {
			throw new NullPointerException();
		}
		if (visible) {
			graphics.drawRegion(ImageCache.getInstance().getImage(name), tileX[frameSequence[frameIndex]],
					tileY[frameSequence[frameIndex]], tileWidth, tileHeight, 0, posX, posY, 20);
		}
	}
	
	/**
	 * null restores the identity sequence 0..tileCount-1. Every entry is checked before any field
	 * changes, so a rejected sequence leaves the old one in place. Example: with 4 tiles, {0, 2,
	 * 2, 3} is accepted and {0, 4} throws. The array is copied, so later edits by the caller have
	 * no effect.
	 */
	public final void setFrameSequence(int[] sequence) {
		if (sequence == null) {
			frameIndex = 0;
			customSequence = false;
			this.frameSequence = new int[tileCount];
			for (int i = 0; i < tileCount; i++) {
				this.frameSequence[i] = i;
			}
			return;
		} 
		if (sequence.length <= 0) {
			throw new IllegalArgumentException();
		} 
		for (int i = 0; i < sequence.length; i++) {
			if ((sequence[i] < 0) || (sequence[i] >= tileCount)) {
				throw new ArrayIndexOutOfBoundsException();
			}
		}
		customSequence = true;
		frameSequence = new int[sequence.length];
		System.arraycopy(sequence, 0, frameSequence, 0, sequence.length);
		frameIndex = 0;
	}
	
	public final void setTileSize(String name, int tileWidth, int tileHeight) {
		if ((tileWidth <= 0) || (tileHeight <= 0)
				|| ((ImageCache.getInstance().getImage(name).getWidth() % tileWidth) != 0)
				|| ((ImageCache.getInstance().getImage(name).getHeight() % tileHeight) != 0)) {
			throw new IllegalArgumentException();
		} 
		boolean flag = true;
		int newTileCount = (ImageCache.getInstance().getImage(name).getWidth() / tileWidth)
			* (ImageCache.getInstance().getImage(name).getHeight() / tileHeight);
		// A smaller tile count could leave sequence entries pointing past the last tile. The
		// custom sequence is therefore dropped and, with flag false, the frame index is reset;
		// going from 4 tiles to 2 turns {3} back into {0, 1}.
		if (newTileCount < tileCount) {
			flag = false;
			customSequence = false;
		} 
		// The widget is resized only when the tile size actually changes.
		if ((this.tileWidth != tileWidth) || (this.tileHeight != tileHeight)) {
			setWidth(tileWidth);
			setHeight(tileHeight);
		} 
		// The new image may differ in size from the one laid out before.
		imageWidth = ImageCache.getInstance().getImage(name).getWidth();
		imageHeight = ImageCache.getInstance().getImage(name).getHeight();
		layout(name, tileWidth, tileHeight, flag);
	}

	/**
	 * Tiles are numbered row by row. For a 64×64 image with 32×32 tiles, tile 1 is at (32, 0) and
	 * tile 2 at (0, 32). flag false resets the frame index. A custom sequence keeps its array;
	 * otherwise the sequence is rebuilt as the identity.
	 */
	private void layout(String name, int tileWidth, int tileHeight, boolean flag) {
		int tilesX = imageWidth / tileWidth;
		int tilesY = imageHeight / tileHeight;
		this.name = name;
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
		tileCount = tilesX * tilesY;
		this.tileX = new int[tileCount];
		this.tileY = new int[tileCount];
		
		if (!flag) {
			frameIndex = 0;
		}
		if (!customSequence) {
			this.frameSequence = new int[tileCount];
		}
		
		int tile = 0;
		for (int y = 0; y < imageHeight; y += tileHeight) {
			for (int x = 0; x < imageWidth; x += tileWidth) {
				this.tileX[tile] = x;
				this.tileY[tile] = y;
				if (!customSequence) {
					this.frameSequence[tile] = tile;
				}
				tile++;
			}
		}
	}
}
