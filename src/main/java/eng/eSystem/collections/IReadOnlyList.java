package eng.eSystem.collections;

import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public interface IReadOnlyList<T> extends Iterable<T> {
	int count();

	T get(int index);

	T getFirst();

	T getLast();

	boolean isEmpty();

	boolean contains(Object item);

	boolean isAny(Predicate<? super T> predicate);

	IList<T> where(Predicate<? super T> predicate);

	<R> IList<R> select(Function<? super T, ? extends R> selector);

	/**
	 * Returns the first item, or null when the list is empty.
	 */
	T tryGetFirst();

	/**
	 * Returns the first item matching the predicate, or null when none does.
	 */
	T tryGetFirst(Predicate<? super T> predicate);

	/**
	 * Returns the index of the first item matching the predicate; throws when none does.
	 */
	int getIndexOf(Predicate<? super T> predicate);

	/**
	 * Returns the index of the first item matching the predicate, or null when none does.
	 */
	Integer tryGetIndexOf(Predicate<? super T> predicate);

	List<T> toList();

	T[] toArray(Class<T> itemType);
}
