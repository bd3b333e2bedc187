/*
 * Holds repeated SDProductInfo elements; JAXB binds the list field directly under field access.
 */
package com.soltevo.snapdrive.common.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSDProductInfo", propOrder = {"sdProductInfo"})
public class ArrayOfSDProductInfo {

    @XmlElement(name = "SDProductInfo", nillable = true)
    protected List<SDProductInfo> sdProductInfo;

    // Lazily creates an empty ArrayList when the field is null, then returns that same instance
    // for reading or appending.
    public List<SDProductInfo> getSDProductInfo() {
        if (sdProductInfo == null) {
            sdProductInfo = new ArrayList<SDProductInfo>();
        }
        return this.sdProductInfo;
    }
}
