/*
 * Reads and writes a single value as the text of one XML attribute rather than as an element. The
 * final serialize and deserialize methods check whether the attribute is present, handle the
 * context's null-string marker and wrap failures in XmlException. Only the text conversion is left
 * to subclasses, through formatValue and parseValue. The context must be set before either method
 * runs, because the null marker is read from it.
 */
package eng.eXmlSerialization.serializers;

import eng.eSystem.eXml.XElement;
import eng.eXmlSerialization.XmlException;
import eng.eXmlSerialization.meta.GenericParameterXmlRuleList;

/**
 * Base class for all serializers that stores fundamental types and string values. Those types are not described by XML
 * element itself but only by its attribute.
 */
public abstract class AttributeSerializer extends Serializer{

    public final Object deserialize(
            XElement element,
            String attributeName,
            GenericParameterXmlRuleList gpRules){
        Object ret;

        // A missing attribute is an error, never a null; null is written explicitly as the marker
        // text.
        if(!element.hasAttribute(attributeName)) {
            throw XmlException.create("Element '%s' hs not required attribute '%s'.", element, attributeName);
        }

        String valueString = element.getAttribute(attributeName);
        // The marker is compared with the raw, untrimmed attribute text, so only an exact match
        // yields null and parseValue is skipped.
        if (this.getContext().getNullStringRepresentation().equals(valueString)) {
            ret = null;
        }
        else {
            try {
                ret = this.parseValue(valueString);
            }
            catch (Exception ex) {
                // Any parse exception is rethrown with the offending text and the serializer class
                // as context.
                throw XmlException.create(ex, "Failed to parse '%s' using '%s' attribute serializer.", valueString, this.getClass());
            }
        }
        return ret;
    };
    public final void serialize(
            Object value,
            XElement element,
            String attributeName,
            GenericParameterXmlRuleList gpRules){

        // An attribute is never overwritten, so two values mapped to the same attribute name on
        // one element fail here instead of silently replacing each other.
        if(element.hasAttribute(attributeName)){
            throw XmlException.create("Element '%s' has already attribute '%s' required to save '%s' (%s').", element, attributeName, value, value == null ? null : value.getClass());
        }

        // Null is stored as the marker text, so formatValue never receives null.
        if (value == null) {
            element.setAttribute(attributeName, this.getContext().getNullStringRepresentation());
        }
        else {
            try {
                _serialize(value, element, attributeName, gpRules);
            }
            catch (Exception e) {
                throw XmlException.create(e, "Failed to store '%s' into '%s'.'%s' using '%s' attribute serializer.", value, element, attributeName, this.getClass());
            }
        }
    }


    /**
     * Subclasses may override this to write more than formatted text; by default it sets exactly
     * one attribute.
     */
    protected void _serialize(
            Object value,
            XElement element,
            String attributeName,
            GenericParameterXmlRuleList gpRules){
        String attributeValue = formatValue(value);
        element.setAttribute(attributeName, attributeValue);
    }
    /**
     * Must give text that parseValue turns back into an equal value.
     */
    protected abstract String formatValue(Object value);
    protected abstract Object parseValue(String valueString);
}
