/*
 * Binds an SDHost description with seven optional elements: service pack, hardware platform,
 * parent cluster, two product lists, storage systems and location. Each field holds a JAXBElement
 * referenced by name in the package's namespace. A null field therefore means the element is
 * absent, while a present wrapper can still carry a nil value. The getters and setters only read
 * and replace these wrappers, and marshalling writes the present ones in propOrder order.
 */
package com.soltevo.snapdrive.common.v_1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SDHost", propOrder = {"osServicePack", "hwPlatform", "parentCluster", "ontapProducts", "nonOntapProducts", "storageSystems", "location"})
public class SDHost {

    // Even plain strings are wrapped in JAXBElement, which keeps absent and nil apart in a way a
    // bare String field could not.
    @XmlElementRef(name = "OSServicePack", namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<String> osServicePack;
    @XmlElementRef(name = "HWPlatform", namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<String> hwPlatform;
    // Holds a nested SDHostCluster, whose own content is a single optional Message.
    @XmlElementRef(name = "ParentCluster", namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<SDHostCluster> parentCluster;
    // OntapProducts and NonOntapProducts share the ArrayOfSDProductInfo type, and with element
    // references the name written comes from the wrapper's QName, so each setter should get a
    // wrapper built with its own element name.
    @XmlElementRef(name = "OntapProducts", namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfSDProductInfo> ontapProducts;
    @XmlElementRef(name = "NonOntapProducts", namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfSDProductInfo> nonOntapProducts;
    @XmlElementRef(name = "StorageSystems", namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfStorageSystemInfo> storageSystems;
    @XmlElementRef(name = "Location", namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<String> location;

    // Returns null when OSServicePack was absent; otherwise the caller calls getValue on the
    // wrapper, which yields null when the element was nil.
    public JAXBElement<String> getOSServicePack() {
        return osServicePack;
    }

    // Stores the wrapper by reference; passing null removes the element from the next marshalled
    // output.
    public void setOSServicePack(JAXBElement<String> value) {
        this.osServicePack = value;
    }

    public JAXBElement<String> getHWPlatform() {
        return hwPlatform;
    }

    public void setHWPlatform(JAXBElement<String> value) {
        this.hwPlatform = value;
    }

    public JAXBElement<SDHostCluster> getParentCluster() {
        return parentCluster;
    }

    public void setParentCluster(JAXBElement<SDHostCluster> value) {
        this.parentCluster = value;
    }

    public JAXBElement<ArrayOfSDProductInfo> getOntapProducts() {
        return ontapProducts;
    }

    public void setOntapProducts(JAXBElement<ArrayOfSDProductInfo> value) {
        this.ontapProducts = value;
    }

    public JAXBElement<ArrayOfSDProductInfo> getNonOntapProducts() {
        return nonOntapProducts;
    }

    public void setNonOntapProducts(JAXBElement<ArrayOfSDProductInfo> value) {
        this.nonOntapProducts = value;
    }

    public JAXBElement<ArrayOfStorageSystemInfo> getStorageSystems() {
        return storageSystems;
    }

    public void setStorageSystems(JAXBElement<ArrayOfStorageSystemInfo> value) {
        this.storageSystems = value;
    }

    public JAXBElement<String> getLocation() {
        return location;
    }

    public void setLocation(JAXBElement<String> value) {
        this.location = value;
    }
}
