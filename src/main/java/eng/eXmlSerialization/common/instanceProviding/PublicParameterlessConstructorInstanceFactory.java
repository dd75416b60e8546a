/*
 * Creates instances of a given type by reflectively calling its public constructor with no
 * parameters. Failures in both finding and invoking that constructor are rethrown as XmlException,
 * with the type named in the message.
 */
package eng.eXmlSerialization.common.instanceProviding;

import eng.eSystem.validation.EAssert;
import eng.eXmlSerialization.XmlException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * The Class PublicParameterlessConstructorInstanceFactory.
 *
 * @param <T> the generic type
 */

public class PublicParameterlessConstructorInstanceFactory<T> implements InstanceFactory<T> {
	
	/** The desired type. */
	public final Class<T> desiredType;

	/**
	 * Instantiates a new public parameterless constructor instance factory.
	 *
	 * @param desiredType the desired type
	 */
	public PublicParameterlessConstructorInstanceFactory(Class<T> desiredType) {
		EAssert.Argument.isNotNull(desiredType, "desiredType");

		this.desiredType = desiredType;
	}

	/* (non-Javadoc)
	 * @see eng.eXmlSerialization.common.instanceProviding.InstanceFactory#createInstance()
	 */
	@Override
	public T createInstance() {
		EAssert.Argument.isNotNull(desiredType, "desiredType");

		Constructor<T> ctor;

		try {
			// getConstructor() finds only a public constructor, so a type whose parameterless
			// constructor is private, or that has only a constructor such as (int), fails here
			// with the lookup exception.
			ctor = desiredType.getConstructor();
		} catch (Exception ex) {
			throw XmlException.create(ex, "Failed to find public parameter-less constructor for type '%s'.", desiredType);
		}

		try {
			
			// An abstract type or an interface (for example List.class) ends in
			// InstantiationException, and an exception thrown inside the constructor arrives
			// wrapped in InvocationTargetException.
			T ret = ctor.newInstance();

			return ret;
		} catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
			throw XmlException.create(e,
					"Instance provider failed to create a new instance using public parameter-less constructor." + "Type: '%s'. Instance provider: '%s'.",
					desiredType, getClass());
		}
	}
}
