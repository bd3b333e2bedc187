/*
 * Returns the server's clock in a SOAP result. The error code, message, log messages and operation
 * id go to the inherited SnapManagerResult part, and this class adds only the date.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The current date and time on the server.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DateResult extends SnapManagerResult {

    private java.util.GregorianCalendar date;

    public DateResult() {
    }

    public DateResult(int errorCode, String errorString, List<LogMessage> logMessages, OperationId operationId, java.util.GregorianCalendar date) {
        super(errorCode, errorString, logMessages, operationId);
        this.date = date;
    }

    public java.util.GregorianCalendar getDate() {
        return date;
    }

    public void setDate(java.util.GregorianCalendar date) {
        this.date = date;
    }

    @Override
    public boolean equals(Object that) {
        // GregorianCalendar equality also weighs time zone and other calendar settings, so two
        // results that hold the same instant in different zones compare unequal.
        return EqualsBuilder.reflectionEquals(this, that);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }
}
