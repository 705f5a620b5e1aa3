package unnamed;

/**
 * A control that shows whether it has the focus.
 */
public interface Focusable {

	public void setFocused(boolean focused);

}
