/*
 * Carries one summary notification mail schedule of a repository across the SOAP interface. There
 * are no setters: the full constructor sets all nine fields, and JAXB binds by field
 * (XmlAccessType.FIELD), so it can fill them after the no-argument constructor. The getters return
 * the stored objects as they are. Equality and hash code compare every field by reflection, so two
 * schedules are equal only when all fields, including the schedule time and the repository
 * connection, are equal by their own equals.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.dlm.api.soap.common.RepositoryConnectionInfo;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * A summary notification mail schedule of a repository: who gets the mail, its subject, when it is sent and
 * which host sends it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class SummaryNotificationInfo implements java.io.Serializable {

    private String name;

    private Date startDate;

    private boolean active;

    private String cronString;

    private String emailAddress;

    private String subjectPattern;

    private String notificationHost;

    private ScheduleTime schedule;

    private RepositoryConnectionInfo repositoryConnection;

    /**
     * Used by JAXB and deserialization. Until they fill the fields, every reference is null and
     * active is false.
     */
    public SummaryNotificationInfo() {
    }

    /**
     * Stores each argument as given, with no null checks and no copying. The Date and the other
     * objects stay shared with the caller.
     */
    public SummaryNotificationInfo(String name, Date startDate, boolean active, String cronString, String emailAddress, String subjectPattern, String notificationHost, ScheduleTime schedule, RepositoryConnectionInfo repositoryConnection) {
        this.name = name;
        this.startDate = startDate;
        this.active = active;
        this.cronString = cronString;
        this.emailAddress = emailAddress;
        this.subjectPattern = subjectPattern;
        this.notificationHost = notificationHost;
        this.schedule = schedule;
        this.repositoryConnection = repositoryConnection;
    }

    public String getName() {
        return name;
    }

    public Date getStartDate() {
        return startDate;
    }

    public boolean isActive() {
        return active;
    }

    public String getCronString() {
        return cronString;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getSubjectPattern() {
        return subjectPattern;
    }

    public String getNotificationHost() {
        return notificationHost;
    }

    public ScheduleTime getSchedule() {
        return schedule;
    }

    public RepositoryConnectionInfo getRepositoryConnection() {
        return repositoryConnection;
    }

    @Override
    public boolean equals(Object that) {
        // EqualsBuilder compares all fields by reflection, so a null field matches only a null
        // field, and a subclass's extra fields would be compared too.
        return EqualsBuilder.reflectionEquals(this, that);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields as equals, which keeps the two consistent. Changing the Date
        // returned by getStartDate changes the hash of an instance already held in a hash set.
        return HashCodeBuilder.reflectionHashCode(this);
    }
}
