/*
 * Wraps repeated SourceLunConnectInfo elements; nillable means a null list entry round-trips as an
 * explicit nil element rather than vanishing.
 */
package com.soltevo.snapdrive.common.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSourceLunConnectInfo", propOrder = {"sourceLunConnectInfo"})
public class ArrayOfSourceLunConnectInfo {

    @XmlElement(name = "SourceLunConnectInfo", nillable = true)
    protected List<SourceLunConnectInfo> sourceLunConnectInfo;

    // Creates the list when absent and returns the same live instance, so appended entries are
    // what gets marshalled.
    public List<SourceLunConnectInfo> getSourceLunConnectInfo() {
        if (sourceLunConnectInfo == null) {
            sourceLunConnectInfo = new ArrayList<SourceLunConnectInfo>();
        }
        return this.sourceLunConnectInfo;
    }
}
