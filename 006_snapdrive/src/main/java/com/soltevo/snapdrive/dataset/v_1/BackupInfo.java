/*
 * Identifies a single backup by its version and id, together with the node that holds it and its
 * retention type.
 */
package com.soltevo.snapdrive.dataset.v_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * In the XML, NodeName comes before NodeId, the reverse of the order in BackupIdInfo.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BackupInfo", propOrder = {
	"backupVersion",
	"backupId",
	"nodeName",
	"nodeId",
	"retentionType"
})
public class BackupInfo {

	// BackupVersion and BackupId are primitives, so they always appear in the XML, as 0 when
	// unset.
	@XmlElement(name = "BackupVersion")
	protected int backupVersion;
	@XmlElement(name = "BackupId")
	protected int backupId;
	@XmlElement(name = "NodeName")
	protected String nodeName;
	// Unlike the primitive ids, the node id is boxed. A null value leaves the NodeId element out
	// entirely, so an unset node id stays distinct from node 0.
	@XmlElement(name = "NodeId")
	protected Integer nodeId;
	@XmlElement(name = "RetentionType", required = true)
	@XmlSchemaType(name = "string")
	protected RetentionType retentionType;

	public int getBackupVersion() {
		return backupVersion;
	}

	public void setBackupVersion(int value) {
		this.backupVersion = value;
	}

	public int getBackupId() {
		return backupId;
	}

	public void setBackupId(int value) {
		this.backupId = value;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String value) {
		this.nodeName = value;
	}

	public Integer getNodeId() {
		return nodeId;
	}

	public void setNodeId(Integer value) {
		this.nodeId = value;
	}

	public RetentionType getRetentionType() {
		return retentionType;
	}

	public void setRetentionType(RetentionType value) {
		this.retentionType = value;
	}

}
