package com.soltevo.snapfile.api.restore;

import com.soltevo.common.flow.soap.OperationResult;
import com.soltevo.snapfile.api.ClientAccessibleError;

/**
 * Result of a restore or restore plan operation.
 */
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
