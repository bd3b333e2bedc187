package com.soltevo.snapfile.api;

import com.soltevo.common.flow.soap.OperationResult;

/**
 * Result of logging an event to a storage system's support log.
 */
public class LogAutoSupportResult extends OperationResult {

	private String storageSystemName;

	public String getStorageSystemName() {
		return storageSystemName;
	}

	public void setStorageSystemName(String storageSystemName) {
		this.storageSystemName = storageSystemName;
	}
}
