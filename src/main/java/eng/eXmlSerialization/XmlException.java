/*
 * Unchecked exception for a failed serialization or deserialization. The static create methods
 * build its message through SmartFormat from a format and parameters, and the second of them also
 * keeps the cause.
 */
package eng.eXmlSerialization;

import eng.eXmlSerialization.internal.SmartFormat;

/**
 * Unchecked exception of a failed serialization or deserialization.
 */
@SuppressWarnings("serial")
public class XmlException extends RuntimeException {

	public static XmlException create(String format, Object... params) {
		return new XmlException(SmartFormat.format(format, params));
	}

	public static XmlException create(Throwable cause, String format, Object... params) {
		return new XmlException(SmartFormat.format(format, params), cause);
	}

	public XmlException(String message) {
		super(message);
	}

	public XmlException(String message, Throwable cause) {
		super(message, cause);
	}
}
