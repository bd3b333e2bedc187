/*
 * Holds one backup's identity on a node: its id, whether it is local, the node id and name, and
 * the retention type.
 */
package com.soltevo.snapdrive.dataset.v_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BackupIdInfo", propOrder = {
	"backupId",
	"local",
	"nodeId",
	"nodeName",
	"retentionType"
})
public class BackupIdInfo {

	// The int and boolean fields are primitives, so they are always written, as 0 or false when
	// never set. An unset node id therefore looks the same as node 0.
	@XmlElement(name = "BackupId")
	protected int backupId;
	@XmlElement(name = "Local")
	protected boolean local;
	@XmlElement(name = "NodeId")
	protected int nodeId;
	@XmlElement(name = "NodeName")
	protected String nodeName;
	// Marked required, so callers should set it before marshalling. The enum is exchanged as a
	// schema string.
	@XmlElement(name = "RetentionType", required = true)
	@XmlSchemaType(name = "string")
	protected RetentionType retentionType;

	public int getBackupId() {
		return backupId;
	}

	public void setBackupId(int value) {
		this.backupId = value;
	}

	public boolean isLocal() {
		return local;
	}

	public void setLocal(boolean value) {
		this.local = value;
	}

	public int getNodeId() {
		return nodeId;
	}

	public void setNodeId(int value) {
		this.nodeId = value;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String value) {
		this.nodeName = value;
	}

	public RetentionType getRetentionType() {
		return retentionType;
	}

	public void setRetentionType(RetentionType value) {
		this.retentionType = value;
	}

}
