/*
 * A serializable value pairing a profile name with a force flag, which JAXB binds to XML through
 * its fields and which is compared and hashed by reflection over those fields.
 */
package com.soltevo.dlm.api.soap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * What every scheduled operation carries: the profile it runs for and whether it is forced.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ScheduledOperation implements java.io.Serializable {

    private boolean force;

    private String profileName;

    /**
     * JAXB needs this no-argument constructor to unmarshal; it leaves force false and profileName
     * null.
     */
    public ScheduledOperation() {
    }

    public ScheduledOperation(boolean force, String profileName) {
        this.force = force;
        this.profileName = profileName;
    }

    public boolean isForce() {
        return force;
    }

    public String getProfileName() {
        return profileName;
    }

    @Override
    public boolean equals(Object that) {
        // Equal only when both force and profileName match field by field.
        return EqualsBuilder.reflectionEquals(this, that);
    }

    @Override
    public int hashCode() {
        // Reflects over the same fields as equals, so equal objects hash alike.
        return HashCodeBuilder.reflectionHashCode(this);
    }
}
