/*
 * Wraps a ZAPI response element and rejects it at construction unless its status attribute is
 * "passed", so every ZAPIResult that exists holds a passing reply; a missing status counts as
 * failure.
 */
package com.soltevo.dlm.services.execution;

import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.Iterator;

import netapp.manage.NaElement;

public class ZAPIResult extends Result {
	private static final SMOLogger logger = GlobalContext.getLogger(ZAPIResult.class);

	private NaElement zapiResponse;

	public ZAPIResult(NaElement result) {
		this.zapiResponse = result;
		// The exception message carries the full response text from toString.
		if (!passed())
			throw new ExecutionException(logger.localizeMessage("services.execution.zapiFailed", toString()));
	}

	public boolean passed() {
		return "passed".equals(zapiResponse.getAttr("status"));
	}

	public Iterator iterator() {
		return zapiResponse.getChildren().iterator();
	}

	public String toString() {
		return zapiResponse.toString();
	}

	public NaElement getZapiResponse() {
		return zapiResponse;
	}

	public String getFieldByName(String name) {
		return this.zapiResponse.getChildContent(name);
	}

}
