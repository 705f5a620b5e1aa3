// Stand-in for the com.jarbull.efw.manager framework, which is not in the repository.
// Written from the calls the game makes; only those members exist.
package com.jarbull.efw.manager;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * A full-screen game canvas with its own loop thread. Each frame the loop hands over the key
 * and pointer events that came in since the last frame, calls updateGame() (updateRate times a
 * second, in step with the frames), then renderFrame(getGraphics()) and flushGraphics(). The
 * requests queued by Request.send() are delivered through handleRequest(Request) after the
 * input and before the update. All of the game's handlers therefore run on the loop thread,
 * one at a time.
 *
 * Key codes: KEY_NUM0..KEY_NUM9 become 200..209; otherwise the game actions UP, DOWN, LEFT,
 * RIGHT and FIRE become 221..225; any other key is passed as 0.
 */
public abstract class BaseScreen extends GameCanvas implements Runnable {

	private static final int KEY_PRESSED = 0;
	private static final int KEY_RELEASED = 1;
	private static final int POINTER_PRESSED = 2;
	private static final int POINTER_RELEASED = 3;

	/** Requests sent and not yet delivered, shared because one screen runs at a time. */
	private static final Vector requests = new Vector();

	/** The screen whose loop is running, or null. */
	private static BaseScreen running;

	/** Input events (int[] {kind, a, b}) waiting for the next frame. */
	private final Vector inputs = new Vector();

	private int frameRate = 30;

	private int updateRate = 30;

	/** Update steps owed, counted in units of 1 / (updateRate * frameRate) second. */
	private int updateCredit;

	private Thread thread;

	private volatile boolean looping;

	private volatile boolean paused;

	protected BaseScreen() {
		super(false);
		setFullScreenMode(true);
	}

	public abstract void updateGame();

	public abstract void renderFrame(Graphics graphics);

	public abstract void handleRequest(Request request);

	public abstract void handleKeyPressed(int key);

	public abstract void handleKeyReleased(int key);

	public abstract void handlePointerPressed(int x, int y);

	public abstract void handlePointerReleased(int x, int y);

	/**
	 * Frames drawn per second (at least 1).
	 */
	public void setFrameRate(int frameRate) {
		this.frameRate = Math.max(1, frameRate);
	}

	/**
	 * Calls to updateGame() per second (at least 1).
	 */
	public void setUpdateRate(int updateRate) {
		this.updateRate = Math.max(1, updateRate);
	}

	/**
	 * The GameCanvas key states (UP_PRESSED, ...) since the last call.
	 */
	public int pollKey() {
		return getKeyStates();
	}

	protected void keyPressed(int keyCode) {
		queueInput(KEY_PRESSED, mapKey(keyCode), 0);
	}

	protected void keyReleased(int keyCode) {
		queueInput(KEY_RELEASED, mapKey(keyCode), 0);
	}

	protected void pointerPressed(int x, int y) {
		queueInput(POINTER_PRESSED, x, y);
	}

	protected void pointerReleased(int x, int y) {
		queueInput(POINTER_RELEASED, x, y);
	}

	private void queueInput(int kind, int a, int b) {
		inputs.addElement(new int[] { kind, a, b });
	}

	private int mapKey(int keyCode) {
		if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
			return 200 + keyCode - Canvas.KEY_NUM0;
		}
		int action;
		try {
			action = getGameAction(keyCode);
		} catch (IllegalArgumentException e) {
			return 0;
		}
		switch (action) {
		case Canvas.UP:
			return 221;
		case Canvas.DOWN:
			return 222;
		case Canvas.LEFT:
			return 223;
		case Canvas.RIGHT:
			return 224;
		case Canvas.FIRE:
			return 225;
		default:
			return 0;
		}
	}

	static void post(Request request) {
		requests.addElement(request);
	}

	/**
	 * Starts the loop thread; a screen already looping is left as it is. Called by
	 * EMidlet.setUserCanvas.
	 */
	synchronized void startLoop() {
		if (looping) {
			return;
		}
		looping = true;
		paused = false;
		running = this;
		thread = new Thread(this, "BaseScreen loop");
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Ends the loop thread and waits for the frame under way to finish (unless called from the
	 * loop itself). Requests not yet delivered are dropped.
	 */
	void stopLoop() {
		Thread loopThread;
		synchronized (this) {
			looping = false;
			loopThread = thread;
			thread = null;
			if (running == this) {
				running = null;
				requests.removeAllElements();
			}
		}
		inputs.removeAllElements();
		if (loopThread != null && loopThread != Thread.currentThread()) {
			loopThread.interrupt();
			try {
				loopThread.join(2000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * While paused the loop skips its frames (input stays queued).
	 */
	void setPaused(boolean paused) {
		this.paused = paused;
	}

	public void run() {
		while (looping) {
			long frameStart = System.currentTimeMillis();
			if (!paused) {
				try {
					frame();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
			long wait = 1000 / frameRate - (System.currentTimeMillis() - frameStart);
			try {
				Thread.sleep(Math.max(1, wait));
			} catch (InterruptedException e) {
				// stopLoop interrupts; the loop condition decides.
			}
		}
	}

	private void frame() {
		while (looping && !inputs.isEmpty()) {
			int[] input = (int[]) inputs.elementAt(0);
			inputs.removeElementAt(0);
			switch (input[0]) {
			case KEY_PRESSED:
				handleKeyPressed(input[1]);
				break;
			case KEY_RELEASED:
				handleKeyReleased(input[1]);
				break;
			case POINTER_PRESSED:
				handlePointerPressed(input[1], input[2]);
				break;
			default:
				handlePointerReleased(input[1], input[2]);
				break;
			}
		}
		// Only the requests queued so far, before the game updates, so a screen change asked for
		// by the input (or by the last frame) takes effect before the old screen runs again.
		// Those sent while handling them wait a frame.
		int count = requests.size();
		for (int i = 0; i < count && looping && !requests.isEmpty(); i++) {
			Request request = (Request) requests.elementAt(0);
			requests.removeElementAt(0);
			handleRequest(request);
		}
		updateCredit += updateRate;
		while (looping && updateCredit >= frameRate) {
			updateCredit -= frameRate;
			updateGame();
		}
		if (!looping) {
			return;
		}
		renderFrame(getGraphics());
		flushGraphics();
	}
}
