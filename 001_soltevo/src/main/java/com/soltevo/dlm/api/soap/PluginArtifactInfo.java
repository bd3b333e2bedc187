/*
 * Describes a plugin script as a JAXB value object built through its setters. It has scalar fields
 * for name, path, context, description and timeout, plus a list of PluginParameterInfo marshalled
 * under a parameters wrapper with one parameter element each.
 */
package com.soltevo.dlm.api.soap;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * A plugin script: its name, path, the context it runs in, its description, time-out and parameters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class PluginArtifactInfo implements java.io.Serializable {

    private String name;

    private String path;

    private String context;

    private String description;

    /**
     * Defaults to 0 when neither the setter nor JAXB supplies a value.
     */
    private long timeout;

    /**
     * Holds every parameter of the plugin. nillable makes a null list marshal as a nil wrapper
     * element rather than disappear.
     */
    @XmlElementWrapper(name = "parameters", nillable = true)
    @XmlElement(name = "parameter")
    private List<PluginParameterInfo> parameter;

    /**
     * The list starts empty, so callers can add parameters through getParameter() without a null
     * check.
     */
    public PluginArtifactInfo() {
        parameter = new ArrayList<PluginParameterInfo>();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public List<PluginParameterInfo> getParameter() {
        return parameter;
    }

    public void setParameter(List<PluginParameterInfo> parameter) {
        this.parameter = parameter;
    }

    @Override
    public boolean equals(Object that) {
        // Reflection equality compares the parameter list element by element in order, using the
        // reflection equality of PluginParameterInfo for each element.
        return EqualsBuilder.reflectionEquals(this, that);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }
}
