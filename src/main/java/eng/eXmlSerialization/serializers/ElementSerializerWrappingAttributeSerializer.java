/*
 * Adapts an attribute serializer to element form by writing its formatted text as element content
 * and parsing the trimmed content back. Type and value acceptance are delegated to the inner
 * serializer, so the wrapper is chosen for exactly the same types.
 */
package eng.eXmlSerialization.serializers;

import eng.eSystem.eXml.XElement;
import eng.eXmlSerialization.internal.Context;
import eng.eXmlSerialization.meta.GenericParameterXmlRuleList;

public class ElementSerializerWrappingAttributeSerializer extends ElementSerializer{
    private final AttributeSerializer inner;

    public ElementSerializerWrappingAttributeSerializer(AttributeSerializer inner){
        this.inner = inner;
    }

    @Override
    public Object _deserialize(XElement element, Class<?> desiredType, GenericParameterXmlRuleList gpRules) {
        // Trimming removes indentation that XML formatting may add around the text.
        Object ret = this.inner.parseValue(element.getContent().trim());
        return ret;
    }

    @Override
    public void _serialize(Object value, XElement target, GenericParameterXmlRuleList gpRules) {
        String attributeValue =this.inner.formatValue(value);
        target.setContent(attributeValue);
    }


    @Override
    public boolean acceptsType(Class<?> type) {
        return this.inner.acceptsType(type);
    }
    @Override
    public boolean acceptsValue(Object value) {
        return this.inner.acceptsValue(value);
    }

    @Override
    public void setContext(Context context) {
        // The inner serializer gets the same context so its own lookups of context values work.
        super.setContext(context);
        this.inner.setContext(context);
    }

    @Override
    public String getName() {
        // For example, wrapping IntegerAttributeSerializer gives
        // "ElementSerializerWrappingAttributeSerializer of IntegerAttributeSerializer" in log
        // output.
        return super.getName() + " of " + this.inner.getName();
    }
}
