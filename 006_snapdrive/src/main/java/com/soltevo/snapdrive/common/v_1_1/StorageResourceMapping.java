/*
 * Describes how one storage resource is remapped: the original resource, an optional replacement,
 * an optional destination disk group and host volume, a sharing flag and an optional cluster group
 * name. JAXB reads and writes the fields directly and emits them in the propOrder sequence, so
 * changing that list changes the XML. Optional elements are held as JAXBElement wrappers built by
 * ObjectFactory, which keeps "absent" and "present but nil" distinct.
 */
package com.soltevo.snapdrive.common.v_1_1;

import com.soltevo.snapdrive.common.v_1.SDStorageResource;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StorageResourceMapping", propOrder = {
	"originalStorageResource",
	"newStorageResource",
	"destinationDiskGroup",
	"destinationHostVolume",
	"shared",
	"clusterGroupName"
})
public class StorageResourceMapping {

	// Required and nillable: a null value is still written, as an element marked xsi:nil, and is
	// never left out.
	@XmlElement(name = "OriginalStorageResource", required = true, nillable = true)
	protected SDStorageResource originalStorageResource;
	// A null field means the element is left out. A wrapper holding a null value means the element
	// is sent as nil. The same rule holds for the other three JAXBElement fields.
	@XmlElementRef(name = "NewStorageResource", namespace = "http://www.soltevo.com/SnapDrive/Common/v_1_1", type = JAXBElement.class, required = false)
	protected JAXBElement<SDStorageResource> newStorageResource;
	@XmlElementRef(name = "DestinationDiskGroup", namespace = "http://www.soltevo.com/SnapDrive/Common/v_1_1", type = JAXBElement.class, required = false)
	protected JAXBElement<String> destinationDiskGroup;
	@XmlElementRef(name = "DestinationHostVolume", namespace = "http://www.soltevo.com/SnapDrive/Common/v_1_1", type = JAXBElement.class, required = false)
	protected JAXBElement<String> destinationHostVolume;
	// Boxed so that null leaves the element out. A caller that unboxes isShared() into a boolean
	// gets a NullPointerException if the value was never set.
	@XmlElement(name = "Shared")
	protected Boolean shared;
	@XmlElementRef(name = "ClusterGroupName", namespace = "http://www.soltevo.com/SnapDrive/Common/v_1_1", type = JAXBElement.class, required = false)
	protected JAXBElement<String> clusterGroupName;

	public SDStorageResource getOriginalStorageResource() {
		return originalStorageResource;
	}

	public void setOriginalStorageResource(SDStorageResource value) {
		this.originalStorageResource = value;
	}

	public JAXBElement<SDStorageResource> getNewStorageResource() {
		return newStorageResource;
	}

	public void setNewStorageResource(JAXBElement<SDStorageResource> value) {
		this.newStorageResource = value;
	}

	public JAXBElement<String> getDestinationDiskGroup() {
		return destinationDiskGroup;
	}

	public void setDestinationDiskGroup(JAXBElement<String> value) {
		this.destinationDiskGroup = value;
	}

	public JAXBElement<String> getDestinationHostVolume() {
		return destinationHostVolume;
	}

	public void setDestinationHostVolume(JAXBElement<String> value) {
		this.destinationHostVolume = value;
	}

	public Boolean isShared() {
		return shared;
	}

	public void setShared(Boolean value) {
		this.shared = value;
	}

	public JAXBElement<String> getClusterGroupName() {
		return clusterGroupName;
	}

	public void setClusterGroupName(JAXBElement<String> value) {
		this.clusterGroupName = value;
	}

}
