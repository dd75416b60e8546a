/*
 * Handles eSystem IMap values by copying them to and from a java.util.HashMap and delegating all
 * XML work to a MapElementSerializer. Serializing copies each key and value into a HashMap before
 * writing it. Deserializing reads a HashMap and copies its entries into a new EMap, so the result
 * is an EMap whatever IMap type was requested.
 */
package eng.eXmlSerialization.serializers.implemented.eSystem;

import eng.eSystem.collections.EMap;
import eng.eSystem.collections.IMap;
import eng.eSystem.eXml.XElement;
import eng.eXmlSerialization.meta.GenericParameterXmlRuleList;
import eng.eXmlSerialization.serializers.ElementSerializer;
import eng.eXmlSerialization.serializers.implemented.java_util.MapElementSerializer;

import java.util.HashMap;
import java.util.Map;

public class IMapElementSerializer extends ElementSerializer {

    /**
     * One inner instance per serializer, reused; its context is set from this serializer before
     * every call so the delegated work sees the same context.
     */
    private final MapElementSerializer inner = new MapElementSerializer();

    @Override
    public boolean acceptsType(Class<?> type) {
        boolean ret = IMap.class.isAssignableFrom(type);
        return ret;
    }

    @Override
    protected Object _deserialize(XElement element, Class<?> desiredType, GenericParameterXmlRuleList gpRules) {
        inner.setContext(getContext());
        HashMap map = (HashMap) inner.deserialize(element, HashMap.class, gpRules);

        // Entries are copied one by one, so the HashMap's iteration order decides the insertion
        // order into the EMap.
        IMap imap = new EMap<>();
        for (Object key : map.keySet()) {
            Object val = map.get(key);
            imap.set(key, val);
        }

        return imap;
    }

    @Override
    protected void _serialize(Object value, XElement target, GenericParameterXmlRuleList gpRules) {
        IMap imap = (IMap) value;
        Map map = new HashMap();
        for (Object key : imap.getKeys()) {
            Object val = imap.get(key);
            map.put(key, val);
        }

        inner.setContext(getContext());
        inner.serialize(map, target, gpRules);
    }

}
