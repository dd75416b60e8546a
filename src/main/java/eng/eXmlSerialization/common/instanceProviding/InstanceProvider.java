package eng.eXmlSerialization.common.instanceProviding;

import eng.eSystem.collections.EList;
import eng.eSystem.collections.EMap;
import eng.eSystem.collections.ESortedMap;
import eng.eSystem.collections.IList;
import eng.eSystem.collections.IMap;
import eng.eSystem.collections.IReadOnlyList;
import eng.eSystem.utilites.FunctionShortcuts;
import eng.eSystem.validation.EAssert;
import eng.eXmlSerialization.XmlException;
import eng.eXmlSerialization.XmlInstanceProviderException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Instance provider <br />The provider is a list of {@link InstanceFactory} instances
 * (each is used to create an instance of a specified {@link Class}).
 */
public class InstanceProvider {
	/**
	 * Orders keys so that a subtype sorts before any of its supertypes, which puts Object after
	 * every other registered class.
	 */
	public static class TypeOrderDescComparer implements Comparator<Class<?>> {

		/*
		 * (non-Javadoc)
		 *
		 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
		 */
		@Override
		public int compare(Class<?> a, Class<?> b) {
			// Only equal classes compare as 0, so each registered class keeps its own key.
			if (a.equals(b)) {
				return 0;
			}

			// a is a supertype of b, so a goes after b.
			if (a.isAssignableFrom(b)) {
				return 1;
			}

			return -1;
		}
	}

	/**
	 * Creates the default instance provider.
	 *
	 * @return the instance provider
	 */
	public static InstanceProvider createDefault() {
		InstanceProvider ret = new InstanceProvider();

		// Boxed primitives have no public parameterless constructor, so the reflective fallbacks
		// cannot create them; each gets a zero or false value instead.
		ret.add(Integer.class, () -> Integer.valueOf(0));
		ret.add(Byte.class, () -> Byte.valueOf((byte) 0));
		ret.add(Short.class, () -> Short.valueOf((short) 0));
		ret.add(Long.class, () -> Long.valueOf(0));

		ret.add(Double.class, () -> 0.0);
		ret.add(Float.class, () -> 0f);

		ret.add(Character.class, () -> (char) 0);

		ret.add(Boolean.class, () -> false);

		// Interfaces cannot be constructed, so List and Map are backed by concrete ArrayList and
		// HashMap.
		ret.add(List.class, ArrayList::new);
		ret.add(Map.class, HashMap::new);

		ret.add(IList.class, EList::new);
		ret.add(IMap.class, EMap::new);

		ret.add(Object.class, new PublicParameterlessConstructorInstanceFactory<Object>(Object.class));

		return ret;
	}

	/**
	 * Creates the empty provider <br />Includes no type mappings at all.
	 *
	 * @return the instance provider
	 */
	public static InstanceProvider createEmpty() {
		InstanceProvider ret = new InstanceProvider();

		return ret;
	}

	private final IMap<Class<?>, IList<InstanceFactory<?>>> inner = new ESortedMap<Class<?>, IList<InstanceFactory<?>>>(
			new TypeOrderDescComparer());

	/**
	 * Both reflective fallbacks are on by default; switching both off leaves only registered
	 * factories.
	 */
	private boolean usePrivateXmlConstructors = true;
	private boolean usePublicParameterlessConstructors = true;

	private InstanceProvider() {
		// empty
	}

	/**
	 * Adds the instance factory.
	 *
	 * @param         <T> the generic type
	 * @param desiredType type of objects provided by the factory
	 * @param instanceFactory the instance factory
	 */
	public <T> void add(Class<? extends T> desiredType, InstanceFactory<?> instanceFactory) {
		EAssert.Argument.isNotNull(desiredType, "desiredType");
		EAssert.Argument.isNotNull(instanceFactory, "instanceFactory");

		// The list for a type is created on its first registration; later factories go behind
		// earlier ones.
		inner.getOrSet(desiredType, () -> new EList<>()).add(instanceFactory);
	}

	/**
	 * Adds the instance factory as the first one for the type.
	 *
	 * @param         <T> the generic type
	 * @param desiredType type of objects provided by the factory
	 * @param instanceFactory the instance factory
	 */
	public <T> void addAsFirst(Class<? extends T> desiredType, InstanceFactory<?> instanceFactory) {
		EAssert.Argument.isNotNull(desiredType, "desiredType");
		EAssert.Argument.isNotNull(instanceFactory, "instanceFactory");

		// Goes ahead of the factories already registered for this type, but still ahead of the
		// reflective fallbacks only because those are appended at lookup.
		inner.getOrSet(desiredType, () -> new EList<>()).insert(0, instanceFactory);
	}

	/**
	 * Gets the instance.
	 *
	 * @param         <T> the generic type
	 * @param retType type of the instance the factory provides
	 * @return the instance
	 */
	public <T> T getInstance(Class<T> retType) {
		T ret = null;

		IReadOnlyList<InstanceFactory<T>> instanceFactories = getInstanceFactoriesForType(retType);
		IMap<InstanceFactory<?>, Throwable> errs = new EMap<>();

		// Empty only when nothing is registered for the exact type and both reflective fallbacks
		// are switched off.
		if (instanceFactories.isEmpty()) {
			throw XmlException.create("Failed to find an instance factory for type '%s'.", retType);
		}

		// Factories are tried in order; the first that does not throw wins, and each failure is
		// kept against its factory for the exception below.
		for (InstanceFactory<T> instanceFactory : instanceFactories) {
			try {
				ret = instanceFactory.createInstance();

				break;
			} catch (Exception e) {
				errs.set(instanceFactory, e);

				continue;
			}
		}

		// A factory that returns null also ends the loop, so ret stays null and this is thrown
		// without trying later factories.
		if (ret == null) {
			throw new XmlInstanceProviderException(
					FunctionShortcuts.sf("Failed to create instance of type '%s'. Trying to use '%d' factories.", retType,
							instanceFactories.count()),
					errs);
		}

		return ret;
	}

	/**
	 * Gets the instance factories for a specified type.
	 *
	 * @param         <T> the generic type
	 * @param desiredType specified type
	 * @return IReadOnlyList
	 */
	public <T> IReadOnlyList<InstanceFactory<T>> getInstanceFactoriesForType(Class<T> desiredType) {
		// A key matches only an equal class, so a factory registered for List is not returned for
		// ArrayList. Order is registered factories, then public constructor, then private
		// @XmlConstructor.
		IList<InstanceFactory<T>> ret = inner.containsKey(desiredType) ? inner.get(desiredType).select(q -> (InstanceFactory<T>) q)
				: new EList<>();

		if (usePublicParameterlessConstructors) {
			ret.add(new PublicParameterlessConstructorInstanceFactory<T>(desiredType));
		}

		if (usePrivateXmlConstructors) {
			ret.add(new PrivateParameterlessXmlConstructorInstanceFactory<T>(desiredType));
		}

		return ret;
	}

	/**
	 * Checks if is use private xml constructors.
	 *
	 * @return true, if is use private xml constructors
	 */
	public boolean isUsePrivateXmlConstructors() {
		return usePrivateXmlConstructors;
	}

	/**
	 * Sets the use private xml constructors.
	 *
	 * @param usePrivateXmlConstructors the new use private xml constructors
	 */
	public void setUsePrivateXmlConstructors(boolean usePrivateXmlConstructors) {
		this.usePrivateXmlConstructors = usePrivateXmlConstructors;
	}

	/**
	 * Checks if is use public parameterless constructors.
	 *
	 * @return true, if is use public parameterless constructors
	 */
	public boolean isUsePublicParameterlessConstructors() {
		return usePublicParameterlessConstructors;
	}

	/**
	 * Sets the use public parameterless constructors.
	 *
	 * @param usePublicParameterlessConstructors the new use public parameterless constructors
	 */
	public void setUsePublicParameterlessConstructors(boolean usePublicParameterlessConstructors) {
		this.usePublicParameterlessConstructors = usePublicParameterlessConstructors;
	}
}
