/*
 * Produces a default value for a boxed primitive type fixed at construction: zero of the matching
 * width, a space for Character, or false for Boolean. Any other type makes createInstance throw an
 * XmlException.
 */
package eng.eXmlSerialization.common.instanceProviding;

import eng.eSystem.validation.EAssert;
import eng.eXmlSerialization.XmlException;

public class WrapperTypesInstanceFactory implements InstanceFactory {

    public final Class<?> desiredType;

    public WrapperTypesInstanceFactory(Class<?> desiredType) {
        EAssert.Argument.isNotNull(desiredType, "desiredType");

        this.desiredType = desiredType;
    }

    @Override
    public Object createInstance() {
        // Matching uses Class identity, so only wrapper classes match; a primitive such as
        // int.class falls through to the exception.
        if(desiredType == Integer.class) return 0;
        if(desiredType == Byte.class) return (byte) 0;
        if(desiredType == Short.class) return (short) 0;
        if(desiredType == Long.class) return 0L;
        if(desiredType == Double.class) return 0d;
        if(desiredType == Float.class) return 0f;
        if(desiredType == Character.class) return ' ';
        if(desiredType == Boolean.class) return false;

        throw XmlException.create("Type '%s' is not supported by this instance factory.", desiredType);
    }
}
