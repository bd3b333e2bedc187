/*
 * Wraps repeated SDFileSystem elements; under field access JAXB binds the list field directly.
 */
package com.soltevo.snapdrive.common.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSDFileSystem", propOrder = {"sdFileSystem"})
public class ArrayOfSDFileSystem {

    @XmlElement(name = "SDFileSystem", nillable = true)
    protected List<SDFileSystem> sdFileSystem;

    // Returns the live list, replacing a null field with an empty ArrayList first, so iteration
    // needs no null check.
    public List<SDFileSystem> getSDFileSystem() {
        if (sdFileSystem == null) {
            sdFileSystem = new ArrayList<SDFileSystem>();
        }
        return this.sdFileSystem;
    }
}
