/*
 * Holds a list of FileSystemType values that JAXB binds, through the field, to repeated
 * FileSystemType string elements.
 */
package com.soltevo.snapdrive.common.v_1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfFileSystemType", propOrder = {
    "fileSystemType"
})
public class ArrayOfFileSystemType {

    // With nillable set, a null entry in the list is written as a nil element and is not dropped.
    @XmlElement(name = "FileSystemType", nillable = true)
    @XmlSchemaType(name = "string")
    protected List<FileSystemType> fileSystemType;

    // Allocates the list on first use, so it is never null; callers fill or edit the returned live
    // list directly.
    public List<FileSystemType> getFileSystemType() {
        if (fileSystemType == null) {
            fileSystemType = new ArrayList<FileSystemType>();
        }
        return this.fileSystemType;
    }
}
