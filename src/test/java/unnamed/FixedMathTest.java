/*
 * Checks FixedMath's arithmetic and trigonometry against exact values within small tolerances, and
 * where FixedPointRotation puts points on a circle. The radians helper takes every angle in these
 * tests through fromInt and then toRadians.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** FixedMath (16.16: 65536 is 1.0) and the points FixedPointRotation puts on its circle. */
public class FixedMathTest {
	static final int ONE = 65536;

	static int radians(int degrees) {
		return FixedMath.toRadians(FixedMath.fromInt(degrees));
	}

	@Test
	public void arithmeticKeepsSixteenFractionBits() {
		assertEquals(6, FixedMath.toInt(FixedMath.mul(FixedMath.fromInt(2), FixedMath.fromInt(3))));
		assertEquals(ONE / 4, FixedMath.mul(ONE / 2, ONE / 2));
		// 205887 is pi times 65536, accepted within 200.
		assertEquals(205887, radians(180), 200);
	}

	@Test
	public void divisionKeepsTheFractionAndRefusesZero() {
		assertEquals(3 * ONE + ONE / 2, FixedMath.div(FixedMath.fromInt(7), FixedMath.fromInt(2)));
		assertEquals(-(3 * ONE + ONE / 2), FixedMath.div(FixedMath.fromInt(-7), FixedMath.fromInt(2)));
		// Raw values: 1 / 3 in 16.16 is 21845, which ONE / 3 also gives by integer division.
		assertEquals(ONE / 3, FixedMath.div(1, 3));
		try {
			FixedMath.div(ONE, 0);
			org.junit.Assert.fail("division by 0");
		} catch (ArithmeticException expected) {
		}
	}

	/** Each quarter of the turn folds onto the first. */
	@Test
	public void sineAndCosineAtKnownAngles() {
		int[] degrees = { 0, 30, 90, 150, 180, 210, 270, 330, 360 };
		int[] sines = { 0, ONE / 2, ONE, ONE / 2, 0, -ONE / 2, -ONE, -ONE / 2, 0 };
		// 56756 is cos 30 degrees, about 0.866, times 65536.
		int[] cosines = { ONE, 56756, 0, -56756, -ONE, -56756, 0, 56756, ONE };
		for (int i = 0; i < degrees.length; i++) {
			// A tolerance of 700 is about 0.0107, room for the approximation in sin and cosAlt.
			assertEquals("sin " + degrees[i], sines[i], FixedMath.sin(radians(degrees[i])), 700);
			assertEquals("cos " + degrees[i], cosines[i], FixedMath.cosAlt(radians(degrees[i])), 700);
		}
	}

	/** Radius 10 about (50, 60); positive degrees turn the other way (toInt floors). */
	@Test
	public void fixedPointRotationPutsPointsOnItsCircle() {
		FixedPointRotation circle = new FixedPointRotation();
		circle.setScale(10, 10);
		circle.setPosition(50, 60);
		int[] degrees = { 0, 90, 180, 270, 360 };
		// At 90 degrees x is 49, not 50, because a value just under 50 floors down; 360 gives
		// 59,60 rather than 60,60 for the same reason.
		String[] points = { "60,60", "49,50", "40,59", "50,69", "59,60" };
		for (int i = 0; i < degrees.length; i++) {
			assertEquals("at " + degrees[i], points[i], circle.getX(degrees[i]) + "," + circle.getY(degrees[i]));
		}
		circle.setAngle(90);
		// After setAngle(90) the point asked for at 180 is the one seen at 270 above, so the set
		// angle adds to the requested one.
		assertEquals("50,69", circle.getX(180) + "," + circle.getY(180));
	}
}
