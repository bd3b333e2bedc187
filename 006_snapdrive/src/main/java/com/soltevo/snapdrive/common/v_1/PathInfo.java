/*
 * Describes one path, bound to XML by JAXB: its ID, SCSI address and initiator type, plus an
 * optional FCP target port and optional iSCSI details. The first three are required, and the last
 * two are left out when null.
 */
package com.soltevo.snapdrive.common.v_1;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PathInfo", propOrder = {
    "pathID",
    "scsiAddress",
    "initiatorType",
    "targetFcpPort",
    "iscsiInfo"
})
public class PathInfo {

    // unsignedLong goes beyond the range of long, so the ID is kept as a BigInteger.
    @XmlElement(name = "PathID", required = true)
    @XmlSchemaType(name = "unsignedLong")
    protected BigInteger pathID;
    @XmlElement(name = "SCSIAddress", required = true)
    protected SCSIAddress scsiAddress;
    @XmlElement(name = "InitiatorType", required = true)
    @XmlSchemaType(name = "string")
    protected InitiatorType initiatorType;
    // TargetFcpPort and iSCSIInfo are independent optional fields; nothing in this class ties
    // either one to initiatorType.
    @XmlElement(name = "TargetFcpPort")
    protected String targetFcpPort;
    @XmlElement(name = "iSCSIInfo")
    protected ISCSIPathInfo iscsiInfo;

    public BigInteger getPathID() {
        return pathID;
    }

    public void setPathID(BigInteger value) {
        this.pathID = value;
    }

    // The accessors use the SCSIAddress and ISCSIInfo casing while the fields are lowercase; under
    // field access, the element names come from the annotations, not from these method names.
    public SCSIAddress getSCSIAddress() {
        return scsiAddress;
    }

    public void setSCSIAddress(SCSIAddress value) {
        this.scsiAddress = value;
    }

    public InitiatorType getInitiatorType() {
        return initiatorType;
    }

    public void setInitiatorType(InitiatorType value) {
        this.initiatorType = value;
    }

    public String getTargetFcpPort() {
        return targetFcpPort;
    }

    public void setTargetFcpPort(String value) {
        this.targetFcpPort = value;
    }

    public ISCSIPathInfo getISCSIInfo() {
        return iscsiInfo;
    }

    public void setISCSIInfo(ISCSIPathInfo value) {
        this.iscsiInfo = value;
    }
}
