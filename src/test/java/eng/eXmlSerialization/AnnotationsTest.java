/*
 * Tests how @Xml annotations steer the serializer, on fields and on classes. Small custom
 * serializers used by the rules come first: one stores a String reversed as element content, one
 * writes a Code as an attribute with a leading #, and one stores ReversedBox text reversed in
 * attribute t. Most tests serialize an object, check names, attributes and content in the XElement
 * tree, then deserialize it and check that the values come back; one expects a failure instead.
 */
package eng.eXmlSerialization;

import eng.eSystem.eXml.XElement;
import eng.eXmlSerialization.annotations.Xml;
import eng.eXmlSerialization.annotations.Xml_;
import eng.eXmlSerialization.meta.GenericParameterXmlRuleList;
import eng.eXmlSerialization.meta.XmlRepresentation;
import eng.eXmlSerialization.serializers.AttributeSerializer;
import eng.eXmlSerialization.serializers.ElementSerializer;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Jobs 7 and 8: @Xml on fields and on classes.
 */
class AnnotationsTest {

    /**
     * Writes a String reversed as the element's content; uses its context's null text for null.
     */
    public static class ReversingSerializer extends ElementSerializer {
        @Override
        public boolean acceptsType(Class<?> type) {
            // Only String itself is accepted; String is final, so no subclass can reach this
            // serializer.
            return String.class.equals(type);
        }

        @Override
        protected Object _deserialize(XElement element, Class<?> desiredType, GenericParameterXmlRuleList gpRules) {
            // Reverses the stored content back, e.g. cba gives abc.
            return new StringBuilder(element.getContent()).reverse().toString();
        }

        @Override
        protected void _serialize(Object value, XElement target, GenericParameterXmlRuleList gpRules) {
            target.setContent(new StringBuilder((String) value).reverse().toString());
        }
    }

    public static class CodeSerializer extends AttributeSerializer {
        @Override
        public boolean acceptsType(Class<?> type) {
            return Code.class.equals(type);
        }

        @Override
        protected String formatValue(Object value) {
            // Value 12 is written as #12.
            return "#" + ((Code) value).value;
        }

        @Override
        protected Object parseValue(String valueString) {
            Code ret = new Code();
            // substring(1) drops the leading #, e.g. #12 gives 12.
            ret.value = Integer.parseInt(valueString.substring(1));
            return ret;
        }
    }

    /**
     * Class rule: xmlName code names the attribute, and CodeSerializer handles each Code value,
     * also at the root.
     */
    @Xml(xmlName = "code", customSerializer = CodeSerializer.class)
    public static class Code {
        public int value;
    }

    /**
     * No xmlName, so the rule's name is null; the custom serializer alone decides what is written.
     */
    @Xml(customSerializer = ReversedBoxSerializer.class)
    public static class ReversedBox {
        public String text;
    }

    public static class ReversedBoxSerializer extends ElementSerializer {
        @Override
        public boolean acceptsType(Class<?> type) {
            return ReversedBox.class.equals(type);
        }

        @Override
        protected Object _deserialize(XElement element, Class<?> desiredType, GenericParameterXmlRuleList gpRules) {
            ReversedBox ret = new ReversedBox();
            // Reads attribute t, the one _serialize writes, and reverses it back.
            ret.text = new StringBuilder(element.getAttribute("t")).reverse().toString();
            return ret;
        }

        @Override
        protected void _serialize(Object value, XElement target, GenericParameterXmlRuleList gpRules) {
            target.setAttribute("t", new StringBuilder(((ReversedBox) value).text).reverse().toString());
        }
    }

    /**
     * One field per annotation feature; the first test checks each one in the XML and after the
     * round trip.
     */
    public static class Fields {
        @Xml(xmlName = "renamed")
        public String name = "n";
        /**
         * Forces an element even for a plain int, so the value 3 becomes the content of child
         * count.
         */
        @Xml(representation = XmlRepresentation.element)
        public int count = 3;
        @Xml(customSerializer = ReversingSerializer.class)
        public String custom = "abc";
        /**
         * Two rules picked by the runtime type of poly: Integer 5 goes to attribute number, String
         * txt to attribute text.
         */
        @Xml(type = String.class, xmlName = "text")
        @Xml(type = Integer.class, xmlName = "number")
        public Object poly = 5;
        /**
         * Per-item rules by type: a String item is named s and an Integer i, so the list a, 1
         * gives children s and i.
         */
        @Xml(firstGenericParameter = {@Xml_(type = String.class, xmlName = "s"), @Xml_(type = Integer.class, xmlName = "i")})
        public List<Object> items = new ArrayList<>(List.of("a", 1));
        /**
         * The first and second generic parameters rule the key and the value of each entry, naming
         * them k and v.
         */
        @Xml(firstGenericParameter = @Xml_(type = String.class, xmlName = "k"), secondGenericParameter = @Xml_(type = Integer.class, xmlName = "v"))
        public Map<String, Integer> map = new HashMap<>(Map.of("one", 1));
        /**
         * Item name entry replaces the default item, so the two strings give two entry children.
         */
        @Xml(xmlCollectionItemName = "entry", firstGenericParameter = @Xml_(type = String.class))
        public List<String> named = new ArrayList<>(List.of("x", "y"));
    }

    @Test
    void fieldRulesNameRepresentSerializeAndTypeTheFields() {
        XmlSettings settings = new XmlSettings();
        // The same settings object goes to every serializer in this test, so writing and reading
        // use one store-type mode.
        settings.setStoreTypeMode(StoreTypeMode.dontStore);
        Fields f = new Fields();
        XElement elm = new XmlSerializer(settings).serialize(f, "root");

        assertEquals("n", elm.getAttribute("renamed"));
        assertEquals("3", elm.tryGetChild("count").getContent());
        assertEquals("cba", elm.tryGetChild("custom").getContent());
        assertEquals("5", elm.getAttribute("number"));
        // Child names in item order show which generic-parameter rule each item matched.
        assertEquals(List.of("s", "i"), elm.tryGetChild("items").getChildren().select(XElement::getName).toList());
        XElement entry = elm.tryGetChild("map").tryGetChild("entry");
        assertEquals(List.of("k", "v"), entry.getChildren().select(XElement::getName).toList());
        assertEquals(2, elm.tryGetChild("named").getChildren("entry").count());

        Fields r = new XmlSerializer(settings).deserialize(elm, Fields.class);
        assertEquals("n", r.name);
        assertEquals(3, r.count);
        assertEquals("abc", r.custom);
        // Comes back as Integer 5 through the rule named number, though poly is declared as
        // Object.
        assertEquals(5, r.poly);
        assertEquals(List.of("a", 1), r.items);
        assertEquals(Map.of("one", 1), r.map);
        assertEquals(List.of("x", "y"), r.named);

        // Switching poly to a String selects the String rule, so the value moves to attribute
        // text.
        f.poly = "txt";
        elm = new XmlSerializer(settings).serialize(f, "root");
        assertEquals("txt", elm.getAttribute("text"));
        assertEquals("txt", new XmlSerializer(settings).deserialize(elm, Fields.class).poly);
    }

    public static class Shape {
        public int size = 1;
    }

    public static class Circle extends Shape {
    }

    public static class Square extends Shape {
        public int side = 3;
    }

    public static class Drawing {
        /**
         * Circle has its own rule; any other Shape, such as Square, falls back to the Shape rule
         * because it is assignable to Shape.
         */
        @Xml(type = Shape.class, xmlName = "shape")
        @Xml(type = Circle.class, xmlName = "circle")
        public Object figure;
    }

    public static class HiddenSerializer extends ReversingSerializer {
        /**
         * Private constructor, so the serializer can't be created; the test expects that to end in
         * XmlException.
         */
        private HiddenSerializer() {
        }
    }

    public static class UsesHidden {
        @Xml(customSerializer = HiddenSerializer.class)
        public String text = "a";
    }

    @Test
    void polymorphicRulePrefersTheExactTypeThenASupertype() {
        Drawing d = new Drawing();
        d.figure = new Circle();
        // The exact type wins: a Circle is written under circle, not shape.
        assertNotNull(new XmlSerializer().serialize(d, "root").tryGetChild("circle"));

        Square s = new Square();
        s.side = 9;
        d.figure = s;
        XElement elm = new XmlSerializer().serialize(d, "root");
        assertNotNull(elm.tryGetChild("shape"));
        // The element named shape still yields a Square with side 9, not a plain Shape.
        assertEquals(9, ((Square) new XmlSerializer().deserialize(elm, Drawing.class).figure).side);
    }

    @Test
    void customSerializerWithoutPublicConstructorFails() {
        // The failure must surface as XmlException, not as another exception type.
        assertThrows(XmlException.class, () -> new XmlSerializer().serialize(new UsesHidden(), "root"));
    }

    @Test
    void classRuleIsUsedAtTheRoot() {
        Code c = new Code();
        c.value = 12;
        XElement elm = new XmlSerializer().serialize(c, "root");
        // At the root the class rule of Code applies: the value becomes attribute code on the root
        // element itself.
        assertEquals("#12", elm.getAttribute("code"));
        assertEquals(12, new XmlSerializer().deserialize(elm, Code.class).value);

        ReversedBox b = new ReversedBox();
        b.text = "abc";
        elm = new XmlSerializer().serialize(b, "root");
        // The custom serializer writes into the root element, so attribute t sits on root.
        assertEquals("cba", elm.getAttribute("t"));
        assertEquals("abc", new XmlSerializer().deserialize(elm, ReversedBox.class).text);
    }
}
