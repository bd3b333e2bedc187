package com.soltevo.dlm.ui.gui.profile.multiple;

import com.soltevo.dlm.ui.gui.common.ValidatableTab;

import java.awt.Component;

import netapp.sumo.toolkit.validate.ValidationException;

public abstract class ValidatableMPUTab extends ValidatableTab
{
	private MPUProperties properties;
	/**
	 * TextVariesListener and the mediator compare against this exact string, so any change here
	 * must also match what the tabs display.
	 */
	protected static final String VARIES_TEXT = "(varies)";

	public ValidatableMPUTab(MPUProperties properties)
	{
		this.properties = properties;
	}
	
	/**
	 * @return Returns the properties.
	 */
	public MPUProperties getProperties()
	{
		return properties;
	}
	
	public abstract void extractSettings(MPUSettings settings) throws ValidationException;
	
	public abstract void unupdateAll();
	
	/**
	 * Adds the focus listener to the component if its update state is updatable and not the same,
	 * otherwise removes it.
	 * 
	 * @param component - Component
	 * @param listener - VariableTextFocusListener
	 */
	protected void setFocusListener(Component component, VariableTextFocusListener listener)
	{
		MPUSettings.UpdateState updateState = listener.getUpdateState();
		
		// The listener is attached only while the value varies. Removing a listener that was never
		// added has no effect.
		if (updateState.isUpdatable() && ! updateState.isSame())
			component.addFocusListener(listener);
		else
			component.removeFocusListener(listener);
	}

	/**
	 * Refreshes the GUI from the given settings.
	 */
	public abstract void refreshGUI(MPUSettings settings);
	
	public abstract void recheckSame(MPUSettings settings);
	
	
	public abstract void enableChangeListeners();
}
