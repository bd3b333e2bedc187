/*
 * Result that adds one string, restoreSecondaryAccessPolicy, to the error, log and operation
 * values passed to SnapManagerResult. Equality and hashing come from reflection over its fields,
 * so two results match only when the policy strings and the inherited values match.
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
public class RestoreSecondaryAccessPolicyResult extends SnapManagerResult implements Serializable {

	private String restoreSecondaryAccessPolicy;

	/**
	 * Leaves the policy string null; the inherited fields keep whatever the superclass's
	 * no-argument constructor sets.
	 */
	public RestoreSecondaryAccessPolicyResult() {

	}

	public RestoreSecondaryAccessPolicyResult(int errorCode, String errorString,
			List<LogMessage> logMessages, OperationId operationId,
			String restoreSecondaryAccessPolicy) {
		super(errorCode, errorString, logMessages, operationId);
		this.restoreSecondaryAccessPolicy = restoreSecondaryAccessPolicy;
	}

	public String getRestoreSecondaryAccessPolicy() {
		return restoreSecondaryAccessPolicy;
	}

	public void setRestoreSecondaryAccessPolicy(
			String restoreSecondaryAccessPolicy) {
		this.restoreSecondaryAccessPolicy = restoreSecondaryAccessPolicy;
	}

	 @Override
		public boolean equals(Object that) {
	  		// Reflection compares fields of the whole class chain, so adding a field here, or in a
	  		// superclass, changes equality without editing this method.
	  		return EqualsBuilder.reflectionEquals(this,that);
	  	}
	 
	 @Override
	 	public int hashCode() {
		 return HashCodeBuilder.reflectionHashCode(this);
	 }
}
