/*
 * Implements IMap over a HashMap; getKeys and getEntries copy the current keys or entries into a
 * new ESet, so keys added or removed later are not reflected in that set.
 */
package eng.eSystem.collections;

import java.util.HashMap;
import java.util.Map;

public class EMap<K, V> implements IMap<K, V> {
	private final Map<K, V> inner = new HashMap<>();

	@Override
	public V get(K key) {
		return inner.get(key);
	}

	@Override
	public void set(K key, V value) {
		inner.put(key, value);
	}

	@Override
	public boolean containsKey(K key) {
		return inner.containsKey(key);
	}

	@Override
	public ISet<K> getKeys() {
		return new ESet<>(inner.keySet());
	}

	@Override
	public ISet<Map.Entry<K, V>> getEntries() {
		return new ESet<>(inner.entrySet());
	}
}
