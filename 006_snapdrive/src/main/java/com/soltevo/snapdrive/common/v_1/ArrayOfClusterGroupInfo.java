/*
 * Wraps a sequence of ClusterGroupInfo elements; nillable lets a null list entry marshal as an
 * explicit nil element rather than being skipped.
 */
package com.soltevo.snapdrive.common.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfClusterGroupInfo", propOrder = {"clusterGroupInfo"})
public class ArrayOfClusterGroupInfo {

    @XmlElement(name = "ClusterGroupInfo", nillable = true)
    protected List<ClusterGroupInfo> clusterGroupInfo;

    // Lazily allocates an empty ArrayList, so this never returns null; changes to the returned
    // list are changes to this object.
    public List<ClusterGroupInfo> getClusterGroupInfo() {
        if (clusterGroupInfo == null) {
            clusterGroupInfo = new ArrayList<ClusterGroupInfo>();
        }
        return this.clusterGroupInfo;
    }
}
