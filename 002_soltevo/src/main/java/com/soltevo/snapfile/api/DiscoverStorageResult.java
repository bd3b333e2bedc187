/*
 * Typed result of getDiscoverStorageResult. It holds the discovered root components as info
 * objects; the set is null until setStorageComponentInfos is called.
 */
package com.soltevo.snapfile.api;

import com.soltevo.common.flow.soap.OperationResult;
import java.util.Set;

/**
 * Result of a storage discovery: the discovered root components.
 */
public class DiscoverStorageResult extends OperationResult {

	private Set<StorageComponentInfo> storageComponentInfos;

	public Set<StorageComponentInfo> getStorageComponentInfos() {
		return storageComponentInfos;
	}

	public void setStorageComponentInfos(Set<StorageComponentInfo> storageComponentInfos) {
		this.storageComponentInfos = storageComponentInfos;
	}
}
