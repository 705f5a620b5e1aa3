/*
 * Item built from a name; its constructor loads the purchased-item image into a field, so a
 * missing resource raises IOException.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class PowerUpItem extends Item {

	private Image image;

	public PowerUpItem(String name) throws IOException {
		super(name);
		if (name.equals("umbrella"))
			;
		else if (name.equals("magnet"))
			;
		this.image = Image.createImage("/res/item-purchased.png");
		new Sprite(image);
	}

}
