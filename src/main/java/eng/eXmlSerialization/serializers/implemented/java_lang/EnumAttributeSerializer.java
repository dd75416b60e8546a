/*
 * Converts the constants of one enum type to and from attribute text by name. The constructor
 * rejects a null or non-enum class. Parsing calls the static valueOf declared on that class
 * through reflection, and every reflection failure becomes an XmlException.
 */
package eng.eXmlSerialization.serializers.implemented.java_lang;

import eng.eSystem.validation.EAssert;
import eng.eXmlSerialization.XmlException;
import eng.eXmlSerialization.serializers.AttributeSerializer;

import java.lang.reflect.InvocationTargetException;

public class EnumAttributeSerializer extends AttributeSerializer {

    /**
     * This is always a class whose isEnum() is true, never the class of a constant with a body.
     */
    private final Class<?> enumType;

    public EnumAttributeSerializer(Class<?> enumType) {
        EAssert.Argument.isNotNull(enumType, "enumType");
        EAssert.Argument.isTrue(enumType.isEnum(), "{enumType} must be an enum");
        this.enumType = enumType;
    }

    @Override
    public boolean acceptsType(Class<?> type) {
        // Accepts its own enum type and the classes of its constants with a body, which parsing reads as enumType.
        boolean ret = enumType.isAssignableFrom(type);
        return ret;
    }

    @Override
    public String toString() {
        return "EnumAttributeSerializer{" + enumType + '}';
    }

    /**
     * Writes the constant's name, which parsing reads back through valueOf.
     */
    @Override
    protected String formatValue(Object value) {
        return ((Enum<?>) value).name();
    }

    @Override
    protected Object parseValue(String value) {
        Object ret = parseEnumValue(value);
        return ret;
    }

    private Object parseEnumValue(String value) {
        try {
            // For an unknown name such as "RED " with a trailing space, valueOf throws
            // IllegalArgumentException. Invoke wraps it in InvocationTargetException, so it ends
            // up as an XmlException with the cause attached.
            Object ret = enumType.getDeclaredMethod("valueOf", String.class).invoke(null, value);
            return ret;
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            throw XmlException.create(e, "Unable to parse '%s' to enum type '%s'.", value, enumType);
        }
    }

}
