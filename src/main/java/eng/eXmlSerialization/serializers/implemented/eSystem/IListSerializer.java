/*
 * Lets the shared iterable-item serializer handle IList values: the type checks pick out IList
 * types and instances, items are handed over as the list itself, and on read-back the restored
 * items are passed to the target list in one call.
 */
package eng.eXmlSerialization.serializers.implemented.eSystem;

import eng.eSystem.collections.IList;
import eng.eSystem.collections.IReadOnlyList;
import eng.eXmlSerialization.common.Utils;
import eng.eXmlSerialization.serializers.implemented.shared.BasicIterableItemElementSerializer;

import java.util.List;

/** Serializer for {@link IList} instances
 */
public class IListSerializer extends BasicIterableItemElementSerializer {
    //	Methods
        //<editor-fold defaultstate="collapsed" desc="auto">
    @Override
    public boolean acceptsType(Class<?> type) {
        return IList.class.isAssignableFrom(type);
        }

    @Override
    public boolean acceptsValue(Object value) {
        return value instanceof IList;
        }


    //<editor-fold defaultstate="collapsed" desc="Implementation methods">
    @Override
    protected Class<?> _getComponentType(Object value) {
        IList<?> ilst = (IList<?>) value;
        List<?> lst = ilst.toList();
        // The item type is the highest common superclass of the elements in the list's toList
        // view.
        Class<?> ret = Utils.getHighestCommonSuperclass(lst);
        return ret;
        }

    @Override
    protected IList<Object> _getItems(Object source) {
        return (IList<Object>) source;
        }

    @Override
    protected Class<?> _getIterableType(Object value) {
        // This is the runtime class of the value, not its declared type.
        return value.getClass();
        }

    @Override
    protected void _setItems(Object target, IReadOnlyList<Object> items) {
        IList<Object> lst = (IList<Object>) target;
        lst.add(items);
        }
    //</editor-fold>
        //</editor-fold>
}
