/*
 * Wraps repeated SnapVaultRelationshipStatus elements in one list field, which JAXB fills directly
 * during unmarshalling.
 */
package com.soltevo.snapdrive.snapremote.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSnapVaultRelationshipStatus", propOrder = {"snapVaultRelationshipStatus"})
public class ArrayOfSnapVaultRelationshipStatus {

    // nillable means a null entry in the list is marshalled as an element marked xsi:nil rather
    // than being dropped.
    @XmlElement(name = "SnapVaultRelationshipStatus", nillable = true)
    protected List<SnapVaultRelationshipStatus> snapVaultRelationshipStatus;

    // Creates an empty list on first call and returns the live list; there is no setter, so
    // callers add entries through this getter.
    public List<SnapVaultRelationshipStatus> getSnapVaultRelationshipStatus() {
        if (snapVaultRelationshipStatus == null) {
            snapVaultRelationshipStatus = new ArrayList<SnapVaultRelationshipStatus>();
        }
        return this.snapVaultRelationshipStatus;
    }
}
