/*
 * One key/value parameter of a plugin with its description, a JAXB value object filled through
 * setters or directly by field.
 */
package com.soltevo.dlm.api.soap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * A parameter a plugin declares: key, value and description.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class PluginParameterInfo implements java.io.Serializable {

    private String key;

    private String value;

    private String description;

    public PluginParameterInfo() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public boolean equals(Object that) {
        // All three fields take part, so two parameters with the same key but different values or
        // descriptions are unequal. hashCode uses the same fields, so changing any of them after
        // storing the object in a hash set hides it from lookups.
        return EqualsBuilder.reflectionEquals(this, that);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }
}
