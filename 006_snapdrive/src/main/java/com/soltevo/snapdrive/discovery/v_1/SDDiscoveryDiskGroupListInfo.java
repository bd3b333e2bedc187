/*
 * Request payload for listing disk groups. It carries a verbose flag and an optional list of
 * disk-group names, serialized in that order.
 */
package com.soltevo.snapdrive.discovery.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfstring;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "verbose",
    "diskGroupNames"
})
@XmlRootElement(name = "SDDiscoveryDiskGroupListInfo")
public class SDDiscoveryDiskGroupListInfo {

    // JAXB applies the false default only when Verbose is present but empty. When the element is
    // missing, the field stays null.
    @XmlElement(name = "Verbose", defaultValue = "false")
    protected Boolean verbose;
    @XmlElementRef(name = "DiskGroupNames", namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfstring> diskGroupNames;

    // Returns the boxed value, which may be null, so callers that unbox it to boolean must check
    // for null first.
    public Boolean isVerbose() {
        return verbose;
    }

    public void setVerbose(Boolean value) {
        this.verbose = value;
    }

    public JAXBElement<ArrayOfstring> getDiskGroupNames() {
        return diskGroupNames;
    }

    public void setDiskGroupNames(JAXBElement<ArrayOfstring> value) {
        this.diskGroupNames = value;
    }

}
