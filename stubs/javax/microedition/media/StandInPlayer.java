// Stand-in for a handset's media player, made by the stand-in Manager (see there). It plays
// nothing: it keeps the JSR-135 states, counts its media time against a short fixed duration,
// and sends its listeners the events a real player sends (started, stopped, end of media,
// closed) from its own event thread. A video type has a VideoControl that shows nothing.
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.control.VideoControl;

import org.microemu.MIDletBridge;

final class StandInPlayer implements Player, Runnable {

	/** The length of every clip, in microseconds. */
	static final long DURATION = 1000000L;

	private final InputStream stream;

	private final String type;

	private final Video video;

	private final Vector listeners = new Vector();

	/** Events (Object[] {event, data}) waiting for the event thread. */
	private final Vector events = new Vector();

	private int state = UNREALIZED;

	/** The media time when the player last started or was set, in microseconds. */
	private long mediaTime;

	/** When the player last started or its media time was set while started. */
	private long anchorMillis;

	private int loopCount = 1;

	private int loopsLeft = 1;

	private Thread eventThread;

	StandInPlayer(InputStream stream, String type) {
		this.stream = stream;
		this.type = type;
		this.video = type.startsWith("video/") ? new Video() : null;
	}

	public synchronized void realize() throws MediaException {
		checkNotClosed();
		if (state == UNREALIZED) {
			state = REALIZED;
		}
	}

	public synchronized void prefetch() throws MediaException {
		realize();
		if (state == REALIZED) {
			state = PREFETCHED;
		}
	}

	/**
	 * Plays from the current media time, or from the beginning when the end was reached.
	 */
	public synchronized void start() throws MediaException {
		prefetch();
		if (state == STARTED) {
			return;
		}
		if (mediaTime >= DURATION) {
			mediaTime = 0;
		}
		state = STARTED;
		anchorMillis = System.currentTimeMillis();
		post(PlayerListener.STARTED, new Long(mediaTime));
	}

	public synchronized void stop() throws MediaException {
		checkNotClosed();
		if (state != STARTED) {
			return;
		}
		mediaTime = currentTime();
		state = PREFETCHED;
		post(PlayerListener.STOPPED, new Long(mediaTime));
	}

	public synchronized void deallocate() {
		checkNotClosed();
		if (state == STARTED) {
			mediaTime = currentTime();
			state = PREFETCHED;
			post(PlayerListener.STOPPED, new Long(mediaTime));
		}
		if (state == PREFETCHED) {
			state = REALIZED;
		}
	}

	public void close() {
		synchronized (this) {
			if (state == CLOSED) {
				return;
			}
			state = CLOSED;
			post(PlayerListener.CLOSED, null);
		}
		MIDletBridge.removeMediaPlayer(this);
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				// Nothing more to release.
			}
		}
	}

	public synchronized long setMediaTime(long now) throws MediaException {
		if (state == UNREALIZED || state == CLOSED) {
			throw new IllegalStateException();
		}
		mediaTime = Math.max(0, Math.min(now, DURATION));
		anchorMillis = System.currentTimeMillis();
		notifyAll();
		return mediaTime;
	}

	public synchronized long getMediaTime() {
		checkNotClosed();
		return currentTime();
	}

	public synchronized int getState() {
		return state;
	}

	public synchronized long getDuration() {
		checkNotClosed();
		return DURATION;
	}

	public synchronized String getContentType() {
		checkRealized();
		return type;
	}

	/**
	 * -1 loops for ever; 0 is not allowed.
	 */
	public synchronized void setLoopCount(int count) {
		checkNotClosed();
		if (state == STARTED) {
			throw new IllegalStateException();
		}
		if (count == 0) {
			throw new IllegalArgumentException();
		}
		loopCount = count;
		loopsLeft = count;
	}

	public synchronized void addPlayerListener(PlayerListener listener) {
		checkNotClosed();
		if (listener != null && !listeners.contains(listener)) {
			listeners.addElement(listener);
		}
	}

	public synchronized void removePlayerListener(PlayerListener listener) {
		checkNotClosed();
		listeners.removeElement(listener);
	}

	public synchronized Control[] getControls() {
		checkRealized();
		return video == null ? new Control[0] : new Control[] { video };
	}

	public synchronized Control getControl(String controlType) {
		checkRealized();
		if (controlType == null) {
			throw new IllegalArgumentException();
		}
		if (video != null && (controlType.equals("VideoControl")
				|| controlType.equals("javax.microedition.media.control.VideoControl"))) {
			return video;
		}
		return null;
	}

	/**
	 * The event thread: delivers queued events in order, outside the lock, and notices the end
	 * of media while the player is started. It ends after delivering CLOSED.
	 */
	public void run() {
		while (true) {
			Object[] event;
			Vector receivers;
			synchronized (this) {
				while (events.isEmpty()) {
					if (state == CLOSED) {
						eventThread = null;
						return;
					}
					try {
						if (state == STARTED) {
							long left = (DURATION - currentTime()) / 1000;
							if (left <= 0) {
								endOfMedia();
							} else {
								wait(left);
							}
						} else {
							wait();
						}
					} catch (InterruptedException e) {
						// Check again.
					}
				}
				event = (Object[]) events.elementAt(0);
				events.removeElementAt(0);
				receivers = (Vector) listeners.clone();
			}
			for (int i = 0; i < receivers.size(); i++) {
				try {
					((PlayerListener) receivers.elementAt(i)).playerUpdate(this, (String) event[0], event[1]);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Called with the lock held when a started player reaches its duration: a looping player
	 * goes on from the beginning, any other stops at the end.
	 */
	private void endOfMedia() {
		post(PlayerListener.END_OF_MEDIA, new Long(DURATION));
		if (loopsLeft == -1 || loopsLeft > 1) {
			if (loopsLeft > 1) {
				loopsLeft--;
			}
			mediaTime = 0;
			anchorMillis = System.currentTimeMillis();
		} else {
			mediaTime = DURATION;
			state = PREFETCHED;
			loopsLeft = loopCount;
		}
	}

	private long currentTime() {
		if (state != STARTED) {
			return mediaTime;
		}
		return Math.min(DURATION, mediaTime + (System.currentTimeMillis() - anchorMillis) * 1000);
	}

	/** Called with the lock held. */
	private void post(String event, Object data) {
		events.addElement(new Object[] { event, data });
		if (eventThread == null) {
			eventThread = new Thread(this, "StandInPlayer events");
			eventThread.setDaemon(true);
			eventThread.start();
		}
		notifyAll();
	}

	private void checkNotClosed() {
		if (state == CLOSED) {
			throw new IllegalStateException("Player is closed");
		}
	}

	private void checkRealized() {
		checkNotClosed();
		if (state == UNREALIZED) {
			throw new IllegalStateException("Player is not realized");
		}
	}

	/**
	 * A VideoControl that shows nothing; it only keeps what it is told. As in JSR-135, the
	 * display mode is set once, and the display members need it set first.
	 */
	private final class Video implements VideoControl {

		private boolean initialized;

		private int x, y, width = 176, height = 144;

		private boolean visible, fullScreen;

		public Object initDisplayMode(int mode, Object arg) {
			synchronized (StandInPlayer.this) {
				checkNotClosed();
				if (initialized) {
					throw new IllegalStateException("Display mode already set");
				}
				if (mode != USE_DIRECT_VIDEO || !(arg instanceof Canvas)) {
					throw new IllegalArgumentException("Only USE_DIRECT_VIDEO on a Canvas is supported");
				}
				initialized = true;
				return null;
			}
		}

		public void setDisplayLocation(int x, int y) {
			synchronized (StandInPlayer.this) {
				checkDisplay();
				this.x = x;
				this.y = y;
			}
		}

		public void setDisplaySize(int width, int height) throws MediaException {
			synchronized (StandInPlayer.this) {
				checkDisplay();
				if (width < 1 || height < 1) {
					throw new IllegalArgumentException();
				}
				this.width = width;
				this.height = height;
			}
		}

		public void setDisplayFullScreen(boolean fullScreenMode) throws MediaException {
			synchronized (StandInPlayer.this) {
				checkDisplay();
				fullScreen = fullScreenMode;
			}
		}

		public void setVisible(boolean visible) {
			synchronized (StandInPlayer.this) {
				checkDisplay();
				this.visible = visible;
			}
		}

		public int getSourceWidth() {
			return 176;
		}

		public int getSourceHeight() {
			return 144;
		}

		private void checkDisplay() {
			checkNotClosed();
			if (!initialized) {
				throw new IllegalStateException("initDisplayMode has not been called");
			}
		}
	}
}
