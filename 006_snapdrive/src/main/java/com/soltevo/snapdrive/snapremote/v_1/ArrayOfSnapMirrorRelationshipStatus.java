/*
 * Wraps repeated SnapMirrorRelationshipStatus elements in one list field, which JAXB fills
 * directly during unmarshalling.
 */
package com.soltevo.snapdrive.snapremote.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSnapMirrorRelationshipStatus", propOrder = {"snapMirrorRelationshipStatus"})
public class ArrayOfSnapMirrorRelationshipStatus {

    // nillable means a null entry in the list is marshalled as an element marked xsi:nil rather
    // than being dropped.
    @XmlElement(name = "SnapMirrorRelationshipStatus", nillable = true)
    protected List<SnapMirrorRelationshipStatus> snapMirrorRelationshipStatus;

    // Creates an empty list on first call and returns the live list; there is no setter, so
    // callers add entries through this getter.
    public List<SnapMirrorRelationshipStatus> getSnapMirrorRelationshipStatus() {
        if (snapMirrorRelationshipStatus == null) {
            snapMirrorRelationshipStatus = new ArrayList<SnapMirrorRelationshipStatus>();
        }
        return this.snapMirrorRelationshipStatus;
    }
}
