/*
 * Mutable holder for the options that XmlSerializer reads once in its constructor: instance
 * provider, log, meta manager, serializer list, null-string text and the two type-storage modes.
 * The constructor fills every field with a default, so a new instance can be used as it is. The
 * setters for the provider, meta manager, null string and serializers reject null; the two mode
 * setters do no check.
 */
package eng.eXmlSerialization;

import eng.eSystem.validation.EAssert;
import eng.eXmlSerialization.common.Log;
import eng.eXmlSerialization.common.TypeManager;
import eng.eXmlSerialization.common.instanceProviding.InstanceProvider;
import eng.eXmlSerialization.meta.MetaManager;
import eng.eXmlSerialization.serializers.SerializerList;

public class XmlSettings {
	//region fields
	private InstanceProvider instanceProvider;
	private Log log;
	private MetaManager metaManager;
	private String nullStringRepresentation;
	private SerializerList serializers;
	private StoreTypeMode storeTypeMode;
	private TypeManager.ShortcutTypeMode typeShortcutsMode;
	//endregion

	//region constructors
	public XmlSettings() {
		instanceProvider = InstanceProvider.createDefault();
		log = new Log();
		metaManager = new MetaManager();
		nullStringRepresentation = "(_null_)";
		serializers = SerializerList.createDefault();
		// With these defaults only nested types are stored, and full names are used, so
		// XmlSerializer.serialize appends no shortcut table, because that needs shortNames.
		storeTypeMode = StoreTypeMode.storeNested;
		typeShortcutsMode = TypeManager.ShortcutTypeMode.fullNames;
	}
	//endregion

	//region public methods
	public InstanceProvider getInstanceProvider() {
		return instanceProvider;
	}

	public void setInstanceProvider(InstanceProvider instanceProvider) {
		EAssert.Argument.isNotNull(instanceProvider, "instanceProvider");
		this.instanceProvider = instanceProvider;
	}

	public Log getLog() {
		return log;
	}

	/**
	 * Returns the same object as getMetaManager.
	 */
	public MetaManager getMeta() {
		return metaManager;
	}

	public MetaManager getMetaManager() {
		return metaManager;
	}

	public void setMetaManager(MetaManager metaManager) {
		EAssert.Argument.isNotNull(metaManager, "metaManager");
		this.metaManager = metaManager;
	}

	public String getNullStringRepresentation() {
		return nullStringRepresentation;
	}

	public void setNullStringRepresentation(String nullStringRepresentation) {
		EAssert.Argument.isNotNull(nullStringRepresentation, "nullStringRepresentation");
		this.nullStringRepresentation = nullStringRepresentation;
	}

	public SerializerList getSerializers() {
		return serializers;
	}

	public void setSerializers(SerializerList serializers) {
		EAssert.Argument.isNotNull(serializers, "serializers");
		this.serializers = serializers;
	}

	public StoreTypeMode getStoreTypeMode() {
		return storeTypeMode;
	}

	public void setStoreTypeMode(StoreTypeMode storeTypeMode) {
		this.storeTypeMode = storeTypeMode;
	}

	public TypeManager.ShortcutTypeMode getTypeShortcutsMode() {
		return typeShortcutsMode;
	}

	/**
	 * Sets the value returned by getTypeShortcutsMode. With shortNames, and types being stored,
	 * serialize appends a type-shortcut table to its output.
	 */
	public void setShortcutTypeMode(TypeManager.ShortcutTypeMode typeShortcutsMode) {
		this.typeShortcutsMode = typeShortcutsMode;
	}
	//endregion
}
