/*
 * Stores a string as the text content of an element and reads the content back. On read the
 * content is trimmed unless whitespace preservation was chosen at construction; the no-argument
 * constructor does not preserve it.
 */
package eng.eXmlSerialization.serializers.implemented.java_lang;

import eng.eSystem.eXml.XElement;
import eng.eXmlSerialization.meta.GenericParameterXmlRuleList;
import eng.eXmlSerialization.serializers.ElementSerializer;

public class StringElementSerializer extends ElementSerializer {
    private final boolean preserveWhitespaces;

    /**
     * Default instances trim content when reading.
     */
    public StringElementSerializer() {
        this(false);
    }

    public StringElementSerializer(boolean preserveWhitespaces) {
        this.preserveWhitespaces = preserveWhitespaces;
    }

    public boolean isPreserveWhitespaces() {
        return preserveWhitespaces;
    }

    //region Serializations
    @Override
    public boolean acceptsValue(Object value) {
        return value instanceof String;
    }

    @Override
    public boolean acceptsType(Class<?> type) {
        return String.class.equals(type);
    }

    @Override
    public void _serialize(Object value, XElement target, GenericParameterXmlRuleList gpRules) {
        String val = (String)value;
        target.setContent(val);
    }
    //endregion

    //region Deserialization
    @Override
    protected Object _deserialize(XElement element, Class<?> desiredType, GenericParameterXmlRuleList gpRules) {
        String tmp = element.getContent();
        // With trimming, content "  a b \n" is read back as "a b"; inner spaces are kept and only
        // leading and trailing whitespace is removed.
        String ret = preserveWhitespaces ? tmp : tmp.trim();
        return ret;
    }
    //endregion
}
