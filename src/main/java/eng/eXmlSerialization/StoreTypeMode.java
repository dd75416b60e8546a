package eng.eXmlSerialization;

public enum StoreTypeMode {
	/** Types are stored for nested elements if possible
	 * 	(i.e. only if the type can be derived from the type of parent element).*/
	storeNested,

	/** All types are stored.*/
	storeAll,
	
	/** No types are stored.*/
	dontStore;
	
	/**
	 * True for storeAll and storeNested; only dontStore writes no type information.
	 */
	public boolean isStore() {
		return this == storeAll || this == storeNested;
	}
}
