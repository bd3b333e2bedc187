/*
 * Attaches a restore plan to a ClientAccessibleError so the plan travels with the error under
 * field-based XML binding; with the no-argument constructor the plan stays null.
 */
package com.soltevo.snapfile.api.restore;

import com.soltevo.snapfile.api.ClientAccessibleError;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A restore could not go ahead; the plan shows why.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class RestoreError extends ClientAccessibleError {

	private static final long serialVersionUID = 1L;

	private RestorePlan restorePlan;

	public RestoreError() {
	}

	public RestoreError(RestorePlan restorePlan) {
		this.restorePlan = restorePlan;
	}

	public RestorePlan getRestorePlan() {
		return restorePlan;
	}
}
