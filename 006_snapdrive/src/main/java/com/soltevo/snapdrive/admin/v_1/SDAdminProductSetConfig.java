/*
 * Root request element that names one product and carries a wrapper of configuration parameters
 * for it. Both fields are bound directly, and propOrder writes ProductName before ConfigSets.
 */
package com.soltevo.snapdrive.admin.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfConfigurationParam;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"productName", "configSets"})
@XmlRootElement(name = "SDAdminProductSetConfig")
public class SDAdminProductSetConfig {

    // A null name leaves the ProductName element out of the output; nothing here checks that it is
    // non-empty.
    @XmlElement(name = "ProductName")
    protected String productName;
    @XmlElement(name = "ConfigSets")
    protected ArrayOfConfigurationParam configSets;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String value) {
        this.productName = value;
    }

    public ArrayOfConfigurationParam getConfigSets() {
        return configSets;
    }

    // Stores the reference as given, so later edits to the passed wrapper show up when this object
    // is marshalled.
    public void setConfigSets(ArrayOfConfigurationParam value) {
        this.configSets = value;
    }
}
