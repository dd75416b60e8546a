package eng.eSystem;

public class EMath {

	/**
	 * Returns the smaller value; a null value is ignored, so null is returned only when both are null.
	 */
	public static Integer min(Integer a, Integer b) {
		if (a == null) {
			return b;
		}
		if (b == null) {
			return a;
		}
		return Math.min(a, b);
	}
}
