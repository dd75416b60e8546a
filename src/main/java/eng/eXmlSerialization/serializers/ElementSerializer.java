/*
 * Maps a value to the content and children of an XML element. The final serialize and deserialize
 * methods log progress and handle the null-string marker in the element content. They wrap
 * failures in XmlException and hand all other work to _serialize and _deserialize. Helpers write
 * and read a "__type" attribute so that a runtime class differing from the declared one survives a
 * round trip. The item helpers used by collection serializers choose a rule and a serializer for
 * each item through the context's serializer list, wrapping attribute serializers so they can act
 * as elements.
 */
package eng.eXmlSerialization.serializers;

import eng.eSystem.eXml.XElement;
import eng.eSystem.utilites.FunctionShortcuts;
import eng.eSystem.utilites.ReflectionUtils;
import eng.eXmlSerialization.XmlException;
import eng.eXmlSerialization.common.Log;
import eng.eXmlSerialization.common.TypeManager;
import eng.eXmlSerialization.common.Utils;
import eng.eXmlSerialization.meta.GenericParameterXmlRuleList;
import eng.eXmlSerialization.meta.XmlRule;
import eng.eXmlSerialization.meta.XmlRuleList;

import static eng.eSystem.utilites.FunctionShortcuts.coalesce;

public abstract class ElementSerializer extends Serializer{

    /**
     * Default attribute name holding the stored type name of a value.
     */
    private static final String TYPE_NAME_ATTRIBUTE = "__type";

    //<editor-fold desc="serialization methods">
    public final Object deserialize(XElement element, String elementName, Class<?> desiredType, GenericParameterXmlRuleList gpRules) {
        // Only the first child with this name is read; further children with the same name are
        // ignored here.
        XElement tmp = element.getChildren(elementName).tryGetFirst();
        if (tmp == null) {
            throw XmlException.create("There is no element '%s' in '%s' required for deserialization.", elementName, element);
        }
        Object ret = this.deserialize(tmp, desiredType, gpRules);
        return ret;
    }

    public final Object deserialize(XElement source, Class<?> desiredType, GenericParameterXmlRuleList gpRules) {
        this.getContext().getLog().log(Log.Type.progressSerializer, FunctionShortcuts.sf("%s deserialize (from %s into %s with %s gp-rules)", this.getName(), source, desiredType, gpRules.getCount()));

        // Content is trimmed before the comparison, so a null written with surrounding whitespace
        // or indentation is still recognised.
        String content = source.getContent();
        if (content != null) {
            content = content.trim();
        }
        Object ret;
        // Content that is absent does not match the marker, so such an element reaches
        // _deserialize.
        if (this.getContext().getNullStringRepresentation().equals(content)) {
            ret = null;
        }
        else {
            try {
                ret = this._deserialize(source, desiredType, gpRules);
            }
            catch (Exception ex) {
                throw XmlException.create(ex, "Failed to deserialize from element '%s' using '%s' element serializer.", source, this.getClass());
            }
        }
        return ret;
    }
    public final void saveTypeIfAllowed(Class<?> type, XElement target, String attributeName) {
        // The context's store-type mode decides whether type names are written at all; when it is
        // off, nothing is written and tryLoadType later returns null.
        if (this.getContext().getStoreTypeMode().isStore()) {
            String typeName = this.getContext().getTypeManager().getTypeShortName(type);
            target.setAttribute(attributeName, typeName);
        }
    }
    public final void saveTypeIfAllowed(Class<?> type, XElement target) {
        this.saveTypeIfAllowed(type, target, TYPE_NAME_ATTRIBUTE);
    }
    public final void saveTypeValueIfRequiredAndAllowed(Object value, Class<?> expectedType, XElement target) {
        this.saveTypeValueIfRequiredAndAllowed(value, expectedType, target, TYPE_NAME_ATTRIBUTE);
    }
    public final void saveTypeValueIfRequiredAndAllowed(Object value, Class<?> expectedType, XElement target, String attributeName) {
        // The classes are compared exactly, so a subclass also counts as different: an ArrayList
        // value declared as List gets its type stored, an ArrayList declared as ArrayList does
        // not.
        if (value != null && !value.getClass().equals(expectedType)) {
            this.saveTypeIfAllowed(value.getClass(), target, attributeName);
        }
    }
    /**
     * Creates the element first so that a null value still produces an element holding the marker.
     */
    public final XElement serialize(Object value, String newElementName, GenericParameterXmlRuleList gpRules) {
        XElement ret = new XElement(newElementName);
        this.serialize(value, ret, gpRules);
        return ret;
    }
    public final void serialize(Object value, XElement target, GenericParameterXmlRuleList gpRules) {
        this.getContext().getLog().log(Log.Type.progressSerializer, FunctionShortcuts.sf("%s serialize (of %s into %s with %s gp-rules)", this.getName(), value, target, gpRules.getCount()));

        // Null is written as the marker content so that deserialize can tell it apart from an
        // empty object.
        if (value == null) {
            target.setContent(this.getContext().getNullStringRepresentation());
        }
        else {
            try {
                this._serialize(value, target, gpRules);
            }
            catch (Exception ex) {
                throw XmlException.create(ex, "Failed to store '%s' into '%s' using '%s' element serializer.", value, target, this.getClass());
            }
        }
    }
    public Class<?> tryLoadType(XElement source) {
        Class<?> ret = this.tryLoadType(source, TYPE_NAME_ATTRIBUTE);
        return ret;
    }
    public final Class<?> tryLoadType(XElement source, String attributeName) {
        Class<?> ret;
        // Without the attribute the result is null, and callers fall back to a rule or a default
        // type.
        if (source.hasAttribute(attributeName)) {
            // a short name stored with the type shortcuts is turned back into the full name first
            String typeName = source.getAttribute(attributeName);
            TypeManager.TypeShortcut shortcut = this.getContext().getTypeManager().getShortcuts().tryGetFirst(q -> q.shortName.equals(typeName));
            ret = Utils.convertTypeNameToClassInstance(shortcut != null ? shortcut.fullName : typeName);
        }
        else {
            ret = null;
        }
        return ret;
    }

    /**
     * Serializes an item of a collection into a new element: its rule is the best of the rules for the value, its
     * serializer the rule's custom one or the best by value; its type is stored when it differs from the component type.
     */
    protected final XElement serializeItem(Object item, Class<?> componentType, XmlRuleList rules, String defaultName) {
        // When no rule matches the item, a nameless rule for the component type is used, so the
        // element name falls back to defaultName.
        XmlRule rule = coalesce(() -> rules.tryGetBestRuleForValue(item, componentType), () -> new XmlRule(null, componentType));
        // A custom serializer on the rule wins; otherwise the lookup uses the item's own class, or
        // the component type when the item is null.
        Serializer serializer = coalesce(
                rule::getCustomSerializer,
                () -> this.getContext().getSerializers().getBestByValue(item, item != null ? item.getClass() : componentType, rule.getXmlRepresentation()));

        XElement ret = toElementSerializer(serializer).serialize(item, coalesce(rule.getName(), defaultName), rule.getGpRules());
        // The component type is wrapped first, so an Integer item in an int array matches Integer
        // and gets no type attribute.
        this.saveTypeValueIfRequiredAndAllowed(item, coalesce(ReflectionUtils.ClassUtils.tryWrapPrimitive(componentType), componentType), ret);
        return ret;
    }

    /**
     * Deserializes an item of a collection: its type is the stored one, else its rule's, else the default type.
     */
    protected final Object deserializeItem(XElement source, Class<?> defaultType, XmlRuleList rules) {
        // Falls back to a nameless rule for the default type when no rule fits the element.
        XmlRule rule = coalesce(() -> rules.tryGetBestRuleForElement(source, true, false, false), () -> new XmlRule(null, defaultType));
        // The stored type attribute wins over the rule's type, which wins over defaultType; the
        // result is therefore only null if all three are.
        Class<?> type = coalesce(this.tryLoadType(source), rule.getType(), defaultType);
        Serializer serializer = coalesce(
                rule::getCustomSerializer,
                () -> this.getContext().getSerializers().getBestByType(type, rule.getXmlRepresentation()));

        return toElementSerializer(serializer).deserialize(source, type, rule.getGpRules());
    }

    /**
     * Lets collection items use attribute serializers by putting their text into the element
     * content.
     */
    private ElementSerializer toElementSerializer(Serializer serializer) {
        if (serializer instanceof ElementSerializer) {
            return (ElementSerializer) serializer;
        }
        // Any serializer that is neither an element nor an attribute serializer fails this cast
        // with a ClassCastException. The wrapper gets this serializer's context, and through it so
        // does the inner serializer.
        ElementSerializer ret = new ElementSerializerWrappingAttributeSerializer((AttributeSerializer) serializer);
        ret.setContext(this.getContext());
        return ret;
    }

    protected abstract Object _deserialize(XElement element, Class<?> desiredType, GenericParameterXmlRuleList gpRules);
    protected abstract void _serialize(Object value, XElement target, GenericParameterXmlRuleList gpRules);
//</editor-fold>
}
