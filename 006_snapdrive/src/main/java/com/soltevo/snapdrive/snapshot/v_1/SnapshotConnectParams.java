package com.soltevo.snapdrive.snapshot.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfName;
import com.soltevo.snapdrive.common.v_1.ArrayOfSnapshotLocator;
import com.soltevo.snapdrive.common.v_1.SDStorageResource;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SnapshotConnectParams complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="SnapshotConnectParams">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="SnapshotToConnect" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}ArrayOfSnapshotLocator"/>
 *         &lt;element name="RemoteHostName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="AutoName" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="OriginalStorageResource" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}SDStorageResource"/>
 *         &lt;element name="NewStorageResource" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}SDStorageResource" minOccurs="0"/>
 *         &lt;element name="SnapMirrorDestination" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="Shared" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="iGroupNames" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}ArrayOfName" minOccurs="0"/>
 *         &lt;element name="Persist" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="CloneLevel" type="{http://www.soltevo.com/SnapDrive/Snapshot/v_1.0}CloneLevel" minOccurs="0"/>
 *         &lt;element name="PrefixForVolumeCloneName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Split" type="{http://www.soltevo.com/SnapDrive/Snapshot/v_1.0}SplitType" minOccurs="0"/>
 *         &lt;element name="Reserve" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="AutoExpand" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SnapshotConnectParams", propOrder = {
        "snapshotToConnect",
        "remoteHostName",
        "autoName",
        "originalStorageResource",
        "newStorageResource",
        "snapMirrorDestination",
        "shared",
        "iGroupNames",
        "persist",
        "cloneLevel",
        "prefixForVolumeCloneName",
        "split",
        "reserve",
        "autoExpand"
})
public class SnapshotConnectParams {

    // Field access: JAXB reads and writes these fields directly and never calls the accessors.
    // Elements are written in propOrder order, and propOrder must name every mapped field by its
    // Java name. Adding or renaming a field without updating propOrder makes JAXBContext creation
    // fail. JAXB does not check required unless a schema is set on the marshaller, so a null value
    // here is left out rather than rejected.
    @XmlElement(name = "SnapshotToConnect", required = true)
    protected ArrayOfSnapshotLocator snapshotToConnect;
    // The JAXBElement wrapper separates three cases. A null field means the element is absent. A
    // wrapper with its nil flag set writes xsi:nil. Otherwise the string value is written. JAXB
    // resolves this reference by element declaration, so the wrapper's QName must be
    // RemoteHostName in the Snapshot namespace, whatever this field is called.
    @XmlElementRef(name = "RemoteHostName", namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<String> remoteHostName;
    // Boolean is used rather than boolean so that null can stand for an absent element. isAutoName
    // and the other is* getters return that null, and using the result directly in a condition
    // throws NullPointerException on unboxing.
    @XmlElement(name = "AutoName")
    protected Boolean autoName;
    // This element is required but not nillable. A null value is simply omitted, not sent as
    // xsi:nil, so the output then no longer matches the schema sequence.
    @XmlElement(name = "OriginalStorageResource", required = true)
    protected SDStorageResource originalStorageResource;
    @XmlElement(name = "NewStorageResource")
    protected SDStorageResource newStorageResource;
    @XmlElement(name = "SnapMirrorDestination")
    protected Boolean snapMirrorDestination;
    @XmlElement(name = "Shared")
    protected Boolean shared;
    // With no @XmlElement, the element name comes from the field name, so renaming the field
    // renames the element in the XML.
    protected ArrayOfName iGroupNames;
    @XmlElement(name = "Persist")
    protected Boolean persist;
    // The enum is written as its XML string form rather than as a Java name or ordinal. A null
    // value leaves the element out.
    @XmlElement(name = "CloneLevel")
    @XmlSchemaType(name = "string")
    protected CloneLevel cloneLevel;
    @XmlElement(name = "PrefixForVolumeCloneName")
    protected String prefixForVolumeCloneName;
    // The same string mapping applies as for cloneLevel, and null omits the element.
    @XmlElement(name = "Split")
    @XmlSchemaType(name = "string")
    protected SplitType split;
    @XmlElement(name = "Reserve")
    protected Boolean reserve;
    @XmlElement(name = "AutoExpand")
    protected Boolean autoExpand;

    /**
     * Gets the value of the snapshotToConnect property.
     *
     * @return possible object is
     *         {@link ArrayOfSnapshotLocator }
     */
    public ArrayOfSnapshotLocator getSnapshotToConnect() {
        // Returns the held object itself, so changes made through the result change this request.
        return snapshotToConnect;
    }

    /**
     * Sets the value of the snapshotToConnect property.
     *
     * @param value allowed object is
     *              {@link ArrayOfSnapshotLocator }
     */
    public void setSnapshotToConnect(ArrayOfSnapshotLocator value) {
        // No checking is done here. Because of field access, logic added to a setter would not run
        // for values filled in by unmarshalling.
        this.snapshotToConnect = value;
    }

    /**
     * Gets the value of the remoteHostName property.
     *
     * @return possible object is
     *         {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    public JAXBElement<String> getRemoteHostName() {
        // The result may be null (element absent) or a wrapper whose value is null (sent as nil),
        // so check both.
        return remoteHostName;
    }

    /**
     * Sets the value of the remoteHostName property.
     *
     * @param value allowed object is
     *              {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    public void setRemoteHostName(JAXBElement<String> value) {
        this.remoteHostName = value;
    }

    /**
     * Gets the value of the autoName property.
     *
     * @return possible object is
     *         {@link Boolean }
     */
    public Boolean isAutoName() {
        // May return null; compare with Boolean.TRUE.equals rather than unboxing.
        return autoName;
    }

    /**
     * Sets the value of the autoName property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setAutoName(Boolean value) {
        this.autoName = value;
    }

    /**
     * Gets the value of the originalStorageResource property.
     *
     * @return possible object is
     *         {@link SDStorageResource }
     */
    public SDStorageResource getOriginalStorageResource() {
        return originalStorageResource;
    }

    /**
     * Sets the value of the originalStorageResource property.
     *
     * @param value allowed object is
     *              {@link SDStorageResource }
     */
    public void setOriginalStorageResource(SDStorageResource value) {
        this.originalStorageResource = value;
    }

    /**
     * Gets the value of the newStorageResource property.
     *
     * @return possible object is
     *         {@link SDStorageResource }
     */
    public SDStorageResource getNewStorageResource() {
        return newStorageResource;
    }

    /**
     * Sets the value of the newStorageResource property.
     *
     * @param value allowed object is
     *              {@link SDStorageResource }
     */
    public void setNewStorageResource(SDStorageResource value) {
        this.newStorageResource = value;
    }

    /**
     * Gets the value of the snapMirrorDestination property.
     *
     * @return possible object is
     *         {@link Boolean }
     */
    public Boolean isSnapMirrorDestination() {
        return snapMirrorDestination;
    }

    /**
     * Sets the value of the snapMirrorDestination property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setSnapMirrorDestination(Boolean value) {
        this.snapMirrorDestination = value;
    }

    /**
     * Gets the value of the shared property.
     *
     * @return possible object is
     *         {@link Boolean }
     */
    public Boolean isShared() {
        return shared;
    }

    /**
     * Sets the value of the shared property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setShared(Boolean value) {
        this.shared = value;
    }

    /**
     * Gets the value of the iGroupNames property.
     *
     * @return possible object is
     *         {@link ArrayOfName }
     */
    public ArrayOfName getIGroupNames() {
        return iGroupNames;
    }

    /**
     * Sets the value of the iGroupNames property.
     *
     * @param value allowed object is
     *              {@link ArrayOfName }
     */
    public void setIGroupNames(ArrayOfName value) {
        this.iGroupNames = value;
    }

    /**
     * Gets the value of the persist property.
     *
     * @return possible object is
     *         {@link Boolean }
     */
    public Boolean isPersist() {
        return persist;
    }

    /**
     * Sets the value of the persist property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setPersist(Boolean value) {
        this.persist = value;
    }

    /**
     * Gets the value of the cloneLevel property.
     *
     * @return possible object is
     *         {@link CloneLevel }
     */
    public CloneLevel getCloneLevel() {
        return cloneLevel;
    }

    /**
     * Sets the value of the cloneLevel property.
     *
     * @param value allowed object is
     *              {@link CloneLevel }
     */
    public void setCloneLevel(CloneLevel value) {
        this.cloneLevel = value;
    }

    /**
     * Gets the value of the prefixForVolumeCloneName property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getPrefixForVolumeCloneName() {
        return prefixForVolumeCloneName;
    }

    /**
     * Sets the value of the prefixForVolumeCloneName property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setPrefixForVolumeCloneName(String value) {
        this.prefixForVolumeCloneName = value;
    }

    /**
     * Gets the value of the split property.
     *
     * @return possible object is
     *         {@link SplitType }
     */
    public SplitType getSplit() {
        return split;
    }

    /**
     * Sets the value of the split property.
     *
     * @param value allowed object is
     *              {@link SplitType }
     */
    public void setSplit(SplitType value) {
        this.split = value;
    }

    /**
     * Gets the value of the reserve property.
     *
     * @return possible object is
     *         {@link Boolean }
     */
    public Boolean isReserve() {
        return reserve;
    }

    /**
     * Sets the value of the reserve property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setReserve(Boolean value) {
        this.reserve = value;
    }

    /**
     * Gets the value of the autoExpand property.
     *
     * @return possible object is
     *         {@link Boolean }
     */
    public Boolean isAutoExpand() {
        return autoExpand;
    }

    /**
     * Sets the value of the autoExpand property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setAutoExpand(Boolean value) {
        this.autoExpand = value;
    }

}
