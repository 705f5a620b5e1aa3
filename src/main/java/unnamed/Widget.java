/*
 * Abstract base for drawable parts, holding position, size, colours, border, visibility and focus
 * flags, optional backdrop and overlay TiledImages and a FocusListener; subclasses implement
 * paint. With autoSize on, setting a backdrop or overlay resizes the widget to fit both.
 * saveGraphicsState and restoreGraphicsState let a paint method put back the caller's clip, colour
 * and stroke style.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import com.jarbull.efw.manager.FocusListener;

public abstract class Widget {

	String name;

	int posX, posY, height, width;

	boolean visible, enabled, autoSize, focusable;

	int backgroundColor, foregroundColor, borderColor, borderWidth;

	TiledImage backdrop, overlay;

	/**
	 * There is only one saved slot, so a second save before a restore overwrites the first.
	 */
	private int savedClipX, savedClipY, savedClipWidth, savedClipHeight,
			savedColor, savedStrokeStyle;

	/**
	 * Clip used by subclasses when clipped is true; nothing here sets these fields.
	 */
	protected int clipX, clipY, clipWidth, clipHeight;

	protected boolean clipped;

	FocusListener listener;

	/**
	 * A null name throws NullPointerException and an empty one throws IllegalArgumentException.
	 * The defaults are 100 by 20, border width 1, and 0xffffffff for all three colours.
	 */
	public Widget(String name) {
		if (name == null)
			throw new NullPointerException();
		if (name.equals(""))
			throw new IllegalArgumentException();
		this.name = name;
		this.enabled = true;
		this.visible = true;
		this.focusable = true;
		this.autoSize = true;
		borderWidth = 1;
		borderColor = 0xffffffff;
		backgroundColor = 0xffffffff;
		foregroundColor = 0xffffffff;
		width = 100;
		height = 20;

	}

	/**
	 * For a part sized by its image, such as TiledImage, which keeps its own name.
	 */
	Widget(int width, int height) {
		// The fixed name "image" passes the non-empty check.
		this("image");
		this.width = width;
		this.height = height;
	}

	final void setWidth(int width) {
		this.width = width;
	}

	final void setHeight(int height) {
		this.height = height;
	}

	public final FocusListener getListener() {
		return listener;
	}

	public final void setListener(FocusListener listener) {
		this.listener = listener;
	}

	public final void setFocusable(boolean focusable) {
		this.focusable = focusable;
	}

	public final TiledImage getBackdrop() {
		return backdrop;
	}

	public void setBackdrop(TiledImage tiledImage) {
		backdrop = tiledImage;
		// Takes the larger size in each dimension, so a 40x10 backdrop with a 30x20 overlay gives
		// 40x20. A null image throws here while autoSize is on.
		if (autoSize) {
			width = (overlay == null) ? tiledImage.getWidth() : Math.max(
					overlay.getWidth(), tiledImage.getWidth());
			height = (overlay == null) ? tiledImage.getHeight() : Math.max(
					overlay.getHeight(), tiledImage.getHeight());
		}
	}

	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public final void setBorderColor(int color) {
		borderColor = color;
	}

	public final void setBorderWidth(int width) {
		borderWidth = width;
	}

	public final void setVisible(boolean visible) {
		this.visible = visible;
	}

	public final TiledImage getOverlay() {
		return overlay;
	}

	public void setOverlay(TiledImage tiledImage) {
		overlay = tiledImage;
		// Same rule as setBackdrop, applied from the overlay's side.
		if (autoSize) {
			width = (backdrop == null) ? tiledImage.getWidth() : Math.max(
					tiledImage.getWidth(), backdrop.getWidth());
			height = (backdrop == null) ? tiledImage.getHeight() : Math.max(
					tiledImage.getHeight(), backdrop.getHeight());
		}
	}

	public void setForegroundColor(int color) {
		foregroundColor = color;
	}

	public String getName() {
		return name;
	}

	public final void setAutoSize(boolean autoSize) {
		this.autoSize = autoSize;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final int getHeight() {
		return height;
	}

	public final int getWidth() {
		return width;
	}

	/**
	 * Overridable so subclasses can react; VirtualKeyboard re-lays its keys here.
	 */
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public final int getPosX() {
		return posX;
	}

	public final int getPosY() {
		return posY;
	}

	public void setPosition(int x, int y) {
		this.posX = x;
		this.posY = y;
	}

	/**
	 * Moves by an offset, unlike setPosition.
	 */
	public void move(int x, int y) {
		posX += x;
		posY += y;
	}

	public abstract void paint(Graphics graphics);

	final void saveGraphicsState(Graphics graphics) {
		savedClipX = graphics.getClipX();
		savedClipY = graphics.getClipY();
		savedClipWidth = graphics.getClipWidth();
		savedClipHeight = graphics.getClipHeight();
		savedColor = graphics.getColor();
		savedStrokeStyle = graphics.getStrokeStyle();
	}

	final void restoreGraphicsState(Graphics graphics) {
		graphics.setClip(savedClipX, savedClipY, savedClipWidth,
				savedClipHeight);
		graphics.setColor(savedColor);
		graphics.setStrokeStyle(savedStrokeStyle);
	}

}
