/*
 * Carries one archive log destination across the SOAP interface as a JAXB-bound value object.
 * Binding is by field access, so JAXB reads and writes the four fields directly. That is why
 * binding, target and the exclusion flag are filled on unmarshalling even though only the
 * constructor sets them in code.
 */
package com.soltevo.dlm.api.soap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * An archive log destination of a database: the directory, how it is bound (MANDATORY/OPTIONAL), its
 * target and whether it is excluded from backups.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ArchivelogDestination implements java.io.Serializable {

    private String destination;

    private String binding;

    private ArchivelogDestinationTarget target;

    /**
     * False unless the full constructor or JAXB sets it, because there is no setter.
     */
    private boolean destinationExluded;

    public ArchivelogDestination() {
    }

    public ArchivelogDestination(String destination, String binding, ArchivelogDestinationTarget target, boolean destinationExluded) {
        this.destination = destination;
        this.binding = binding;
        this.target = target;
        this.destinationExluded = destinationExluded;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getBinding() {
        return binding;
    }

    public ArchivelogDestinationTarget getTarget() {
        return target;
    }

    public boolean isDestinationExluded() {
        return destinationExluded;
    }

    @Override
    public boolean equals(Object that) {
        // Compares every non-static, non-transient field by reflection, so two destinations differ
        // if any one of the four fields differs.
        return EqualsBuilder.reflectionEquals(this, that);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }
}
