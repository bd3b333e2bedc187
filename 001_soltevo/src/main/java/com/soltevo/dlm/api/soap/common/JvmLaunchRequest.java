/*
 * Names the main class to start in a new JVM and the arguments to pass to it, in order, for SOAP
 * transfer bound by field through JAXB. The arguments are written as one arg element each inside
 * an args wrapper. Reflection equality compares both fields, so the same arguments in another
 * order make a different request.
 */
package com.soltevo.dlm.api.soap.common;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * What to run in a new JVM: the main class and its arguments.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class JvmLaunchRequest implements java.io.Serializable {

    private String className;

    /**
     * The wrapper is nillable, so a null list becomes a nil args element.
     */
    @XmlElementWrapper(name = "args", nillable = true)
    @XmlElement(name = "arg")
    private List<String> args;

    public JvmLaunchRequest() {
        // An empty list, not null, so a request without arguments can be built by adding to
        // getArgs.
        args = new ArrayList<String>();
    }

    public JvmLaunchRequest(String className, List<String> args) {
        this.className = className;
        // Keeps the caller's list itself, so later changes to that list also change this request.
        this.args = args;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public List<String> getArgs() {
        return args;
    }

    public void setArgs(List<String> args) {
        this.args = args;
    }

    @Override
    public boolean equals(Object that) {
        return EqualsBuilder.reflectionEquals(this, that);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }
}
