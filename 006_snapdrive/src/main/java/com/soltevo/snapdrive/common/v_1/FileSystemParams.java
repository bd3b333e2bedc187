/*
 * Groups the settings for one file system, bound to XML by JAXB: its type, mount paths, size,
 * expandable and persist flags, mount option text and an options element. Only MountPaths is
 * marked required. Every other element is held in an object or boxed type, so a null field leaves
 * that element out of the XML.
 */
package com.soltevo.snapdrive.common.v_1;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FileSystemParams", propOrder = {
    "fileSystemType",
    "mountPaths",
    "size",
    "expandable",
    "mountOptionString",
    "options",
    "persist"
})
public class FileSystemParams {

    // The enum is written as its string value, as the XmlSchemaType annotation states; null omits
    // the element.
    @XmlElement(name = "FileSystemType")
    @XmlSchemaType(name = "string")
    protected FileSystemType fileSystemType;
    // This is the only element marked required here; its type is ArrayOfName.
    @XmlElement(name = "MountPaths", required = true)
    protected ArrayOfName mountPaths;
    // unsignedLong can exceed Long.MAX_VALUE, so a BigInteger holds the size; for example, 2^64-1
    // fits here but would overflow a long.
    @XmlElement(name = "Size")
    @XmlSchemaType(name = "unsignedLong")
    protected BigInteger size;
    @XmlElement(name = "Expandable")
    protected Boolean expandable;
    @XmlElement(name = "MountOptionString")
    protected String mountOptionString;
    @XmlElement(name = "Options")
    protected ArrayOfConfigurationParam options;
    @XmlElement(name = "Persist")
    protected Boolean persist;

    public FileSystemType getFileSystemType() {
        return fileSystemType;
    }

    public void setFileSystemType(FileSystemType value) {
        this.fileSystemType = value;
    }

    public ArrayOfName getMountPaths() {
        return mountPaths;
    }

    public void setMountPaths(ArrayOfName value) {
        this.mountPaths = value;
    }

    public BigInteger getSize() {
        return size;
    }

    public void setSize(BigInteger value) {
        this.size = value;
    }

    // The Boolean getters here use the is-prefix; null means the element was absent, so callers
    // should check before unboxing.
    public Boolean isExpandable() {
        return expandable;
    }

    public void setExpandable(Boolean value) {
        this.expandable = value;
    }

    public String getMountOptionString() {
        return mountOptionString;
    }

    public void setMountOptionString(String value) {
        this.mountOptionString = value;
    }

    public ArrayOfConfigurationParam getOptions() {
        return options;
    }

    public void setOptions(ArrayOfConfigurationParam value) {
        this.options = value;
    }

    public Boolean isPersist() {
        return persist;
    }

    public void setPersist(Boolean value) {
        this.persist = value;
    }
}
