/*
 * Status result for a restore operation that adds a list of RestoreResult entries to the status
 * and target-result values passed to OperationStatusResult. The list is bound to XML through its
 * field. equals and hashCode are computed by reflection over the non-static, non-transient fields,
 * inherited ones included.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.OperationStatus;
import com.soltevo.dlm.api.soap.common.OperationStatusResult;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.snapfile.api.restore.RestoreResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@XmlAccessorType (XmlAccessType.FIELD)
public class RestoreOperationStatusResult extends OperationStatusResult implements Serializable {
	 // Written as a restoreResults wrapper with one restoreResult element per entry, and as a nil
	 // wrapper when the list is null.
	 @XmlElementWrapper(name="restoreResults",nillable=true)
	  @XmlElement(name="restoreResult")
	  private List<RestoreResult> restoreResults;  

	 public RestoreOperationStatusResult() {
		 super();
		 restoreResults = new ArrayList<RestoreResult>();
	}

	// Stores the passed list itself; a null argument leaves the field null, unlike the default
	// constructor, which starts with an empty list.
	public RestoreOperationStatusResult(int errorCode, String errorString,
			List<LogMessage> logMessages, OperationId operationId,
			OperationStatus status,
			SnapManagerResult targetOperationResult,
			List<RestoreResult> restoreResults) {
		super(errorCode, errorString, logMessages, operationId, status,
				targetOperationResult);
		this.restoreResults = restoreResults;
	}

	public List<RestoreResult> getRestoreResults() {
		return restoreResults;
	}

	public void setRestoreResult(List<RestoreResult> restoreResults) {
		this.restoreResults = restoreResults;
	}
	 @Override
		public boolean equals(Object that) {
	  		return EqualsBuilder.reflectionEquals(this,that);
	  	}
	  	
	  	@Override
	  	public int hashCode() {
	  		return HashCodeBuilder.reflectionHashCode(this);	
	  	}
	
}
