package eng.eSystem.validation;

/**
 * Exception thrown when assertion in EAssert fails.
 */
@SuppressWarnings("serial")
public class EAssertException extends RuntimeException {
	/**
	 * Unchecked, so callers of EAssert need no throws clause.
	 */
	public EAssertException(String message) {
		super(message);		
	}
}
