/*
 * JAXB-bound subtype of CheckResult that adds one optional element holding SnapMirror relationship
 * statuses. It uses field access. The element sits inside a JAXBElement, so an absent element
 * leaves the field null, and a present element can still be marked nil.
 */
package com.soltevo.snapdrive.snapshot.v_1;

import com.soltevo.snapdrive.snapremote.v_1.ArrayOfSnapMirrorRelationshipStatus;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SnapMirrorRelationshipsCheckResult", propOrder = {
    "snapMirrorRelationshipsStatuses"
})
public class SnapMirrorRelationshipsCheckResult
    extends CheckResult
{

    // The element reference binds this field to the named element in the snapshot namespace. With
    // required=false, unmarshalling may leave the field null.
    @XmlElementRef(name = "SnapMirrorRelationshipsStatuses", namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfSnapMirrorRelationshipStatus> snapMirrorRelationshipsStatuses;

    public JAXBElement<ArrayOfSnapMirrorRelationshipStatus> getSnapMirrorRelationshipsStatuses() {
        return snapMirrorRelationshipsStatuses;
    }

    // The wrapper is stored as given; a null value means the element is left out when marshalling.
    public void setSnapMirrorRelationshipsStatuses(JAXBElement<ArrayOfSnapMirrorRelationshipStatus> value) {
        this.snapMirrorRelationshipsStatuses = value;
    }

}
