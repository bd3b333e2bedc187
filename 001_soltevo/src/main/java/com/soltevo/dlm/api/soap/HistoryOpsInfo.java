/*
 * Carries one history entry for an operation as a SOAP result. It holds the error code, error
 * string, log messages and operation id passed to SnapManagerResult, plus the operation name,
 * label, start and end times, status, users, database and repository details, host and profile. An
 * array of name/value pairs holds data specific to that operation. JAXB binds it field by field,
 * so each private field, the array included, is part of its XML form. Equality and hashing work by
 * reflection over these fields and those inherited from superclasses.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@XmlAccessorType(XmlAccessType.FIELD)
public class HistoryOpsInfo extends SnapManagerResult implements Serializable
{

    private String operationName;

    private String label;

    private String originalOperationId;

    private Calendar endDate;

    private Calendar startDate;

    private String status;

    private String clientUser;

    private String effectiveUser;

    private String dbSID;

    private String smoVersion;

    private Integer repoVersion;

    private String repoConnection;

    private String profileRunAgainst;

    private String hostRunUpon;

    private OpSpecificParameters[] operationSpecificData;

    /**
     * One name/value pair of operation-specific data; equality and hash work by reflection over
     * both strings, so two pairs match only when name and value both match, with null matching
     * only null.
     */
    public static class OpSpecificParameters implements Serializable
    {
	private String name;

	private String value;

	public OpSpecificParameters()
	{

	}

	public OpSpecificParameters(String name, String value)
	{
	    this.name = name;
	    this.value = value;
	}

	public String getName()
	{
	    return name;
	}

	public void setName(String name)
	{
	    this.name = name;
	}

	public String getValue()
	{
	    return value;
	}

	public void setValue(String value)
	{
	    this.value = value;
	}

	public boolean equals(Object that)
	{
	    return EqualsBuilder.reflectionEquals(this, that);
	}

	public int hashCode()
	{
	    return HashCodeBuilder.reflectionHashCode(this);
	}
    }

    public HistoryOpsInfo()
    {
	super();
    }

    /**
     * Sets every field except label, which stays null until setLabel is called; the first four
     * arguments go to the superclass constructor before any field here is assigned.
     */
    public HistoryOpsInfo(int errorCode, String errorString, List<LogMessage> logMessages,
	    OperationId operationId, String operationName, String originalOperationId, Calendar endDate,
	    Calendar startDate, String status, String clientUser, String effectiveUser, String dbSID,
	    String smoVersion, Integer repoVersion, String repoConnection, String profileRunAgainst,
	    String hostRunUpon, OpSpecificParameters[] opSP)
    {
	super(errorCode, errorString, logMessages, operationId);
	this.operationName = operationName;
	this.originalOperationId = originalOperationId;
	this.endDate = endDate;
	this.startDate = startDate;
	this.status = status;
	this.clientUser = clientUser;
	this.effectiveUser = effectiveUser;
	this.dbSID = dbSID;
	this.smoVersion = smoVersion;
	this.repoVersion = repoVersion;
	this.repoConnection = repoConnection;
	this.profileRunAgainst = profileRunAgainst;
	this.hostRunUpon = hostRunUpon;
	// Stores the caller's array itself, so later changes to its elements show through
	// getOperationSpecificData.
	this.operationSpecificData = opSP;
    }

    public String getOperationName()
    {
	return operationName;
    }

    public void setOperationName(String operationName)
    {
	this.operationName = operationName;
    }

    public String getLabel()
    {
	return label;
    }

    public void setLabel(String label)
    {
	this.label = label;
    }

    public String getOriginalOperationId()
    {
	return originalOperationId;
    }

    public void setOriginalOperationId(String originalOperationId)
    {
	this.originalOperationId = originalOperationId;
    }

    public Calendar getStartDate()
    {
	return startDate;
    }

    public void setStartDate(Calendar startDate)
    {
	this.startDate = startDate;
    }

    public Calendar getEndDate()
    {
	return endDate;
    }

    public void setEndDate(Calendar endDate)
    {
	this.endDate = endDate;
    }

    public String getStatus()
    {
	return status;
    }

    public void setStatus(String status)
    {
	this.status = status;
    }

    public String getClientUser()
    {
	return clientUser;
    }

    public void setClientUser(String clientUser)
    {
	this.clientUser = clientUser;
    }

    public String getEffectiveUser()
    {
	return effectiveUser;
    }

    public void setEffectiveUser(String effectiveUser)
    {
	this.effectiveUser = effectiveUser;
    }

    public String getDbSID()
    {
	return dbSID;
    }

    public void setDbSID(String dbSID)
    {
	this.dbSID = dbSID;
    }

    public String getSmoVersion()
    {
	return smoVersion;
    }

    public void setSmoVersion(String smoVersion)
    {
	this.smoVersion = smoVersion;
    }

    public Integer getRepoVersion()
    {
	return repoVersion;
    }

    public void setRepoVersion(Integer repoVersion)
    {
	this.repoVersion = repoVersion;
    }

    public String getRepoConnection()
    {
	return repoConnection;
    }

    public void setRepoConnection(String repoConnection)
    {
	this.repoConnection = repoConnection;
    }

    public String getProfileRunAgainst()
    {
	return profileRunAgainst;
    }

    public void setProfileRunAgainst(String profileRunAgainst)
    {
	this.profileRunAgainst = profileRunAgainst;
    }

    public String getHostRunUpon()
    {
	return hostRunUpon;
    }

    public void setHostRunUpon(String hostRunUpon)
    {
	this.hostRunUpon = hostRunUpon;
    }

    public OpSpecificParameters[] getOperationSpecificData()
    {
	// Returns the stored array, not a copy, so changing its elements changes this object's state
	// and the results of equals and hashCode.
	return operationSpecificData;
    }

    public void setOperationSpecificData(OpSpecificParameters[] opSP)
    {
	this.operationSpecificData = opSP;
    }

    public boolean equals(Object that)
    {
	// Compares every non-static, non-transient field of this class and its superclasses by
	// reflection, and the other object must be of a compatible class or the result is false.
	// Arrays are compared element by element, so each OpSpecificParameters entry is matched
	// through its own reflective equals.
	return EqualsBuilder.reflectionEquals(this, that);
    }

    public int hashCode()
    {
	// Builds the hash by reflection over the same fields equals reads, so the two agree; changing
	// any field, a Calendar included, changes the hash of an object that may already sit in a
	// hash-based collection.
	return HashCodeBuilder.reflectionHashCode(this);
    }
}
