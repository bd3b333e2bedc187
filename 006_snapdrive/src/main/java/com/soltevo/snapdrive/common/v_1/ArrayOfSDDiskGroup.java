/*
 * Holds the repeated SDDiskGroup elements of an ArrayOfSDDiskGroup value.
 */
package com.soltevo.snapdrive.common.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSDDiskGroup", propOrder = {"sdDiskGroup"})
public class ArrayOfSDDiskGroup {

    @XmlElement(name = "SDDiskGroup", nillable = true)
    protected List<SDDiskGroup> sdDiskGroup;

    // Guarantees a non-null result by creating the list on first access; callers add disk groups
    // through the returned live list.
    public List<SDDiskGroup> getSDDiskGroup() {
        if (sdDiskGroup == null) {
            sdDiskGroup = new ArrayList<SDDiskGroup>();
        }
        return this.sdDiskGroup;
    }
}
