package unnamed;

/**
 * One entry of the Sequencer: a screen and the state it is switched to when the entry starts.
 */
public final class SequenceItem {
	private final Screen screen;
	private final int state;
	private int count;
	private int length;
	private int progress;

	SequenceItem(Screen screen, int state) {
		this.screen = screen;
		this.state = state;
	}

	public final void start() {
		screen.changeState(state);
	}

	public final int getCount() {
		return count;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final int getLength() {
		return length;
	}

	public final void setLength(int length) {
		this.length = length;
	}

	public final void setProgress(int progress) {
		this.progress = progress;
	}

	public final void refresh() {
		screen.repaint();
	}

}
