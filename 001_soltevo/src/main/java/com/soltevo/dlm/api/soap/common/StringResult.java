/*
 * Adds one string value to the common SnapManager result. The value has no setter: only the full
 * constructor or JAXB field binding fills it.
 */
package com.soltevo.dlm.api.soap.common;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * A result carrying one string value.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class StringResult extends SnapManagerResult {

    private String value;

    public StringResult() {
    }

    public StringResult(int errorCode, String errorString, List<LogMessage> logMessages, OperationId operationId, String value) {
        // The common result fields go to the base constructor as they are. The value may be null.
        super(errorCode, errorString, logMessages, operationId);
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object that) {
        // Reflection equality compares value along with the inherited error, log and operation id
        // fields.
        return EqualsBuilder.reflectionEquals(this, that);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }
}
