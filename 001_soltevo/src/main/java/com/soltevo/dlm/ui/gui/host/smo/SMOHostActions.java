/*
 * Singleton host action set. The instance is created when the class loads, and the private
 * constructor keeps other code from making more.
 */
package com.soltevo.dlm.ui.gui.host.smo;

import com.soltevo.dlm.ui.gui.host.HostActions;

public class SMOHostActions extends HostActions {
	private static SMOHostActions instance = new SMOHostActions();

	private SMOHostActions() {
	}

	public synchronized static SMOHostActions getInstance() {
		if (instance == null) {
			instance = new SMOHostActions();
		}

		return instance;
	}

}
