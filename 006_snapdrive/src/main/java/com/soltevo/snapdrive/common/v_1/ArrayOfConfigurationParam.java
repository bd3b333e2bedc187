/*
 * List wrapper for ConfigurationParam elements, marshalled as repeated ConfigurationParam children
 * of one ArrayOfConfigurationParam-typed element.
 */
package com.soltevo.snapdrive.common.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfConfigurationParam", propOrder = {"configurationParam"})
public class ArrayOfConfigurationParam {

    @XmlElement(name = "ConfigurationParam", nillable = true)
    protected List<ConfigurationParam> configurationParam;

    // An object with no entries yields an empty list here; the list is created on demand and held
    // by this wrapper, and the getter returns it without copying.
    public List<ConfigurationParam> getConfigurationParam() {
        if (configurationParam == null) {
            configurationParam = new ArrayList<ConfigurationParam>();
        }
        return this.configurationParam;
    }
}
