package eng.eSystem.events;

import eng.eSystem.collections.EList;
import eng.eSystem.collections.IList;

/**
 * An event of a sender; raising it calls every added listener with the sender and the arguments.
 */
public class Event<TSender, TArgs> {
	private final TSender sender;
	private final IList<IEventListener<TSender, TArgs>> listeners = new EList<>();

	public Event(TSender sender) {
		this.sender = sender;
	}

	public void add(IEventListener<TSender, TArgs> listener) {
		listeners.add(listener);
	}

	public void raise(TArgs args) {
		for (IEventListener<TSender, TArgs> listener : listeners) {
			listener.raise(sender, args);
		}
	}
}
