/*
 * Describes one initiator with its node name, unique name, mapping name, type and an attached
 * message, bound to XML by JAXB. MappingName, InitiatorType and Message are required. NodeName and
 * UniqueInitiatorName are optional, and their elements are left out when the fields are null.
 */
package com.soltevo.snapdrive.common.v_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InitiatorInformation", propOrder = {
    "nodeName",
    "uniqueInitiatorName",
    "mappingName",
    "initiatorType",
    "message"
})
public class InitiatorInformation {

    @XmlElement(name = "NodeName")
    protected String nodeName;
    @XmlElement(name = "UniqueInitiatorName")
    protected String uniqueInitiatorName;
    @XmlElement(name = "MappingName", required = true)
    protected String mappingName;
    // The InitiatorType enum is written as its string value.
    @XmlElement(name = "InitiatorType", required = true)
    @XmlSchemaType(name = "string")
    protected InitiatorType initiatorType;
    // The field is required and nillable, so a null message is still written as a nil element,
    // unlike the optional strings, which are dropped when null.
    @XmlElement(name = "Message", required = true, nillable = true)
    protected SDMessage message;

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String value) {
        this.nodeName = value;
    }

    public String getUniqueInitiatorName() {
        return uniqueInitiatorName;
    }

    public void setUniqueInitiatorName(String value) {
        this.uniqueInitiatorName = value;
    }

    public String getMappingName() {
        return mappingName;
    }

    public void setMappingName(String value) {
        this.mappingName = value;
    }

    public InitiatorType getInitiatorType() {
        return initiatorType;
    }

    public void setInitiatorType(InitiatorType value) {
        this.initiatorType = value;
    }

    public SDMessage getMessage() {
        return message;
    }

    public void setMessage(SDMessage value) {
        this.message = value;
    }
}
