/*
 * Holds repeated LunMappingInfo elements for the ArrayOfLunMappingInfo schema type; JAXB binds the
 * field directly when unmarshalling.
 */
package com.soltevo.snapdrive.common.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfLunMappingInfo", propOrder = {"lunMappingInfo"})
public class ArrayOfLunMappingInfo {

    @XmlElement(name = "LunMappingInfo", nillable = true)
    protected List<LunMappingInfo> lunMappingInfo;

    // Callers populate the wrapper by adding to this returned list; it is created lazily and kept
    // for later calls.
    public List<LunMappingInfo> getLunMappingInfo() {
        if (lunMappingInfo == null) {
            lunMappingInfo = new ArrayList<LunMappingInfo>();
        }
        return this.lunMappingInfo;
    }
}
