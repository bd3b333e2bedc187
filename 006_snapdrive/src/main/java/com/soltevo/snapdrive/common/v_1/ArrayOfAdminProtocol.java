/*
 * Wraps a list of AdminProtocol values so that JAXB reads and writes them, through the field, as
 * repeated AdminProtocol string elements.
 */
package com.soltevo.snapdrive.common.v_1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfAdminProtocol", propOrder = {
    "adminProtocol"
})
public class ArrayOfAdminProtocol {

    @XmlElement(name = "AdminProtocol")
    @XmlSchemaType(name = "string")
    protected List<AdminProtocol> adminProtocol;

    // Creates the list on first call, so this never returns null; there is no setter, and callers
    // change the contents through the returned live list.
    public List<AdminProtocol> getAdminProtocol() {
        if (adminProtocol == null) {
            adminProtocol = new ArrayList<AdminProtocol>();
        }
        return this.adminProtocol;
    }
}
