package eng.eSystem.functionalInterfaces;

/**
 * Produces a value on request.
 */
@FunctionalInterface
public interface Producer<T> {
	T produce();
}
