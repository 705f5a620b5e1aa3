/*
 * Computes screen coordinates of a point on an ellipse rotated about a centre, using 16.16 fixed
 * point. The setters store the centre, the two radii and the rotation angle as fixed values. getX
 * and getY take the point's parameter angle theta in degrees, convert it and the stored angle to
 * negated radians, and fold both into 0 to 2pi. They then rotate (scaleX·cos theta, scaleY·sin
 * theta) by the stored angle.
 */
package unnamed;

public final class FixedPointRotation {
	// pi / 180 in 16.16 fixed point
	private static final int DEG_TO_RAD = FixedMath.div(205887, FixedMath.fromInt(180));
	private int posX;
	private int posY;
	private int angle;
	private int scaleX;
	private int scaleY;

	public final void setScale(int sx, int sy) {
		scaleX = FixedMath.fromInt(sx);
		scaleY = FixedMath.fromInt(sy);
	}

	public final void setAngle(int degrees) {
		angle = FixedMath.fromInt(degrees);
	}

	public final void setPosition(int x, int y) {
		posX = FixedMath.fromInt(x);
		posY = FixedMath.fromInt(y);
	}

	/**
	 * Worked example: setScale(10, 5), setAngle(0), setPosition(0, 0) and theta 0 give cosAlt =
	 * 65536 (1.0) and sin = 0, so getX returns 10 and getY returns 0.
	 */
	public final int getX(int theta) {
		int ana = -FixedMath.mul(angle, DEG_TO_RAD);
		theta = -FixedMath.mul(FixedMath.fromInt(theta), DEG_TO_RAD);
		ana = fold(ana);
		theta = fold(theta);
		return FixedMath.toInt(posX
				+ FixedMath.mul(scaleX, FixedMath.mul(FixedMath.cosAlt(theta), FixedMath.cosAlt(ana)))
				- FixedMath.mul(scaleY, FixedMath.mul(FixedMath.sin(theta), FixedMath.sin(ana))));
	}

	public final int getY(int theta) {
		int ana = -FixedMath.mul(angle, DEG_TO_RAD);
		theta = -FixedMath.mul(FixedMath.fromInt(theta), DEG_TO_RAD);
		ana = fold(ana);
		theta = fold(theta);
		return FixedMath.toInt(posY
				+ FixedMath.mul(scaleX, FixedMath.mul(FixedMath.cosAlt(theta), FixedMath.sin(ana)))
				+ FixedMath.mul(scaleY, FixedMath.mul(FixedMath.sin(theta), FixedMath.cosAlt(ana))));
	}

	/**
	 * sin and cosAlt fold only 0 to 2pi (411774), so a negated angle below 0 is moved up a full
	 * turn: 0 to 360 degrees come out between 0 and 2pi.
	 */
	private static int fold(int radians) {
		return (radians < 0) ? radians + 411774 : radians;
	}
}
