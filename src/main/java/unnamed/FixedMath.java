package unnamed;

/**
 * 16.16 fixed point: 65536 is 1.0.
 */
public final class FixedMath {
	// pi / 180 in 16.16 fixed point
	private static final int DEG_TO_RAD = FixedMath.div(205887, 11796480);
	// ln(1 + 2^-k) in 16.16 fixed point
	private static final int[] LN_TABLE = {26573, 14624, 7719, 3973, 2017, 1016, 510, 256, 128,
		64, 32, 16, 8, 4, 2, 1, 0, 0, 0};
	// k * ln(2) in 16.16 fixed point
	private static final int[] LN2_MULTIPLES = {0, 45426, 90852, 136278, 181704, 227130,
		272557, 317983, 363409, 408835, 454261, 499687, 545113, 590539, 635965, 681391, 726817};
	
	/**
	 * The arithmetic shift floors, so toInt(-32768) is -1. fromInt overflows outside about ±32767.
	 */
	public static int toInt(int value) {
		return value >> 16;
	}

	public static int fromInt(int value) {
		return value << 16;
	}

	/**
	 * The product is taken in long, then shifted back: mul(fromInt(2), fromInt(3)) is fromInt(6).
	 * Results beyond int range wrap.
	 */
	public static int mul(int x, int y) {
		return (int) ((long) x * y >> 16);
	}

	/**
	 * x << 32 divided by y leaves 32 fraction bits, shifted down to 16: div(fromInt(6),
	 * fromInt(3)) is fromInt(2). A y of 0 throws ArithmeticException.
	 */
	public static int div(int x, int y) {
		return (int) (((long) x << 32) / y >> 16);
	}

	public static int toRadians(int x) {
		return mul(x, DEG_TO_RAD);
	}
	
	// Angle in radians is folded into [0, pi/2], then a polynomial approximation is used
	public static int sin(int x) {
		// Only 0 to 411774 (2pi) is folded. Values above that are not reduced.
		int i = 1;
		if ((x > 102943) && (x <= 205887)) {
			x = 205887 - x;
		} 
		else if ((x > 205887) && (x <= 308830)) {
			x -= 205887;
			i = -1;
		} 
		else if (x > 308830) {
			x = 411774 - x;
			i = -1;
		}
		int j = mul(x, x);
		return i * mul(mul(mul(498, j) - 10882, j) + 65536, x);
	}
	
	// Angle in radians is folded into [0, pi/2], then a polynomial approximation is used
	public static int cosAlt(int x) {
		int i = 1;
		if ((x > 102943) && (x <= 205887)) {
			x = 205887 - x;
			i = -1;
		} 
		else if ((x > 102943) && (x <= 308830)) {
			x -= 205887;
			i = -1;
		} 
		else if (x > 308830) {
			x = 411774 - x;
		} 
		int j = mul(x, x);
		return (mul(mul(2328, j) - 32551, j) + 65536) * i;
	}

}
