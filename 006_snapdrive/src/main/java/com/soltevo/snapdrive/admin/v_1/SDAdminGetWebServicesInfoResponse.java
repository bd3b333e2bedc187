/*
 * Root response element that carries a version record and a wrapper of web service entries. JAXB
 * reads and writes both fields directly, and each stays null when its element is absent. propOrder
 * writes the version first, then the entries.
 */
package com.soltevo.snapdrive.admin.v_1;

import com.soltevo.snapdrive.common.v_1.VersionInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"snapDriveVersion", "webServicesInfo"})
@XmlRootElement(name = "SDAdminGetWebServicesInfoResponse")
public class SDAdminGetWebServicesInfoResponse {

    @XmlElement(name = "SnapDriveVersion")
    protected VersionInfo snapDriveVersion;
    @XmlElement(name = "WebServicesInfo")
    protected ArrayOfWebServiceInfo webServicesInfo;

    public VersionInfo getSnapDriveVersion() {
        return snapDriveVersion;
    }

    public void setSnapDriveVersion(VersionInfo value) {
        this.snapDriveVersion = value;
    }

    // Returns the wrapper itself, which may be null. Only the wrapper's own getter creates its
    // inner list, so callers check for null before reaching into it.
    public ArrayOfWebServiceInfo getWebServicesInfo() {
        return webServicesInfo;
    }

    public void setWebServicesInfo(ArrayOfWebServiceInfo value) {
        this.webServicesInfo = value;
    }
}
