/*
 * Sequence wrapper for HostVolumeParams; field access lets JAXB assign the list directly when
 * reading XML.
 */
package com.soltevo.snapdrive.common.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfHostVolumeParams", propOrder = {"hostVolumeParams"})
public class ArrayOfHostVolumeParams {

    @XmlElement(name = "HostVolumeParams", nillable = true)
    protected List<HostVolumeParams> hostVolumeParams;

    // Never null: a missing list is replaced by a new empty ArrayList, which later calls keep
    // returning.
    public List<HostVolumeParams> getHostVolumeParams() {
        if (hostVolumeParams == null) {
            hostVolumeParams = new ArrayList<HostVolumeParams>();
        }
        return this.hostVolumeParams;
    }
}
