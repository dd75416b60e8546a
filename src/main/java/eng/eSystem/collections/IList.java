/*
 * Adds changing operations to IReadOnlyList: adding one or many items, inserting, replacing, and
 * removing by item, index or predicate.
 */
package eng.eSystem.collections;

import java.util.function.Predicate;

public interface IList<T> extends IReadOnlyList<T> {
	void add(T item);

	void add(Iterable<? extends T> items);

	void insert(int index, T item);

	void set(int index, T item);

	void remove(T item);

	void remove(Predicate<? super T> predicate);

	void removeAt(int index);

	/**
	 * Keeps only the items matching the predicate.
	 */
	void retain(Predicate<? super T> predicate);
}
