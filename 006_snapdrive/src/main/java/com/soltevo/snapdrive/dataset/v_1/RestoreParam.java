/*
 * Carries the inputs for a restore: optional primary snapshot locators and a required list of
 * access points.
 */
package com.soltevo.snapdrive.dataset.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfAccessPointSpecification;
import com.soltevo.snapdrive.common.v_1.ArrayOfSnapshotLocator;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RestoreParam", propOrder = {
	"primarySnapshots",
	"accessPoints"
})
public class RestoreParam {

	// Held as a JAXBElement in the Dataset v_1.0 namespace, so the element can be left out (null
	// field) or sent as nil (a wrapper holding null). The value type comes from the common v_1
	// package.
	@XmlElementRef(name = "PrimarySnapshots", namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", type = JAXBElement.class, required = false)
	protected JAXBElement<ArrayOfSnapshotLocator> primarySnapshots;
	// Always written: a null value becomes an xsi:nil element.
	@XmlElement(name = "AccessPoints", required = true, nillable = true)
	protected ArrayOfAccessPointSpecification accessPoints;

	public JAXBElement<ArrayOfSnapshotLocator> getPrimarySnapshots() {
		return primarySnapshots;
	}

	public void setPrimarySnapshots(JAXBElement<ArrayOfSnapshotLocator> value) {
		this.primarySnapshots = value;
	}

	public ArrayOfAccessPointSpecification getAccessPoints() {
		return accessPoints;
	}

	public void setAccessPoints(ArrayOfAccessPointSpecification value) {
		this.accessPoints = value;
	}

}
