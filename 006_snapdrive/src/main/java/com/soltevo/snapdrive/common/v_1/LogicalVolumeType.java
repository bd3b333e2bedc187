/*
 * Pairs a volume manager with the RAID styles that its logical volumes may use, bound to XML by
 * JAXB; the manager is required and the styles are optional.
 */
package com.soltevo.snapdrive.common.v_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LogicalVolumeType", propOrder = {
    "volumeManagerName",
    "logicalVolumeStyles"
})
public class LogicalVolumeType {

    // Despite the Name in the element name, the field holds a VolumeManagerType enum, written as
    // its string value.
    @XmlElement(name = "VolumeManagerName", required = true)
    @XmlSchemaType(name = "string")
    protected VolumeManagerType volumeManagerName;
    // A null field omits the LogicalVolumeStyles element, while an ArrayOfRaidType with an empty
    // list writes the element with no RaidType children.
    @XmlElement(name = "LogicalVolumeStyles")
    protected ArrayOfRaidType logicalVolumeStyles;

    public VolumeManagerType getVolumeManagerName() {
        return volumeManagerName;
    }

    public void setVolumeManagerName(VolumeManagerType value) {
        this.volumeManagerName = value;
    }

    public ArrayOfRaidType getLogicalVolumeStyles() {
        return logicalVolumeStyles;
    }

    public void setLogicalVolumeStyles(ArrayOfRaidType value) {
        this.logicalVolumeStyles = value;
    }
}
