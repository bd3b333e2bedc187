/*
 * Describes a disk group, bound to XML by JAXB through field access. It holds the group's names,
 * owner host, volume manager, size, RAID type and shared flag, links to child and parent storage
 * resources, and a message. The int and boolean fields are always written. The three JAXBElement
 * fields can each be absent, present, or present with nil content. The accessors only store and
 * return values; they do not copy, check or link fields to each other.
 */
package com.soltevo.snapdrive.common.v_1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SDDiskGroup", propOrder = {
    "diskGroupName",
    "uniqueDiskGroupName",
    "ownerHost",
    "volumeManager",
    "size",
    "raidType",
    "shared",
    "children",
    "parents",
    "message"
})
public class SDDiskGroup {

    @XmlElement(name = "DiskGroupName", required = true)
    protected String diskGroupName;
    @XmlElement(name = "UniqueDiskGroupName")
    protected String uniqueDiskGroupName;
    @XmlElement(name = "OwnerHost", required = true)
    protected String ownerHost;
    @XmlElement(name = "VolumeManager", required = true)
    protected String volumeManager;
    // The field has no XmlElement annotation, so under field access JAXB names its element size,
    // from the field, not a capitalised Size like its neighbours. Because it is an int, the
    // element is always written, as 0 when unset.
    protected int size;
    // The RaidType enum is written as a string; it is optional, and null omits it.
    @XmlElement(name = "RaidType")
    @XmlSchemaType(name = "string")
    protected RaidType raidType;
    // This primitive boolean is always written and defaults to false.
    @XmlElement(name = "Shared")
    protected boolean shared;
    // Children and Parents are wrapped in JAXBElement, so a null field omits the element while a
    // wrapper holding a nil value writes an explicit nil element; required=false allows either.
    @XmlElementRef(name = "Children", namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfSDStorageResource> children;
    @XmlElementRef(name = "Parents", namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfSDStorageResource> parents;
    // The message uses the same wrapper pattern, so readers check the JAXBElement for null before
    // calling getValue().
    @XmlElementRef(name = "Message", namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<SDMessage> message;

    public String getDiskGroupName() {
        return diskGroupName;
    }

    public void setDiskGroupName(String value) {
        this.diskGroupName = value;
    }

    public String getUniqueDiskGroupName() {
        return uniqueDiskGroupName;
    }

    public void setUniqueDiskGroupName(String value) {
        this.uniqueDiskGroupName = value;
    }

    public String getOwnerHost() {
        return ownerHost;
    }

    public void setOwnerHost(String value) {
        this.ownerHost = value;
    }

    public String getVolumeManager() {
        return volumeManager;
    }

    public void setVolumeManager(String value) {
        this.volumeManager = value;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int value) {
        this.size = value;
    }

    public RaidType getRaidType() {
        return raidType;
    }

    public void setRaidType(RaidType value) {
        this.raidType = value;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean value) {
        this.shared = value;
    }

    // Returns the wrapper, not the list itself. Null means there was no Children element, and the
    // wrapped ArrayOfSDStorageResource can itself be null when the element was nil.
    public JAXBElement<ArrayOfSDStorageResource> getChildren() {
        return children;
    }

    public void setChildren(JAXBElement<ArrayOfSDStorageResource> value) {
        this.children = value;
    }

    public JAXBElement<ArrayOfSDStorageResource> getParents() {
        return parents;
    }

    public void setParents(JAXBElement<ArrayOfSDStorageResource> value) {
        this.parents = value;
    }

    public JAXBElement<SDMessage> getMessage() {
        return message;
    }

    public void setMessage(JAXBElement<SDMessage> value) {
        this.message = value;
    }
}
