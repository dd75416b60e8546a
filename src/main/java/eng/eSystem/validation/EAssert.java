package eng.eSystem.validation;

/**
 * Checks of conditions and arguments; a failed check throws {@link EAssertException}.
 */
public class EAssert {

	public static class Argument {
		public static void isTrue(boolean value, String message) {
			EAssert.isTrue(value, message);
		}

		public static void isNotNull(Object value, String argumentName) {
			EAssert.isTrue(value != null, "Argument '" + argumentName + "' must not be null.");
		}
	}

	public static void isTrue(boolean value, String message) {
		if (!value) {
			throw new EAssertException(message);
		}
	}
}
