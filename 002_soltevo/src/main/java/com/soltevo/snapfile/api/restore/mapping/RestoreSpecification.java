package com.soltevo.snapfile.api.restore.mapping;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "fileMapping",
    "mountpointMapping",
    "rawMapping"
})
@XmlRootElement(name = "restore-specification")
public class RestoreSpecification {

    @XmlElement(name = "file-mapping")
    protected List<FileMappingType> fileMapping;
    @XmlElement(name = "mountpoint-mapping")
    protected List<MountpointMappingType> mountpointMapping;
    // RawMappingType extends FileMappingType, so a raw item also fits the fileMapping list. The
    // list it is placed in, not its class, decides which element name it is written under.
    @XmlElement(name = "raw-mapping")
    protected List<RawMappingType> rawMapping;

    /**
     * Gets the value of the fileMapping property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the fileMapping property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFileMapping().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FileMappingType }
     * 
     * 
     */
    public List<FileMappingType> getFileMapping() {
        // Created lazily, so this accessor never returns null, even after unmarshalling a document
        // without file-mapping elements. Callers add items through the returned live list.
        if (fileMapping == null) {
            fileMapping = new ArrayList<FileMappingType>();
        }
        return this.fileMapping;
    }

    /**
     * Gets the value of the mountpointMapping property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the mountpointMapping property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMountpointMapping().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link MountpointMappingType }
     * 
     * 
     */
    public List<MountpointMappingType> getMountpointMapping() {
        // Same lazy creation as getFileMapping. An empty list produces no mountpoint-mapping
        // elements.
        if (mountpointMapping == null) {
            mountpointMapping = new ArrayList<MountpointMappingType>();
        }
        return this.mountpointMapping;
    }

    /**
     * Gets the value of the rawMapping property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the rawMapping property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRawMapping().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RawMappingType }
     * 
     * 
     */
    public List<RawMappingType> getRawMapping() {
        // Same lazy creation as getFileMapping. An empty list produces no raw-mapping elements.
        if (rawMapping == null) {
            rawMapping = new ArrayList<RawMappingType>();
        }
        return this.rawMapping;
    }

}
