package eng.eSystem.exceptions;

/**
 * Thrown when a switch meets an enum value it has no branch for.
 */
@SuppressWarnings("serial")
public class EEnumValueUnsupportedException extends RuntimeException {
	public EEnumValueUnsupportedException(Enum<?> value) {
		super("Enum value '" + value + "' of " + value.getDeclaringClass().getName() + " is not supported.");
	}
}
