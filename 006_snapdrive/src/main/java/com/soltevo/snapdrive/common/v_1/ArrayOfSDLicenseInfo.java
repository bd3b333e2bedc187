/*
 * Container for the repeated SDLicenseInfo elements of the ArrayOfSDLicenseInfo schema type.
 */
package com.soltevo.snapdrive.common.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSDLicenseInfo", propOrder = {"sdLicenseInfo"})
public class ArrayOfSDLicenseInfo {

    @XmlElement(name = "SDLicenseInfo", nillable = true)
    protected List<SDLicenseInfo> sdLicenseInfo;

    // Allocates the list on demand and returns it without copying; there is no setter, so adding
    // to this list is how entries are supplied.
    public List<SDLicenseInfo> getSDLicenseInfo() {
        if (sdLicenseInfo == null) {
            sdLicenseInfo = new ArrayList<SDLicenseInfo>();
        }
        return this.sdLicenseInfo;
    }
}
