/*
 * Carries the reply to a clone split start over SOAP. The SnapManagerResult base holds the error
 * code, error string, logs and operation id, and three strings here give the job id, clone id and
 * split label. JAXB binds all of them field by field, and equality and hashing are reflective over
 * every field.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@XmlAccessorType(XmlAccessType.FIELD)
public class SplitStartResult extends SnapManagerResult implements
		Serializable {
	private String jobId;
	private String cloneId;
	private String splitLabel;

	/**
	 * Create a Default constructor
	 */
	public SplitStartResult() {
	}

	/**
	 * Arguments arrive as jobId, splitLabel, cloneId, which differs from the order the fields are
	 * declared in. All three are strings, so swapping two of them still compiles without error.
	 */
	public SplitStartResult(int errorCode, String errorString,
			List<LogMessage> logs, OperationId operationId, String jobId,
			String splitLabel, String cloneId) {
		super(errorCode, errorString, logs, operationId);
		this.jobId = jobId;
		this.splitLabel = splitLabel;
		this.cloneId = cloneId;
	}

	/**
	 * @return the jobId
	 */
	public String getJobId() {
		return jobId;
	}

	/**
	 * @param jobId
	 *            the jobId to set
	 */
	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	/**
	 * @return the splitLabel
	 */
	public String getSplitLabel() {
		return splitLabel;
	}

	/**
	 * @param splitLabel
	 *            the splitLabel to set
	 */
	public void setSplitLabel(String splitLabel) {
		this.splitLabel = splitLabel;
	}

	/**
	 * @return the cloneId
	 */
	public String getCloneId() {
		return cloneId;
	}

	/**
	 * @param cloneId
	 *            the cloneId to set
	 */
	public void setCloneId(String cloneId) {
		this.cloneId = cloneId;
	}

	/**
	 * Reflective over the fields here and in SnapManagerResult, so two results with identical ids,
	 * label and base values are equal.
	 */
	@Override
	public boolean equals(Object that) {
		return EqualsBuilder.reflectionEquals(this, that);
	}

	@Override
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}

}
