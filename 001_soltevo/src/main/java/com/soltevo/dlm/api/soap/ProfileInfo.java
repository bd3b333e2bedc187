/*
 * Describes one profile returned over SOAP: naming, the operating-system account, database and
 * RMAN connections, retention policies, snapshot naming and notification settings, all layered on
 * the result status inherited from SnapManagerResult. JAXB binds it by field, and it has no
 * behaviour of its own apart from reflective equality and hashing. The empty constructor prepares
 * an empty retention policy list. The full constructor first hands the result status to the
 * superclass and then stores each profile value as given.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.dlm.api.soap.common.DatabaseConnectionInfo;
import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@XmlAccessorType(XmlAccessType.FIELD)
public class ProfileInfo extends
		SnapManagerResult implements Serializable {

	private String comment;
	private DatasetInfo datasetInfo;
	private String oracleOsAccount;
	private String oracleOsGroup;
	private String profileName;
	private DatabaseConnectionInfo repositoryInfo;
    /**
     * Written as a retentionPolicyInfos wrapper with one retentionPolicyInfo element per entry.
     * This is the only list field the class declares.
     */
    @XmlElementWrapper(name = "retentionPolicyInfos", nillable = true)
    @XmlElement(name = "retentionPolicyInfo")
    private List<RetentionPolicyInfo> retentionPolicyInfos;
	private RMANConnectionInfo rmanInfo;
	/**
	 * Nothing in this class derives snapshotExample from this pattern. The two strings are set
	 * independently and can disagree.
	 */
	private String snapnamePattern;
	private String snapshotExample;
	private DatabaseConnectionInfo targetDbInfo;
	private ProfileNotificationInfo profileNotificationInfo;

	/**
	 * Only the retention list is created here. Every other field declared in this class starts as
	 * null.
	 */
	public ProfileInfo() {
        this.retentionPolicyInfos = new ArrayList<RetentionPolicyInfo>();
	}

	public ProfileInfo(int errorCode, String errorString,
                       List<LogMessage> logMessages, OperationId operationId,
                       String comment, DatasetInfo datasetInfo,
                       String oracleOsAccount, String oracleOsGroup,
                       String profileName, DatabaseConnectionInfo repositoryInfo,
                       List<RetentionPolicyInfo> retentionPolicyInfos,
                       RMANConnectionInfo rmanInfo, String snapnamePattern,
                       String snapshotExample, DatabaseConnectionInfo targetDbInfo,
                       ProfileNotificationInfo profileNotificationInfo) {
		// Java requires the superclass call to come first. It receives the four status values, and
		// the remaining arguments are stored in this object without being copied.
		super(errorCode, errorString, logMessages, operationId);
		this.comment = comment;
		this.datasetInfo = datasetInfo;
		this.oracleOsAccount = oracleOsAccount;
		this.oracleOsGroup = oracleOsGroup;
		this.profileName = profileName;
		this.repositoryInfo = repositoryInfo;
		this.retentionPolicyInfos = retentionPolicyInfos;
		this.rmanInfo = rmanInfo;
		this.snapnamePattern = snapnamePattern;
		this.snapshotExample = snapshotExample;
		this.targetDbInfo = targetDbInfo;
		this.profileNotificationInfo = profileNotificationInfo;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public DatasetInfo getDatasetInfo() {
		return datasetInfo;
	}

	public void setDatasetInfo(DatasetInfo datasetInfo) {
		this.datasetInfo = datasetInfo;
	}

	public String getOracleOsAccount() {
		return oracleOsAccount;
	}

	public void setOracleOsAccount(String oracleOsAccount) {
		this.oracleOsAccount = oracleOsAccount;
	}

	public String getOracleOsGroup() {
		return oracleOsGroup;
	}

	public void setOracleOsGroup(String oracleOsGroup) {
		this.oracleOsGroup = oracleOsGroup;
	}

	public String getProfileName() {
		return profileName;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	public DatabaseConnectionInfo getRepositoryInfo() {
		return repositoryInfo;
	}

	public void setRepositoryInfo(DatabaseConnectionInfo repositoryInfo) {
		this.repositoryInfo = repositoryInfo;
	}

	public List<RetentionPolicyInfo> getRetentionPolicyInfos() {
		return retentionPolicyInfos;
	}

	/**
	 * Replaces the list outright. Passing null makes the marshalled wrapper nil instead of empty.
	 */
	public void setRetentionPolicyInfos(
            List<RetentionPolicyInfo> retentionPolicyInfos) {
		this.retentionPolicyInfos = retentionPolicyInfos;
	}

	public RMANConnectionInfo getRmanInfo() {
		return rmanInfo;
	}

	public void setRmanInfo(RMANConnectionInfo rmanInfo) {
		this.rmanInfo = rmanInfo;
	}

	public String getSnapnamePattern() {
		return snapnamePattern;
	}

	public void setSnapnamePattern(String snapnamePattern) {
		this.snapnamePattern = snapnamePattern;
	}

	public String getSnapshotExample() {
		return snapshotExample;
	}

	public void setSnapshotExample(String snapshotExample) {
		this.snapshotExample = snapshotExample;
	}

	public DatabaseConnectionInfo getTargetDbInfo() {
		return targetDbInfo;
	}

	public void setTargetDbInfo(DatabaseConnectionInfo targetDbInfo) {
		this.targetDbInfo = targetDbInfo;
	}

	public ProfileNotificationInfo getProfileNotificationInfo() {
		return profileNotificationInfo;
	}

	public void setProfileNotificationInfo(
			ProfileNotificationInfo profileNotificationInfo) {
		this.profileNotificationInfo = profileNotificationInfo;
	}

	/**
	 * Reflection also covers the SnapManagerResult fields, so two profiles with identical settings
	 * but different log messages or error codes compare unequal.
	 */
	public boolean equals(Object that) {
		return EqualsBuilder.reflectionEquals(this, that);
	}

	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}

}
