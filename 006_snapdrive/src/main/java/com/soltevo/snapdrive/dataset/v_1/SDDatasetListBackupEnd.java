/*
 * Request root element SDDatasetListBackupEnd carrying only a Tag string.
 * SDDatasetListBackupStartResponse uses the same Tag element name.
 */
package com.soltevo.snapdrive.dataset.v_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"tag"})
@XmlRootElement(name = "SDDatasetListBackupEnd")
public class SDDatasetListBackupEnd {

    // Bound directly by field access, and a null tag omits the element.
    @XmlElement(name = "Tag")
    protected String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String value) {
        this.tag = value;
    }
}
