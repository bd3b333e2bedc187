/*
 * Wraps one ScheduleStatusInfo in a SnapManagerResult so a single schedule travels back with the
 * usual error code, message, log and operation id.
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
 * Result of a schedule create, update or show: the schedule concerned.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ScheduleResult extends SnapManagerResult {

    /**
     * Null for a default-constructed result until setSchedule or JAXB fills it.
     */
    private ScheduleStatusInfo schedule;

    public ScheduleResult() {
    }

    public ScheduleResult(int errorCode, String errorString, List<LogMessage> logMessages, OperationId operationId, ScheduleStatusInfo schedule) {
        super(errorCode, errorString, logMessages, operationId);
        this.schedule = schedule;
    }

    public ScheduleStatusInfo getSchedule() {
        return schedule;
    }

    public void setSchedule(ScheduleStatusInfo schedule) {
        this.schedule = schedule;
    }

    @Override
    public boolean equals(Object that) {
        // Compares the schedule through the reflection equality of ScheduleStatusInfo, which
        // reaches its Calendar and its nested objects.
        return EqualsBuilder.reflectionEquals(this, that);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }
}
