/*
 * Response payload for the disk-group listing. It holds an optional SDMessage and an optional
 * DiskGroups array, both wrapped in JAXBElement and written with Message first.
 */
package com.soltevo.snapdrive.discovery.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfSDDiskGroup;
import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "message",
    "diskGroups"
})
@XmlRootElement(name = "SDDiscoveryDiskGroupListInfoResponse")
public class SDDiscoveryDiskGroupListInfoResponse {

    @XmlElementRef(name = "Message", namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<SDMessage> message;
    // Unlike the required BaseDevices and FileSystems fields of the sibling responses, DiskGroups
    // may be omitted. A null field writes nothing, while a JAXBElement with nil set writes an
    // xsi:nil element.
    @XmlElementRef(name = "DiskGroups", namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfSDDiskGroup> diskGroups;

    public JAXBElement<SDMessage> getMessage() {
        return message;
    }

    public void setMessage(JAXBElement<SDMessage> value) {
        this.message = value;
    }

    // Callers must check the wrapper for null, then check its getValue for null or nil.
    public JAXBElement<ArrayOfSDDiskGroup> getDiskGroups() {
        return diskGroups;
    }

    public void setDiskGroups(JAXBElement<ArrayOfSDDiskGroup> value) {
        this.diskGroups = value;
    }

}
