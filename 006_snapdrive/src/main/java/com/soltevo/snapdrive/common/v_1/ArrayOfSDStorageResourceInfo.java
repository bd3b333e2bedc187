/*
 * Sequence wrapper for SDStorageResourceInfo elements; a nillable entry lets a null item marshal
 * as an explicit nil element.
 */
package com.soltevo.snapdrive.common.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSDStorageResourceInfo", propOrder = {"sdStorageResourceInfo"})
public class ArrayOfSDStorageResourceInfo {

    @XmlElement(name = "SDStorageResourceInfo", nillable = true)
    protected List<SDStorageResourceInfo> sdStorageResourceInfo;

    // Never null: a missing list is replaced by a new empty ArrayList, which this and later calls
    // return without copying.
    public List<SDStorageResourceInfo> getSDStorageResourceInfo() {
        if (sdStorageResourceInfo == null) {
            sdStorageResourceInfo = new ArrayList<SDStorageResourceInfo>();
        }
        return this.sdStorageResourceInfo;
    }
}
