package unnamed;

import java.io.IOException;

/**
 * A scene object the game tells apart by name. value is what a collectible adds to money; hitA
 * and hitB are the collision marks handleCollisions sets and clears.
 */
final class Sprite2 extends Entity {
	String name;
	int value;
	boolean hitA = false;
	boolean hitB = false;

	Sprite2(String path) throws IOException {
		super(path);
		this.name = path;
	}

	Sprite2(String path, int frameWidth, int frameHeight) throws IOException {
		super(path, frameWidth, frameHeight);
		this.name = path;
	}

}
