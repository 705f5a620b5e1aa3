/*
 * One-method callback: implementers react in onVideoEnd, which takes no arguments and returns
 * nothing.
 */
package unnamed;

public interface VideoEndListener {

	void onVideoEnd();

}
