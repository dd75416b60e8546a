/*
 * Wraps an ArrayList to give an IList. Most calls pass straight through to it, while the searching
 * calls build on tryGetIndexOf, which scans from index 0 and returns the first matching index or
 * null. isAny, tryGetFirst with a predicate and getIndexOf all go through that scan, so they agree
 * on which item is first. where and select fill a new EList and leave this one unchanged.
 */
package eng.eSystem.collections;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.function.Function;
import java.util.function.Predicate;

public class EList<T> implements IList<T> {
	private final List<T> inner = new ArrayList<>();

	public EList() {
	}

	public EList(T[] items) {
		inner.addAll(Arrays.asList(items));
	}

	@Override
	public void add(T item) {
		inner.add(item);
	}

	@Override
	public void add(Iterable<? extends T> items) {
		items.forEach(inner::add);
	}

	@Override
	public void insert(int index, T item) {
		inner.add(index, item);
	}

	@Override
	public void set(int index, T item) {
		inner.set(index, item);
	}

	@Override
	public void remove(T item) {
		// Because item is of type T, this resolves to List.remove(Object), so an Integer item is
		// removed by value and not used as an index; only the first equal item goes.
		inner.remove(item);
	}

	@Override
	public void remove(Predicate<? super T> predicate) {
		inner.removeIf(predicate);
	}

	@Override
	public void removeAt(int index) {
		// An int argument resolves to List.remove(int); later items shift left, and an index
		// outside 0 to count()-1 throws.
		inner.remove(index);
	}

	@Override
	public void retain(Predicate<? super T> predicate) {
		// Removes every item the predicate rejects, so the kept items stay in their order.
		inner.removeIf(predicate.negate());
	}

	@Override
	public int count() {
		return inner.size();
	}

	@Override
	public T get(int index) {
		return inner.get(index);
	}

	@Override
	public T getFirst() {
		// On an empty list this throws IndexOutOfBoundsException, where tryGetFirst returns null.
		return inner.get(0);
	}

	@Override
	public T getLast() {
		// For an empty list the index is -1, so this throws as well.
		return inner.get(inner.size() - 1);
	}

	@Override
	public boolean isEmpty() {
		return inner.isEmpty();
	}

	@Override
	public boolean contains(Object item) {
		return inner.contains(item);
	}

	@Override
	public boolean isAny(Predicate<? super T> predicate) {
		return tryGetIndexOf(predicate) != null;
	}

	@Override
	public IList<T> where(Predicate<? super T> predicate) {
		EList<T> ret = new EList<>();
		inner.stream().filter(predicate).forEach(ret::add);
		return ret;
	}

	@Override
	public <R> IList<R> select(Function<? super T, ? extends R> selector) {
		EList<R> ret = new EList<>();
		inner.stream().map(selector).forEach(ret::add);
		return ret;
	}

	@Override
	public T tryGetFirst() {
		return inner.isEmpty() ? null : inner.get(0);
	}

	@Override
	public T tryGetFirst(Predicate<? super T> predicate) {
		Integer index = tryGetIndexOf(predicate);
		// A matching item that is itself null also gives null here.
		return index == null ? null : inner.get(index);
	}

	@Override
	public int getIndexOf(Predicate<? super T> predicate) {
		Integer ret = tryGetIndexOf(predicate);
		if (ret == null) {
			throw new NoSuchElementException("No item matches the predicate.");
		}
		return ret;
	}

	@Override
	public Integer tryGetIndexOf(Predicate<? super T> predicate) {
		for (int i = 0; i < inner.size(); i++) {
			if (predicate.test(inner.get(i))) {
				return i;
			}
		}
		return null;
	}

	@Override
	public List<T> toList() {
		// A new ArrayList, so adding to or removing from the result leaves this list as it is.
		return new ArrayList<>(inner);
	}

	@Override
	@SuppressWarnings("unchecked")
	public T[] toArray(Class<T> itemType) {
		// The array is made at the exact size, so toArray fills it; e.g. String.class with 2 items
		// gives a String[2].
		return inner.toArray((T[]) Array.newInstance(itemType, inner.size()));
	}

	@Override
	public Iterator<T> iterator() {
		return inner.iterator();
	}
}
