/*
 * Bundles two groups of values: fields prefixed backup (comment, database name, sid, end date,
 * host name, id, label, start date), and unprefixed ones (cloneId, comment, connection, end date,
 * host, label, status, sid, start date). It extends SnapManagerResult, so it also carries the
 * error code, error string, log messages and operation id. JAXB reads and writes the fields
 * directly, so element names follow the field names and the accessors play no part in marshalling.
 * equals and hashCode reflect over the same full set of fields.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.OperationStatusResult;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.snapfile.api.ConnectionInfo;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * FIELD access binds every non-static, non-transient field, private ones included, whether or not
 * a getter exists.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class CloneInfo extends SnapManagerResult implements Serializable
{
    private String backupComment;

    private String backupDatabaseName;

    private String backupDatabaseSid;

    private Calendar backupEndDate;

    private String backupHostName;

    /**
     * backupId is a plain String, while BackupInfo keeps its backup identifier as an OperationId.
     */
    private String backupId;

    private String backupLabel;

    private Calendar backupStartDate;

    /**
     * cloneId is its own OperationId, separate from the inherited operation id passed to the
     * superclass constructor.
     */
    private OperationId cloneId;

    private String comment;

    private ConnectionInfo connectionInfo;

    /**
     * endDate and startDate are separate values from backupEndDate and backupStartDate; nothing
     * here links or checks them against each other.
     */
    private Calendar endDate;

    private String host;

    private String label;

    /**
     * This status object is stored apart from the inherited error code and string, and nothing
     * here keeps the two consistent.
     */
    private OperationStatusResult operationStatus;

    private String sid;

    private Calendar startDate;

    /**
     * JAXB needs this no-argument constructor. Unlike BackupInfo's, it creates nothing, so every
     * field declared here starts null.
     */
    public CloneInfo()
    {
    }

    /**
     * Passes the first four values to SnapManagerResult and stores the rest unchanged. Calendar,
     * OperationId and ConnectionInfo arguments are kept by reference, not copied, so later changes
     * made to them through the caller show through.
     */
    public CloneInfo(int errorCode, String errorString, List<LogMessage> logMessages, OperationId operationId,
                     String backupComment, String backupDatabaseName, String backupDatabaseSid, Calendar backupEndDate,
                     String backupHostName, String backupId, String backupLabel, Calendar backupStartDate,
                     OperationId cloneId, String comment, ConnectionInfo connectionInfo, Calendar endDate, String host,
                     String label, OperationStatusResult operationStatus, String sid, Calendar startDate)
    {
        super(errorCode, errorString, logMessages, operationId);
        this.backupComment = backupComment;
        this.backupDatabaseName = backupDatabaseName;
        this.backupDatabaseSid = backupDatabaseSid;
        this.backupEndDate = backupEndDate;
        this.backupHostName = backupHostName;
        this.backupId = backupId;
        this.backupLabel = backupLabel;
        this.backupStartDate = backupStartDate;
        this.cloneId = cloneId;
        this.comment = comment;
        this.connectionInfo = connectionInfo;
        this.endDate = endDate;
        this.host = host;
        this.label = label;
        this.operationStatus = operationStatus;
        this.sid = sid;
        this.startDate = startDate;
    }

    public String getBackupComment()
    {
        return this.backupComment;
    }

    public void setBackupComment(String backupComment)
    {
        this.backupComment = backupComment;
    }

    public String getBackupDatabaseName()
    {
        return this.backupDatabaseName;
    }

    public void setBackupDatabaseName(String backupDatabaseName)
    {
        this.backupDatabaseName = backupDatabaseName;
    }

    public String getBackupDatabaseSid()
    {
        return this.backupDatabaseSid;
    }

    public void setBackupDatabaseSid(String backupDatabaseSid)
    {
        this.backupDatabaseSid = backupDatabaseSid;
    }

    public Calendar getBackupEndDate()
    {
        return this.backupEndDate;
    }

    public void setBackupEndDate(Calendar backupEndDate)
    {
        this.backupEndDate = backupEndDate;
    }

    public String getBackupHostName()
    {
        return this.backupHostName;
    }

    public void setBackupHostName(String backupHostName)
    {
        this.backupHostName = backupHostName;
    }

    public String getBackupId()
    {
        return this.backupId;
    }

    public void setBackupId(String backupId)
    {
        this.backupId = backupId;
    }

    public String getBackupLabel()
    {
        return this.backupLabel;
    }

    public void setBackupLabel(String backupLabel)
    {
        this.backupLabel = backupLabel;
    }

    public Calendar getBackupStartDate()
    {
        return this.backupStartDate;
    }

    public void setBackupStartDate(Calendar backupStartDate)
    {
        this.backupStartDate = backupStartDate;
    }

    public OperationId getCloneId()
    {
        return this.cloneId;
    }

    public void setCloneId(OperationId cloneId)
    {
        this.cloneId = cloneId;
    }

    /**
     * Returns the unprefixed comment field; the backup's comment is read through getBackupComment.
     */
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

    public Calendar getEndDate()
    {
        return this.endDate;
    }

    public void setEndDate(Calendar endDate)
    {
        this.endDate = endDate;
    }

    public String getHost()
    {
        return this.host;
    }

    public void setHost(String host)
    {
        this.host = host;
    }

    public String getLabel()
    {
        return this.label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public OperationStatusResult getOperationStatus()
    {
        return this.operationStatus;
    }

    public void setOperationStatus(OperationStatusResult operationStatus)
    {
        this.operationStatus = operationStatus;
    }

    public String getSid()
    {
        return this.sid;
    }

    public void setSid(String sid)
    {
        this.sid = sid;
    }

    public Calendar getStartDate()
    {
        return this.startDate;
    }

    public void setStartDate(Calendar startDate)
    {
        this.startDate = startDate;
    }

    /*
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    // This implementation of equals() uses reflection and is therefore slow.
    public boolean equals(Object that)
    {
        // Uses commons-lang reflection over this class and its superclasses, so two instances
        // match only when every field, inherited result fields included, is equal. Calendar fields
        // compare by their own equals, which checks time zone and other settings as well as the
        // instant.
        return EqualsBuilder.reflectionEquals(this, that);
    }

    /*
     * @see java.lang.Object#hashCode()
     */
    @Override
    // This implementation of hashCode() uses reflection and is therefore slow.
    public int hashCode()
    {
        // Built from the same fields as equals, so equal instances hash alike. Changing any field
        // after putting the object in a hash set or map makes it unfindable there.
        return HashCodeBuilder.reflectionHashCode(this);
    }
}
