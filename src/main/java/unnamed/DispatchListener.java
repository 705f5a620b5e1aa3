/*
 * Receives the requests EventDispatcher hands on, one at a time, in order.
 */
package unnamed;

import com.jarbull.efw.manager.Request;

public interface DispatchListener {

	void onRequest(Request request);

}
