package com.soltevo.snapfile.api;

import java.io.Serializable;

/**
 * Where a protected backup is registered: dataset and backup version.
 */
public class ProtectionInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String datasetName;
	private Integer backupVersion;

	public ProtectionInfo() {
	}

	public ProtectionInfo(String datasetName, Integer backupVersion) {
		this.datasetName = datasetName;
		this.backupVersion = backupVersion;
	}

	public String getDatasetName() {
		return datasetName;
	}

	public Integer getBackupVersion() {
		return backupVersion;
	}
}
