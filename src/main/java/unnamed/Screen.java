package unnamed;

import com.jarbull.efw.manager.BaseScreen;
import com.jarbull.efw.manager.Request;

/**
 * The game's canvas and the source of its layout sizes, which all follow from the screen height
 * (320 on the 240 x 320 layout the game is drawn for). getInstance() answers the last screen
 * built.
 */
public abstract class Screen extends BaseScreen {
	private static Screen instance;

	public static Screen getInstance() {
		return instance;
	}

	protected Screen() {
		super();
		instance = this;
	}

	/**
	 * One screen height: the background sets and the buildings are stacked one screen apart.
	 */
	public final int getUnit() {
		return getHeight();
	}

	/**
	 * Height of one star layer; the next is placed this far below and the last is dropped this
	 * far above, so the layers follow each other without a gap.
	 */
	public final int getScrollHeight() {
		return getHeight();
	}

	/**
	 * Three quarters down the screen (240 of 320): the row the player lands on, and the top of
	 * the band below which the touch controls sit.
	 */
	public final int getFloorY() {
		return getHeight() * 3 / 4;
	}

	public abstract void changeState(int state);

	public final void handleRequest(Request request) {
		EventDispatcher.getInstance().dispatch(request);
	}

}
