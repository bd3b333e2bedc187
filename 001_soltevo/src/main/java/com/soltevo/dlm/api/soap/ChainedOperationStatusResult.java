/*
 * An operation status result that also names a follow-up operation to track once this one is
 * reported. It can be built empty for JAXB, field by field, or by wrapping an existing
 * OperationStatusResult. Equality and hashing are reflective, so the follow-up id takes part in
 * both.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.OperationStatus;
import com.soltevo.dlm.api.soap.common.OperationStatusResult;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@XmlAccessorType(XmlAccessType.FIELD)
public class ChainedOperationStatusResult extends OperationStatusResult implements Serializable
{
	private OperationId followupOperationId;

	/**
	 * JAXB needs a no-argument constructor, and here followupOperationId stays null.
	 */
	public ChainedOperationStatusResult()
	{
		super();
	}

	/**
	 * Reads each inherited value through the getters of os, so os must not be null. The values are
	 * passed on as returned, so the list of log messages is the one os holds, not a new list.
	 */
	public ChainedOperationStatusResult(OperationStatusResult os, OperationId followupOperationId)
	{
		super(os.getErrorCode(), os.getErrorString(), os.getLogMessages(), os.getOperationId(), os.getStatus(), os
				.getTargetOperationResult());
		this.followupOperationId = followupOperationId;
	}

	public ChainedOperationStatusResult(int errorCode, String errorString, List<LogMessage> logMessages,
			OperationId operationId, OperationStatus status, SnapManagerResult targetOperationResult,
			OperationId followupOperationId)
	{
		super(errorCode, errorString, logMessages, operationId, status, targetOperationResult);
		this.followupOperationId = followupOperationId;
	}

	public void setFollowupOperationId(OperationId followupOperationId)
	{
		this.followupOperationId = followupOperationId;
	}

	public OperationId getFollowupOperationId()
	{
		return followupOperationId;
	}

	/**
	 * Compares the fields of this class and its superclasses, static and transient ones aside, so
	 * two results that differ only in the follow-up id are unequal.
	 */
	public boolean equals(Object that)
	{
		return EqualsBuilder.reflectionEquals(this, that);
	}

	/**
	 * Built from the same fields that equals compares, which keeps equal objects at equal hash
	 * codes.
	 */
	public int hashCode()
	{
		return HashCodeBuilder.reflectionHashCode(this);
	}
}
