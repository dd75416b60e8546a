/*
 * Writes LocalTime values as "HH:mm:ss" text and parses them back with the same pattern, so
 * precision is whole seconds.
 */
package eng.eXmlSerialization.serializers.implemented.java_time;

import eng.eXmlSerialization.serializers.AttributeSerializer;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

public class LocalTimeAttributeSerializer extends AttributeSerializer {
    private static final String FORMAT = "HH:mm:ss";

    @Override
    public boolean acceptsType(Class<?> type) {
        return type.equals(LocalTime.class);
    }

    @Override
    protected String formatValue(Object value) {
        LocalTime lt = (LocalTime)value;
        // Fractions of a second are dropped: 09:05:30.250 is written as "09:05:30".
        String ret = lt.format(DateTimeFormatter.ofPattern(FORMAT));
        return ret;
    }

    @Override
    protected Object parseValue(String value) {
        // Text must match the pattern with two-digit fields, so "9:05:30" or "09:05" fails to
        // parse.
        LocalTime ret = LocalTime.parse(value, DateTimeFormatter.ofPattern(FORMAT));
        return ret;
    }
}
