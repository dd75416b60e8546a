package eng.eXmlSerialization.serializers.implemented.shared;

import eng.eXmlSerialization.meta.XmlRepresentation;
import eng.eXmlSerialization.meta.XmlRule;

import static eng.eSystem.utilites.FunctionShortcuts.coalesce;

/**
 * The rule applied while a field is read: a base rule, with the name, representation and type adjusted by what the
 * field and the XML give.
 */
public class ApplicableXmlRule {
    private final XmlRule baseRule;
    private String xmlName;
    private XmlRepresentation representation;
    private Class<?> type;

    public ApplicableXmlRule(XmlRule baseRule) {
        this.baseRule = baseRule;
        this.xmlName = baseRule.getName();
        this.representation = baseRule.getXmlRepresentation();
        this.type = baseRule.getType();
    }

    public XmlRule getBaseRule() {
        return baseRule;
    }

    public void adjustXmlName(String fieldName) {
        this.xmlName = coalesce(baseRule.getName(), fieldName);
    }

    public String getXmlName() {
        return xmlName;
    }

    public void adjustXmlRepresentation(XmlRepresentation representation) {
        this.representation = representation;
    }

    public XmlRepresentation getRepresentation() {
        return representation;
    }

    /**
     * The type stored in the XML, else the base rule's type, else the field's type.
     */
    public void adjustType(Class<?> storedType, Class<?> fieldType) {
        this.type = coalesce(storedType, baseRule.getType(), fieldType);
    }

    public Class<?> getType() {
        return type;
    }
}
