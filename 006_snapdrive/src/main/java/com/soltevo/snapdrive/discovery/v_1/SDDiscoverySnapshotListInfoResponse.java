/*
 * Response payload for the snapshot listing. It carries an optional SDMessage and an optional
 * Snapshots array of ArrayOfSDStorageSnapshot, in that order.
 */
package com.soltevo.snapdrive.discovery.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfSDStorageSnapshot;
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
    "snapshots"
})
@XmlRootElement(name = "SDDiscoverySnapshotListInfoResponse")
public class SDDiscoverySnapshotListInfoResponse {

    // Null omits Message, while a JAXBElement with a nil value writes it as xsi:nil.
    @XmlElementRef(name = "Message", namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<SDMessage> message;
    // Unlike the file-system response, the snapshot list is optional. A reader must handle a null
    // wrapper, a nil value and an empty array as separate cases.
    @XmlElementRef(name = "Snapshots", namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfSDStorageSnapshot> snapshots;

    public JAXBElement<SDMessage> getMessage() {
        return message;
    }

    public void setMessage(JAXBElement<SDMessage> value) {
        this.message = value;
    }

    public JAXBElement<ArrayOfSDStorageSnapshot> getSnapshots() {
        return snapshots;
    }

    public void setSnapshots(JAXBElement<ArrayOfSDStorageSnapshot> value) {
        this.snapshots = value;
    }

}
