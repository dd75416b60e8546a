/*
 * Unchecked exception that carries only a message; it is marked deprecated.
 */
package eng.eSystem.validation;

@Deprecated
@SuppressWarnings("serial")
public class ValidationException extends RuntimeException {
	public ValidationException(String message) {
		super(message); 
	}
}
