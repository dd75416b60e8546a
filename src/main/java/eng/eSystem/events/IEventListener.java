/*
 * Callback that Event calls with its sender and arguments when raised.
 */
package eng.eSystem.events;

@FunctionalInterface
public interface IEventListener<TSender, TArgs> {
	void raise(TSender sender, TArgs args);
}
