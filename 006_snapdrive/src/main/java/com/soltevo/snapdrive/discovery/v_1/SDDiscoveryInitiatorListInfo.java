/*
 * Request payload for listing initiators. It names an optional initiator and a
 * GetInitiatorsFromClusterNodes flag, in that element order.
 */
package com.soltevo.snapdrive.discovery.v_1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "initiatorName",
    "getInitiatorsFromClusterNodes"
})
@XmlRootElement(name = "SDDiscoveryInitiatorListInfo")
public class SDDiscoveryInitiatorListInfo {

    // A null field omits InitiatorName, while a JAXBElement lets a caller send it as xsi:nil
    // instead.
    @XmlElementRef(name = "InitiatorName", namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<String> initiatorName;
    // Stays null when the element is absent. The false default applies only to an empty element on
    // unmarshal.
    @XmlElement(name = "GetInitiatorsFromClusterNodes", defaultValue = "false")
    protected Boolean getInitiatorsFromClusterNodes;

    public JAXBElement<String> getInitiatorName() {
        return initiatorName;
    }

    public void setInitiatorName(JAXBElement<String> value) {
        this.initiatorName = value;
    }

    // Returns Boolean, not boolean, so callers must check for null before unboxing.
    public Boolean isGetInitiatorsFromClusterNodes() {
        return getInitiatorsFromClusterNodes;
    }

    public void setGetInitiatorsFromClusterNodes(Boolean value) {
        this.getInitiatorsFromClusterNodes = value;
    }

}
