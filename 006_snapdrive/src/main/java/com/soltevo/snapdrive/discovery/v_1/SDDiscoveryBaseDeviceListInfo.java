/*
 * Request payload for listing base devices, bound by JAXB as the root element of the same name.
 * Both child elements are optional. Because fields are bound directly, propOrder fixes the output
 * order so that InitiatorName is written before BaseDeviceNames.
 */
package com.soltevo.snapdrive.discovery.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfstring;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "initiatorName",
    "baseDeviceNames"
})
@XmlRootElement(name = "SDDiscoveryBaseDeviceListInfo")
public class SDDiscoveryBaseDeviceListInfo {

    // Wrapped in JAXBElement so that an absent element, which leaves the field null, can be told
    // apart from one sent with xsi:nil, which arrives as a JAXBElement whose isNil is true.
    @XmlElementRef(name = "InitiatorName", namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<String> initiatorName;
    @XmlElementRef(name = "BaseDeviceNames", namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfstring> baseDeviceNames;

    public JAXBElement<String> getInitiatorName() {
        return initiatorName;
    }

    public void setInitiatorName(JAXBElement<String> value) {
        this.initiatorName = value;
    }

    public JAXBElement<ArrayOfstring> getBaseDeviceNames() {
        return baseDeviceNames;
    }

    public void setBaseDeviceNames(JAXBElement<ArrayOfstring> value) {
        this.baseDeviceNames = value;
    }

}
