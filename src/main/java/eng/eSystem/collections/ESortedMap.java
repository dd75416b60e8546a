package eng.eSystem.collections;

import java.util.AbstractMap;
import java.util.Comparator;
import java.util.Map;

/**
 * Map keeping its keys in the order of a comparator; a key is found where the comparator gives 0.
 * The keys are kept in a list, so a comparator that orders only some pairs of keys still works.
 */
public class ESortedMap<K, V> implements IMap<K, V> {
	private final Comparator<? super K> comparator;
	private final IList<Map.Entry<K, V>> inner = new EList<>();

	public ESortedMap(Comparator<? super K> comparator) {
		this.comparator = comparator;
	}

	@Override
	public V get(K key) {
		Map.Entry<K, V> entry = tryGetEntry(key);
		return entry == null ? null : entry.getValue();
	}

	@Override
	public void set(K key, V value) {
		Map.Entry<K, V> entry = tryGetEntry(key);
		if (entry != null) {
			entry.setValue(value);
		} else {
			// placed before the first key that sorts after it
			Integer index = inner.tryGetIndexOf(q -> comparator.compare(key, q.getKey()) < 0);
			inner.insert(index == null ? inner.count() : index, new AbstractMap.SimpleEntry<>(key, value));
		}
	}

	@Override
	public boolean containsKey(K key) {
		return tryGetEntry(key) != null;
	}

	@Override
	public ISet<K> getKeys() {
		return new ESet<>(inner.select(Map.Entry::getKey));
	}

	@Override
	public ISet<Map.Entry<K, V>> getEntries() {
		return new ESet<>(inner);
	}

	private Map.Entry<K, V> tryGetEntry(K key) {
		return inner.tryGetFirst(q -> comparator.compare(key, q.getKey()) == 0);
	}
}
