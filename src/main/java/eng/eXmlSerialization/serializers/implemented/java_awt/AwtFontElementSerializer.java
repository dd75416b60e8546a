/*
 * Stores a java.awt.Font as three attributes on its element: the font name, the numeric style and
 * the integer point size. Serializing writes all three as strings. Deserializing reads them back,
 * converts style and size through toInt, and builds a new Font. Only exactly Font is accepted, not
 * subclasses.
 */
package eng.eXmlSerialization.serializers.implemented.java_awt;

import eng.eSystem.eXml.XElement;
import eng.eXmlSerialization.XmlException;
import eng.eXmlSerialization.meta.GenericParameterXmlRuleList;
import eng.eXmlSerialization.serializers.ElementSerializer;

import java.awt.Font;

public class AwtFontElementSerializer extends ElementSerializer {

    public static final String ATTR_FAMILY = "family";
    public static final String ATTR_STYLE = "style";
    public static final String ATTR_SIZE = "size";

    @Override
    public boolean acceptsType(Class<?> type) {
        boolean ret = Font.class.equals(type);
        return ret;
    }

    @Override
    protected Object _deserialize(XElement element, Class<?> desiredType, GenericParameterXmlRuleList gpRules) {
        String familyName = (String) element.getAttributes().get(ATTR_FAMILY);
        String styleS = (String) element.getAttributes().get(ATTR_STYLE);
        String sizeS = (String) element.getAttributes().get(ATTR_SIZE);

        // Style and size are converted before the Font is built, so a bad number fails with an
        // XmlException rather than a half-built font.
        int style = toInt(styleS, ATTR_STYLE);
        int size = toInt(sizeS, ATTR_SIZE);

        Font ret = new Font(familyName, style, size);
        return ret;
    }

    @Override
    protected void _serialize(Object value, XElement target, GenericParameterXmlRuleList gpRules) {
        Font font = (Font) value;
        // getName is the name that the Font constructor takes back when deserializing.
        target.setAttribute(ATTR_FAMILY, font.getName());
        // Style is the Font bit mask as an int, so bold plus italic is written as 3.
        target.setAttribute(ATTR_STYLE, Integer.toString(font.getStyle()));
        target.setAttribute(ATTR_SIZE, Integer.toString(font.getSize()));
    }

    /**
     * Any parse failure, such as a missing attribute or a size of "12.5", becomes an XmlException
     * that names the attribute and the bad value.
     */
    private int toInt(String value, String key) {
        try {
            int ret = Integer.parseInt(value);
            return ret;
        } catch (Exception ex) {
            throw new XmlException("Failed to convert attribute " + key + " value " + value + " to {int} in " + getClass().getName() + " parsing.");
        }
    }

}
