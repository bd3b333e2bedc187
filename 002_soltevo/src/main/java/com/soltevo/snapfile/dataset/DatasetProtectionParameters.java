/*
 * Value object that names one protected backup copy by dataset, backup version and copy id. Any
 * field may be null, and equals and hashCode treat null as an ordinary value, so instances can
 * serve as map keys.
 */
package com.soltevo.snapfile.dataset;

import java.io.Serializable;

/**
 * Identifies a protected backup copy: dataset, backup version and copy.
 */
public class DatasetProtectionParameters implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String datasetName;
	private final Integer backupVersion;
	private final Integer backupCopyId;

	public DatasetProtectionParameters(String datasetName, Integer backupVersion, Integer backupCopyId) {
		this.datasetName = datasetName;
		this.backupVersion = backupVersion;
		this.backupCopyId = backupCopyId;
	}

	public String getDatasetName() {
		return datasetName;
	}

	public Integer getBackupVersion() {
		return backupVersion;
	}

	public Integer getBackupCopyId() {
		return backupCopyId;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof DatasetProtectionParameters)) {
			return false;
		}
		DatasetProtectionParameters other = (DatasetProtectionParameters) obj;
		return eq(datasetName, other.datasetName) && eq(backupVersion, other.backupVersion) && eq(backupCopyId, other.backupCopyId);
	}

	/**
	 * Null-tolerant equality: two nulls match, and null never matches a non-null value.
	 */
	private static boolean eq(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public int hashCode() {
		// Only the dataset name and backup version feed the hash, so copies of one version share a
		// hash value. Equal objects still hash alike because equals compares all three fields.
		return (datasetName == null ? 0 : datasetName.hashCode()) * 31 + (backupVersion == null ? 0 : backupVersion.hashCode());
	}
}
