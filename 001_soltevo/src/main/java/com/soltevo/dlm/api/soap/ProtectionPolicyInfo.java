/*
 * Names one protection policy as a JAXB value object with a single field.
 */
package com.soltevo.dlm.api.soap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * A protection policy of the storage system, known by name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ProtectionPolicyInfo implements java.io.Serializable {

    private String name;

    public ProtectionPolicyInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object that) {
        // With name as the only declared field, equality and hash code follow the name, and two
        // instances whose names are both null are equal.
        return EqualsBuilder.reflectionEquals(this, that);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }
}
