/*
 * Describes when a schedule fires as a JAXB value object of three independent fields: a cron
 * string, an interval label and a start date. Each field is readable and writable through its
 * getter and setter.
 */
package com.soltevo.dlm.api.soap;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * When a schedule fires: its cron string, the interval the user chose (hourly, daily, ...) and the start date.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ScheduleTime implements java.io.Serializable {

    /**
     * Kept exactly as given; this class neither parses it nor checks it against interval.
     */
    private String cronString;

    private String interval;

    private Calendar startDate;

    public ScheduleTime() {
    }

    public ScheduleTime(String cronString, String interval, Calendar startDate) {
        this.cronString = cronString;
        this.interval = interval;
        this.startDate = startDate;
    }

    public String getCronString() {
        return cronString;
    }

    public void setCronString(String cronString) {
        this.cronString = cronString;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
    }

    @Override
    public boolean equals(Object that) {
        // Compares all three fields. startDate uses Calendar equality, so the same start instant
        // held in two time zones makes two times unequal.
        return EqualsBuilder.reflectionEquals(this, that);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }
}
