/*
 * Returns all schedules of a profile as a SnapManagerResult, each one a ScheduleStatusInfo under a
 * schedules wrapper element, together with the server's schedule window in minutes. The window and
 * the list are independent fields, and the caller fills both through the full constructor or the
 * setters.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The schedules of a profile and the schedule window of the server.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ScheduleListResult extends SnapManagerResult {

    /**
     * A count of minutes, for example 90 for a window of an hour and a half, and 0 when never set.
     */
    private int scheduleWindowInMinutes;

    @XmlElementWrapper(name = "schedules", nillable = true)
    @XmlElement(name = "schedule")
    private List<ScheduleStatusInfo> schedules;

    /**
     * Starts with an empty list, so the getter returns an empty list rather than null for a result
     * built this way.
     */
    public ScheduleListResult() {
        schedules = new ArrayList<ScheduleStatusInfo>();
    }

    public ScheduleListResult(int errorCode, String errorString, List<LogMessage> logMessages, OperationId operationId, int scheduleWindowInMinutes, List<ScheduleStatusInfo> schedules) {
        super(errorCode, errorString, logMessages, operationId);
        this.scheduleWindowInMinutes = scheduleWindowInMinutes;
        this.schedules = schedules;
    }

    public int getScheduleWindowInMinutes() {
        return scheduleWindowInMinutes;
    }

    public void setScheduleWindowInMinutes(int scheduleWindowInMinutes) {
        this.scheduleWindowInMinutes = scheduleWindowInMinutes;
    }

    public List<ScheduleStatusInfo> getSchedules() {
        return schedules;
    }

    public void setSchedules(List<ScheduleStatusInfo> schedules) {
        this.schedules = schedules;
    }

    @Override
    public boolean equals(Object that) {
        // Equality compares the window and then each schedule in order.
        return EqualsBuilder.reflectionEquals(this, that);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }
}
