/*
 * Base for host tabs. It holds the HostProperties it was given, so subclasses reach the host being
 * shown through getProperties.
 */
package com.soltevo.dlm.ui.gui.host.tab;

import com.soltevo.dlm.ui.gui.common.ValidatableTab;
import com.soltevo.dlm.ui.gui.host.HostProperties;

public abstract class HostTab extends ValidatableTab {
	private HostProperties properties;

	public HostTab(HostProperties properties) {
		this.properties = properties;
	}

	public HostProperties getProperties() {
		return properties;
	}
}
