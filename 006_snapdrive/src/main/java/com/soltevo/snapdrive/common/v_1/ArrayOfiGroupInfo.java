/*
 * Binds repeated iGroupInfo elements to a list of IGroupInfo objects; the element name keeps its
 * lowercase i while the Java type and getter capitalise it.
 */
package com.soltevo.snapdrive.common.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfiGroupInfo", propOrder = {"iGroupInfo"})
public class ArrayOfiGroupInfo {

    @XmlElement(name = "iGroupInfo", nillable = true)
    protected List<IGroupInfo> iGroupInfo;

    // Returns the same list on every call, creating it empty if unmarshalling found no entries.
    public List<IGroupInfo> getIGroupInfo() {
        if (iGroupInfo == null) {
            iGroupInfo = new ArrayList<IGroupInfo>();
        }
        return this.iGroupInfo;
    }
}
