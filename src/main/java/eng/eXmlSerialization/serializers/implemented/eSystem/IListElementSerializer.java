/*
 * Serializes eSystem IList values through the shared iterable-item base class, which calls the
 * hooks here to get the items, the element type and the concrete collection type, and to fill a
 * target. The element type is worked out from the items currently in the list. The concrete type
 * is always stored.
 */
package eng.eXmlSerialization.serializers.implemented.eSystem;

import eng.eSystem.collections.IList;
import eng.eSystem.collections.IReadOnlyList;
import eng.eXmlSerialization.common.Utils;
import eng.eXmlSerialization.serializers.implemented.shared.BasicIterableItemElementSerializer;

import java.util.List;

public class IListElementSerializer extends BasicIterableItemElementSerializer {

    @Override
    public boolean acceptsType(Class<?> type) {
        boolean ret = IList.class.isAssignableFrom(type);
        return ret;
    }

    @Override
    public boolean acceptsValue(Object value) {
        boolean ret = value instanceof IList;
        return ret;
    }

    @Override
    protected Class<?> _getComponentType(Object value) {
        IList<?> ilst = (IList<?>) value;
        List<?> lst = ilst.toList();
        Class<?> ret;
        // An empty list has nothing to compare, so Object is the element type; for Integer and
        // Double items the common superclass would be used instead.
        if (lst.isEmpty()) {
            ret = Object.class;
        } else {
            ret = Utils.getHighestCommonSuperclass(lst);
        }
        return ret;
    }

    @Override
    protected IList<Object> _getItems(Object source) {
        return (IList<Object>) source;
    }

    @Override
    protected Class<?> _getIterableType(Object value) {
        return value.getClass();
    }

    @Override
    protected void _setItems(Object target, IReadOnlyList<Object> items) {
        IList<Object> lst = (IList<Object>) target;
        // The whole item list goes to the target's add in one call, after anything the target
        // already holds, which is not cleared first.
        lst.add(items);
    }

    @Override
    protected boolean getAlwaysStoreType() {
        return true;
    }

}
