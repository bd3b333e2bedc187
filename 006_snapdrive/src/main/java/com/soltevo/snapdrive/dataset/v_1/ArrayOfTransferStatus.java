/*
 * Wraps a repeated TransferStatus element list, with each entry written as a string value.
 */
package com.soltevo.snapdrive.dataset.v_1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfTransferStatus", propOrder = {
	"transferStatus"
})
public class ArrayOfTransferStatus {

	@XmlElement(name = "TransferStatus")
	@XmlSchemaType(name = "string")
	protected List<TransferStatus> transferStatus;

	// Creates the list on the first call and returns the live list, so callers add entries through
	// it; the class has no setter.
	public List<TransferStatus> getTransferStatus() {
		if (transferStatus == null) {
			transferStatus = new ArrayList<TransferStatus>();
		}
		return this.transferStatus;
	}

}
