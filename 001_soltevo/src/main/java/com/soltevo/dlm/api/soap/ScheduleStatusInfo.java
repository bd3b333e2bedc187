/*
 * Reports one schedule to SOAP clients: name and state as strings, the scheduled backup operation
 * and the creation details as nested objects, the next run as a Calendar and the last run as an
 * OperationId. JAXB binds the fields directly. name and operation have no setters, so they come
 * only from the constructor or from unmarshalling.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.dlm.api.soap.common.OperationId;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * A schedule of a profile: its name and state, the backup it runs, how it was created, when it runs next and
 * which operation it ran last.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ScheduleStatusInfo implements java.io.Serializable {

    /**
     * Null until set through the constructor, the setter or JAXB.
     */
    private OperationId lastRunOperationId;

    private String name;

    /**
     * The getter hands out this mutable Calendar itself, so changing it through the getter changes
     * this object and its hash code.
     */
    private Calendar nextRunTime;

    private ScheduledBackupCreateOperation operation;

    private ScheduleCreateInfo scheduleCreateInfo;

    private String state;

    public ScheduleStatusInfo() {
    }

    public ScheduleStatusInfo(OperationId lastRunOperationId, String name, Calendar nextRunTime, ScheduledBackupCreateOperation operation, ScheduleCreateInfo scheduleCreateInfo, String state) {
        this.lastRunOperationId = lastRunOperationId;
        this.name = name;
        this.nextRunTime = nextRunTime;
        this.operation = operation;
        this.scheduleCreateInfo = scheduleCreateInfo;
        this.state = state;
    }

    public OperationId getLastRunOperationId() {
        return lastRunOperationId;
    }

    public void setLastRunOperationId(OperationId lastRunOperationId) {
        this.lastRunOperationId = lastRunOperationId;
    }

    public String getName() {
        return name;
    }

    public Calendar getNextRunTime() {
        return nextRunTime;
    }

    public void setNextRunTime(Calendar nextRunTime) {
        this.nextRunTime = nextRunTime;
    }

    public ScheduledBackupCreateOperation getOperation() {
        return operation;
    }

    public ScheduleCreateInfo getScheduleCreateInfo() {
        return scheduleCreateInfo;
    }

    public void setScheduleCreateInfo(ScheduleCreateInfo scheduleCreateInfo) {
        this.scheduleCreateInfo = scheduleCreateInfo;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public boolean equals(Object that) {
        // Includes nextRunTime, whose Calendar equality also weighs time zone and lenient
        // settings, so two statuses for the same instant in different zones are unequal.
        return EqualsBuilder.reflectionEquals(this, that);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }
}
