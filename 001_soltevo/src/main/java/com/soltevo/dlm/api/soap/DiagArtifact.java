/*
 * Pairs an artifact name with its contents, held as a string this class never interprets. There
 * are no setters, so values come only from the two-argument constructor or from JAXB writing the
 * fields directly.
 */
package com.soltevo.dlm.api.soap;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Return value from GetArtifacts. Encompasses artifact name and
 * its contents.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DiagArtifact implements Serializable {
    private String name;
    private String opaque;

    /**
     * Default constructor for Serializable.
     */
    public DiagArtifact() {
        // Nothing to do
    }

    /**
     * Constructor setting all fields.
     */
    public DiagArtifact(String name, String opaque) {
        this.name = name;
        this.opaque = opaque;
    }

    /**
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * @return opaque
     */
    public String getOpaque() {
        return opaque;
    }

    /**
     * @see Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, in a fixed order, so equal artifacts
        // always get equal hash codes.
        return new HashCodeBuilder().append(name).append(opaque).toHashCode();
    }

    /**
     * @see Object#equals(Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DiagArtifact) {
            if (this == obj) {
                return true;
            }

            DiagArtifact other = (DiagArtifact)obj;
            // EqualsBuilder treats two nulls as equal, so artifacts with both fields null match; a
            // null obj fails the instanceof test and gives false.
            return new EqualsBuilder()
                        .append(this.name, other.name)
                        .append(this.opaque, other.opaque)
                        .isEquals();
        }

        return false;
    }

}
