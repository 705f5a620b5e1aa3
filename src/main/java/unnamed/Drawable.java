package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Anything that paints itself onto a Graphics, such as a TiledImage used as a button icon.
 */
public interface Drawable {

	public void paint(Graphics graphics);

}
