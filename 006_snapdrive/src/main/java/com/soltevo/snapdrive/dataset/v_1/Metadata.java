/*
 * Represents one string key and value pair, the entry type of ArrayOfMetadata's list. JAXB reads
 * both fields directly, writes key before value, and omits either one when it is null.
 */
package com.soltevo.snapdrive.dataset.v_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Metadata", propOrder = {"key", "value"})
public class Metadata {

    protected String key;
    protected String value;

    public String getKey() {
        return key;
    }

    public void setKey(String value) {
        this.key = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
