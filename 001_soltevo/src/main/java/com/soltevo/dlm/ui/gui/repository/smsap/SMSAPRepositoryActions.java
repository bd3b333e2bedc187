/*
 * Keeps one shared instance of these repository actions, created eagerly when the class loads and
 * handed out by a synchronized accessor.
 */
package com.soltevo.dlm.ui.gui.repository.smsap;

import com.soltevo.dlm.ui.gui.repository.RepositoryActions;

public class SMSAPRepositoryActions extends RepositoryActions {
	
	private static SMSAPRepositoryActions instance = new SMSAPRepositoryActions();

	private SMSAPRepositoryActions() {
		super();
	}

	public static synchronized SMSAPRepositoryActions getInstance() {
		if (instance == null) {
			instance = new SMSAPRepositoryActions();
		}
		return instance;
	}

}
