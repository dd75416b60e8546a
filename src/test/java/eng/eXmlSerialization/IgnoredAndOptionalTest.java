/*
 * Checks that the serializer leaves out fields marked ignored, whether the mark is on the field or
 * on the field's class, both when writing and when reading. It also checks that optional fields
 * missing from the XML keep the value set at construction, while a missing plain field makes
 * reading fail. Each test builds a Target, passes it through a fresh XmlSerializer, and inspects
 * the element or the object read back.
 */
package eng.eXmlSerialization;

import eng.eSystem.eXml.XElement;
import eng.eXmlSerialization.annotations.XmlIgnored;
import eng.eXmlSerialization.annotations.XmlOptional;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Job 9: @XmlIgnored and @XmlOptional, on a field or on the field's class.
 */
class IgnoredAndOptionalTest {

    @XmlOptional
    public static class OptionalType {
        public int value = 1;
    }

    @XmlIgnored
    public static class IgnoredType {
        public int value = 1;
    }

    public static class Target {
        public int required = 1;
        @XmlOptional
        public String optional = "default";
        public OptionalType optionalByType = new OptionalType();
        @XmlIgnored
        public String ignored = "kept";
        public IgnoredType ignoredByType = new IgnoredType();
    }

    @Test
    void ignoredFieldsAreNeitherWrittenNorRead() {
        Target t = new Target();
        // The value is changed before writing, so an attribute holding "changed" would show the
        // field was written.
        t.ignored = "changed";
        XElement elm = new XmlSerializer().serialize(t, "root");

        assertFalse(elm.hasAttribute("ignored"));
        assertNull(elm.tryGetChild("ignoredByType"));

        // The attribute is added by hand; if reading used it, the field would become "from xml"
        // instead of keeping "kept".
        elm.setAttribute("ignored", "from xml");
        assertEquals("kept", new XmlSerializer().deserialize(elm, Target.class).ignored);
    }

    @Test
    void optionalFieldMissingKeepsConstructorValueAndRequiredFieldMissingFails() {
        XElement elm = new XElement("root");
        elm.setAttribute("required", "5");
        Target r = new XmlSerializer().deserialize(elm, Target.class);

        assertEquals(5, r.required);
        assertEquals("default", r.optional);
        // optionalByType has no XML at all; the optional mark on its class keeps the constructor's
        // object, so value stays 1.
        assertEquals(1, r.optionalByType.value);

        XElement noRequired = new XElement("root");
        noRequired.setAttribute("optional", "x");
        // Only optional is present here; required carries no optional mark, so deserialization
        // must throw.
        assertThrows(XmlException.class, () -> new XmlSerializer().deserialize(noRequired, Target.class));
    }
}
