/*
 * Request payload for listing file systems, with one optional FileSystemNames list as its only
 * child element.
 */
package com.soltevo.snapdrive.discovery.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfstring;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "fileSystemNames"
})
@XmlRootElement(name = "SDDiscoveryFileSystemListInfo")
public class SDDiscoveryFileSystemListInfo {

    // Null leaves FileSystemNames out of the message. A JAXBElement holding a nil value sends it
    // as xsi:nil, which JAXB keeps distinct when reading it back.
    @XmlElementRef(name = "FileSystemNames", namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfstring> fileSystemNames;

    public JAXBElement<ArrayOfstring> getFileSystemNames() {
        return fileSystemNames;
    }

    public void setFileSystemNames(JAXBElement<ArrayOfstring> value) {
        this.fileSystemNames = value;
    }

}
