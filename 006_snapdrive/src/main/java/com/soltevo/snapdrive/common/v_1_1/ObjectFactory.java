/*
 * Builds the JAXB element wrappers that StorageResourceMapping uses for its optional child
 * elements, and plain instances of the two mapping types. Each wrapper pairs a fixed qualified
 * name with the value type and the StorageResourceMapping scope, so JAXB applies the declaration
 * only inside that type's content. Callers get a wrapper here and pass it to the matching setter
 * on StorageResourceMapping.
 */
package com.soltevo.snapdrive.common.v_1_1;

import com.soltevo.snapdrive.common.v_1.SDStorageResource;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

	private static final QName _StorageResourceMappingNewStorageResource_QNAME =
			new QName("http://www.soltevo.com/SnapDrive/Common/v_1_1",
					"NewStorageResource");
	private static final QName _StorageResourceMappingDestinationDiskGroup_QNAME =
			new QName("http://www.soltevo.com/SnapDrive/Common/v_1_1",
					"DestinationDiskGroup");
	private static final QName _StorageResourceMappingDestinationHostVolume_QNAME =
			new QName("http://www.soltevo.com/SnapDrive/Common/v_1_1",
					"DestinationHostVolume");
	private static final QName _StorageResourceMappingClusterGroupName_QNAME =
			new QName("http://www.soltevo.com/SnapDrive/Common/v_1_1",
					"ClusterGroupName");

	public ObjectFactory() { }

	public ArrayOfStorageResourceMapping createArrayOfStorageResourceMapping() {
		return new ArrayOfStorageResourceMapping();
	}

	public StorageResourceMapping createStorageResourceMapping() {
		return new StorageResourceMapping();
	}

	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Common/v_1_1",
			name = "NewStorageResource",
			scope = StorageResourceMapping.class)
	public JAXBElement<SDStorageResource> createStorageResourceMappingNewStorageResource(SDStorageResource value) {
		// Passing null gives a wrapper whose isNil() is true. That wrapper is marshalled as an
		// element marked xsi:nil, not left out. To leave the element out entirely, keep the field
		// on StorageResourceMapping null instead.
		return new JAXBElement<SDStorageResource>(_StorageResourceMappingNewStorageResource_QNAME, SDStorageResource.class, StorageResourceMapping.class, value);
	}

	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Common/v_1_1",
			name = "DestinationDiskGroup",
			scope = StorageResourceMapping.class)
	public JAXBElement<String> createStorageResourceMappingDestinationDiskGroup(String value) {
		// The string wrappers follow the same pattern. For example,
		// createStorageResourceMappingDestinationDiskGroup("dg1") is marshalled as
		// <DestinationDiskGroup>dg1</DestinationDiskGroup> in the v_1_1 namespace.
		return new JAXBElement<String>(_StorageResourceMappingDestinationDiskGroup_QNAME, String.class, StorageResourceMapping.class, value);
	}

	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Common/v_1_1",
			name = "DestinationHostVolume",
			scope = StorageResourceMapping.class)
	public JAXBElement<String> createStorageResourceMappingDestinationHostVolume(String value) {
		return new JAXBElement<String>(_StorageResourceMappingDestinationHostVolume_QNAME, String.class, StorageResourceMapping.class, value);
	}

	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Common/v_1_1",
			name = "ClusterGroupName",
			scope = StorageResourceMapping.class)
	public JAXBElement<String> createStorageResourceMappingClusterGroupName(String value) {
		return new JAXBElement<String>(_StorageResourceMappingClusterGroupName_QNAME, String.class, StorageResourceMapping.class, value);
	}

}
