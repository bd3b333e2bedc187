/*
 * Binds repeated DatasetMemberInfo elements to a list that JAXB fills via the field and callers
 * use via the getter.
 */
package com.soltevo.snapdrive.dataset.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfDatasetMemberInfo", propOrder = {"datasetMemberInfo"})
public class ArrayOfDatasetMemberInfo {

    @XmlElement(name = "DatasetMemberInfo", nillable = true)
    protected List<DatasetMemberInfo> datasetMemberInfo;

    // Lazily creates the list when it is null and returns it by reference, so callers fill it with
    // add instead of a setter.
    public List<DatasetMemberInfo> getDatasetMemberInfo() {
        if (datasetMemberInfo == null) {
            datasetMemberInfo = new ArrayList<DatasetMemberInfo>();
        }
        return this.datasetMemberInfo;
    }
}
