/*
 * Holds the request body of the start operation as a JAXB root element, with fields bound directly
 * to XML elements in a fixed order.
 */
package com.soltevo.snapdrive.clonesplit.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfSDStorageResource;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access makes JAXB read and write the fields rather than the getters. propOrder fixes the
 * element sequence on output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "storageResources",
    "splitMode",
    "force",
    "noPrompt"
})
@XmlRootElement(name = "SDCloneSplitStart")
public class SDCloneSplitStart {

    @XmlElement(name = "StorageResources", required = true)
    protected ArrayOfSDStorageResource storageResources;
    // SplitMode is optional and is written as an xs:string.
    @XmlElement(name = "SplitMode")
    @XmlSchemaType(name = "string")
    protected SplitMode splitMode;
    // Force and NoPrompt must appear in the XML but may be nil, which arrives here as a null
    // Boolean. isForce and isNoPrompt can therefore return null, so callers must check before
    // unboxing.
    @XmlElement(name = "Force", required = true, type = Boolean.class, nillable = true)
    protected Boolean force;
    @XmlElement(name = "NoPrompt", required = true, type = Boolean.class, nillable = true)
    protected Boolean noPrompt;


    public ArrayOfSDStorageResource getStorageResources() {
        return storageResources;
    }


    public void setStorageResources(ArrayOfSDStorageResource value) {
        this.storageResources = value;
    }


    public SplitMode getSplitMode() {
        return splitMode;
    }


    public void setSplitMode(SplitMode value) {
        this.splitMode = value;
    }


    public Boolean isForce() {
        return force;
    }


    public void setForce(Boolean value) {
        this.force = value;
    }


    public Boolean isNoPrompt() {
        return noPrompt;
    }


    public void setNoPrompt(Boolean value) {
        this.noPrompt = value;
    }

}
