/*
 * Root response element that pairs a message with a wrapper of license records. Both fields are
 * bound directly and stay null when their elements are missing. propOrder writes Message before
 * Licenses, and the order of a schema sequence is checked on input.
 */
package com.soltevo.snapdrive.admin.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfSDLicenseInfo;
import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"message", "licenses"})
@XmlRootElement(name = "SDAdminLicenseListInfoResponse")
public class SDAdminLicenseListInfoResponse {

    @XmlElement(name = "Message")
    protected SDMessage message;
    @XmlElement(name = "Licenses")
    protected ArrayOfSDLicenseInfo licenses;

    public SDMessage getMessage() {
        return message;
    }

    public void setMessage(SDMessage value) {
        this.message = value;
    }

    // Returns the wrapper, which may be null, rather than creating one on demand.
    public ArrayOfSDLicenseInfo getLicenses() {
        return licenses;
    }

    public void setLicenses(ArrayOfSDLicenseInfo value) {
        this.licenses = value;
    }
}
