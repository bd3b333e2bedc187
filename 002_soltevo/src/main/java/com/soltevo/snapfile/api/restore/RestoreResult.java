package com.soltevo.snapfile.api.restore;

import com.soltevo.common.flow.soap.OperationResult;
import com.soltevo.snapfile.api.ClientAccessibleError;

import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Result of a restore or restore plan operation. Its error, when it has one, is a RestoreError.
 */
@XmlSeeAlso(RestoreError.class)
public class RestoreResult extends OperationResult {

	private RestorePlan restorePlan;
	private ClientAccessibleError clientAccessibleError;

	public RestorePlan getRestorePlan() {
		return restorePlan;
	}

	public void setRestorePlan(RestorePlan restorePlan) {
		this.restorePlan = restorePlan;
	}

	public ClientAccessibleError getClientAccessibleError() {
		return clientAccessibleError;
	}

	public void setClientAccessibleError(ClientAccessibleError clientAccessibleError) {
		this.clientAccessibleError = clientAccessibleError;
	}
}
