/*
 * Wraps a repeated Name element holding plain strings, kept in document order.
 */
package com.soltevo.snapdrive.common.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfName", propOrder = {"name"})
public class ArrayOfName {

    @XmlElement(name = "Name", nillable = true)
    protected List<String> name;

    // Creates the list if null and returns the same live instance, so additions stay with this
    // wrapper.
    public List<String> getName() {
        if (name == null) {
            name = new ArrayList<String>();
        }
        return this.name;
    }
}
