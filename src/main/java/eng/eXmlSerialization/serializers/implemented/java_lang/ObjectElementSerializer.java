/*
 * Writes any object that is not a Map or Iterable as an XML element, one field at a time, and
 * rebuilds it the same way. Serialization reads each field the meta manager lists, picks a rule,
 * serializer and XML name for it, then appends a child element or writes an attribute.
 * Deserialization gets an instance from the instance provider, then fills each field from a
 * matching attribute or child. The stack field spans nested `_serialize` calls on the same
 * instance. Each log indent increase is matched by a decrease on both the normal and the failure
 * path.
 */
package eng.eXmlSerialization.serializers.implemented.java_lang;

import eng.eSystem.collections.EList;
import eng.eSystem.collections.IList;
import eng.eSystem.eXml.XElement;
import eng.eSystem.validation.EAssert;
import eng.eXmlSerialization.XmlException;
import eng.eXmlSerialization.common.Log;
import eng.eXmlSerialization.meta.FieldInfo;
import eng.eXmlSerialization.meta.GenericParameterXmlRuleList;
import eng.eXmlSerialization.meta.TypeInfo;
import eng.eXmlSerialization.meta.XmlRepresentation;
import eng.eXmlSerialization.meta.XmlRule;
import eng.eXmlSerialization.serializers.AttributeSerializer;
import eng.eXmlSerialization.serializers.ElementSerializer;
import eng.eXmlSerialization.serializers.Serializer;
import eng.eXmlSerialization.serializers.implemented.shared.ApplicableXmlRule;

import java.lang.reflect.Field;
import java.util.Map;

import static eng.eSystem.utilites.FunctionShortcuts.coalesce;

public class ObjectElementSerializer extends ElementSerializer{
    /**
     * Objects whose fields are being written on the current call path; meeting one of them again
     * means the graph loops back, and serialization fails instead of recursing without end.
     */
    private final IList<Object> stack = new EList<>();

    @Override
    public boolean acceptsType(Class<?> type) {
        // Any non-null type is accepted except maps and iterables, so for example ArrayList and
        // HashMap are refused here.
        return type!=null && (!Map.class.isAssignableFrom(type) && !Iterable.class.isAssignableFrom(type));
    }

    ///region serialization
    @Override
    public void _serialize(Object value, XElement element, GenericParameterXmlRuleList gpRules) {
        EAssert.Argument.isNotNull(value, "value");
        EAssert.Argument.isNotNull(element, "element");
        EAssert.Argument.isNotNull(gpRules, "gpRules");

        // The object is still on the stack only if this call was reached while writing its own
        // fields, which is a cycle.
        if(stack.contains(value)){
            throw XmlException.create("Object '%s' is saved iteratively in '%s'.", value, getName());
        }

        // Pushed before the fields are walked and popped on both the normal and the exception
        // path, so the stack is back to its entry state when the call ends.
        stack.add(value);

        //region Serialize object
        super.getContext().getLog().log(Log.Type.progressObject, value);
        super.getContext().getLog().increaseIndent();

        TypeInfo ti = super.getContext().getMetaManager().forClass(value!=null ? value.getClass() : Object.class);
        for(FieldInfo fieldInfo : ti.getFields()) {
            try {
                serializeField(value, element, fieldInfo);
            } catch (Exception e) {
                // leaves the serializer as it was, so the object is not taken for a cycle later
                stack.remove(stack.getLast());
                // Restores the indent raised above before rethrowing, so the log stays balanced
                // after a failed field.
                super.getContext().getLog().decreaseIndent();
                throw XmlException.create(e, "Failed to store field '%s'.", fieldInfo.getField());
            }
        }
        //endregion Serialize object


        stack.remove(stack.getLast());


        super.getContext().getLog().decreaseIndent();
    }

    private void serializeField(Object value, XElement element, FieldInfo fieldInfo) {
        super.getContext().getLog().log(Log.Type.progressObject, fieldInfo.getField());

        // The field value is read before the rule is chosen because rule and serializer selection
        // depend on the runtime value.
        Object fieldValue = getFieldValue(value, fieldInfo);

        //region Fine valid rule
        XmlRule fieldRule = coalesce(
                () -> fieldInfo.getRules().tryGetBestRuleForValue(fieldValue, fieldInfo.getField().getType()),
                () -> new XmlRule(fieldInfo.getField().getName(), fieldInfo.getField().getType())
        );
        // A custom serializer on the rule wins; otherwise the registry is queried with the runtime
        // class, or the declared field type when the value is null, plus the rule's
        // representation.
        Serializer serializer = coalesce(
                fieldRule::getCustomSerializer,
                () -> super.getContext().getSerializers().getBestByValue(fieldValue, fieldValue != null ? fieldValue.getClass() : fieldInfo.getField().getType(), fieldRule.getXmlRepresentation())
        );
        // The rule's name wins, and the Java field name is used when the rule has none.
        String xmlName = coalesce(fieldRule.getName(), fieldInfo.getField().getName());

        // Element serializers produce a child element that is appended; any other serializer is
        // cast to AttributeSerializer and writes onto this element directly.
        if (serializer instanceof ElementSerializer) {
            XElement elm = ((ElementSerializer) serializer).serialize(fieldValue, xmlName, fieldRule.getGpRules());
            // Runs on the finished child element before it is attached, and receives both the
            // value and the declared field type.
            saveTypeValueIfRequiredAndAllowed(fieldValue, fieldInfo.getField().getType(), elm);
            element.addElement(elm);
        } else {
            ((AttributeSerializer) serializer).serialize(fieldValue, element, xmlName, fieldRule.getGpRules());
        }
    }

    private Object getFieldValue(Object value, FieldInfo fieldInfo) {
        Field field = fieldInfo.getField();
        try {
            // Accessibility is opened only around the read, so private fields can be read too.
            field.setAccessible(true);
            Object ret = field.get(value);
            field.setAccessible(false);
            return ret;
        } catch (IllegalAccessException e) {
            throw XmlException.create(e, "Unable to read field '%s' of '%s).", field, value);
        }
    }

    //endregion

    ///region deserialization
    @Override
    protected Object _deserialize(XElement element, Class<?> desiredType, GenericParameterXmlRuleList gpRules) {
        EAssert.Argument.isNotNull(element, "element");
        EAssert.Argument.isNotNull(gpRules, "gpRules");

        // A type recorded in the XML element takes precedence over desiredType, so a saved
        // subclass is rebuilt as that subclass.
        Class<?> retType = coalesce(tryExtractTypeFromElement(element), desiredType);
        // The instance exists before any field is set; fields skipped below keep whatever value
        // the instance provider gave them.
        Object ret = super.getContext().getInstanceProvider().getInstance(retType);

        super.getContext().getLog().log(Log.Type.progressXml, element);
        super.getContext().getLog().increaseIndent();

        // Fields are taken from the resolved type, not desiredType, so subclass fields are filled
        // too.
        TypeInfo ti = super.getContext().getMetaManager().forClass(retType);
        for(FieldInfo fieldInfo : ti.getFields()) {
            try {
                deserializeField(element, ret, fieldInfo);
            } catch (Exception e) {
                // Keeps the log indent balanced when a field fails, matching the increase above.
                super.getContext().getLog().decreaseIndent();
                throw XmlException.create(e, "Failed to deserialize field '%s'.", fieldInfo.getField());
            }
        }

        super.getContext().getLog().decreaseIndent();

        return ret;
    }

    private void deserializeField(XElement element, Object target, FieldInfo fieldInfo){
        super.getContext().getLog().log(Log.Type.progressObject, fieldInfo.getField());

        // When no field rule matches the element, a default rule named after the field with its
        // declared type is used.
        ApplicableXmlRule appRule = new ApplicableXmlRule(
                coalesce(
                        () -> fieldInfo.getRules().tryGetBestRuleForElement(element, false, true, true),
                        () -> new XmlRule(fieldInfo.getField().getName(), fieldInfo.getField().getType())
                )
        );

        // Warns only when the field has its own rules and the fallback default was chosen instead
        // of one of them.
        if(!fieldInfo.getRules().isEmpty() && !fieldInfo.getRules().contains(appRule.getBaseRule())){
            logThereAreCustomRulesButNoneHasApplied(element, fieldInfo);
        }

        // The field name is passed so the rule has an XML name even when it defines none.
        appRule.adjustXmlName(fieldInfo.getField().getName());

        // An optional field with neither an attribute nor a child of that name is skipped and
        // keeps the instance's own value.
        if (fieldInfo.isOptional() && !element.hasAttribute(appRule.getXmlName()) && element.getChildren(appRule.getXmlName()).isEmpty()) {
            return;
        }

        //region Represetation adjustment
        //Need to assign XmlRepresentation to element, based on what is in XML, because it is of type XmlRepresentation.any in what is defined for field by rules.
        appRuleAdjustXmlRepresentation(appRule, element);
        //endregion

        //region value type parsing
        //Need to adjust type by saved class-name in XML.
        appRule.adjustType(tryExtractTypeFromElement(element, appRule.getXmlName()), fieldInfo.getField().getType());
        //endregion

        // get serializer
        Serializer serializer = coalesce(
                () -> appRule.getBaseRule().getCustomSerializer(),
                () -> super.getContext().getSerializers().getBestByType(appRule.getType(), appRule.getRepresentation())
        );

        //Extract value from XML
        Object fieldValue;
        // Element serializers read a child of that name with the resolved type; otherwise an
        // attribute serializer reads the attribute of that name.
        if(serializer instanceof ElementSerializer){
            fieldValue = ((ElementSerializer) serializer).deserialize(element, appRule.getXmlName(), appRule.getType(), appRule.getBaseRule().getGpRules());
        }else{
            fieldValue = ((AttributeSerializer) serializer).deserialize(element, appRule.getXmlName(), appRule.getBaseRule().getGpRules());
        }

        //set field value
        this.setFieldValue(fieldInfo, target, fieldValue);
    }

    /**
     * Only rules whose representation is `any` are changed; an attribute wins when both an
     * attribute and a child exist, and nothing changes when neither does.
     */
    private void appRuleAdjustXmlRepresentation(ApplicableXmlRule appRule, XElement element) {
        if(appRule.getBaseRule().getXmlRepresentation() == XmlRepresentation.any){
            if(element.hasAttribute(appRule.getXmlName())){
                appRule.adjustXmlRepresentation(XmlRepresentation.attribute);
            }else if(!element.getChildren(appRule.getXmlName()).isEmpty()){
                appRule.adjustXmlRepresentation(XmlRepresentation.element);
            }
        }
    }

    private void logThereAreCustomRulesButNoneHasApplied(XElement element, FieldInfo fieldInfo) {
        super.getContext().getLog().log(Log.Type.warning, "There are defined custom rules for field, but none of them fits. Field: '%s', element: '%s'.", fieldInfo.getField(), element);
    }

    //endregion

    //region private help methods
    private void setFieldValue(FieldInfo fieldInfo, Object target, Object value){
        try {
            fieldInfo.getField().setAccessible(true);
            fieldInfo.getField().set(target, value);
            fieldInfo.getField().setAccessible(false);
        } catch (Exception ex){
            throw XmlException.create(ex, "Failed to set field value. Field: '%s', target object: '%s', value: '%s'.", fieldInfo.getField(), target, value);
        }
    }

    /**
     * Looks only at the first child with that name and returns null when there is none.
     */
    private Class<?> tryExtractTypeFromElement(XElement element, String xmlName) {
        Class<?> ret = null;

        //try to find type in same element named as xmlName
        XElement elm = element.getChildren(xmlName).tryGetFirst();
        if(elm != null) {
            ret = tryExtractTypeFromElement(elm);
        }

        return ret;
    }

    /**
     * Delegates to the base class type loader for this single element.
     */
    private Class<?> tryExtractTypeFromElement(XElement elm) {
        Class<?> ret;

        ret = super.tryLoadType(elm);

        return ret;
    }
    //endregion
}
