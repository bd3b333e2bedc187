/*
 * Implements an open enumeration: each constructed instance registers itself by name in a static
 * map, guarded by synchronizing on that map, and valueOf, readResolve and the XML adapter resolve
 * names through it. equals is not overridden, so kinds compare by identity, which is why
 * deserialization swaps copies for the registered constant. A name is known only once its defining
 * class has initialised; the adapter's array of subclass kinds forces that for one subclass when
 * the adapter class initialises.
 */
package com.soltevo.snapfile.api;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * The kind of a storage component as clients see it. An open set of constants: subclasses add
 * kinds for particular stacks (see ASMStorageComponentType).
 */
public class StorageComponentType implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Must stay declared above the constants: static initializers run in source order, and each
	 * constant's constructor writes into this map, which would otherwise still be null.
	 */
	private static final Map<String, StorageComponentType> TYPES = new LinkedHashMap<String, StorageComponentType>();

	public static final StorageComponentType FILE = new StorageComponentType("FILE");
	public static final StorageComponentType FILE_SYSTEM = new StorageComponentType("FILE_SYSTEM");
	public static final StorageComponentType RAW_DEVICE = new StorageComponentType("RAW_DEVICE");
	public static final StorageComponentType PARTITION = new StorageComponentType("PARTITION");
	public static final StorageComponentType DEVICE = new StorageComponentType("DEVICE");
	public static final StorageComponentType HOST_VOLUME = new StorageComponentType("HOST_VOLUME");
	public static final StorageComponentType HOST_VOLUME_GROUP = new StorageComponentType("HOST_VOLUME_GROUP");
	public static final StorageComponentType NFS_EXPORT = new StorageComponentType("NFS_EXPORT");
	public static final StorageComponentType LUN = new StorageComponentType("LUN");
	public static final StorageComponentType STORAGE_FILE = new StorageComponentType("STORAGE_FILE");
	public static final StorageComponentType VOLUME = new StorageComponentType("VOLUME");
	public static final StorageComponentType STORAGE_SYSTEM = new StorageComponentType("STORAGE_SYSTEM");

	private final String name;

	protected StorageComponentType(String name) {
		this.name = name;
		synchronized (TYPES) {
			// A later instance with the same name replaces the earlier one, so lookups return the
			// newest.
			TYPES.put(name, this);
		}
	}

	public String name() {
		return name;
	}

	public static StorageComponentType valueOf(String name) {
		synchronized (TYPES) {
			StorageComponentType type = TYPES.get(name);
			// Unknown names, including kinds whose subclass has not been initialised, throw
			// IllegalArgumentException; the adapter's unmarshal passes that failure on.
			if (type == null) {
				throw new IllegalArgumentException("No storage component type " + name);
			}
			return type;
		}
	}

	/** Keeps the constants unique across serialization. */
	protected Object readResolve() throws ObjectStreamException {
		synchronized (TYPES) {
			StorageComponentType type = TYPES.get(name);
			// A deserialized name with no registered kind keeps the fresh copy instead of failing.
			return type == null ? this : type;
		}
	}

	@Override
	public String toString() {
		return name;
	}

	/** Binds a kind to its name in XML (SOAP answers). */
	public static class Adapter extends XmlAdapter<String, StorageComponentType> {

		/** Loading a subclass registers its kinds under their names. */
		static final StorageComponentType[] SUBCLASS_KINDS = { ASMStorageComponentType.ASM_FILE };

		@Override
		public StorageComponentType unmarshal(String name) {
			return valueOf(name);
		}

		@Override
		public String marshal(StorageComponentType type) {
			return type.name();
		}
	}
}
