/*
 * Binds a schema annotation element as an empty JAXB root type, with nested classes that are each
 * empty anonymous types using field access. None of these types holds a field, so marshalling
 * yields empty elements, and unmarshalling keeps no content from the matched elements.
 */
package com.soltevo.snapdrive.dataset.v_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema annotation (appinfo) naming the products that approved the contract. It carries no
 * data the program reads.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "WSDLApprovedBy")
public class WSDLApprovedBy {

    /**
     * Nested types are public static, so JAXB can build them without an outer instance; each maps
     * to an anonymous type with no content.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class SnapDriveWindows {
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class SnapDriveUnix {
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class ApplicationIntegration {
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class SnapManagerOracle {
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class SnapManagerSAP {
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class SnapManagerExchange {
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class StorageManagement {
    }
}
