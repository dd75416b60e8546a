package eng.eXmlSerialization.serializers.implemented.java_util;

import eng.eSystem.eXml.XElement;
import eng.eXmlSerialization.common.Utils;
import eng.eXmlSerialization.meta.GenericParameterXmlRuleList;
import eng.eXmlSerialization.serializers.ElementSerializer;

import java.util.Map;

import static eng.eSystem.utilites.FunctionShortcuts.coalesce;

/**
 * Serializer for {@link Map} instances: one entry element per entry, holding a key and a value element.
 * The rules of the first and the second generic parameter apply to the keys and the values.
 */
public class MapElementSerializer extends ElementSerializer {
    private static final String ENTRY_ELEMENT_NAME = "entry";
    private static final String KEY_ELEMENT_NAME = "key";
    private static final String VALUE_ELEMENT_NAME = "value";
    private static final String KEY_TYPE_ATTRIBUTE_NAME = "__keyType";
    private static final String VALUE_TYPE_ATTRIBUTE_NAME = "__valueType";

    @Override
    public boolean acceptsType(Class<?> type) {
        return Map.class.isAssignableFrom(type);
    }

    @Override
    protected void _serialize(Object value, XElement target, GenericParameterXmlRuleList gpRules) {
        Map<?, ?> map = (Map<?, ?>) value;
        Class<?> keyType = map.isEmpty() ? Object.class : Utils.getHighestCommonSuperclass(map.keySet());
        Class<?> valueType = map.isEmpty() ? Object.class : Utils.getHighestCommonSuperclass(map.values());
        saveTypeIfAllowed(keyType, target, KEY_TYPE_ATTRIBUTE_NAME);
        saveTypeIfAllowed(valueType, target, VALUE_TYPE_ATTRIBUTE_NAME);

        for (Map.Entry<?, ?> entry : map.entrySet()) {
            XElement elm = new XElement(ENTRY_ELEMENT_NAME);
            elm.addElement(serializeItem(entry.getKey(), keyType, gpRules.get(1), KEY_ELEMENT_NAME));
            elm.addElement(serializeItem(entry.getValue(), valueType, gpRules.get(2), VALUE_ELEMENT_NAME));
            target.addElement(elm);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Object _deserialize(XElement element, Class<?> desiredType, GenericParameterXmlRuleList gpRules) {
        Map<Object, Object> ret = (Map<Object, Object>) getContext().getInstanceProvider().getInstance(desiredType);
        Class<?> keyType = coalesce(tryLoadType(element, KEY_TYPE_ATTRIBUTE_NAME), Object.class);
        Class<?> valueType = coalesce(tryLoadType(element, VALUE_TYPE_ATTRIBUTE_NAME), Object.class);

        // the key is the first child of an entry and the value the second, whatever their rules name them
        for (XElement entry : element.getChildren(ENTRY_ELEMENT_NAME)) {
            Object key = deserializeItem(entry.getChildren().get(0), keyType, gpRules.get(1));
            Object val = deserializeItem(entry.getChildren().get(1), valueType, gpRules.get(2));
            ret.put(key, val);
        }
        return ret;
    }
}
