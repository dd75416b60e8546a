/*
 * Creates instances of a given type by reflectively calling a declared constructor that takes no
 * parameters and carries @XmlConstructor, whatever its access modifier. createInstance asks
 * tryGetConstructor for that constructor, turns both a lookup error and a missing constructor into
 * an XmlException, then opens access, invokes it and closes access again.
 */
package eng.eXmlSerialization.common.instanceProviding;

import eng.eSystem.validation.EAssert;
import eng.eXmlSerialization.XmlException;
import eng.eXmlSerialization.annotations.XmlConstructor;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;

/**
 * The Class PrivateParameterlessXmlConstructorInstanceFactory.
 *
 * @param <T> the generic type
 */

public class PrivateParameterlessXmlConstructorInstanceFactory<T> implements InstanceFactory<T> {
	
	/** The desired type. */
	public final Class<T> desiredType;

	/**
	 * Instantiates a new private parameterless xml constructor instance factory.
	 *
	 * @param desiredType the desired type
	 */
	public PrivateParameterlessXmlConstructorInstanceFactory(Class<T> desiredType) {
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
			// tryGetConstructor returns null instead of throwing when no constructor matches, so
			// that case gets its own check below, while this catch covers errors raised by the
			// reflection lookup itself.
			ctor = tryGetConstructor(desiredType);
		} catch (Exception ex) {
			throw XmlException.create(ex, "Failed to find parameter-less @XmlConstructor for type '%s'.", desiredType);
		}
		if (ctor == null) {
			throw XmlException.create("Failed to find parameter-less @XmlConstructor for type '%s'.", desiredType);
		}

		try {
			// Needed because the annotated constructor may be private; without it newInstance
			// would throw IllegalAccessException for such a type.
			ctor.setAccessible(true);

			T ret = ctor.newInstance();

			// Reached only when newInstance returns normally.
			ctor.setAccessible(false);

			return ret;
		} catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
			throw XmlException.create(e,
					"Instance provider failed to create a new instance using parameter-less @XmlConstructor." + "Type: '%s'. Instance provider: '%s'.",
					desiredType, getClass());
		}
	}

	/**
	 * Try get constructor.
	 *
	 * @param type the type
	 * @return the constructor, or null if none found
	 */
	private Constructor<T> tryGetConstructor(Class<T> type) {
		Constructor<?>[] ctors = type.getDeclaredConstructors();

		Constructor<T> ret = null;

		for (Constructor<?> ctor : ctors) {
			if (!Modifier.isStatic(ctor.getModifiers())) {
				XmlConstructor an = ctor.getAnnotation(XmlConstructor.class);

				// If several declared constructors carry the annotation and take no parameters,
				// the first one in the getDeclaredConstructors array is used.
				if (an != null && ctor.getParameterCount() == 0) {
					ret = (Constructor<T>) ctor;

					break;
				}
			}
		}

		return ret;
	}
}
