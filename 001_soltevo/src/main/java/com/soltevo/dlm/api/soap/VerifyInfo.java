/*
 * Holds the record of one verify run for SOAP transfer: start and end dates, the operation id and
 * status, and the verify output and status strings, all bound by JAXB from the fields. Unlike the
 * reflective result classes, equals and hashCode are written out by hand and are synchronized. Two
 * extra fields guard both methods against re-entry when the same object is reached again while a
 * comparison or hash is still running.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.OperationStatusResult;

import java.io.Serializable;
import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class VerifyInfo implements Serializable {
	private Calendar endDate;
	private OperationId operationId;
	private OperationStatusResult operationStatus;
	private Calendar startDate;
	private String verifyOutput;
	private String verifyStatus;
	/**
	 * Holds the object this instance is currently being compared with in equals, or null when no
	 * comparison is running.
	 */
	private Object equalsCalc = null;
	/**
	 * Set while hashCode is running, so that a nested call on the same instance returns at once.
	 */
	private boolean hashCodeCalc = false;

	public VerifyInfo() {
	}

	public VerifyInfo(Calendar endDate, OperationId operationId,
			OperationStatusResult operationStatus, Calendar startDate,
			String verifyOutput, String verifyStatus) {
		this.endDate = endDate;
		this.operationId = operationId;
		this.operationStatus = operationStatus;
		this.startDate = startDate;
		this.verifyOutput = verifyOutput;
		this.verifyStatus = verifyStatus;
	}

	/**
	 * Gets the endDate value for this VerifyInfo.
	 * 
	 */
	public Calendar getEndDate() {
		return endDate;
	}

	/**
	 * Sets the endDate value for this VerifyInfo.
	 * 
	 */
	public void setEndDate(Calendar endDate) {
		this.endDate = endDate;
	}

	/**
	 * Gets the operationId value for this VerifyInfo.
	 * 
	 */
	public OperationId getOperationId() {
		return operationId;
	}

	/**
	 * Sets the operationId value for this VerifyInfo.
	 * 
	 */
	public void setOperationId(OperationId operationId) {
		this.operationId = operationId;
	}

	/**
	 * Gets the operationStatus value for this VerifyInfo.
	 * 
	 */
	public OperationStatusResult getOperationStatus() {
		return operationStatus;
	}

	/**
	 * Sets the operationStatus value for this VerifyInfo.
	 * 
	 */
	public void setOperationStatus(OperationStatusResult operationStatus) {
		this.operationStatus = operationStatus;
	}

	/**
	 * Gets the startDate value for this VerifyInfo.
	 * 
	 */
	public Calendar getStartDate() {
		return startDate;
	}

	/**
	 * Sets the startDate value for this VerifyInfo.
	 * 
	 */
	public void setStartDate(Calendar startDate) {
		this.startDate = startDate;
	}

	/**
	 * Gets the verifyOutput value for this VerifyInfo.
	 * 
	 */
	public String getVerifyOutput() {
		return verifyOutput;
	}

	/**
	 * Sets the verifyOutput value for this VerifyInfo.
	 * 
	 */
	public void setVerifyOutput(String verifyOutput) {
		this.verifyOutput = verifyOutput;
	}

	/**
	 * Gets the verifyStatus value for this VerifyInfo.
	 * 
	 */
	public String getVerifyStatus() {
		return verifyStatus;
	}

	/**
	 * Sets the verifyStatus value for this VerifyInfo.
	 * 
	 */
	public void setVerifyStatus(String verifyStatus) {
		this.verifyStatus = verifyStatus;
	}

	public synchronized boolean equals(Object obj) {
		if (!(obj instanceof VerifyInfo))
			return false;
		VerifyInfo other = (VerifyInfo) obj;
		if (obj == null)
			return false;
		if (this == obj)
			return true;
		// A non-null equalsCalc means equals is already running on this object and was reached
		// again through its fields. The nested call answers true only for the same argument, which
		// stops endless recursion through cyclic references.
		if (equalsCalc != null) {
			return (equalsCalc == obj);
		}
		equalsCalc = obj;
		boolean _equals;		
		// A field counts as equal when both sides are null, or when this side is non-null and
		// equals the other side's value. The && chain stops at the first mismatch.
		_equals = true
				&& ((this.endDate == null && other.getEndDate() == null) || (this.endDate != null && this.endDate
						.equals(other.getEndDate())))
				&& ((this.operationId == null && other.getOperationId() == null) || (this.operationId != null && this.operationId
						.equals(other.getOperationId())))
				&& ((this.operationStatus == null && other
						.getOperationStatus() == null) || (this.operationStatus != null && this.operationStatus
						.equals(other.getOperationStatus())))
				&& ((this.startDate == null && other.getStartDate() == null) || (this.startDate != null && this.startDate
						.equals(other.getStartDate())))
				&& ((this.verifyOutput == null && other.getVerifyOutput() == null) || (this.verifyOutput != null && this.verifyOutput
						.equals(other.getVerifyOutput())))
				&& ((this.verifyStatus == null && other.getVerifyStatus() == null) || (this.verifyStatus != null && this.verifyStatus
						.equals(other.getVerifyStatus())));
		// Cleared before returning, so the next top-level call compares normally instead of
		// hitting the guard above.
		equalsCalc = null;
		return _equals;
	}

	public synchronized int hashCode() {
		// A nested call made during the outer computation contributes 0 instead of recursing
		// again.
		if (hashCodeCalc) {
			return 0;
		}
		hashCodeCalc = true;
		// Starts at 1 and adds the hash of each non-null field. An instance with every field null
		// therefore hashes to 1, and swapping equal values between startDate and endDate leaves
		// the sum unchanged.
		int _hashCode = 1;
		if (getEndDate() != null) {
			_hashCode += getEndDate().hashCode();
		}
		if (getOperationId() != null) {
			_hashCode += getOperationId().hashCode();
		}
		if (getOperationStatus() != null) {
			_hashCode += getOperationStatus().hashCode();
		}
		if (getStartDate() != null) {
			_hashCode += getStartDate().hashCode();
		}
		if (getVerifyOutput() != null) {
			_hashCode += getVerifyOutput().hashCode();
		}
		if (getVerifyStatus() != null) {
			_hashCode += getVerifyStatus().hashCode();
		}
		hashCodeCalc = false;
		return _hashCode;
	}
}
