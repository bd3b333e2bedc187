/*
 * Wrapper for the repeated SDStorageResource elements, used as the StorageResources payload of the
 * clone-split stop request.
 */
package com.soltevo.snapdrive.common.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSDStorageResource", propOrder = {"sdStorageResource"})
public class ArrayOfSDStorageResource {

    @XmlElement(name = "SDStorageResource", nillable = true)
    protected List<SDStorageResource> sdStorageResource;

    // Creates the list on the first call and returns it live, so resources added here are the ones
    // marshalled.
    public List<SDStorageResource> getSDStorageResource() {
        if (sdStorageResource == null) {
            sdStorageResource = new ArrayList<SDStorageResource>();
        }
        return this.sdStorageResource;
    }
}
