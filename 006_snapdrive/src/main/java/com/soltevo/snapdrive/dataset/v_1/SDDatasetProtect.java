/*
 * Request root element giving a dataset name and a Protect flag, written as DatasetName then
 * Protect.
 */
package com.soltevo.snapdrive.dataset.v_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"datasetName", "protect"})
@XmlRootElement(name = "SDDatasetProtect")
public class SDDatasetProtect {

    @XmlElement(name = "DatasetName")
    protected String datasetName;
    // As a primitive boolean, this is always marshalled, as false when never set. An incoming
    // document without Protect also reads as false, so "absent" and false cannot be told apart.
    @XmlElement(name = "Protect")
    protected boolean protect;

    public String getDatasetName() {
        return datasetName;
    }

    public void setDatasetName(String value) {
        this.datasetName = value;
    }

    public boolean isProtect() {
        return protect;
    }

    public void setProtect(boolean value) {
        this.protect = value;
    }
}
