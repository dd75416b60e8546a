/*
 * Converts Double values with toString and Double.valueOf. This round-trips the exact value,
 * including "NaN" and "Infinity". Bad text throws NumberFormatException.
 */
package eng.eXmlSerialization.serializers.implemented.java_lang;

import eng.eXmlSerialization.serializers.AttributeSerializer;

public class DoubleAttributeSerializer extends AttributeSerializer {

    @Override
    public boolean acceptsType(Class<?> type) {
        boolean ret = Double.class.equals(type);
        return ret;
    }

    @Override
    protected String formatValue(Object value) {
        return value.toString();
    }

    @Override
    protected Object parseValue(String value) {
        return Double.valueOf(value);
    }

}
