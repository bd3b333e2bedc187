/*
 * SnapFileArtifactInspector.inspectSnapPointGroup builds this from a protected group's dataset
 * name and backup version. There are no setters, and JAXB binds the fields directly because of
 * field access.
 */
package com.soltevo.snapfile.api;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Where a protected backup is registered: dataset and backup version.
 */
@XmlAccessorType(XmlAccessType.FIELD)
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
