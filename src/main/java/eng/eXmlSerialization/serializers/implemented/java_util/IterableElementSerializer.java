/*
 * Lets the shared iterable-item serializer handle any Iterable. Writing walks the value and
 * collects its items into a new EList. Reading adds the restored items one by one to the target,
 * which must be a Collection. Since every Iterable is accepted, this covers java.util collections
 * and other iterables alike.
 */
package eng.eXmlSerialization.serializers.implemented.java_util;

import eng.eSystem.collections.EList;
import eng.eSystem.collections.IList;
import eng.eSystem.collections.IReadOnlyList;
import eng.eXmlSerialization.common.Utils;
import eng.eXmlSerialization.serializers.implemented.shared.BasicIterableItemElementSerializer;

import java.util.Collection;

/** Serializer for {@link Iterable} instances<br>
 * Items are read by iterating the value; on deserialization the target is expected to be a {@link Collection}
 */
public class IterableElementSerializer extends BasicIterableItemElementSerializer {
    //	Methods
        //<editor-fold defaultstate="collapsed" desc="auto">
    @Override
    public boolean acceptsType(Class<?> type) {
        return Iterable.class.isAssignableFrom(type);
        }

    @Override
    public boolean acceptsValue(Object value) {
        return (value instanceof Iterable);
        }

    //<editor-fold defaultstate="collapsed" desc="Implementation methods">
    @Override
    protected void _setItems(Object target, IReadOnlyList<Object> items) {
        // A target that is Iterable but not a Collection fails this cast with a
        // ClassCastException.
        Collection<Object> tmp = (Collection<Object>) target;
        for (Object item : items) {
            tmp.add(item);
            }
        }

    @Override
    protected Class<?> _getComponentType(Object value) {
        Iterable<?> iterable = (Iterable<?>) value;
        Class<?> ret = Utils.getHighestCommonSuperclass(iterable);
        return ret;
        }

    @Override
    protected IList<Object> _getItems(Object source) {
        // Items are gathered into a fresh list so the base class always receives an IList,
        // whatever the source type.
        IList<Object> ret = new EList<>();
        Iterable<?> iterable = (Iterable<?>) source;
        ret.add(iterable);
        return ret;
        }

    @Override
    protected Class<?> _getIterableType(Object value) {
        return value.getClass();
        }
    //</editor-fold>
        //</editor-fold>

}
