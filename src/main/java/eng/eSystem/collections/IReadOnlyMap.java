package eng.eSystem.collections;

import java.util.Map;

public interface IReadOnlyMap<K, V> {
	/**
	 * Returns the value of the key, or null when the key is missing.
	 */
	V get(K key);

	default V tryGet(K key) {
		return get(key);
	}

	boolean containsKey(K key);

	ISet<K> getKeys();

	ISet<Map.Entry<K, V>> getEntries();
}
