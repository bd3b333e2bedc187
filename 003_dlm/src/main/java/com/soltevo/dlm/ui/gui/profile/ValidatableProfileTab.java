/*
 * Base for profile property tabs. It keeps the ProfileProperties dialog it was built with, which
 * subclasses reach through getProperties.
 */
package com.soltevo.dlm.ui.gui.profile;

import com.soltevo.dlm.ui.gui.common.ValidatableTab;

public abstract class ValidatableProfileTab extends ValidatableTab {
	private ProfileProperties properties;
	
	public ValidatableProfileTab(ProfileProperties _properties) {
		properties = _properties;
	}
	
	public ProfileProperties getProperties() {
		return properties;
	}
	
}
