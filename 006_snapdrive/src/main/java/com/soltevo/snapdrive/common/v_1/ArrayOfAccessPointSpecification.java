/*
 * Wrapper type holding a repeated AccessPointSpecification element. JAXB fills the list field
 * directly during unmarshalling and marshals its entries in list order.
 */
package com.soltevo.snapdrive.common.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfAccessPointSpecification", propOrder = {"accessPointSpecification"})
public class ArrayOfAccessPointSpecification {

    @XmlElement(name = "AccessPointSpecification", nillable = true)
    protected List<AccessPointSpecification> accessPointSpecification;

    // Creates the list on the first call and returns the same live list, so callers add entries by
    // mutating it; there is no setter.
    public List<AccessPointSpecification> getAccessPointSpecification() {
        if (accessPointSpecification == null) {
            accessPointSpecification = new ArrayList<AccessPointSpecification>();
        }
        return this.accessPointSpecification;
    }
}
