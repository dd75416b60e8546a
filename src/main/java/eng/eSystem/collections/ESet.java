/*
 * Implements ISet over a HashSet, so items equal by equals are kept once and iteration order is
 * not defined. The constructor copies from any Iterable, and select maps each item into a new
 * ESet, where equal results merge into one.
 */
package eng.eSystem.collections;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.function.Function;

public class ESet<T> implements ISet<T> {
	private final Set<T> inner = new HashSet<>();

	public ESet() {
	}

	public ESet(Iterable<? extends T> items) {
		items.forEach(inner::add);
	}

	@Override
	public void add(T item) {
		inner.add(item);
	}

	@Override
	public <R> ISet<R> select(Function<? super T, ? extends R> selector) {
		ESet<R> ret = new ESet<>();
		inner.stream().map(selector).forEach(ret::add);
		return ret;
	}

	@Override
	public Iterator<T> iterator() {
		return inner.iterator();
	}
}
