/*
 * Base class for schedule property tabs: it keeps the shared ScheduleProperties given at
 * construction. Subclasses must write their edits into a ScheduleUpdateSettings, rejecting bad
 * input with ValidationException, and must reload their widgets without validating.
 */
package com.soltevo.dlm.ui.gui.schedule.tab;

import com.soltevo.dlm.ui.gui.common.ValidatableTab;
import com.soltevo.dlm.ui.gui.schedule.ScheduleProperties;
import com.soltevo.dlm.ui.gui.schedule.ScheduleUpdateSettings;

import netapp.sumo.toolkit.validate.ValidationException;

public abstract class ValidatableScheduleTab extends ValidatableTab
{
	private ScheduleProperties properties;

	public ValidatableScheduleTab(ScheduleProperties properties)
	{
		this.properties = properties;
	}

	public ScheduleProperties getProperties()
	{
		return properties;
	}

	/**
	 * An implementation may throw before writing any setting, as GeneralTab does through
	 * validateDate.
	 */
	public abstract void updateSettings(ScheduleUpdateSettings settings) throws ValidationException;

	/**
	 * Will initialize the GUI.  There should not be any
	 * validation in this method.
	 * @param settings
	 */
	public abstract void refreshGUI(ScheduleUpdateSettings settings);
}
