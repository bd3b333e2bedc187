package com.soltevo.snapfile.api.connect.mapping;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Only source and destination are marked required. snapshot may be absent and then simply stays
 * null. propOrder puts snapshot between the two.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Mapping", propOrder = { "source", "snapshot", "destination" })
public class Mapping implements Serializable
{

	// required shapes the schema that JAXB derives. By default JAXB omits a null field when
	// marshalling rather than rejecting it.
	@XmlElement(required = true)
    protected String source;
    protected String snapshot;
    @XmlElement(required = true)
    protected String destination;

    /**
     * Gets the value of the source property.
     * 
     */
    public String getSource() {
        return source;
    }

    /**
     * Sets the value of the source property.
     * 
     */
    public void setSource(String value) {
        this.source = value;
    }

    /**
     * Gets the value of the snapshot property.
     * 
     */
    public String getSnapshot() {
        return snapshot;
    }

    /**
     * Sets the value of the snapshot property.
     * 
     */
    public void setSnapshot(String value) {
        this.snapshot = value;
    }

    /**
     * Gets the value of the destination property.
     * 
     */
    public String getDestination() {
        return destination;
    }

    /**
     * Sets the value of the destination property.
     * 
     */
    public void setDestination(String value) {
        this.destination = value;
    }

}
