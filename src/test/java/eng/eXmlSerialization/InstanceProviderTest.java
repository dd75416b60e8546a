/*
 * Exercises InstanceProvider, which creates the objects the deserializer then fills. Tests build a
 * provider empty or default and register factories for exact types. They then either call
 * getInstance directly or hand the provider to read, which serializes with default settings and
 * deserializes with the provider set in XmlSettings. Failures are checked through the cause chain:
 * an XmlException leads down to an XmlInstanceProviderException that records each factory's own
 * error.
 */
package eng.eXmlSerialization;

import eng.eSystem.collections.EList;
import eng.eSystem.collections.IList;
import eng.eSystem.eXml.XElement;
import eng.eXmlSerialization.annotations.Xml;
import eng.eXmlSerialization.annotations.XmlConstructor;
import eng.eXmlSerialization.annotations.XmlIgnored;
import eng.eXmlSerialization.annotations.Xml_;
import eng.eXmlSerialization.common.instanceProviding.InstanceProvider;
import eng.eXmlSerialization.common.instanceProviding.PrivateParameterlessXmlConstructorInstanceFactory;
import eng.eXmlSerialization.common.instanceProviding.PublicParameterlessConstructorInstanceFactory;
import eng.eXmlSerialization.common.instanceProviding.WrapperTypesInstanceFactory;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Job 10: instance providers.
 */
class InstanceProviderTest {

    public static class Point {
        public int x = 1;
        /**
         * Ignored, so it is never read from XML; its value shows which factory or constructor made
         * the instance, because made overwrites it.
         */
        @XmlIgnored
        public String made = "constructor";
    }

    public static class SubPoint extends Point {
    }

    /**
     * The only constructor is private and marked XmlConstructor, so only the private-constructor
     * fallback can build this class.
     */
    public static class PrivatePoint {
        public int x;

        @XmlConstructor
        private PrivatePoint() {
        }
    }

    /**
     * There is no parameterless constructor, so both default constructor fallbacks fail for this
     * class.
     */
    public static class NoConstructor {
        public int x;

        public NoConstructor(int x) {
            this.x = x;
        }
    }

    public static class Lists {
        @Xml(firstGenericParameter = @Xml_(type = String.class))
        public List<String> list = new ArrayList<>(List.of("a"));
    }

    /**
     * Only the reading side uses the given provider, so any failure comes from creating instances,
     * not from writing.
     */
    static <T> T read(Object value, Class<T> type, InstanceProvider provider) {
        XElement elm = new XmlSerializer().serialize(value, "root");
        XmlSettings settings = new XmlSettings();
        settings.setInstanceProvider(provider);
        return new XmlSerializer(settings).deserialize(elm, type);
    }

    /**
     * Follows getCause down to the deepest throwable in the chain.
     */
    static Throwable rootCause(Throwable ex) {
        while (ex.getCause() != null) {
            ex = ex.getCause();
        }
        return ex;
    }

    @Test
    void emptyProviderWithoutFallbacksFailsNamingTheType() {
        InstanceProvider provider = InstanceProvider.createEmpty();
        // With both fallbacks off and no factory added, the provider has no way to make a Point.
        provider.setUsePublicParameterlessConstructors(false);
        provider.setUsePrivateXmlConstructors(false);

        XmlException ex = assertThrows(XmlException.class, () -> read(new Point(), Point.class, provider));
        // The innermost message must contain the full class name, including the nested-class part
        // after the dollar sign.
        assertTrue(rootCause(ex).getMessage().contains(Point.class.getName()), rootCause(ex).getMessage());
    }

    @Test
    void addedFactoriesAreUsedInOrderForExactlyTheirType() {
        InstanceProvider provider = InstanceProvider.createDefault();
        // The first factory throws, so getInstance moves on to the next factory in the order they
        // were added; "second" is returned and "third" is never reached.
        provider.add(Point.class, () -> {
            throw new IllegalStateException("first fails");
        });
        provider.add(Point.class, () -> made("second"));
        provider.add(Point.class, () -> made("third"));
        assertEquals("second", provider.getInstance(Point.class).made);

        // addAsFirst places this factory ahead of the throwing one, so its result wins.
        provider.addAsFirst(Point.class, () -> made("added first"));
        assertEquals("added first", provider.getInstance(Point.class).made);
        // SubPoint gets none of the Point factories because factories match only their exact type;
        // it falls back to its constructor, which leaves made as "constructor".
        assertEquals("constructor", provider.getInstance(SubPoint.class).made);
        // The same factory is used when the provider creates the object during deserialization.
        assertEquals("added first", read(new Point(), Point.class, provider).made);
    }

    static Point made(String how) {
        Point ret = new Point();
        ret.made = how;
        return ret;
    }

    @Test
    void privateXmlConstructorIsUsed() {
        PrivatePoint p = new PrivatePoint();
        p.x = 4;
        assertEquals(4, read(p, PrivatePoint.class, InstanceProvider.createDefault()).x);
    }

    @Test
    void noUsableConstructorListsEachFactoryCause() {
        XmlException ex = assertThrows(XmlException.class, () -> read(new NoConstructor(1), NoConstructor.class, InstanceProvider.createDefault()));
        Throwable cause = ex;
        // Walks down the causes until it reaches the instance-provider exception; if there were
        // none, getCause would eventually return null and the test would fail.
        while (!(cause instanceof XmlInstanceProviderException)) {
            cause = cause.getCause();
        }
        XmlInstanceProviderException ipe = (XmlInstanceProviderException) cause;

        IList<Object> factories = new EList<>();
        // The causes are keyed by factory instance, so the factory classes are collected to check
        // that both constructor fallbacks were tried.
        ipe.getCauses().getKeys().forEach(q -> factories.add(q.getClass()));
        assertTrue(factories.contains(PublicParameterlessConstructorInstanceFactory.class));
        assertTrue(factories.contains(PrivateParameterlessXmlConstructorInstanceFactory.class));
        for (var entry : ipe.getCauses().getEntries()) {
            // Each factory's own error message must appear in the combined message.
            assertTrue(ipe.getMessage().contains(entry.getValue().getMessage()), ipe.getMessage());
            if (entry.getKey() instanceof PrivateParameterlessXmlConstructorInstanceFactory) {
                assertInstanceOf(XmlException.class, entry.getValue());
                // The private-constructor factory's error names the annotation that is missing.
                assertTrue(entry.getValue().getMessage().contains("@XmlConstructor"), entry.getValue().getMessage());
            }
        }
    }

    @Test
    void listDeclaredAsListIsMadeByTheDefaultListFactory() {
        XmlSettings settings = new XmlSettings();
        // With dontStore no __type is written for the list, so the reader sees only the declared
        // List type and the default provider must supply a concrete list.
        settings.setStoreTypeMode(StoreTypeMode.dontStore);
        XElement elm = new XmlSerializer(settings).serialize(new Lists(), "root");

        assertEquals(List.of("a"), new XmlSerializer(settings).deserialize(elm, Lists.class).list);
    }

    @Test
    void wrapperTypesFactoryGivesDefaultValues() {
        InstanceProvider provider = InstanceProvider.createEmpty();
        // Each factory is created for its wrapper type; the expected results are 0, false and a
        // space character.
        provider.add(Integer.class, new WrapperTypesInstanceFactory(Integer.class));
        provider.add(Boolean.class, new WrapperTypesInstanceFactory(Boolean.class));
        provider.add(Character.class, new WrapperTypesInstanceFactory(Character.class));

        assertEquals(0, provider.getInstance(Integer.class));
        assertEquals(false, provider.getInstance(Boolean.class));
        assertEquals(' ', provider.getInstance(Character.class));
    }
}
