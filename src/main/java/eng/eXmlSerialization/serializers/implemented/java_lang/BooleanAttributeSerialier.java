/*
 * Converts Boolean values to and from attribute text using a pair of strings, by default "true"
 * and "false". Parsing requires an exact, case-sensitive match, and any other text throws an
 * XmlException that lists both accepted strings.
 */
package eng.eXmlSerialization.serializers.implemented.java_lang;

import eng.eXmlSerialization.XmlException;
import eng.eXmlSerialization.serializers.AttributeSerializer;

public class BooleanAttributeSerialier extends AttributeSerializer {

    private static final String DEFAULT_FALSE_VALUE = "false";

    private static final String DEFAULT_TRUE_VALUE = "true";

    private final String falseValue;
    private final String trueValue;

    /**
     * A custom pair, such as "yes" and "no", replaces the defaults for both writing and parsing.
     */
    public BooleanAttributeSerialier(String trueValue, String falseValue) {
        this.trueValue = trueValue;
        this.falseValue = falseValue;
    }

    public BooleanAttributeSerialier() {
        this(DEFAULT_TRUE_VALUE, DEFAULT_FALSE_VALUE);
    }

    @Override
    public boolean acceptsType(Class<?> type) {
        boolean ret = Boolean.class.equals(type);
        return ret;
    }

    @Override
    protected String formatValue(Object value) {
        return ((Boolean) value) ? trueValue : falseValue;
    }

    @Override
    protected Object parseValue(String value) {
        // The true string is checked first, so if both strings are equal, that text always parses
        // as true.
        if (value.equals(trueValue)) {
            return true;
        } else if (value.equals(falseValue)) {
            return false;
        }

        throw XmlException.create("'%s' is not valid true/false string; required are '%s' or '%s'.", value, trueValue, falseValue);
    }

}
