/*
 * Covers SerializerList, which XmlSettings holds and an XmlSerializer built from those settings
 * draws on for each value. The tests add serializers for extra types, replace the boolean one,
 * build a list by hand, look up the best serializer by value and by type, and remove entries. A
 * final test shows that serializing fails once no serializer is left for a class.
 */
package eng.eXmlSerialization;

import eng.eSystem.collections.EList;
import eng.eSystem.collections.IList;
import eng.eSystem.eXml.XElement;
import eng.eXmlSerialization.meta.XmlRepresentation;
import eng.eXmlSerialization.serializers.SerializerList;
import eng.eXmlSerialization.serializers.implemented.eSystem.IListSerializer;
import eng.eXmlSerialization.serializers.implemented.java_awt.AwtFontElementSerializer;
import eng.eXmlSerialization.serializers.implemented.java_lang.BooleanAttributeSerialier;
import eng.eXmlSerialization.serializers.implemented.java_lang.EnumAttributeSerializer;
import eng.eXmlSerialization.serializers.implemented.java_lang.ObjectElementSerializer;
import eng.eXmlSerialization.serializers.implemented.java_lang.StringAttributeSerializer;
import eng.eXmlSerialization.serializers.implemented.java_lang.StringElementSerializer;
import eng.eXmlSerialization.serializers.implemented.java_time.LocalTimeAttributeSerializer;
import org.junit.jupiter.api.Test;

import java.awt.Font;
import java.time.LocalTime;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Job 11: the serializer list and the serializers added by hand.
 */
class SerializerListTest {

    /**
     * Each field's type receives a serializer added in the first test; flag checks the replaced
     * boolean serializer.
     */
    public static class Extras {
        public LocalTime time = LocalTime.of(10, 20, 30);
        public Font font = new Font("Serif", Font.BOLD, 14);
        public EList<String> ilist = new EList<>(new String[]{"a", "b"});
        public boolean flag = true;
    }

    public static class Plain {
        public String text = "t";
    }

    public static class Modes {
        public XmlRepresentation representation = XmlRepresentation.element;
        public StoreTypeMode storeTypeMode = StoreTypeMode.dontStore;
    }

    /**
     * Writes strings in upper case; the tests compare it by identity, so its output is never
     * checked.
     */
    public static class UpperStringSerializer extends StringAttributeSerializer {
        @Override
        protected String formatValue(Object value) {
            return ((String) value).toUpperCase();
        }
    }

    @Test
    void addedSerializersRoundTripTheirTypes() {
        XmlSettings settings = new XmlSettings();
        // After these additions the time is written as the attribute "10:20:30" and the font as a
        // child element with a size attribute.
        settings.getSerializers().addAsFirstForType(LocalTime.class, new LocalTimeAttributeSerializer());
        settings.getSerializers().addAsFirstForType(Font.class, new AwtFontElementSerializer());
        settings.getSerializers().addAsFirstForType(IList.class, new IListSerializer());
        // replace swaps the boolean serializer for one given the texts "yes" and "no"; true is
        // written as "yes" and read back as true.
        settings.getSerializers().replace(new BooleanAttributeSerialier("yes", "no"));

        XElement elm = new XmlSerializer(settings).serialize(new Extras(), "root");
        assertEquals("10:20:30", elm.getAttribute("time"));
        assertEquals("14", elm.tryGetChild("font").getAttribute(AwtFontElementSerializer.ATTR_SIZE));
        // The IList field is written without a __type attribute.
        assertFalse(elm.tryGetChild("ilist").hasAttribute("__type"));
        assertEquals("yes", elm.getAttribute("flag"));

        Extras r = new XmlSerializer(settings).deserialize(elm, Extras.class);
        assertEquals(LocalTime.of(10, 20, 30), r.time);
        assertEquals(new Font("Serif", Font.BOLD, 14), r.font);
        assertEquals(java.util.List.of("a", "b"), r.ilist.toList());
        assertTrue(r.flag);

        // a list built by hand with one enum serializer per enum type
        SerializerList byHand = new SerializerList();
        byHand.add(new EnumAttributeSerializer(XmlRepresentation.class));
        byHand.add(new EnumAttributeSerializer(StoreTypeMode.class));
        // The object serializer handles Modes itself; each enum serializer covers one enum type
        // used by its two fields.
        byHand.add(new ObjectElementSerializer());
        settings.setSerializers(byHand);
        // The round trip uses only the hand-built list, and storeTypeMode must come back as
        // dontStore.
        Modes m = new XmlSerializer(settings).deserialize(new XmlSerializer(settings).serialize(new Modes(), "root"), Modes.class);
        assertEquals(StoreTypeMode.dontStore, m.storeTypeMode);
    }

    @Test
    void addRemoveAndToListChangeTheBestSerializer() {
        SerializerList list = new XmlSettings().getSerializers();
        UpperStringSerializer upper = new UpperStringSerializer();

        // After this, upper is returned as best both for the value "text" with any representation
        // and for the String type with attribute representation.
        list.addAsFirstForValue("text", upper);
        assertSame(upper, list.getBestByValue("text", String.class, XmlRepresentation.any));
        assertSame(upper, list.getBestByType(String.class, XmlRepresentation.attribute));
        assertTrue(list.toList().contains(upper));

        // Removing by type and representation takes upper out of the list, and after that the best
        // String serializer for any representation is the element serializer.
        list.remove(String.class, XmlRepresentation.attribute);
        assertFalse(list.toList().contains(upper));
        assertInstanceOf(StringElementSerializer.class, list.getBestByType(String.class, XmlRepresentation.any));
    }

    @Test
    void typeWithoutSerializerEndsInXmlException() {
        XmlSettings settings = new XmlSettings();
        // Removing for Plain with element representation also drops ObjectElementSerializer, as
        // the next line checks, so Plain has no serializer left and serialize throws.
        settings.getSerializers().remove(Plain.class, XmlRepresentation.element);
        assertFalse(settings.getSerializers().toList().isAny(q -> q instanceof ObjectElementSerializer));

        assertThrows(XmlException.class, () -> new XmlSerializer(settings).serialize(new Plain(), "root"));
    }
}
