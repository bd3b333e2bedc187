/*
 * Keeps one shared instance of the inherited scheduled-operation actions: the constructor is
 * private, and the synchronized getInstance returns the instance made at class load, creating one
 * only if the field is null.
 */
package com.soltevo.dlm.ui.gui.schedule.operation.smo;

import com.soltevo.dlm.ui.gui.schedule.operation.ScheduledOperationActions;

public class SMOScheduledOperationActions extends ScheduledOperationActions {

	private static SMOScheduledOperationActions instance = new SMOScheduledOperationActions();

	private SMOScheduledOperationActions() {
		super();
	}

	public static synchronized SMOScheduledOperationActions getInstance() {
		if(instance == null){
			instance = new SMOScheduledOperationActions();
		}
		return instance;
	}
}
