/*
 * The error callback a ResourceLoader takes through setListener.
 */
package unnamed;

public interface LoadListener {

	void onError();

}
