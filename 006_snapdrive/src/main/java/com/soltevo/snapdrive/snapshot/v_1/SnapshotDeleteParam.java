package com.soltevo.snapdrive.snapshot.v_1;

import com.soltevo.snapdrive.common.v_1.SnapshotLocator;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SnapshotDeleteParam complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="SnapshotDeleteParam">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="SnapshotLocator" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}SnapshotLocator" minOccurs="0"/>
 *         &lt;element name="ForceDelete" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="DeleteAssociatedSnapshots" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="bSnapShotNoError" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SnapshotDeleteParam", propOrder = {
        "snapshotLocator",
        "forceDelete",
        "deleteAssociatedSnapshots",
        "bSnapShotNoError"
})
public class SnapshotDeleteParam {

    // The JAXBElement wrapper tells an absent element (null field) apart from one sent as xsi:nil
    // (nil flag set). JAXB matches the reference by element declaration, so the wrapper's QName
    // must be SnapshotLocator in the Snapshot namespace.
    @XmlElementRef(name = "SnapshotLocator", namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<SnapshotLocator> snapshotLocator;
    // Wrapped like snapshotLocator, unlike DeleteAssociatedSnapshots. Read it through getValue
    // after checking both the wrapper and its value for null.
    @XmlElementRef(name = "ForceDelete", namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<Boolean> forceDelete;
    // A null value means absent rather than false; check for null before unboxing.
    @XmlElement(name = "DeleteAssociatedSnapshots")
    protected Boolean deleteAssociatedSnapshots;
    // With no annotation, the element name is taken from the field name as written, so renaming
    // the field changes the element name.
    protected Boolean bSnapShotNoError;

    /**
     * Gets the value of the snapshotLocator property.
     *
     * @return possible object is
     *         {@link JAXBElement }{@code <}{@link SnapshotLocator }{@code >}
     */
    public JAXBElement<SnapshotLocator> getSnapshotLocator() {
        return snapshotLocator;
    }

    /**
     * Sets the value of the snapshotLocator property.
     *
     * @param value allowed object is
     *              {@link JAXBElement }{@code <}{@link SnapshotLocator }{@code >}
     */
    public void setSnapshotLocator(JAXBElement<SnapshotLocator> value) {
        this.snapshotLocator = value;
    }

    /**
     * Gets the value of the forceDelete property.
     *
     * @return possible object is
     *         {@link JAXBElement }{@code <}{@link Boolean }{@code >}
     */
    public JAXBElement<Boolean> getForceDelete() {
        return forceDelete;
    }

    /**
     * Sets the value of the forceDelete property.
     *
     * @param value allowed object is
     *              {@link JAXBElement }{@code <}{@link Boolean }{@code >}
     */
    public void setForceDelete(JAXBElement<Boolean> value) {
        this.forceDelete = value;
    }

    /**
     * Gets the value of the deleteAssociatedSnapshots property.
     *
     * @return possible object is
     *         {@link Boolean }
     */
    public Boolean isDeleteAssociatedSnapshots() {
        return deleteAssociatedSnapshots;
    }

    /**
     * Sets the value of the deleteAssociatedSnapshots property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setDeleteAssociatedSnapshots(Boolean value) {
        this.deleteAssociatedSnapshots = value;
    }

    /**
     * Gets the value of the bSnapShotNoError property.
     *
     * @return possible object is
     *         {@link Boolean }
     */
    public Boolean isBSnapShotNoError() {
        return bSnapShotNoError;
    }

    /**
     * Sets the value of the bSnapShotNoError property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setBSnapShotNoError(Boolean value) {
        this.bSnapShotNoError = value;
    }

}
