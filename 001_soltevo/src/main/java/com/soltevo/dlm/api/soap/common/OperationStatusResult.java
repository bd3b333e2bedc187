package com.soltevo.dlm.api.soap.common;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The status of a SnapManager operation, together with the result of the target operation.
 * 
 * @see SnapManager#getStatus(String, OperationId)
 */
@XmlAccessorType(value = XmlAccessType.FIELD)
public class OperationStatusResult extends SnapManagerResult implements Serializable {

	/**
	 * Indicates the status of an operation
	 */
	private OperationStatus status;

	/**
	 * The resulting return value of the target operation
	 */
	private SnapManagerResult targetOperationResult;

	/**
	 * Leaves status and targetOperationResult null until set.
	 */
	public OperationStatusResult() {
	}

	/**
	 * The first four arguments go to SnapManagerResult.
	 */
	public OperationStatusResult(int errorCode, String errorString, List<LogMessage> logMessages,
			OperationId operationId, OperationStatus status, SnapManagerResult targetOperationResult) {
		super(errorCode, errorString, logMessages, operationId);
		this.status = status;
		this.targetOperationResult = targetOperationResult;
	}

	/**
	 * Gets the status value for this OperationStatusResult.
	 * 
	 * @return Indicates the status of an operation
	 */
	public OperationStatus getStatus() {
		return status;
	}

	/**
	 * Sets the status value for this OperationStatusResult.
	 * 
	 * @param status
	 * <ul>
	 * <li>RUNNING - The operation is still being processed.</li>
	 * <li>FAILED - The operation failed.</li>
	 * <li>SUCCESS - The operation successfully completed.</li>
	 * </ul>
	 */
	public void setStatus(OperationStatus status) {
		this.status = status;
	}

	/**
	 * Gets the targetOperationResult value for this OperationStatusResult.
	 * 
	 * @return The resulting return value of the target operation
	 */
	public SnapManagerResult getTargetOperationResult() {
		return targetOperationResult;
	}

	/**
	 * Sets the targetOperationResult value for this OperationStatusResult.
	 */
	public void setTargetOperationResult(SnapManagerResult targetOperationResult) {
		this.targetOperationResult = targetOperationResult;
	}

	@Override
	public boolean equals(Object that) {
		// Reflection compares the nested targetOperationResult through its own equals, so two
		// results match only when their target results match too.
		return EqualsBuilder.reflectionEquals(this, that);
	}

	@Override
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}
}
