/*
 * Holds the ordered serializers used to store values and answers lookups by declared type or by
 * runtime value for a requested XML form. Every lookup wraps primitive types, keeps the
 * serializers that accept the type or value, and replaces dynamic providers by the serializers
 * they create for that type. It then keeps only the requested form and returns the first match, so
 * list order decides priority. The add, insert and remove methods change that order in place, and
 * setContext hands the shared context to every serializer currently in the list.
 */
package eng.eXmlSerialization.serializers;

import eng.eSystem.EMath;
import eng.eSystem.collections.EList;
import eng.eSystem.collections.IList;
import eng.eSystem.collections.IReadOnlyList;
import eng.eSystem.exceptions.EEnumValueUnsupportedException;
import eng.eSystem.utilites.FunctionShortcuts;
import eng.eSystem.utilites.ReflectionUtils;
import eng.eSystem.validation.EAssert;
import eng.eXmlSerialization.XmlException;
import eng.eXmlSerialization.internal.Context;
import eng.eXmlSerialization.meta.XmlRepresentation;
import eng.eXmlSerialization.serializers.implemented.eSystem.IListElementSerializer;
import eng.eXmlSerialization.serializers.implemented.eSystem.IMapElementSerializer;
import eng.eXmlSerialization.serializers.implemented.java_lang.ArrayElementSerializer;
import eng.eXmlSerialization.serializers.implemented.java_lang.BooleanAttributeSerialier;
import eng.eXmlSerialization.serializers.implemented.java_lang.BooleanElementSerializer;
import eng.eXmlSerialization.serializers.implemented.java_lang.ByteAttributeSerializer;
import eng.eXmlSerialization.serializers.implemented.java_lang.ByteElementSerializer;
import eng.eXmlSerialization.serializers.implemented.java_lang.CharacterAttributeSerializer;
import eng.eXmlSerialization.serializers.implemented.java_lang.CharacterElementSerializer;
import eng.eXmlSerialization.serializers.implemented.java_lang.DoubleAttributeSerializer;
import eng.eXmlSerialization.serializers.implemented.java_lang.DoubleElementSerializer;
import eng.eXmlSerialization.serializers.implemented.java_lang.EnumDynamicSerializerProvider;
import eng.eXmlSerialization.serializers.implemented.java_lang.FloatAttributeSerializer;
import eng.eXmlSerialization.serializers.implemented.java_lang.FloatElementSerializer;
import eng.eXmlSerialization.serializers.implemented.java_lang.IntegerAttributeSerializer;
import eng.eXmlSerialization.serializers.implemented.java_lang.IntegerElementSerializer;
import eng.eXmlSerialization.serializers.implemented.java_lang.LongAttributeSerializer;
import eng.eXmlSerialization.serializers.implemented.java_lang.LongElementSerializer;
import eng.eXmlSerialization.serializers.implemented.java_lang.ObjectElementSerializer;
import eng.eXmlSerialization.serializers.implemented.java_lang.ShortAttributeSerializer;
import eng.eXmlSerialization.serializers.implemented.java_lang.ShortElementSerializer;
import eng.eXmlSerialization.serializers.implemented.java_lang.StringAttributeSerializer;
import eng.eXmlSerialization.serializers.implemented.java_lang.StringElementSerializer;
import eng.eXmlSerialization.serializers.implemented.java_util.IterableElementSerializer;
import eng.eXmlSerialization.serializers.implemented.java_util.MapElementSerializer;

/**
 * Ordered list of serializers; the first serializer accepting the (primitive-wrapped) type or value
 * in the requested xml representation is used. Dynamic serializer providers are expanded on lookup.
 */
public class SerializerList {

    /**
     * Order matters: specific serializers come first and the catch-all object serializer last, so
     * it is only chosen when nothing earlier accepts the type.
     */
    public static SerializerList createDefault() {
        SerializerList ret = new SerializerList();

        //<editor-fold desc="java.lang">
        ret.add(new ByteAttributeSerializer());
        ret.add(new ByteElementSerializer());
        ret.add(new ShortAttributeSerializer());
        ret.add(new ShortElementSerializer());
        ret.add(new IntegerAttributeSerializer());
        ret.add(new IntegerElementSerializer());
        ret.add(new LongAttributeSerializer());
        ret.add(new LongElementSerializer());
        ret.add(new FloatAttributeSerializer());
        ret.add(new FloatElementSerializer());
        ret.add(new DoubleAttributeSerializer());
        ret.add(new DoubleElementSerializer());
        ret.add(new BooleanAttributeSerialier());
        ret.add(new BooleanElementSerializer());
        ret.add(new CharacterAttributeSerializer());
        ret.add(new CharacterElementSerializer());
        ret.add(new EnumDynamicSerializerProvider());
        ret.add(new StringAttributeSerializer());
        ret.add(new StringElementSerializer());
        ret.add(new ArrayElementSerializer());
        //</editor-fold>

        //<editor-fold desc="eSystem">
        ret.add(new IListElementSerializer());
        ret.add(new IMapElementSerializer());
        //</editor-fold>

        //<editor-fold desc="java.util">
        ret.add(new MapElementSerializer());
        ret.add(new IterableElementSerializer());
        //</editor-fold>

        //This serializer takes care of all other types, including user defined classes.
        ret.add(new ObjectElementSerializer());
        return ret;
    }

    /**
     * Position in this list is priority; index 0 is tried first.
     */
    private final IList<Serializer> inner = new EList<>();

    //<editor-fold desc="public methods">
    public void add(Serializer serializer) {
        this.inner.add(serializer);
    }

    /**
     * Inserts before the first serializer already handling this type, so the new one takes
     * priority without removing the old one.
     */
    public void addAsFirstForType(Class<?> type, AttributeSerializer serializer) {
        this.addAsFirstForType(type, XmlRepresentation.attribute, serializer);
    }

    public void addAsFirstForType(Class<?> type, ElementSerializer serializer) {
        this.addAsFirstForType(type, XmlRepresentation.element, serializer);
    }

    public void addAsFirstForValue(Object templateValue, AttributeSerializer serializer) {
        this.addAsFirstForValue(templateValue, XmlRepresentation.attribute, serializer);
    }

    public void addAsFirstForValue(Object templateValue, ElementSerializer serializer) {
        this.addAsFirstForValue(templateValue, XmlRepresentation.element, serializer);
    }

    public Serializer getBestByType(Class<?> expectedType, XmlRepresentation xmlRepresentation) {
        // A primitive such as int becomes Integer; when the wrap gives no result the type itself
        // is kept.
        Class<?> clearExpectedType = FunctionShortcuts.coalesce(ReflectionUtils.ClassUtils.tryWrapPrimitive(expectedType),  expectedType);
        // Filtering happens before expansion, so a provider is only asked for a serializer when it
        // accepts the type.
        IList<Serializer> tmp=this.inner.where(q->q.acceptsType(clearExpectedType));
        this.expandDynamicSerializers(tmp,clearExpectedType);
        // For any other representation value, no filter is applied and every accepting serializer
        // remains.
        switch (xmlRepresentation){
            case element:tmp.retain(q->(q instanceof ElementSerializer || q instanceof DynamicSerializerProvider));break;
            case attribute:tmp.retain(q->(q instanceof AttributeSerializer || q instanceof DynamicSerializerProvider));break;
        }
        Serializer ret;
        if(tmp.isEmpty()){
            ret=null;
        }else{
            ret= tmp.getFirst();
        }


        // An empty result is an error here, unlike the value lookup, which falls back to this
        // method.
        if (ret == null) {
            throw XmlException.create("Unable to find type serializer of '%s' for xml '%s'.", expectedType, xmlRepresentation);
        }
        return ret;
    }

    /**
     * Returns serializer to serialize given value. {@link Serializer#acceptsValue(java.lang.Object)} is called to determine best serializer.
     * <br>
     * If value is null or no serializer that accepts value is found, then serializer is looked by {@link #getBestByType(java.lang.Class, eng.eXmlSerialization.meta.XmlRepresentation)}.
     *
     * @param valueType type of the value; must match the value's class if the value is not null.
     */
    public Serializer getBestByValue(Object value, Class<?> valueType, XmlRepresentation xmlRepresentation) {
        // The type is wrapped before the check so that an Integer value passed with int.class is
        // accepted.
        valueType=FunctionShortcuts.coalesce(ReflectionUtils.ClassUtils.tryWrapPrimitive(valueType),  valueType);
        // Exact class equality is required, so a subclass value with a superclass valueType is
        // rejected.
        EAssert.Argument.isTrue(value == null || value.getClass().equals(valueType), FunctionShortcuts.sf("If 'value' is not null, its type must match 'valueType' parameter. Provided '%s' vs '%s'.", value == null ? null : value.getClass(), valueType));

        Serializer ret;
        if (value == null) {
            ret = this.getBestByType(valueType, xmlRepresentation);
        }
        else {
            // Matching by value lets a serializer accept a particular instance beyond what its
            // type check allows; expanded providers receive valueType.
            IList<Serializer> tmp=this.inner.where(q->q.acceptsValue(value));
            this.expandDynamicSerializers(tmp,valueType);


            // Unlike the type lookup, no provider is kept here; providers were already replaced by
            // what they produced.
            switch (xmlRepresentation){
                case element:tmp.retain(q->(q instanceof ElementSerializer));break;
                case attribute:tmp.retain(q->(q instanceof AttributeSerializer));break;
            }


            if(!tmp.isEmpty()){

                ret= tmp.getFirst();
            }else{
                ret=null;
            }

            // When no serializer accepts the value itself, the declared type decides, and a total
            // miss throws from there.
            if(ret==null) {
                ret=this.getBestByType(valueType,xmlRepresentation);
            }
        }
        return ret;
    }

    /**
     * Removes every serializer of the requested form that accepts the type, not just the first
     * one.
     */
    public void remove(Class<?> type, XmlRepresentation xmlRepresentation) {
        Class<?> wrappedType = FunctionShortcuts.coalesce(ReflectionUtils.ClassUtils.tryWrapPrimitive(type), type);
        switch (xmlRepresentation) {
            case element: {
                this.inner.remove(q -> {
                    return (q instanceof ElementSerializer && q.acceptsType(wrappedType));
                });
                break;
            }
            case attribute: {
                this.inner.remove(q -> {
                    return (q instanceof AttributeSerializer && q.acceptsType(wrappedType));
                });
                break;
            }
            // Any removes both forms by calling this method twice.
            case any: {
                this.remove(wrappedType, XmlRepresentation.attribute);
                this.remove(wrappedType, XmlRepresentation.element);
                break;
            }
            default: {
                throw new EEnumValueUnsupportedException(xmlRepresentation);
            }
        }
    }

    /**
     * Matches by exact class, so the new serializer takes the place of the first entry of the same
     * class and keeps its priority.
     */
    public void replace(Serializer serializer) {
        EAssert.Argument.isNotNull(serializer, "serializer");
        int index = this.inner.getIndexOf(q -> {
            return q.getClass().equals(serializer.getClass());
        });
        this.inner.set(index, serializer);
    }

    /**
     * Serializers added after this call do not receive the context, so call it after the list is
     * complete. Providers pass this context on to the serializers they create, so it must be set
     * before any lookup expands them.
     */
    public void setContext(Context context) {
        this.inner.forEach(q -> {
            q.setContext(context);
        });
    }

    /**
     * Returns the live inner list, so later changes to this object are visible through it.
     */
    public IReadOnlyList<Serializer> toList() {
        return this.inner;
    }
    //</editor-fold>

    //<editor-fold desc="private methods">
    private void addAsFirstForType(Class<?> type, XmlRepresentation xmlRepresentation, Serializer serializer) {
        EAssert.Argument.isNotNull(type, "type");
        EAssert.Argument.isNotNull(serializer, "serializer");

        // Both indexes are computed so that a form without any matching serializer can fall back
        // to the position of the other form.
        Integer bestAttributeSerializerIndex = this.inner.tryGetIndexOf(q -> {
            return (q instanceof AttributeSerializer && q.acceptsType(type));
        });

        Integer bestElementSerializerIndex = this.inner.tryGetIndexOf(q -> {
            return (q instanceof ElementSerializer && q.acceptsType(type));
        });

        Integer index;
        switch (xmlRepresentation) {
            case element: {
                // When no element serializer accepts the type, the new one goes before the first
                // attribute serializer that does.
                index = bestElementSerializerIndex != null ? bestElementSerializerIndex : bestAttributeSerializerIndex;
                break;
            }
            case attribute: {
                index = bestAttributeSerializerIndex != null ? bestAttributeSerializerIndex : bestElementSerializerIndex;
                break;
            }
            case any: {
                // For any, the new serializer goes before whichever matching serializer comes
                // first. For example, if an attribute serializer sits at index 4 and an element
                // serializer at 5, it is inserted at 4.
                index = EMath.min(bestAttributeSerializerIndex, bestElementSerializerIndex);
                break;
            }
            default: {
                throw new EEnumValueUnsupportedException(xmlRepresentation);
            }
        }

        // No serializer accepts the type, so the new one is appended with the lowest priority.
        if (index == null) {
            this.inner.add(serializer);
        }
        else {
            this.inner.insert(index, serializer);
        }
    }

    private void addAsFirstForValue(Object templateValue, XmlRepresentation xmlRepresentation, Serializer serializer) {
        EAssert.Argument.isNotNull(serializer, "serializer");

        // Same placement rule as for types, but the test uses acceptsValue on the template value
        // and has no fallback to the other form.
        Integer index;
        switch (xmlRepresentation) {
            case element: {
                index = this.inner.tryGetIndexOf(q -> {
                    return (q instanceof ElementSerializer && q.acceptsValue(templateValue));
                });
                break;
            }
            case attribute: {
                index = this.inner.tryGetIndexOf(q -> {
                    return (q instanceof AttributeSerializer && q.acceptsValue(templateValue));
                });
                break;
            }
            case any: {
                index = this.inner.tryGetIndexOf(q -> {
                    return q.acceptsValue(templateValue);
                });
                break;
            }
            default: {
                throw new EEnumValueUnsupportedException(xmlRepresentation);
            }
        }

        if (index == null) {
            this.inner.add(serializer);
        }
        else {
            this.inner.insert(index, serializer);
        }
    }
    //</editor-fold>


    // Replaces every dynamic provider in the list by the serializer it provides for the target type.
    private void expandDynamicSerializers(IList<Serializer> tmp,Class<?> targetType){
        // Runs in place over the filtered copy, so the stored list keeps its providers.
        for (int i = 0; i <tmp.count() ; i++) {
            // Loops because a provider may return another provider; expansion stops once the slot
            // holds an ordinary serializer.
            while( tmp.get(i) instanceof DynamicSerializerProvider){
                DynamicSerializerProvider dyn = (DynamicSerializerProvider) tmp.get(i);
                tmp.set(i,dyn.provideSerializer(targetType));
            }
        }
    }


}
