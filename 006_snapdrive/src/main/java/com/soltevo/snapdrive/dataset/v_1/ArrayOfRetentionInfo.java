/*
 * Holds a list of RetentionInfo entries for JAXB. The list is created when the getter first finds
 * the field null, so callers add entries through the returned list, and no setter exists.
 */
package com.soltevo.snapdrive.dataset.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfRetentionInfo", propOrder = {"retentionInfo"})
public class ArrayOfRetentionInfo {

    // Null list items marshal as nil RetentionInfo elements.
    @XmlElement(name = "RetentionInfo", nillable = true)
    protected List<RetentionInfo> retentionInfo;

    public List<RetentionInfo> getRetentionInfo() {
        if (retentionInfo == null) {
            retentionInfo = new ArrayList<RetentionInfo>();
        }
        return this.retentionInfo;
    }
}
