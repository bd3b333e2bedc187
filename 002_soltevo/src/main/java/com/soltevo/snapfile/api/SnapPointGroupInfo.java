/*
 * Describes a snap point group to clients: a description, the snap points it holds and, when
 * protected, its protection details. Protection state comes entirely from whether protectionInfo
 * is set, and the dataset name and backup version read through it, giving null when it is absent.
 */
package com.soltevo.snapfile.api;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class SnapPointGroupInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String description;
	private Set<SnapPointInfo> snapPointInfos = new LinkedHashSet<SnapPointInfo>();
	private ProtectionInfo protectionInfo;

	public SnapPointGroupInfo() {
	}

	public SnapPointGroupInfo(String description, Set<SnapPointInfo> snapPointInfos, ProtectionInfo protectionInfo) {
		this.description = description;
		// The set is kept as given, not copied, so a null argument makes getSnapPointInfos return
		// null instead of the empty default.
		this.snapPointInfos = snapPointInfos;
		this.protectionInfo = protectionInfo;
	}

	public String getDescription() {
		return description;
	}

	public Set<SnapPointInfo> getSnapPointInfos() {
		return snapPointInfos;
	}

	/** Null unless the group is protected. */
	public ProtectionInfo getProtectionInfo() {
		return protectionInfo;
	}

	public boolean isProtected() {
		return protectionInfo != null;
	}

	public String getDatasetName() {
		return protectionInfo == null ? null : protectionInfo.getDatasetName();
	}

	public Integer getBackupVersion() {
		return protectionInfo == null ? null : protectionInfo.getBackupVersion();
	}
}
