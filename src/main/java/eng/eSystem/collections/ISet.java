/*
 * A minimal iterable set that can add items and map them into another set.
 */
package eng.eSystem.collections;

import java.util.function.Function;

public interface ISet<T> extends Iterable<T> {
	void add(T item);

	<R> ISet<R> select(Function<? super T, ? extends R> selector);
}
