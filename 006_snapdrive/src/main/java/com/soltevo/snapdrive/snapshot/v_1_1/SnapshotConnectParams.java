package com.soltevo.snapdrive.snapshot.v_1_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfName;
import com.soltevo.snapdrive.common.v_1.ArrayOfSnapshotLocator;
import com.soltevo.snapdrive.common.v_1_1.ArrayOfStorageResourceMapping;
import com.soltevo.snapdrive.snapshot.v_1.CloneLevel;
import com.soltevo.snapdrive.snapshot.v_1.SplitType;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * A request to perform a connect operation (to a set of file
 * systems or disk resource specified by StorageResourceMappings).
 * 
 * <p>Java class for SnapshotConnectParams complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SnapshotConnectParams"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="SnapshotToConnect" type="{http://www.soltevo.com/SnapDrive/Common/v_1}ArrayOfSnapshotLocator"/&gt;
 *         &lt;element name="RemoteHostName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0" nillable="true"/&gt;
 *         &lt;element name="AutoName" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="StorageResourceMappings" type="{http://www.soltevo.com/SnapDrive/Common/v_1_1}ArrayOfStorageResourceMapping"/&gt;
 *         &lt;element name="SnapMirrorDestination" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="Shared" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="iGroupNames" type="{http://www.soltevo.com/SnapDrive/Common/v_1}ArrayOfName" minOccurs="0"/&gt;
 *         &lt;element name="Persist" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="CloneLevel" type="{http://www.soltevo.com/SnapDrive/Snapshot/v_1}CloneLevel" minOccurs="0"/&gt;
 *         &lt;element name="PrefixForVolumeCloneName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="Split" type="{http://www.soltevo.com/SnapDrive/Snapshot/v_1}SplitType" minOccurs="0"/&gt;
 *         &lt;element name="Reserve" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="AutoExpand" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="IgnoreCloneLicense" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SnapshotConnectParams", propOrder = {
    "snapshotToConnect",
    "remoteHostName",
    "autoName",
    "storageResourceMappings",
    "snapMirrorDestination",
    "shared",
    "iGroupNames",
    "persist",
    "cloneLevel",
    "prefixForVolumeCloneName",
    "split",
    "reserve",
    "autoExpand",
    "ignoreCloneLicense"
})
public class SnapshotConnectParams {

    // The field order in this class does not set the XML order. The propOrder list above fixes the
    // element order to match the schema sequence. Any new field must also be added to that list,
    // or JAXB refuses to build the context for this class. SnapshotToConnect is required by the
    // schema, but a null here is not rejected on marshal. It simply leaves the element out, and a
    // schema-validating reader will then reject the XML.
    @XmlElement(name = "SnapshotToConnect", required = true)
    protected ArrayOfSnapshotLocator snapshotToConnect;
    // This is held as a JAXBElement because RemoteHostName is both optional and nillable. A null
    // field leaves the element out, while a JAXBElement with nil set writes it with xsi:nil. The
    // element is resolved by its name and namespace, so the wrapper's QName must match them.
    @XmlElementRef(name = "RemoteHostName", namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1_1", type = JAXBElement.class, required = false)
    protected JAXBElement<String> remoteHostName;
    // The flags use Boolean rather than boolean so that null can leave the element out of the XML.
    // Leaving it out is not the same as sending false.
    @XmlElement(name = "AutoName")
    protected Boolean autoName;
    // StorageResourceMappings is required like SnapshotToConnect, and null again omits the element
    // instead of failing.
    @XmlElement(name = "StorageResourceMappings", required = true)
    protected ArrayOfStorageResourceMapping storageResourceMappings;
    @XmlElement(name = "SnapMirrorDestination")
    protected Boolean snapMirrorDestination;
    @XmlElement(name = "Shared")
    protected Boolean shared;
    // This field has no XmlElement annotation. With FIELD access, the element name comes from the
    // field name, which matches the schema's iGroupNames. Renaming the field therefore renames the
    // XML element.
    protected ArrayOfName iGroupNames;
    @XmlElement(name = "Persist")
    protected Boolean persist;
    // The enum is written as its string value. Null leaves CloneLevel out of the XML.
    @XmlElement(name = "CloneLevel")
    @XmlSchemaType(name = "string")
    protected CloneLevel cloneLevel;
    @XmlElement(name = "PrefixForVolumeCloneName")
    protected String prefixForVolumeCloneName;
    @XmlElement(name = "Split")
    @XmlSchemaType(name = "string")
    protected SplitType split;
    @XmlElement(name = "Reserve")
    protected Boolean reserve;
    @XmlElement(name = "AutoExpand")
    protected Boolean autoExpand;
    @XmlElement(name = "IgnoreCloneLicense")
    protected Boolean ignoreCloneLicense;

    /**
     * Gets the value of the snapshotToConnect property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfSnapshotLocator }
     *     
     */
    public ArrayOfSnapshotLocator getSnapshotToConnect() {
        // This returns the held reference, so changes made to the returned object change this
        // request.
        return snapshotToConnect;
    }

    /**
     * Sets the value of the snapshotToConnect property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfSnapshotLocator }
     *     
     */
    public void setSnapshotToConnect(ArrayOfSnapshotLocator value) {
        this.snapshotToConnect = value;
    }

    /**
     * Gets the value of the remoteHostName property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getRemoteHostName() {
        // Null means RemoteHostName was absent. A non-null element can still be nil, so check
        // isNil before reading getValue.
        return remoteHostName;
    }

    /**
     * Sets the value of the remoteHostName property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setRemoteHostName(JAXBElement<String> value) {
        // Pass null to omit the element. To send an explicit nil, pass a JAXBElement with nil set.
        this.remoteHostName = value;
    }

    /**
     * Gets the value of the autoName property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isAutoName() {
        // This returns null, not false, when AutoName was absent. Unboxing it directly can
        // therefore throw.
        return autoName;
    }

    /**
     * Sets the value of the autoName property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setAutoName(Boolean value) {
        this.autoName = value;
    }

    /**
     * Gets the value of the storageResourceMappings property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfStorageResourceMapping }
     *     
     */
    public ArrayOfStorageResourceMapping getStorageResourceMappings() {
        return storageResourceMappings;
    }

    /**
     * Sets the value of the storageResourceMappings property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfStorageResourceMapping }
     *     
     */
    public void setStorageResourceMappings(ArrayOfStorageResourceMapping value) {
        this.storageResourceMappings = value;
    }

    /**
     * Gets the value of the snapMirrorDestination property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isSnapMirrorDestination() {
        return snapMirrorDestination;
    }

    /**
     * Sets the value of the snapMirrorDestination property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setSnapMirrorDestination(Boolean value) {
        this.snapMirrorDestination = value;
    }

    /**
     * Gets the value of the shared property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isShared() {
        return shared;
    }

    /**
     * Sets the value of the shared property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setShared(Boolean value) {
        this.shared = value;
    }

    /**
     * Gets the value of the iGroupNames property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfName }
     *     
     */
    public ArrayOfName getIGroupNames() {
        // The getter's casing differs from the field. JAXB maps the field here, so the method name
        // does not affect the XML.
        return iGroupNames;
    }

    /**
     * Sets the value of the iGroupNames property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfName }
     *     
     */
    public void setIGroupNames(ArrayOfName value) {
        this.iGroupNames = value;
    }

    /**
     * Gets the value of the persist property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isPersist() {
        return persist;
    }

    /**
     * Sets the value of the persist property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setPersist(Boolean value) {
        this.persist = value;
    }

    /**
     * Gets the value of the cloneLevel property.
     * 
     * @return
     *     possible object is
     *     {@link CloneLevel }
     *     
     */
    public CloneLevel getCloneLevel() {
        // This returns null when CloneLevel was absent from the XML.
        return cloneLevel;
    }

    /**
     * Sets the value of the cloneLevel property.
     * 
     * @param value
     *     allowed object is
     *     {@link CloneLevel }
     *     
     */
    public void setCloneLevel(CloneLevel value) {
        this.cloneLevel = value;
    }

    /**
     * Gets the value of the prefixForVolumeCloneName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPrefixForVolumeCloneName() {
        return prefixForVolumeCloneName;
    }

    /**
     * Sets the value of the prefixForVolumeCloneName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPrefixForVolumeCloneName(String value) {
        this.prefixForVolumeCloneName = value;
    }

    /**
     * Gets the value of the split property.
     * 
     * @return
     *     possible object is
     *     {@link SplitType }
     *     
     */
    public SplitType getSplit() {
        // This returns null when Split was absent from the XML.
        return split;
    }

    /**
     * Sets the value of the split property.
     * 
     * @param value
     *     allowed object is
     *     {@link SplitType }
     *     
     */
    public void setSplit(SplitType value) {
        this.split = value;
    }

    /**
     * Gets the value of the reserve property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isReserve() {
        return reserve;
    }

    /**
     * Sets the value of the reserve property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setReserve(Boolean value) {
        this.reserve = value;
    }

    /**
     * Gets the value of the autoExpand property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isAutoExpand() {
        return autoExpand;
    }

    /**
     * Sets the value of the autoExpand property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setAutoExpand(Boolean value) {
        this.autoExpand = value;
    }

    /**
     * Gets the value of the ignoreCloneLicense property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isIgnoreCloneLicense() {
        return ignoreCloneLicense;
    }

    /**
     * Sets the value of the ignoreCloneLicense property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setIgnoreCloneLicense(Boolean value) {
        this.ignoreCloneLicense = value;
    }

}
