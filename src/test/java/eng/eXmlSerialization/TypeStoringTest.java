package eng.eXmlSerialization;

import eng.eSystem.eXml.XElement;
import eng.eXmlSerialization.common.TypeManager;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Jobs 4 and 5: the store type modes and short type names.
 */
class TypeStoringTest {

    public static class Nested {
        public String name = "n";
    }

    public static class Holder {
        public Object any = new Nested();
        public List<Integer> list = new ArrayList<>(List.of(1, 2));
        public int[] numbers = {4, 5};
    }

    @Test
    void shortNamesAreWrittenAndReadBackByAFreshSerializer() {
        XmlSettings settings = new XmlSettings();
        settings.setShortcutTypeMode(TypeManager.ShortcutTypeMode.shortNames);
        XElement elm = new XmlSerializer(settings).serialize(new Holder(), "root");

        assertEquals("TypeStoringTest$Nested", elm.tryGetChild("any").getAttribute("__type"));
        assertEquals("ArrayList", elm.tryGetChild("list").getAttribute("__type"));
        assertNotNull(elm.tryGetChild(TypeManager.TYPES_ELEMENT_NAME));

        for (TypeManager.ShortcutTypeMode mode : TypeManager.ShortcutTypeMode.values()) {
            XmlSettings readSettings = new XmlSettings();
            readSettings.setShortcutTypeMode(mode);
            XElement copy = new XmlSerializer(settings).serialize(new Holder(), "root");
            Holder r = new XmlSerializer(readSettings).deserialize(copy, Holder.class);

            assertEquals("n", ((Nested) r.any).name);
            assertEquals(List.of(1, 2), r.list);
            assertArrayEquals(new int[]{4, 5}, r.numbers);
        }
    }
}
