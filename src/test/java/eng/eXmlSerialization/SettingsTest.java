/*
 * Checks the settings that shape the written XML: the store type mode, which decides where __type
 * attributes appear, the shortcut type mode, which writes short type names plus a types element,
 * and the text used for null. Holder mixes an Object-typed field, a field of a declared class, an
 * annotated generic list, an int array and a null string, so each mode meets each case. settings
 * builds XmlSettings with one mode, and hasTypeAttributes walks the whole tree.
 */
package eng.eXmlSerialization;

import eng.eSystem.eXml.XElement;
import eng.eSystem.validation.EAssertException;
import eng.eXmlSerialization.annotations.Xml;
import eng.eXmlSerialization.annotations.Xml_;
import eng.eXmlSerialization.common.TypeManager;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Jobs 4, 5 and 6: the store type modes, short type names and the null text.
 */
class SettingsTest {

    public static class Nested {
        public String name = "n";
    }

    public static class Derived extends Nested {
        public int extra = 2;
    }

    public static class Holder {
        public Object any = new Nested();
        public Nested declared = new Nested();
        /**
         * The annotation gives the item type, which the reader relies on when no types are stored.
         */
        @Xml(firstGenericParameter = @Xml_(type = Integer.class))
        public List<Integer> list = new ArrayList<>(List.of(1, 2));
        public int[] numbers = {4, 5};
        public String nothing = null;
    }

    static XmlSettings settings(StoreTypeMode mode) {
        XmlSettings ret = new XmlSettings();
        ret.setStoreTypeMode(mode);
        return ret;
    }

    static boolean hasTypeAttributes(XElement elm) {
        boolean ret = false;
        for (String name : elm.getAttributes().getKeys()) {
            // Any attribute name starting with "__" counts; the or-assignment keeps the result
            // true once one is found.
            ret |= name.startsWith("__");
        }
        for (XElement child : elm.getChildren()) {
            // Recurses into every child, so type attributes at any depth are found.
            ret |= hasTypeAttributes(child);
        }
        return ret;
    }

    @Test
    void storeNestedWritesTypesOnlyWhereTheClassDiffers() {
        XElement elm = new XmlSerializer().serialize(new Holder(), "root");

        // In the default mode, any is declared Object but holds a Nested, so its type is written;
        // declared matches its declared type and the root gets no type.
        assertEquals(Nested.class.getName(), elm.tryGetChild("any").getAttribute("__type"));
        assertFalse(elm.tryGetChild("declared").hasAttribute("__type"));
        assertFalse(elm.hasAttribute("__type"));
    }

    @Test
    void storeAllWritesTheRootTypeAndDeserializeMakesIt() {
        Derived d = new Derived();
        d.extra = 7;
        XElement elm = new XmlSerializer(settings(StoreTypeMode.storeAll)).serialize(d, "root");

        assertEquals(Derived.class.getName(), elm.getAttribute("__type"));
        // Reading asks for Nested, but __type names Derived, so a Derived comes back with extra
        // equal to 7.
        Nested r = new XmlSerializer(settings(StoreTypeMode.storeAll)).deserialize(elm, Nested.class);
        assertEquals(7, ((Derived) r).extra);

        // Under storeAll, a null value serialized and read back stays null.
        XElement nothing = new XmlSerializer(settings(StoreTypeMode.storeAll)).serialize(null, "nothing");
        assertNull(new XmlSerializer(settings(StoreTypeMode.storeAll)).deserialize(nothing, Nested.class));
    }

    @Test
    void dontStoreWritesNoTypesAndReadsByDeclaredTypesAndRules() {
        Holder h = new Holder();
        // any is cleared, so the remaining fields must be read from declared types and the list
        // annotation alone.
        h.any = null;
        XElement elm = new XmlSerializer(settings(StoreTypeMode.dontStore)).serialize(h, "root");

        assertFalse(hasTypeAttributes(elm));
        Holder r = new XmlSerializer(settings(StoreTypeMode.dontStore)).deserialize(elm, Holder.class);
        assertEquals(List.of(1, 2), r.list);
        assertArrayEquals(new int[]{4, 5}, r.numbers);
        assertEquals("n", r.declared.name);
    }

    @Test
    void shortNamesAreWrittenAndReadBackByAFreshSerializer() {
        XmlSettings settings = new XmlSettings();
        settings.setShortcutTypeMode(TypeManager.ShortcutTypeMode.shortNames);
        XElement elm = new XmlSerializer(settings).serialize(new Holder(), "root");

        // Short names leave out the package, for example "SettingsTest$Nested" and "ArrayList",
        // and a types element is also written under the root.
        assertEquals("SettingsTest$Nested", elm.tryGetChild("any").getAttribute("__type"));
        assertEquals("ArrayList", elm.tryGetChild("list").getAttribute("__type"));
        assertNotNull(elm.tryGetChild(TypeManager.TYPES_ELEMENT_NAME));

        // Whatever shortcut mode the reader is set to, the XML written with short names must read
        // back correctly.
        for (TypeManager.ShortcutTypeMode mode : TypeManager.ShortcutTypeMode.values()) {
            XmlSettings readSettings = new XmlSettings();
            readSettings.setShortcutTypeMode(mode);
            // A new element is serialized on each pass, so the passes do not share one tree.
            XElement copy = new XmlSerializer(settings).serialize(new Holder(), "root");
            Holder r = new XmlSerializer(readSettings).deserialize(copy, Holder.class);

            assertEquals("n", ((Nested) r.any).name);
            assertEquals(List.of(1, 2), r.list);
            assertArrayEquals(new int[]{4, 5}, r.numbers);
        }
    }

    @Test
    void customNullTextMarksNullsBothWays() {
        XmlSettings settings = new XmlSettings();
        settings.setNullStringRepresentation("NIL");
        Holder h = new Holder();
        h.declared = null;
        XElement elm = new XmlSerializer(settings).serialize(h, "root");

        // The custom text marks a null string attribute and, as element content, a null nested
        // object.
        assertEquals("NIL", elm.getAttribute("nothing"));
        assertEquals("NIL", elm.tryGetChild("declared").getContent());
        // With a custom null text, the default text is no longer special and is read back as an
        // ordinary string.
        elm.setAttribute("nothing", "(_null_)");
        Holder r = new XmlSerializer(settings).deserialize(elm, Holder.class);
        assertEquals("(_null_)", r.nothing);
        assertNull(r.declared);

        // A null representation is rejected with EAssertException.
        assertThrows(EAssertException.class, () -> settings.setNullStringRepresentation(null));
    }
}
