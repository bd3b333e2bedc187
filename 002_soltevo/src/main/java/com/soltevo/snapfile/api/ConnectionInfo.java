package com.soltevo.snapfile.api;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A client's view of a connection: each source root component and what it was connected as.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ConnectionInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<StorageComponentInfo, StorageComponentInfo> storageComponentInfos = new LinkedHashMap<StorageComponentInfo, StorageComponentInfo>();
	private boolean fromPrimary = true;

	public ConnectionInfo() {
	}

	public ConnectionInfo(Map<StorageComponentInfo, StorageComponentInfo> storageComponentInfos, boolean fromPrimary) {
		this.storageComponentInfos = storageComponentInfos;
		this.fromPrimary = fromPrimary;
	}

	/** Source component to connected component. */
	public Map<StorageComponentInfo, StorageComponentInfo> getStorageComponentInfos() {
		return storageComponentInfos;
	}

	public boolean isFromPrimary() {
		return fromPrimary;
	}

	/** The connected path of the source component with this absolute identifier, or null. */
	public String getConnectedPath(String sourcePath) {
		for (Map.Entry<StorageComponentInfo, StorageComponentInfo> entry : storageComponentInfos.entrySet()) {
			if (sourcePath.equals(entry.getKey().getAbsoluteIdentifier())) {
				return entry.getValue() == null ? null : entry.getValue().getAbsoluteIdentifier();
			}
		}
		return null;
	}
}
