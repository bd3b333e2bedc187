/*
 * Binds repeated VolumeType elements to a list that the getter creates on first use and returns by
 * reference for callers to modify.
 */
package com.soltevo.snapdrive.common.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfVolumeType", propOrder = {"volumeType"})
public class ArrayOfVolumeType {

    // A null entry in the list marshals as a nil VolumeType element.
    @XmlElement(name = "VolumeType", nillable = true)
    protected List<VolumeType> volumeType;

    public List<VolumeType> getVolumeType() {
        if (volumeType == null) {
            volumeType = new ArrayList<VolumeType>();
        }
        return this.volumeType;
    }
}
