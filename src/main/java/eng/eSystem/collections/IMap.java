package eng.eSystem.collections;

import eng.eSystem.functionalInterfaces.Producer;

public interface IMap<K, V> extends IReadOnlyMap<K, V> {
	/**
	 * Sets the value of the key, replacing any previous one.
	 */
	void set(K key, V value);

	/**
	 * Returns the value of the key; a missing key is first set to the value of the producer.
	 */
	default V getOrSet(K key, Producer<V> producer) {
		if (!containsKey(key)) {
			set(key, producer.produce());
		}
		return get(key);
	}
}
