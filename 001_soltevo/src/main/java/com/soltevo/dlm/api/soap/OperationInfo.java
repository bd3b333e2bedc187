/*
 * Holds the details of one operation as a plain record bound to XML by JAXB: identifiers and
 * labels, connection, mapping and snapshot-group data, start and end times, status, log messages,
 * and the users and database involved. JAXB reads and writes the private fields directly, so the
 * getters and setters take no part in marshalling. The class has no logic beyond storage. Equality
 * and hashing are computed by reflection over all of its fields. Values come from the long
 * constructor, from setters, or from JAXB after the empty constructor has run.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.OperationStatusResult;
import com.soltevo.dlm.api.soap.common.RepositoryConnectionInfo;
import com.soltevo.snapfile.api.ConnectionInfo;
import com.soltevo.snapfile.api.SnapPointGroupInfo;
import com.soltevo.snapfile.api.connect.mapping.Mapping;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * FIELD access binds every non-static, non-transient field whether or not it has a getter, so each
 * field name is its XML element name. Renaming a field changes the XML that clients see.
 */
@XmlAccessorType(XmlAccessType.FIELD)

public class OperationInfo implements Serializable {

	private OperationId associatedBackupId;
	private String associatedBackupLabel;
	private String comments;
	private ConnectionInfo connectionInfo;
	private ConnectionInfo connectionInfos;
	/**
	 * Written as a connectMappings wrapper holding one connectMapping element per entry. Because
	 * of nillable, a null list is written as a nil wrapper instead of being left out of the XML.
	 */
	@XmlElementWrapper(name = "connectMappings", nillable = true)
	@XmlElement(name = "connectMapping")
	private List<Mapping> connectMappings;
	private Calendar endDate;
	/**
	 * A primitive, so it is false until set and can never be absent from the record.
	 */
	private boolean forced;
	private String hostRunUpon;
	private String label;
	/**
	 * Uses the same wrapper layout as connectMappings, with one logMessage element per entry. List
	 * order is kept in the XML and also counts in equals.
	 */
	@XmlElementWrapper(name = "logMessages", nillable = true)
	@XmlElement(name = "logMessage")
	private List<LogMessage> logMessages;
	private String manageOperationType;
	private OperationId operationId;
	private String operationName;
	private OperationStatusResult operationStatus;
	/**
	 * A primitive long, so it reads 0 until set, and 0 cannot be told apart from a value that was
	 * never filled in.
	 */
	private long processId;
	private String profileName;
	private String repository;
	private RepositoryConnectionInfo repositoryInfo;
	private String repositoryVersion;
	private String scheduleName;
	private String smVersion;
	private SnapPointGroupInfo snapPointGroupInfo;
	private Calendar startDate;
    /**
     * These four fields are not parameters of the long constructor. They stay null until their
     * setters run or JAXB fills them.
     */
    private String clientUser;
    private String effectiveUser;
    private String databaseName;
    private String status;

	/**
	 * JAXB needs this constructor because it builds the object empty before filling the fields.
	 * Every reference field then starts as null, forced starts as false and processId as 0.
	 */
	public OperationInfo() {
	}

	/**
	 * Stores each argument as given, with no null checks and no copying. The caller's lists and
	 * Calendar objects therefore remain shared with this record, so later changes to them show up
	 * here.
	 */
	public OperationInfo(OperationId associatedBackupId, String associatedBackupLabel, String comments, ConnectionInfo connectionInfo, ConnectionInfo connectionInfos, List<Mapping> connectMappings, Calendar endDate, boolean forced, String hostRunUpon, String label, List<LogMessage> logMessages, String manageOperationType, OperationId operationId, String operationName, OperationStatusResult operationStatus, long processId, String profileName, String repository, RepositoryConnectionInfo repositoryInfo, String repositoryVersion, String scheduleName, String smVersion, SnapPointGroupInfo snapPointGroupInfo, Calendar startDate) {
		this.associatedBackupId = associatedBackupId;
		this.associatedBackupLabel = associatedBackupLabel;
		this.comments = comments;
		this.connectionInfo = connectionInfo;
		this.connectionInfos = connectionInfos;
		this.connectMappings = connectMappings;
		this.endDate = endDate;
		this.forced = forced;
		this.hostRunUpon = hostRunUpon;
		this.label = label;
		this.logMessages = logMessages;
		this.manageOperationType = manageOperationType;
		this.operationId = operationId;
		this.operationName = operationName;
		this.operationStatus = operationStatus;
		this.processId = processId;
		this.profileName = profileName;
		this.repository = repository;
		this.repositoryInfo = repositoryInfo;
		this.repositoryVersion = repositoryVersion;
		this.scheduleName = scheduleName;
		this.smVersion = smVersion;
		this.snapPointGroupInfo = snapPointGroupInfo;
		this.startDate = startDate;
	}

	public OperationId getAssociatedBackupId() {
		return associatedBackupId;
	}

	public void setAssociatedBackupId(OperationId associatedBackupId) {
		this.associatedBackupId = associatedBackupId;
	}

	public String getAssociatedBackupLabel() {
		return associatedBackupLabel;
	}

	public void setAssociatedBackupLabel(String associatedBackupLabel) {
		this.associatedBackupLabel = associatedBackupLabel;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public ConnectionInfo getConnectionInfo() {
		return connectionInfo;
	}

	public void setConnectionInfo(ConnectionInfo connectionInfo) {
		this.connectionInfo = connectionInfo;
	}

	public ConnectionInfo getConnectionInfos() {
		return connectionInfos;
	}

	public void setConnectionInfos(ConnectionInfo connectionInfos) {
		this.connectionInfos = connectionInfos;
	}

	/**
	 * Returns the stored list itself, so adding to or removing from it changes this record and its
	 * hash code.
	 */
	public List<Mapping> getConnectMappings() {
		return connectMappings;
	}

	public void setConnectMappings(List<Mapping> connectMappings) {
		this.connectMappings = connectMappings;
	}

	/**
	 * Returns the stored Calendar. Calling set on it alters this record's end time in place, and
	 * the same holds for getStartDate.
	 */
	public Calendar getEndDate() {
		return endDate;
	}

	public void setEndDate(Calendar endDate) {
		this.endDate = endDate;
	}

	public boolean isForced() {
		return forced;
	}

	public void setForced(boolean forced) {
		this.forced = forced;
	}

	public String getHostRunUpon() {
		return hostRunUpon;
	}

	public void setHostRunUpon(String hostRunUpon) {
		this.hostRunUpon = hostRunUpon;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public List<LogMessage> getLogMessages() {
		return logMessages;
	}

	public void setLogMessages(List<LogMessage> logMessages) {
		this.logMessages = logMessages;
	}

	public String getManageOperationType() {
		return manageOperationType;
	}

	public void setManageOperationType(String manageOperationType) {
		this.manageOperationType = manageOperationType;
	}

	public OperationId getOperationId() {
		return operationId;
	}

	public void setOperationId(OperationId operationId) {
		this.operationId = operationId;
	}

	public String getOperationName() {
		return operationName;
	}

	public void setOperationName(String operationName) {
		this.operationName = operationName;
	}

	public OperationStatusResult getOperationStatus() {
		return operationStatus;
	}

	public void setOperationStatus(OperationStatusResult operationStatus) {
		this.operationStatus = operationStatus;
	}

	public long getProcessId() {
		return processId;
	}

	public void setProcessId(long processId) {
		this.processId = processId;
	}

	public String getProfileName() {
		return profileName;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	public String getRepository() {
		return repository;
	}

	public void setRepository(String repository) {
		this.repository = repository;
	}

	public RepositoryConnectionInfo getRepositoryInfo() {
		return repositoryInfo;
	}

	public void setRepositoryInfo(RepositoryConnectionInfo repositoryInfo) {
		this.repositoryInfo = repositoryInfo;
	}

	public String getRepositoryVersion() {
		return repositoryVersion;
	}

	public void setRepositoryVersion(String repositoryVersion) {
		this.repositoryVersion = repositoryVersion;
	}

	public String getScheduleName() {
		return scheduleName;
	}

	public void setScheduleName(String scheduleName) {
		this.scheduleName = scheduleName;
	}

	public String getSmVersion() {
		return smVersion;
	}

	public void setSmVersion(String smVersion) {
		this.smVersion = smVersion;
	}

	public SnapPointGroupInfo getSnapPointGroupInfo() {
		return snapPointGroupInfo;
	}

	public void setSnapPointGroupInfo(SnapPointGroupInfo snapPointGroupInfo) {
		this.snapPointGroupInfo = snapPointGroupInfo;
	}

	public Calendar getStartDate() {
		return startDate;
	}

	public void setStartDate(Calendar startDate) {
		this.startDate = startDate;
	}

	/**
	 * Delegates to commons-lang reflection, which returns false for null or an unrelated class and
	 * otherwise compares each field pair with equals. Lists must therefore match element by
	 * element in the same order. Calendars must match in both the instant and the calendar
	 * settings, so the same moment in two time zones compares unequal.
	 */
	public boolean equals(Object that) {
		return EqualsBuilder.reflectionEquals(this, that);
	}

	/**
	 * Reflects over the same fields as equals, so equal records hash alike. Setters change those
	 * fields, so a record changed after it has been put into a hash-based collection will no
	 * longer be found there.
	 */
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}

    public String getClientUser() {
        return clientUser;
    }

    public void setClientUser(String clientUser) {
        this.clientUser = clientUser;
    }

    public String getEffectiveUser() {
        return effectiveUser;
    }

    public void setEffectiveUser(String effectiveUser) {
        this.effectiveUser = effectiveUser;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
