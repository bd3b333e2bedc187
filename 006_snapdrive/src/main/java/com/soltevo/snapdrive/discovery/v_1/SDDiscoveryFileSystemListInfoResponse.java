/*
 * Response payload for the file-system listing. It pairs an optional SDMessage with a required
 * FileSystems array, written in that order.
 */
package com.soltevo.snapdrive.discovery.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfSDFileSystem;
import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "message",
    "fileSystems"
})
@XmlRootElement(name = "SDDiscoveryFileSystemListInfoResponse")
public class SDDiscoveryFileSystemListInfoResponse {

    @XmlElementRef(name = "Message", namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<SDMessage> message;
    // Required and nillable: FileSystems is emitted on every marshal, as xsi:nil when the field is
    // null. Readers must therefore handle a null array even though the element is present.
    @XmlElement(name = "FileSystems", required = true, nillable = true)
    protected ArrayOfSDFileSystem fileSystems;

    public JAXBElement<SDMessage> getMessage() {
        return message;
    }

    public void setMessage(JAXBElement<SDMessage> value) {
        this.message = value;
    }

    // Returns the array directly, unlike getMessage, whose JAXBElement needs getValue.
    public ArrayOfSDFileSystem getFileSystems() {
        return fileSystems;
    }

    public void setFileSystems(ArrayOfSDFileSystem value) {
        this.fileSystems = value;
    }

}
