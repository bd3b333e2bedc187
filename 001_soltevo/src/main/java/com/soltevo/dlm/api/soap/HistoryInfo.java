/*
 * Holds one retention entry as a JAXB value object. There are no setters, so code sets the
 * operation name, retention class and count only through the constructor, while JAXB fills the
 * fields directly.
 */
package com.soltevo.dlm.api.soap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The history retention of one operation type: how many operations of a retention class are kept.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class HistoryInfo implements java.io.Serializable {

    private String operationName;

    private String retentionClass;

    /**
     * Stays 0 on the no-argument path when JAXB finds no element for it.
     */
    private int count;

    public HistoryInfo() {
    }

    public HistoryInfo(String operationName, String retentionClass, int count) {
        this.operationName = operationName;
        this.retentionClass = retentionClass;
        this.count = count;
    }

    public String getOperationName() {
        return operationName;
    }

    public String getRetentionClass() {
        return retentionClass;
    }

    public int getCount() {
        return count;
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
