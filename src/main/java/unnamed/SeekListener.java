package unnamed;

import com.jarbull.efw.manager.Request;

/**
 * Installed by Sequencer.seekTo each time it moves to the item at index. SETCURRENTLEVEL moves the sequencer:
 * "next" to the following item, a number to that item. Every other request goes on to the
 * listener that was installed before this one.
 */
final class SeekListener implements DispatchListener {
	private final Sequencer sequencer;
	private final boolean reset;
	private final DispatchListener previous;

	SeekListener(Sequencer sequencer, boolean reset, int index, DispatchListener previous) {
		this.sequencer = sequencer;
		this.reset = reset;
		this.previous = previous;
	}

	public final void onRequest(Request request) {
		if ("SETCURRENTLEVEL".equals(request.getName())) {
			String value = request.getValue();
			if ("next".equals(value)) {
				sequencer.advance();
				return;
			}
			try {
				sequencer.seekTo(Integer.parseInt(value), reset);
				return;
			} catch (NumberFormatException e) {
				// Not a level number: handed on below.
			}
		}
		if (previous != null) {
			previous.onRequest(request);
		}
	}

}
