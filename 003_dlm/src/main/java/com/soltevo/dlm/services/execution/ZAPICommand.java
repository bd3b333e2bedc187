/*
 * Builds a ZAPI request element named by the command, with each parameter added as a child
 * element, for ZAPIExecutor to send.
 */
package com.soltevo.dlm.services.execution;

import netapp.manage.NaElement;

public class ZAPICommand extends Command {
	private NaElement zapiRequest;
	private boolean logErrorAtDebug;

	public ZAPICommand(String commandName) {
		this.zapiRequest = new NaElement(commandName);
	}

	public void addParameter(String parameter, String value) {
		zapiRequest.addNewChild(parameter, value);
	}
	
	public NaElement getRequestObject() {
		return zapiRequest;
	}

	public String toString() {
		return zapiRequest.toPrettyString("");
	}

	public boolean isLogErrorAtDebug() {
		return logErrorAtDebug;
	}

	/**
	 * When true, ZAPIExecutor logs a failure of this command at DEBUG instead of ERROR; the
	 * failure is still thrown.
	 */
	public void setLogErrorAtDebug(boolean suppressError) {
		this.logErrorAtDebug = suppressError;
	}

}
