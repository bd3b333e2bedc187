/*
 * Holds a list of Metadata entries for JAXB. The list is created on first access, so callers add
 * entries through the getter, since there is no setter.
 */
package com.soltevo.snapdrive.dataset.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfMetadata", propOrder = {"metadata"})
public class ArrayOfMetadata {

    // Each null entry in the list is written as a Metadata element marked nil.
    @XmlElement(name = "Metadata", nillable = true)
    protected List<Metadata> metadata;

    public List<Metadata> getMetadata() {
        if (metadata == null) {
            metadata = new ArrayList<Metadata>();
        }
        return this.metadata;
    }
}
