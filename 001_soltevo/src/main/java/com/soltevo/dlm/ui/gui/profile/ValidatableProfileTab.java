/*
 * Base class for profile property tabs. It keeps the ProfileProperties passed at construction and
 * requires subclasses to write their field values into a ProfileUpdateSettings, failing with
 * ValidationException, and to reload their fields from a Profile.
 */
package com.soltevo.dlm.ui.gui.profile;

import com.soltevo.dlm.ui.gui.common.ValidatableTab;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;

import netapp.sumo.toolkit.validate.ValidationException;

public abstract class ValidatableProfileTab extends ValidatableTab {
	private ProfileProperties properties;
	
	public ValidatableProfileTab(ProfileProperties properties) {
		super();
		this.properties = properties;
	}

	/**
	 * @return the properties
	 */
	public ProfileProperties getProperties() {
		return properties;
	}
	
    public abstract void updateSettings(ProfileUpdateSettings settings) throws ValidationException;

    /**
     * Refresh GUI from profile
     * @param profile profile
     */
    public abstract void refreshGUI(Profile profile);    

}
