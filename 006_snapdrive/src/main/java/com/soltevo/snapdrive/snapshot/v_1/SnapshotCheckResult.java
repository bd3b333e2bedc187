/*
 * JAXB-bound subtype of CheckResult that carries an optional list of snapshot locators. The class
 * is itself extended by two further result types. XmlSeeAlso registers those subtypes, so a JAXB
 * context built for this class can also bind them.
 */
package com.soltevo.snapdrive.snapshot.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfSnapshotLocator;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SnapshotCheckResult", propOrder = {
    "snapshotLocators"
})
@XmlSeeAlso({
    // Listing the subclasses lets JAXB unmarshal a derived type where this base type is declared.
    NewSnapshotCheckResult.class,
    NewSnapshotWithCloneCheckResult.class
})
public class SnapshotCheckResult
    extends CheckResult
{

    // The element is optional and wrapped in a JAXBElement, so an absent element leaves the field
    // null.
    @XmlElementRef(name = "SnapshotLocators", namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfSnapshotLocator> snapshotLocators;

    public JAXBElement<ArrayOfSnapshotLocator> getSnapshotLocators() {
        return snapshotLocators;
    }

    // The wrapper is stored as given; setting null drops the element from marshalled output.
    public void setSnapshotLocators(JAXBElement<ArrayOfSnapshotLocator> value) {
        this.snapshotLocators = value;
    }

}
