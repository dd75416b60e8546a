/*
 * Converts objects to XElement trees and back, using a Context built once from XmlSettings. Both
 * directions get the type's TypeInfo and XmlRule from the meta manager. They use the rule's custom
 * serializer if it has one, and otherwise the best registered serializer for that type or value
 * and the rule's representation. An element serializer works on the whole element, while an
 * attribute serializer works on one named attribute of the given element. A type-shortcut table
 * travels as a child element: serialize appends it when types are stored with short names, and
 * deserialize loads and removes it before anything else runs.
 */
package eng.eXmlSerialization;

import eng.eSystem.eXml.XElement;
import eng.eSystem.functionalInterfaces.Producer;
import eng.eSystem.utilites.FunctionShortcuts;
import eng.eSystem.validation.EAssert;
import eng.eXmlSerialization.common.Log;
import eng.eXmlSerialization.common.TypeManager;
import eng.eXmlSerialization.internal.Context;
import eng.eXmlSerialization.meta.TypeInfo;
import eng.eXmlSerialization.meta.XmlRule;
import eng.eXmlSerialization.serializers.AttributeSerializer;
import eng.eXmlSerialization.serializers.ElementSerializer;
import eng.eXmlSerialization.serializers.Serializer;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Provides serialization to/from XML.
 */
public class XmlSerializer {

	//region static methods
	private static void closeFile(Closeable os) {
		try {
			os.close();
		} catch (IOException ex) {
			throw new RuntimeException("Failed to close source file.", ex);
		}
	}

	private static InputStream openFileForReading(String fileName) {
		try {
			InputStream is = new FileInputStream(fileName);
			return is;
		} catch (FileNotFoundException ex) {
			throw new XmlException("Failed to open file " + fileName + ". " + ex.getMessage(), ex);
		}
	}

	//endregion

	//region fields
	private final Context context;
	//endregion

	//region constructor
	public XmlSerializer() {
		// Uses a fresh XmlSettings, so every option has its default value.
		this(new XmlSettings());
	}

	public XmlSerializer(XmlSettings xmlSettings) {
		EAssert.Argument.isNotNull(xmlSettings, "xmlSettings");

		// The settings values are passed to the Context only here, so replacing a setting on
		// xmlSettings afterwards does not change this serializer.
		context = new Context(
				xmlSettings.getMeta(),
				xmlSettings.getSerializers(),
				xmlSettings.getInstanceProvider(),
				xmlSettings.getLog(),
				xmlSettings.getStoreTypeMode(),
				xmlSettings.getTypeShortcutsMode(),
				xmlSettings.getNullStringRepresentation());
	}
	//endregion

	//region public

	/**
	 * Deserialize object of the specified class from XML.
	 * @param element Source XML to deserialize object from.
	 * @param type Type of the object to be created from the {@code element} parameter.
	 */
	@SuppressWarnings("unchecked")
	public <T> T deserialize(XElement element, Class<? extends T> type) {	
		// Must run first, so that shortcut names are known before any type is resolved. The table
		// child is detached from the caller's element, so the serializers below never see it.
		tryLoadTypeShortcuts(element);

		TypeInfo ti = context.getMetaManager().forClass(type);
		XmlRule rule = ti.getRule();

		// The rule's custom serializer is tried first. Only if it is absent is the registered list
		// searched by the requested type and the rule's representation.
		Serializer serializer = FunctionShortcuts.coalesce(new Producer[]{
				()-> rule.getCustomSerializer(),
				()-> context.getSerializers().getBestByType(type, rule.getXmlRepresentation())});

		Object ret;

		// Any serializer that is not an ElementSerializer is cast to AttributeSerializer, which
		// throws a ClassCastException for any other kind.
		if (serializer instanceof ElementSerializer) {
			ret = ((ElementSerializer)serializer).deserialize(element, ti.getType(), ti.getRule().getGpRules());
		} else {
			// The attribute name is the rule's name, or the type's simple name if the rule has
			// none; for example, a Point class with no name reads the attribute "Point".
			ret = ((AttributeSerializer)serializer).deserialize(element, FunctionShortcuts.coalesce(new String[]{rule.getName(), ti.getType().getSimpleName()}), rule.getGpRules());
		}

		T retTyped = (T)ret;
		return retTyped;
	}

	/**
	 * Serialize object, output is a new XML element.
	 * @param elementName Name of the newly created element.
	 */
	public XElement serialize(Object value, String elementName) {
		// Default element name: "root" for a null value, otherwise the simple name of the runtime
		// class, so an ArrayList value yields an element named ArrayList.
		if (elementName == null) {
			if (value == null) {
				elementName  = "root";
			} else {
				elementName = value.getClass().getSimpleName();
			}
		}

		XElement ret = new XElement(elementName);
		serialize(value, ret);

		return ret;
	}

	/**
	 * Serialize object, output is stored into given output element.
	 * @param target {@link XElement} to store the object into.
	 */
	public void serialize(Object value, XElement target) {
		// A null value is looked up as Object, so that the meta and serializer lookups still have
		// a type to work with.
		Class<?> valueType = (value == null) ? Object.class : value.getClass();
		TypeInfo ti = context.getMetaManager().forClass(valueType);
		XmlRule rule = ti.getRule();

		Serializer serializer =
				FunctionShortcuts.coalesce(new Producer[]{
						()-> rule.getCustomSerializer(),
						()-> context.getSerializers().getBestByValue(value, valueType, rule.getXmlRepresentation())});

		if (serializer instanceof ElementSerializer) {
			((ElementSerializer)serializer).serialize(value, target, rule.getGpRules());

			// Only under storeAll is the runtime type of the top-level value saved onto target
			// here.
			if (context.getStoreTypeMode() == StoreTypeMode.storeAll) {
				((ElementSerializer)serializer).saveTypeIfAllowed(valueType, target);
			}
		} else {
			((AttributeSerializer)serializer).serialize(value, target, FunctionShortcuts.coalesce(new String[]{rule.getName(), ti.getType().getSimpleName()}), rule.getGpRules());
		}

		// The shortcut table is appended after the value, and only when types are stored
		// (storeNested or storeAll) and shortNames is on. This holds for both serializer kinds,
		// and deserialize expects the table as a child of this same element.
		if (context.getStoreTypeMode().isStore()) {
			if (context.getTypeManager().getShortcutTypeMode() == TypeManager.ShortcutTypeMode.shortNames) {
				XElement tmp = context.getTypeManager().storeToElement();
				target.addElement(tmp);
			}
		}
	}

	//endregion

	//region private
	private void log_onLog(Object sender, Object logEventArgs) {
		Log.LogEventArgs lea = (Log.LogEventArgs)logEventArgs;
		System.out.println(lea.message);
	}

	private OutputStream openFileForWriting(String fileName) {
		try {
			OutputStream os = new FileOutputStream(fileName);
			return os;
		} catch (FileNotFoundException ex) {
			throw new XmlException("Failed to open file " + fileName + ". " + ex.getMessage(), ex);
		}
	}

	/**
	 * Loads a type-shortcut child, if there is one, into the shared TypeManager and removes it
	 * from element. An element without such a child is left untouched.
	 */
	private void tryLoadTypeShortcuts(XElement element) {
		XElement tmp = element.tryGetChild(TypeManager.TYPES_ELEMENT_NAME);

		if (tmp != null) {
			context.getTypeManager().loadFromElement(tmp);
			element.removeElement(tmp);
		}
	}
	//endregion
}
