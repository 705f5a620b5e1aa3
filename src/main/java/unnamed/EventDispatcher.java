package unnamed;

import java.util.Vector;

import com.jarbull.efw.manager.Request;

/**
 * Hands requests to the one installed listener, in the order they arrive. A request dispatched
 * while the listener is still handling another waits in the queue until that one returns.
 */
public final class EventDispatcher {
	private static final EventDispatcher instance = new EventDispatcher();

	private final Vector queue = new Vector();
	private DispatchListener listener;
	private boolean dispatching = false;

	public static EventDispatcher getInstance() {
		return instance;
	}

	private EventDispatcher() {
	}

	public final DispatchListener getListener() {
		return listener;
	}

	public final void setListener(DispatchListener listener) {
		this.listener = listener;
	}

	/**
	 * With no listener set, the request is dropped.
	 */
	public final void dispatch(Request request) {
		queue.addElement(request);
		if (dispatching) {
			return;
		}
		dispatching = true;
		try {
			while (!queue.isEmpty()) {
				Request next = (Request) queue.elementAt(0);
				queue.removeElementAt(0);
				if (listener != null) {
					listener.onRequest(next);
				}
			}
		} finally {
			dispatching = false;
		}
	}

	/**
	 * Drops the requests still waiting, such as ones sent for a state that is being left.
	 */
	public final void clear() {
		queue.removeAllElements();
	}

}
