package eng.eSystem.utilites;

import eng.eSystem.functionalInterfaces.Producer;

public class FunctionShortcuts {

	public static String sf(String format, Object... args) {
		return String.format(format, args);
	}

	/**
	 * Returns the first value that is not null, or null when all are null.
	 */
	@SafeVarargs
	public static <T> T coalesce(T... values) {
		for (T value : values) {
			if (value != null) {
				return value;
			}
		}
		return null;
	}

	/**
	 * Returns the first non-null result of the producers; the producers after it are not called.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T coalesce(Producer... producers) {
		for (Producer producer : producers) {
			Object ret = producer.produce();
			if (ret != null) {
				return (T) ret;
			}
		}
		return null;
	}
}
