/*
 * Reports a dataset's state: its conformance and protection status, four yes/no flags, the member
 * count and an optional message. JAXB binds the fields directly and writes them in the listed
 * order.
 */
package com.soltevo.snapdrive.dataset.v_1;

import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatasetInfo", propOrder = {
	"conformanceStatus",
	"protectionStatus",
	"applicationData",
	"dpIgnored",
	"dpSuspended",
	"_protected",
	"memberCount",
	"message"
})
public class DatasetInfo {

	@XmlElement(name = "ConformanceStatus", required = true)
	@XmlSchemaType(name = "string")
	protected ConformanceStatus conformanceStatus;
	// Optional, so null leaves the element out. ConformanceStatus above is required and should be
	// set before sending.
	@XmlElement(name = "ProtectionStatus")
	@XmlSchemaType(name = "string")
	protected ProtectionStatus protectionStatus;
	// The four flags and the member count are primitives. They always appear in the XML, and they
	// read as false or 0 when the element was missing on input.
	@XmlElement(name = "ApplicationData")
	protected boolean applicationData;
	@XmlElement(name = "DpIgnored")
	protected boolean dpIgnored;
	@XmlElement(name = "DpSuspended")
	protected boolean dpSuspended;
	// The field name has a leading underscore because protected is a Java keyword. propOrder must
	// name the field as _protected, while the XML element stays Protected and the accessors drop
	// the underscore.
	@XmlElement(name = "Protected")
	protected boolean _protected;
	@XmlElement(name = "MemberCount")
	protected int memberCount;
	@XmlElement(name = "Message")
	protected SDMessage message;

	public ConformanceStatus getConformanceStatus() {
		return conformanceStatus;
	}

	public void setConformanceStatus(ConformanceStatus value) {
		this.conformanceStatus = value;
	}

	public ProtectionStatus getProtectionStatus() {
		return protectionStatus;
	}

	public void setProtectionStatus(ProtectionStatus value) {
		this.protectionStatus = value;
	}

	public boolean isApplicationData() {
		return applicationData;
	}

	public void setApplicationData(boolean value) {
		this.applicationData = value;
	}

	public boolean isDpIgnored() {
		return dpIgnored;
	}

	public void setDpIgnored(boolean value) {
		this.dpIgnored = value;
	}

	public boolean isDpSuspended() {
		return dpSuspended;
	}

	public void setDpSuspended(boolean value) {
		this.dpSuspended = value;
	}

	public boolean isProtected() {
		return _protected;
	}

	public void setProtected(boolean value) {
		this._protected = value;
	}

	public int getMemberCount() {
		return memberCount;
	}

	public void setMemberCount(int value) {
		this.memberCount = value;
	}

	public SDMessage getMessage() {
		return message;
	}

	public void setMessage(SDMessage value) {
		this.message = value;
	}

}
