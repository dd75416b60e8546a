/*
 * Serializes Java arrays, primitive ones included, through the shared iterable-item base class
 * using java.lang.reflect.Array. Items are copied into an EList for writing. On reading, an array
 * of the requested length is created with the declared component type and filled by index. The
 * element type comes from the array's class, not its contents, and storing the type is not forced.
 */
package eng.eXmlSerialization.serializers.implemented.java_lang;

import eng.eSystem.collections.EList;
import eng.eSystem.collections.IList;
import eng.eSystem.collections.IReadOnlyList;
import eng.eXmlSerialization.serializers.implemented.shared.BasicIterableItemElementSerializer;

import java.lang.reflect.Array;

public class ArrayElementSerializer extends BasicIterableItemElementSerializer {

    @Override
    public boolean acceptsType(Class<?> type) {
        return type.isArray();
    }

    @Override
    protected Object _createIterableInstance(Class<?> collectionType, int length) {
        // An array cannot grow, so the length must cover every index that _setItems later writes.
        Object ret = Array.newInstance(collectionType.getComponentType(), length);
        return ret;
    }

    @Override
    protected Class<?> _getComponentType(Object value) {
        return value.getClass().getComponentType();
    }

    @Override
    protected IList<Object> _getItems(Object source) {
        IList<Object> ret = new EList<>();
        int length = Array.getLength(source);
        for (int index = 0; index < length; index++) {
            // Array.get boxes primitive elements, so an int[] element 5 comes back as Integer 5.
            Object item = Array.get(source, index);
            ret.add(item);
        }
        return ret;
    }

    @Override
    protected Class<?> _getIterableType(Object value) {
        return value.getClass();
    }

    @Override
    protected void _setItems(Object target, IReadOnlyList<Object> items) {
        for (int i = 0; i < items.count(); i++) {
            Object item = items.get(i);
            // Array.set unboxes into primitive arrays and throws IllegalArgumentException if an
            // item does not fit the component type.
            Array.set(target, i, item);
        }
    }

    @Override
    protected boolean getAlwaysStoreType() {
        return false;
    }

}
