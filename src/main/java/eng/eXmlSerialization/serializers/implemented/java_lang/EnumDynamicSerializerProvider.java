/*
 * Supplies an EnumAttributeSerializer on request for any enum class, and keeps one per requested
 * class in a cache.
 */
package eng.eXmlSerialization.serializers.implemented.java_lang;

import eng.eSystem.collections.EMap;
import eng.eSystem.collections.IMap;
import eng.eXmlSerialization.serializers.DynamicSerializerProvider;
import eng.eXmlSerialization.serializers.Serializer;

public class EnumDynamicSerializerProvider extends DynamicSerializerProvider {

    /**
     * This cache is keyed by the requested class, so an enum and a constant-body class of it get
     * separate but equivalent serializers.
     */
    private final IMap<Class<?>, Serializer> inner;

    public EnumDynamicSerializerProvider() {
        inner = new EMap<>();
    }

    @Override
    public boolean acceptsType(Class<?> type) {
        // the class of a constant with a body is a subclass of its enum and not isEnum() itself
        boolean ret = Enum.class.isAssignableFrom(type);
        return ret;
    }

    @Override
    protected Serializer _provideSerializer(Class<?> type) {
        Serializer ret = inner.tryGet(type);
        if (ret == null) {
            // A constant with a body has a class whose isEnum() is false, so its superclass is
            // used instead. For example, a body of Color gets a serializer for Color.
            ret = new EnumAttributeSerializer(type.isEnum() ? type : type.getSuperclass());
            inner.set(type, ret);
        }
        return ret;
    }
}
