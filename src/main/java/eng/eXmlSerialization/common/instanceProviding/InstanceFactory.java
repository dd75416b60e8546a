package eng.eXmlSerialization.common.instanceProviding;

/**
 * Object instance factory.
 *
 * @param <T> the generic type
 */

public interface InstanceFactory<T> {

	/**
	 * Creates the instance.
	 *
	 * @return the created instance
	 */
	T createInstance();
}
