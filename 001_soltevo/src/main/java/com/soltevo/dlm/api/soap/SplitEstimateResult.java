/*
 * Carries the outcome of a clone split estimate over SOAP. The SnapManagerResult base holds the
 * error code, error string, logs and operation id. This subclass adds the clone's start date and
 * age, three space figures, and a call status with its own error message. JAXB binds the private
 * fields directly because access is by field, and each field also has a plain getter and setter.
 * Equality and hashing are reflective, so any field added here takes part in both automatically.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@XmlAccessorType(XmlAccessType.FIELD)
public class SplitEstimateResult extends SnapManagerResult implements Serializable {
	private Calendar cloneStartDate;
	private BigInteger cloneAge;
	private BigInteger spaceAvailable;
	private BigInteger spaceSharedWithParent;
	private BigInteger spaceTakenByClone;
	private boolean callStatus;
	private String errorMessage;

	/**
	 * Create a Default constructor
	 */
	public SplitEstimateResult() {
	}

	/**
	 * Leaves callStatus at false and errorMessage at null, so use the longer constructor when
	 * those must be set. The first four arguments pass to SnapManagerResult in the same order.
	 */
	public SplitEstimateResult(int errorCode, String errorString, List<LogMessage> logs,
							   OperationId operationId, Calendar cloneStartDate, BigInteger cloneAge,
							   BigInteger spaceAvailable, BigInteger spaceSharedWithParent, BigInteger spaceTakenByClone) {
		super(errorCode, errorString, logs, operationId);
		this.cloneStartDate = cloneStartDate;
		this.cloneAge = cloneAge;
		this.spaceAvailable = spaceAvailable;
		this.spaceSharedWithParent = spaceSharedWithParent;
		this.spaceTakenByClone = spaceTakenByClone;
	}

	/**
	 * Takes the same values as the shorter constructor plus two more. callStatus comes before
	 * cloneStartDate, while errorMessage is the last argument, so the two extras are not next to
	 * each other.
	 */
	public SplitEstimateResult(int errorCode, String errorString, List<LogMessage> logs,
							   OperationId operationId, boolean callStatus, Calendar cloneStartDate, BigInteger cloneAge,
							   BigInteger spaceAvailable, BigInteger spaceSharedWithParent, BigInteger spaceTakenByClone, String errorMessage) {
		super(errorCode, errorString, logs, operationId);
		this.cloneStartDate = cloneStartDate;
		this.cloneAge = cloneAge;
		this.callStatus = callStatus;

		this.spaceAvailable = spaceAvailable;
		this.spaceSharedWithParent = spaceSharedWithParent;
		this.spaceTakenByClone = spaceTakenByClone;
		this.errorMessage = errorMessage;
	}

	/**
	 * @return the cloneStartDate
	 */
	public Calendar getCloneStartDate() {
		return cloneStartDate;
	}

	/**
	 * @param cloneStartDate the cloneStartDate to set
	 */
	public void setCloneStartDate(Calendar cloneStartDate) {
		this.cloneStartDate = cloneStartDate;
	}

	/**
	 * @return the cloneAge
	 */
	public BigInteger getCloneAge() {
		return cloneAge;
	}

	/**
	 * @param cloneAge the cloneAge to set
	 */
	public void setCloneAge(BigInteger cloneAge) {
		this.cloneAge = cloneAge;
	}

	public void setCallStatus(boolean callStatus) {
		this.callStatus = callStatus;
	}

	public boolean isCallStatus() {
		return callStatus;
	}
	
	/**
	 * @return the spaceAvailable
	 */
	public BigInteger getSpaceAvailable() {
		return spaceAvailable;
	}

	/**
	 * @param spaceAvailable the spaceAvailable to set
	 */
	public void setSpaceAvailable(BigInteger spaceAvailable) {
		this.spaceAvailable = spaceAvailable;
	}

	/**
	 * @return the spaceSharedWithParent
	 */
	public BigInteger getSpaceSharedWithParent() {
		return spaceSharedWithParent;
	}

	/**
	 * @param spaceSharedWithParent the spaceSharedWithParent to set
	 */
	public void setSpaceSharedWithParent(BigInteger spaceSharedWithParent) {
		this.spaceSharedWithParent = spaceSharedWithParent;
	}

	/**
	 * @return the spaceTakenByClone
	 */
	public BigInteger getSpaceTakenByClone() {
		return spaceTakenByClone;
	}

	/**
	 * @param spaceTakenByClone the spaceTakenByClone to set
	 */
	public void setSpaceTakenByClone(BigInteger spaceTakenByClone) {
		this.spaceTakenByClone = spaceTakenByClone;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Compares field by field through reflection, including SnapManagerResult's fields and
	 * skipping static and transient ones. A null argument or an unrelated class gives false, and
	 * two instances built from identical values are equal.
	 */
	@Override
	public boolean equals(Object that) {
		return EqualsBuilder.reflectionEquals(this, that);
	}

	/**
	 * Built from the same fields that equals inspects, so two results that are equal under equals
	 * produce the same hash.
	 */
	@Override
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}
}
