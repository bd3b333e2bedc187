/*
 * Carries the details of one backup as a JAXB-bound result, on top of the error and operation
 * fields held by SnapManagerResult. Those details are locations, clone and verify records,
 * connection mappings, database and snap point group info, flags, dates and names. The no-argument
 * constructor prepares empty clone, mapping and verify lists, while the full constructor takes
 * every value as given. equals and hashCode reflect over all fields, so two instances match only
 * when every nested list and object also matches.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.OperationStatusResult;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.snapfile.api.ConnectionInfo;
import com.soltevo.snapfile.api.SnapPointGroupInfo;
import com.soltevo.snapfile.api.connect.mapping.Mapping;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * With FIELD access JAXB binds each non-static, non-transient field by its name and ignores the
 * accessors below.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class BackupInfo extends SnapManagerResult implements Serializable
{
    /**
     * This list has no wrapper annotation, so each entry marshals as a repeated
     * backupLocationInfos element directly under the backup. The no-argument constructor leaves it
     * null.
     */
    private List<BackupLocationInfo> backupLocationInfos;

    /**
     * Separate from the operationId handed to the superclass constructor.
     */
    private OperationId backupOperationId;

    /**
     * The cloneInfos wrapper holds one cloneInfo element per entry. Because of nillable, a null
     * list marshals as a wrapper marked xsi:nil, while an empty list gives a wrapper with no
     * children.
     */
    @XmlElementWrapper(name = "cloneInfos", nillable = true)
    @XmlElement(name = "cloneInfo")
    private List<CloneInfo> cloneInfos;

    private String comment;

    private ConnectionInfo connectionInfo;

    /**
     * Wrapped the same way as cloneInfos, under connectMappings with connectMapping children.
     */
    @XmlElementWrapper(name = "connectMappings", nillable = true)
    @XmlElement(name = "connectMapping")
    private List<Mapping> connectMappings;

    private DatabaseInfo databaseInfo;

    private Calendar endDate;

    /**
     * The four boolean flags default to false and, being primitives, are always marshalled, unlike
     * the object fields.
     */
    private boolean free;

    private boolean full;

    private String hostRunUpon;

    private String label;

    private boolean mounted;

    private boolean online;

    private OperationStatusResult operationStatus;

    private String profileName;

    private String protectionState;

    private String retentionClass;

    private String rmanTag;

    private String scheduleName;

    private SnapPointGroupInfo snapPointGroupInfo;

    private Calendar startDate;

    /**
     * Follows the same nillable wrapper pattern as cloneInfos.
     */
    @XmlElementWrapper(name = "verifyInfos", nillable = true)
    @XmlElement(name = "verifyInfo")
    private List<VerifyInfo> verifyInfos;

    private String verifyStatus;

    /**
     * Only the three wrapped lists are created here; backupLocationInfos and every other object
     * field stay null until set.
     */
    public BackupInfo()
    {
        this.cloneInfos = new ArrayList<CloneInfo>();
        this.connectMappings = new ArrayList<Mapping>();
        this.verifyInfos = new ArrayList<VerifyInfo>();
    }

    /**
     * Calls SnapManagerResult with the first four arguments, then stores the rest as given. Lists
     * and Calendars are kept by reference, and null lists stay null, so their nillable wrappers
     * marshal as xsi:nil.
     */
    public BackupInfo(int errorCode, String errorString, List<LogMessage> logMessages, OperationId operationId,
                      List<BackupLocationInfo> backupLocationInfos, OperationId backupOperationId,
                      List<CloneInfo> cloneInfos, String comment, ConnectionInfo connectionInfo,
                      List<Mapping> connectMappings, DatabaseInfo databaseInfo, Calendar endDate, boolean free,
                      boolean full, String hostRunUpon, String label, boolean mounted, boolean online,
                      OperationStatusResult operationStatus, String profileName, String protectionState,
                      String retentionClass, String rmanTag, String scheduleName, SnapPointGroupInfo snapPointGroupInfo,
                      Calendar startDate, List<VerifyInfo> verifyInfos, String verifyStatus)
    {
        super(errorCode, errorString, logMessages, operationId);
        this.backupLocationInfos = backupLocationInfos;
        this.backupOperationId = backupOperationId;
        this.cloneInfos = cloneInfos;
        this.comment = comment;
        this.connectionInfo = connectionInfo;
        this.connectMappings = connectMappings;
        this.databaseInfo = databaseInfo;
        this.endDate = endDate;
        this.free = free;
        this.full = full;
        this.hostRunUpon = hostRunUpon;
        this.label = label;
        this.mounted = mounted;
        this.online = online;
        this.operationStatus = operationStatus;
        this.profileName = profileName;
        this.protectionState = protectionState;
        this.retentionClass = retentionClass;
        this.rmanTag = rmanTag;
        this.scheduleName = scheduleName;
        this.snapPointGroupInfo = snapPointGroupInfo;
        this.startDate = startDate;
        this.verifyInfos = verifyInfos;
        this.verifyStatus = verifyStatus;
    }

    /**
     * Returns the stored list itself, so a caller that adds to it changes this object. The list is
     * null after the no-argument constructor unless it has been set.
     */
    public List<BackupLocationInfo> getBackupLocationInfos()
    {
        return this.backupLocationInfos;
    }

    public void setBackupLocationInfos(List<BackupLocationInfo> backupLocationInfos)
    {
        this.backupLocationInfos = backupLocationInfos;
    }

    public OperationId getBackupOperationId()
    {
        return this.backupOperationId;
    }

    public void setBackupOperationId(OperationId backupOperationId)
    {
        this.backupOperationId = backupOperationId;
    }

    /**
     * Null only if it was set or constructed that way; the no-argument constructor supplies an
     * empty list.
     */
    public List<CloneInfo> getCloneInfos()
    {
        return this.cloneInfos;
    }

    /**
     * Replaces the list by reference; passing null makes the cloneInfos wrapper marshal as nil.
     */
    public void setCloneInfos(List<CloneInfo> cloneInfos)
    {
        this.cloneInfos = cloneInfos;
    }

    public String getComment()
    {
        return this.comment;
    }

    public void setComment(String comment)
    {
        this.comment = comment;
    }

    public ConnectionInfo getConnectionInfo()
    {
        return this.connectionInfo;
    }

    public void setConnectionInfo(ConnectionInfo connectionInfo)
    {
        this.connectionInfo = connectionInfo;
    }

    public List<Mapping> getConnectMappings()
    {
        return this.connectMappings;
    }

    public void setConnectMappings(List<Mapping> connectMappings)
    {
        this.connectMappings = connectMappings;
    }

    public DatabaseInfo getDatabaseInfo()
    {
        return this.databaseInfo;
    }

    public void setDatabaseInfo(DatabaseInfo databaseInfo)
    {
        this.databaseInfo = databaseInfo;
    }

    /**
     * Returns the stored Calendar, which is mutable, so changing it alters this backup's end date
     * and its hash code.
     */
    public Calendar getEndDate()
    {
        return this.endDate;
    }

    public void setEndDate(Calendar endDate)
    {
        this.endDate = endDate;
    }

    public boolean isFree()
    {
        return this.free;
    }

    public void setFree(boolean free)
    {
        this.free = free;
    }

    public boolean isFull()
    {
        return this.full;
    }

    public void setFull(boolean full)
    {
        this.full = full;
    }

    public String getHostRunUpon()
    {
        return this.hostRunUpon;
    }

    public void setHostRunUpon(String hostRunUpon)
    {
        this.hostRunUpon = hostRunUpon;
    }

    public String getLabel()
    {
        return this.label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public boolean isMounted()
    {
        return this.mounted;
    }

    public void setMounted(boolean mounted)
    {
        this.mounted = mounted;
    }

    public boolean isOnline()
    {
        return this.online;
    }

    public void setOnline(boolean online)
    {
        this.online = online;
    }

    public OperationStatusResult getOperationStatus()
    {
        return this.operationStatus;
    }

    public void setOperationStatus(OperationStatusResult operationStatus)
    {
        this.operationStatus = operationStatus;
    }

    public String getProfileName()
    {
        return this.profileName;
    }

    public void setProfileName(String profileName)
    {
        this.profileName = profileName;
    }

    public String getProtectionState()
    {
        return this.protectionState;
    }

    public void setProtectionState(String protectionState)
    {
        this.protectionState = protectionState;
    }

    public String getRetentionClass()
    {
        return this.retentionClass;
    }

    public void setRetentionClass(String retentionClass)
    {
        this.retentionClass = retentionClass;
    }

    public String getRmanTag()
    {
        return this.rmanTag;
    }

    public void setRmanTag(String rmanTag)
    {
        this.rmanTag = rmanTag;
    }

    public String getScheduleName()
    {
        return this.scheduleName;
    }

    public void setScheduleName(String scheduleName)
    {
        this.scheduleName = scheduleName;
    }

    public SnapPointGroupInfo getSnapPointGroupInfo()
    {
        return this.snapPointGroupInfo;
    }

    public void setSnapPointGroupInfo(SnapPointGroupInfo snapPointGroupInfo)
    {
        this.snapPointGroupInfo = snapPointGroupInfo;
    }

    public Calendar getStartDate()
    {
        return this.startDate;
    }

    public void setStartDate(Calendar startDate)
    {
        this.startDate = startDate;
    }

    public List<VerifyInfo> getVerifyInfos()
    {
        return this.verifyInfos;
    }

    public void setVerifyInfos(List<VerifyInfo> verifyInfos)
    {
        this.verifyInfos = verifyInfos;
    }

    public String getVerifyStatus()
    {
        return this.verifyStatus;
    }

    public void setVerifyStatus(String verifyStatus)
    {
        this.verifyStatus = verifyStatus;
    }

    /*
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    // This implementation of equals() uses reflection and is therefore slow.
    public boolean equals(Object that)
    {
        // Reflects over every non-static, non-transient field of this class and its superclasses.
        // It returns false when that is null or its class is unrelated to this one. Lists compare
        // element by element through their own equals.
        return EqualsBuilder.reflectionEquals(this, that);
    }

    /*
     * @see java.lang.Object#hashCode()
     */
    @Override
    // This implementation of hashCode() uses reflection and is therefore slow.
    public int hashCode()
    {
        // Hashes the same fields that equals compares, so equal backups share a hash. Changing a
        // field or a nested list after inserting the object into a hash-based collection hides the
        // entry.
        return HashCodeBuilder.reflectionHashCode(this);
    }

}
