/*
 * Describes one snap point for clients: the host it was taken on, the storage components captured
 * and the snapshots behind it. Both sets start as empty insertion-ordered sets for the no-argument
 * constructor, which field-based XML binding relies on, while the three-argument constructor
 * stores whatever sets it is handed, nulls included.
 */
package com.soltevo.snapfile.api;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class SnapPointInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String hostName;
	private Set<StorageComponentInfo> storageComponentInfos = new LinkedHashSet<StorageComponentInfo>();
	private Set<SnapshotInfo> snapshots = new LinkedHashSet<SnapshotInfo>();

	public SnapPointInfo() {
	}

	public SnapPointInfo(String hostName, Set<StorageComponentInfo> storageComponentInfos, Set<SnapshotInfo> snapshots) {
		this.hostName = hostName;
		this.storageComponentInfos = storageComponentInfos;
		this.snapshots = snapshots;
	}

	public String getHostName() {
		return hostName;
	}

	/** The root components (files) the snap point was taken of. */
	public Set<StorageComponentInfo> getStorageComponentInfos() {
		return storageComponentInfos;
	}

	public Set<SnapshotInfo> getSnapshots() {
		return snapshots;
	}
}
