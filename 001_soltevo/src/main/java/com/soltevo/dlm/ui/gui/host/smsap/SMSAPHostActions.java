/*
 * Singleton host action set. The instance is created when the class loads, and the private
 * constructor keeps other code from making more.
 */
package com.soltevo.dlm.ui.gui.host.smsap;

import com.soltevo.dlm.ui.gui.host.HostActions;

public class SMSAPHostActions extends HostActions {

	private static SMSAPHostActions instance = new SMSAPHostActions();

	private SMSAPHostActions() {
	}

	public synchronized static SMSAPHostActions getInstance() {
		if (instance == null) {
			instance = new SMSAPHostActions();
		}

		return instance;
	}
	
}
