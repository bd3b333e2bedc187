/*
 * List wrapper for the repeated Range elements of the ArrayOfRange schema type.
 */
package com.soltevo.snapdrive.common.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfRange", propOrder = {"range"})
public class ArrayOfRange {

    @XmlElement(name = "Range", nillable = true)
    protected List<Range> range;

    // Never returns null; the first call installs an empty ArrayList that later calls and
    // mutations share.
    public List<Range> getRange() {
        if (range == null) {
            range = new ArrayList<Range>();
        }
        return this.range;
    }
}
