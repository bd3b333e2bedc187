/*
 * Gives the SMSAP screens a single shared instance of the inherited scheduled-operation actions;
 * outside code cannot construct it, and getInstance creates one only when the static field is
 * null.
 */
package com.soltevo.dlm.ui.gui.schedule.operation.smsap;

import com.soltevo.dlm.ui.gui.schedule.operation.ScheduledOperationActions;

public class SMSAPScheduledOperationActions extends ScheduledOperationActions {

	private static SMSAPScheduledOperationActions instance = new SMSAPScheduledOperationActions();

	private SMSAPScheduledOperationActions() {
		super();
	}

	public static synchronized SMSAPScheduledOperationActions getInstance() {
		if(instance == null){
			instance = new SMSAPScheduledOperationActions();
		}
		return instance;
	}
}
