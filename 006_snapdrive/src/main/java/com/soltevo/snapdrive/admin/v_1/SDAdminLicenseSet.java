/*
 * Root request element that carries one wrapper of license records. It is bound directly and is
 * null when the element is absent.
 */
package com.soltevo.snapdrive.admin.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfSDLicenseInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"licenses"})
@XmlRootElement(name = "SDAdminLicenseSet")
public class SDAdminLicenseSet {

    @XmlElement(name = "Licenses")
    protected ArrayOfSDLicenseInfo licenses;

    public ArrayOfSDLicenseInfo getLicenses() {
        return licenses;
    }

    // Stores the reference as given, so later edits to the passed wrapper show up when this object
    // is marshalled.
    public void setLicenses(ArrayOfSDLicenseInfo value) {
        this.licenses = value;
    }
}
