package eng.eXmlSerialization.internal;

import eng.eSystem.validation.EAssert;
import eng.eXmlSerialization.StoreTypeMode;
import eng.eXmlSerialization.common.Log;
import eng.eXmlSerialization.common.TypeManager;
import eng.eXmlSerialization.common.instanceProviding.InstanceProvider;
import eng.eXmlSerialization.meta.MetaManager;
import eng.eXmlSerialization.serializers.SerializerList;

/**
 * Context class <br />
 * Holds the shared objects used during serialization and deserialization.
 */
public class Context {
	private final InstanceProvider instanceProvider;
	private final Log log;
	private final MetaManager metaManager;
	private final SerializerList serializers;
	private final StoreTypeMode storeTypeMode;
	private final TypeManager typeManager;
	private final String nullStringRepresentation;

	/**
	 * Initializes a new instance of the {@link Context} class.
	 *
	 * @param metaManager the {@link MetaManager}
	 * @param serializers the {@link SerializerList}
	 * @param instanceProvider the {@link InstanceProvider}
	 * @param log the {@link Log}
	 * @param storeTypeMode the {@link StoreTypeMode}
	 * @param typeManagerMode the {@link TypeManager.ShortcutTypeMode}
	 * @param nullStringRepresentation the string used to represent null
	 */
	public Context(MetaManager metaManager, SerializerList serializers, InstanceProvider instanceProvider, Log log, StoreTypeMode storeTypeMode,
			TypeManager.ShortcutTypeMode typeManagerMode, String nullStringRepresentation) {
		// null check
		EAssert.Argument.isNotNull(metaManager, "metaManager");
		EAssert.Argument.isNotNull(serializers, "serializers");
		EAssert.Argument.isNotNull(instanceProvider, "instanceProvider");
		EAssert.Argument.isNotNull(log, "log");
		// The null marker itself must be non-null.
		EAssert.Argument.isNotNull(nullStringRepresentation, "nullStringRepresentation");

		this.serializers = serializers;
		// This context escapes before construction ends: while the serializers receive it,
		// metaManager, instanceProvider, log and typeManager are still null.
		this.serializers.setContext(this);

		this.metaManager = metaManager;
		// Set before instanceProvider and log are assigned, so they read as null during this call.
		this.metaManager.setContext(this);
		this.instanceProvider = instanceProvider;
		this.log = log;

		// create an instance of type manager based on the supplied mode
		typeManager = new TypeManager(typeManagerMode);

		// bind after the context is set
		this.metaManager.bind();

		// Assigned after bind(), so anything bind() reads through this context sees storeTypeMode
		// and nullStringRepresentation as null; typeManager is already set.
		this.storeTypeMode = storeTypeMode;
		this.nullStringRepresentation = nullStringRepresentation;
	}

	/**
	 * Returns the {@link InstanceProvider}
	 *
	 * @return InstanceProvider
	 */
	public InstanceProvider getInstanceProvider() {
		return instanceProvider;
	}

	/**
	 * Returns the {@link Log}
	 *
	 * @return Log
	 */
	public Log getLog() {
		return log;
	}

	/**
	 * Returns the {@link MetaManager}
	 *
	 * @return MetaManager
	 */
	public MetaManager getMetaManager() {
		return metaManager;
	}

	/**
	 * Returns the {@link SerializerList}
	 *
	 * @return SerializerList
	 */
	public SerializerList getSerializers() {
		return serializers;
	}

	/**
	 * Returns the StoreTypeMode
	 * 
	 * @return the storeTypeMode
	 */
	public StoreTypeMode getStoreTypeMode() {
		return storeTypeMode;
	}

	/**
	 * Getter for the {@link TypeManager} instance
	 *
	 * @return the {@link TypeManager}
	 */
	public TypeManager getTypeManager() {
		return typeManager;
	}

	/**
	 * Text written in place of a null value; never null.
	 */
	public String getNullStringRepresentation() {
		return nullStringRepresentation;
	}
}
