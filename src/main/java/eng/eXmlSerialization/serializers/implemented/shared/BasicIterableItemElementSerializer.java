/*
 * Serializes an iterable value into one child element per item and reads it back, leaving
 * subclasses to say how items are got, set and typed. On write, the component type goes into the
 * __itemType attribute, and the iterable's own type is stored too when getAlwaysStoreType is true.
 * Each item element takes the collection item name of the rules, else item. On read, the item type
 * comes from that attribute, else an array's component type, else Object. The instance is created
 * only after all items are read, so a subclass can size it.
 */
package eng.eXmlSerialization.serializers.implemented.shared;

import eng.eSystem.collections.EList;
import eng.eSystem.collections.IList;
import eng.eSystem.collections.IReadOnlyList;
import eng.eSystem.eXml.XElement;
import eng.eXmlSerialization.meta.GenericParameterXmlRuleList;
import eng.eXmlSerialization.serializers.ElementSerializer;

import static eng.eSystem.utilites.FunctionShortcuts.coalesce;

/**
 * Base of the serializers of arrays and collections: one child element per item, in order, with the component type
 * stored on the collection's element.
 */
public abstract class BasicIterableItemElementSerializer extends ElementSerializer {
    private static final String ITEM_TYPE_ATTRIBUTE_NAME = "__itemType";
    private static final String DEFAULT_ITEM_NAME = "item";

    @Override
    protected void _serialize(Object value, XElement target, GenericParameterXmlRuleList gpRules) {
        IList<Object> items = _getItems(value);
        // An empty value records Object as the component type, so _getComponentType is only called
        // for a non-empty iterable.
        Class<?> componentType = items.isEmpty() ? Object.class : _getComponentType(value);

        if (getAlwaysStoreType()) {
            saveTypeIfAllowed(_getIterableType(value), target);
        }
        saveTypeIfAllowed(componentType, target, ITEM_TYPE_ATTRIBUTE_NAME);

        String itemName = coalesce(gpRules.getXmlCollectionItemName(), DEFAULT_ITEM_NAME);
        for (Object item : items) {
            // Every item uses the rules of the first generic parameter, with componentType as its
            // declared type.
            target.addElement(serializeItem(item, componentType, gpRules.get(1), itemName));
        }
    }

    @Override
    protected Object _deserialize(XElement element, Class<?> desiredType, GenericParameterXmlRuleList gpRules) {
        Class<?> itemType = coalesce(
                tryLoadType(element, ITEM_TYPE_ATTRIBUTE_NAME),
                desiredType.isArray() ? desiredType.getComponentType() : null,
                Object.class);

        IList<Object> items = new EList<>();
        // All children are read as items whatever their names, so the item name chosen on write
        // doesn't matter here.
        for (XElement child : element.getChildren()) {
            items.add(deserializeItem(child, itemType, gpRules.get(1)));
        }

        // The count lets a subclass size the result, e.g. 3 items need an array of length 3; the
        // default below ignores length and asks the context's instance provider for
        // collectionType.
        Object ret = _createIterableInstance(desiredType, items.count());
        _setItems(ret, items);
        return ret;
    }

    protected Object _createIterableInstance(Class<?> collectionType, int length) {
        return getContext().getInstanceProvider().getInstance(collectionType);
    }

    /**
     * When true, the type of the iterable itself is stored on its element too.
     */
    protected boolean getAlwaysStoreType() {
        return false;
    }

    protected abstract Class<?> _getComponentType(Object value);

    protected abstract IList<Object> _getItems(Object source);

    protected abstract Class<?> _getIterableType(Object value);

    protected abstract void _setItems(Object target, IReadOnlyList<Object> items);
}
