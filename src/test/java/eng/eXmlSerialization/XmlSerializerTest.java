/*
 * Round-trip tests through XmlSerializer with default settings. Sample covers primitives, boxed
 * numbers, enums, short and long strings, null, a nested object, an array, a list, a map and the
 * eSystem collections. Collections covers an empty list, a mixed list with a null, an enum array
 * and a sorted set. roundTrip serializes under "root" and deserializes into the requested class;
 * causes joins every message in the chain so the error tests can search all levels at once.
 */
package eng.eXmlSerialization;

import eng.eSystem.collections.EList;
import eng.eSystem.collections.EMap;
import eng.eSystem.collections.IList;
import eng.eSystem.collections.IMap;
import eng.eSystem.eXml.XElement;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Jobs 1-3: serializing, deserializing and collections through a real XmlSerializer.
 */
class XmlSerializerTest {

    /**
     * red has a body, so its runtime class is an anonymous subclass; both constants override
     * toString, and the test expects "green" rather than "Color green", so constant names are
     * written.
     */
    public enum Color {
        red {
            @Override
            public String toString() {
                return "Red!";
            }
        },
        green;

        @Override
        public String toString() {
            return "Color " + name();
        }
    }

    /**
     * The fields have no initializer, so a fresh Inner has value 0 and text null.
     */
    public static class Inner {
        int value;
        String text;
    }

    public static class Sample {
        int i = 1;
        long l = -2;
        double d = 3.5;
        Integer boxed = 4;
        Short boxedShort = 5;
        char c = 'x';
        boolean b = true;
        Color color = Color.green;
        Color withBody = Color.red;
        String shortText = "short";
        /**
         * This string is 75 characters long and contains a percent sign; the test expects it as
         * child element content, not as an attribute.
         */
        String longText = "100% " + "x".repeat(70);
        String nothing = null;
        Inner inner = new Inner();
        int[] numbers = {3, 1, 2};
        List<String> list = new ArrayList<>(List.of("a", "50% off"));
        Map<String, Integer> map = new HashMap<>(Map.of("one", 1, "two", 2));
        IList<Integer> ilist = new EList<>(new Integer[]{7, 8});
        /**
         * Starts empty; objectRoundTrips adds one entry before writing.
         */
        IMap<String, Double> imap = new EMap<>();
    }

    public static class Collections {
        List<Object> empty = new ArrayList<>();
        List<Object> mixed = new ArrayList<>(Arrays.asList(1, "two", null, Color.red, 2.5));
        Color[] colors = {Color.green, Color.red};
        Set<Color> set = new TreeSet<>(Set.of(Color.red, Color.green));
    }

    public static class Node {
        public Node next;
    }

    static <T> T roundTrip(Object value, Class<T> type) {
        XElement elm = new XmlSerializer().serialize(value, "root");
        return new XmlSerializer().deserialize(elm, type);
    }

    @Test
    void serializeWritesAttributesElementsAndNullText() {
        Sample s = new Sample();
        XElement target = new XElement("target");
        // This overload fills an existing element instead of creating a new root.
        new XmlSerializer().serialize(s, target);

        assertEquals("1", target.getAttribute("i"));
        assertEquals("x", target.getAttribute("c"));
        assertEquals("true", target.getAttribute("b"));
        assertEquals("green", target.getAttribute("color"));
        assertEquals("short", target.getAttribute("shortText"));
        // A null string is written as the attribute text "(_null_)".
        assertEquals("(_null_)", target.getAttribute("nothing"));
        assertFalse(target.hasAttribute("longText"));
        assertEquals(s.longText, target.tryGetChild("longText").getContent());
        for (String name : new String[]{"inner", "numbers", "list", "map", "ilist", "imap"}) {
            assertNotNull(target.tryGetChild(name), name);
        }
    }

    @Test
    void objectRoundTrips() {
        Sample s = new Sample();
        s.inner.value = 42;
        s.inner.text = "nested";
        s.imap.set("pi", 3.14);

        Sample r = roundTrip(s, Sample.class);

        assertEquals(s.i, r.i);
        assertEquals(s.l, r.l);
        assertEquals(s.d, r.d);
        assertEquals(s.boxed, r.boxed);
        assertEquals(s.boxedShort, r.boxedShort);
        assertEquals(s.c, r.c);
        assertEquals(s.b, r.b);
        assertEquals(s.color, r.color);
        // Even though red's class is an anonymous subclass, it comes back as the constant red.
        assertEquals(Color.red, r.withBody);
        assertEquals(s.shortText, r.shortText);
        assertEquals(s.longText, r.longText);
        assertNull(r.nothing);
        assertEquals(42, r.inner.value);
        assertEquals("nested", r.inner.text);
        assertArrayEquals(s.numbers, r.numbers);
        assertEquals(s.list, r.list);
        assertEquals(s.map, r.map);
        assertEquals(s.ilist.toList(), r.ilist.toList());
        assertEquals(3.14, r.imap.get("pi"));
    }

    @Test
    void collectionsRoundTripEmptyMixedNullAndEnumItems() {
        Collections r = roundTrip(new Collections(), Collections.class);

        assertTrue(r.empty.isEmpty());
        // Item order, mixed item types and the null item all survive.
        assertEquals(Arrays.asList(1, "two", null, Color.red, 2.5), r.mixed);
        assertArrayEquals(new Color[]{Color.green, Color.red}, r.colors);
        // The TreeSet orders its enum items by ordinal.
        assertEquals(new TreeSet<>(Set.of(Color.red, Color.green)), r.set);
    }

    @Test
    void missingOrUnparsableValueEndsInXmlException() {
        XElement elm = new XmlSerializer().serialize(new Inner(), "root");
        // "abc" cannot be parsed as an int, and the cause chain must quote it.
        elm.setAttribute("value", "abc");
        XmlException ex = assertThrows(XmlException.class, () -> new XmlSerializer().deserialize(elm, Inner.class));
        assertTrue(causes(ex).contains("abc"), causes(ex));

        XElement missing = new XElement("root");
        // Only text is present; value is a plain int field, so reading fails with a message naming
        // 'value'.
        missing.setAttribute("text", "t");
        ex = assertThrows(XmlException.class, () -> new XmlSerializer().deserialize(missing, Inner.class));
        assertTrue(causes(ex).contains("'value'"), causes(ex));

        XElement unknownType = new XmlSerializer().serialize(new Sample(), "root");
        // An unknown type name must appear somewhere in the cause chain.
        unknownType.tryGetChild("inner").setAttribute("__type", "no.such.Type");
        ex = assertThrows(XmlException.class, () -> new XmlSerializer().deserialize(unknownType, Sample.class));
        assertTrue(causes(ex).contains("no.such.Type"), causes(ex));
    }

    @Test
    void cyclicGraphEndsInXmlException() {
        Node node = new Node();
        // The node refers to itself, so following next never reaches null; serialize must end in
        // XmlException.
        node.next = node;
        assertThrows(XmlException.class, () -> new XmlSerializer().serialize(node, "root"));
    }

    static String causes(Throwable ex) {
        StringBuilder sb = new StringBuilder();
        // Appends each message down the chain; a null message is appended as the text "null".
        for (Throwable t = ex; t != null; t = t.getCause()) {
            sb.append(t.getMessage()).append('\n');
        }
        return sb.toString();
    }
}
