/*
 * Describes one backup version: the version number, the collection of backup ids that belong to
 * it, an optional transfer status and propagation flag, a description and the retention type. JAXB
 * binds the fields directly and writes the children in propOrder sequence, with BackupVersion
 * first.
 */
package com.soltevo.snapdrive.dataset.v_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BackupVersionInfo", propOrder = {
	"backupVersion",
	"backupIds",
	"backupTransferStatus",
	"forPropagation",
	"backupDescription",
	"retentionType"
})
public class BackupVersionInfo {

	@XmlElement(name = "BackupVersion")
	protected int backupVersion;
	// Required, but the getter does not create a value lazily as ArrayOfTransferStatus does. It
	// stays null until setBackupIds is called.
	@XmlElement(name = "BackupIds", required = true)
	protected ArrayOfBackupIdInfo backupIds;
	// Optional: this enum and the Boolean below are null when absent, unlike the primitive
	// backupVersion, which defaults to 0.
	@XmlElement(name = "BackupTransferStatus")
	@XmlSchemaType(name = "string")
	protected TransferStatus backupTransferStatus;
	@XmlElement(name = "ForPropagation")
	protected Boolean forPropagation;
	@XmlElement(name = "BackupDescription", required = true)
	protected String backupDescription;
	@XmlElement(name = "RetentionType", required = true)
	@XmlSchemaType(name = "string")
	protected RetentionType retentionType;

	public int getBackupVersion() {
		return backupVersion;
	}

	public void setBackupVersion(int value) {
		this.backupVersion = value;
	}

	public ArrayOfBackupIdInfo getBackupIds() {
		return backupIds;
	}

	public void setBackupIds(ArrayOfBackupIdInfo value) {
		this.backupIds = value;
	}

	public TransferStatus getBackupTransferStatus() {
		return backupTransferStatus;
	}

	public void setBackupTransferStatus(TransferStatus value) {
		this.backupTransferStatus = value;
	}

	// Returns the boxed flag unchanged. It may be null, so check it before unboxing.
	public Boolean isForPropagation() {
		return forPropagation;
	}

	public void setForPropagation(Boolean value) {
		this.forPropagation = value;
	}

	public String getBackupDescription() {
		return backupDescription;
	}

	public void setBackupDescription(String value) {
		this.backupDescription = value;
	}

	public RetentionType getRetentionType() {
		return retentionType;
	}

	public void setRetentionType(RetentionType value) {
		this.retentionType = value;
	}

}
