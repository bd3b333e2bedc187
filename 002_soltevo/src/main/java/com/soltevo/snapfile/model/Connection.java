package com.soltevo.snapfile.model;

import com.soltevo.snapfile.api.connect.mapping.ConnectMappings;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The result of connecting storage from a snap point: each source root component mapped to the
 * component it was connected as.
 */
public class Connection implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Map<StorageComponent, StorageComponent> rootStorageComponentMap;
	private final ConnectMappings connectMappings;
	private boolean fromPrimary = true;

	public Connection(Map<? extends StorageComponent, ? extends StorageComponent> rootStorageComponentMap,
			ConnectMappings connectMappings) {
		this.rootStorageComponentMap = Collections.unmodifiableMap(
				new LinkedHashMap<StorageComponent, StorageComponent>(rootStorageComponentMap));
		this.connectMappings = connectMappings;
	}

	public Map<StorageComponent, StorageComponent> getRootStorageComponentMap() {
		return rootStorageComponentMap;
	}

	public ConnectMappings getConnectMappings() {
		return connectMappings;
	}

	public boolean isFromPrimary() {
		return fromPrimary;
	}

	public void setFromPrimary(boolean fromPrimary) {
		this.fromPrimary = fromPrimary;
	}

	/** The connected counterpart of the source component with this absolute identifier, or null. */
	public StorageComponent findConnected(String sourceAbsoluteIdentifier) {
		for (Map.Entry<StorageComponent, StorageComponent> entry : rootStorageComponentMap.entrySet()) {
			if (entry.getKey().getAbsoluteIdentifier().equals(sourceAbsoluteIdentifier)) {
				return entry.getValue();
			}
		}
		return null;
	}
}
