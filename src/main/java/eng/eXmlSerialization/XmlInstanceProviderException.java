/*
 * Unchecked XML-serialization exception that bundles failures from several instance factories,
 * keyed by the factory that failed. It reports no single cause. getCauses returns the whole map,
 * and getMessage appends each factory with its error message to the base message.
 */
package eng.eXmlSerialization;

import eng.eSystem.EStringBuilder;
import eng.eSystem.collections.IMap;
import eng.eSystem.collections.IReadOnlyMap;
import eng.eSystem.collections.ISet;
import eng.eSystem.utilites.FunctionShortcuts;
import eng.eXmlSerialization.common.instanceProviding.InstanceFactory;

/**
 * Exception thrown by provider implementations that can't handle request
 * 
 */
@SuppressWarnings("serial")
public class XmlInstanceProviderException extends XmlException {
	private final IMap<InstanceFactory<?>, Throwable> inner;

	public XmlInstanceProviderException(String message, IMap<InstanceFactory<?>, Throwable> causes) {
		super(message);
		inner = causes;
	}
	
	@Override
	public synchronized Throwable getCause() {
		// No single cause is reported; the per-factory failures are reachable only through
		// getCauses and getMessage.
		return null;
	}
	
	public IReadOnlyMap<InstanceFactory<?>, Throwable> getCauses() {
		return inner;
	}
	
	@Override
	public String getMessage() {
		EStringBuilder sb = new EStringBuilder();
		sb.append(super.getMessage());
		sb.append("Inner errors: \t");
		
		// Each entry becomes "'key': 'message'", with the factory in its string form; the entries
		// are then joined by ", \t" after the "Inner errors:" label.
		ISet<String> causesMsgs = inner
				.getEntries()
				.select(q-> FunctionShortcuts.sf("'%s': '%s'", q.getKey(), q.getValue().getMessage()));
		
		sb.appendItems(causesMsgs, ", \t");		
		
		return sb.toString();
	}
}
