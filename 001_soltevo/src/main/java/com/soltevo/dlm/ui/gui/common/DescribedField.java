/*
 * Base for form fields whose label is a DescribedLabel, with a main line and a description under
 * it. The constructor installs that panel as the field's label component and then fills in both
 * texts. Subclasses then supply their input control through setComponent.
 */
package com.soltevo.dlm.ui.gui.common;

import netapp.sumo.toolkit.gui.form.field.Field;

/**
 * A labeled field with a description.
 */
public abstract class DescribedField extends Field
{
	/**
	 * Initialized before the constructor body runs, so it already exists when it is passed to the
	 * superclass label setter.
	 */
	private DescribedLabel describedLabel = new DescribedLabel();
	
	public DescribedField(String label, String desc)
	{		
		// The component must be installed as the label first; the string overload below writes
		// into it.
		setLabel(describedLabel);
		setLabel(label);
		setDescription(desc);
	}

	public void setLabel(String label)
	{
		describedLabel.setLabel(label);
	}
	

	public void setDescription(String desc)
	{
		describedLabel.setDescription(desc);
	}
	

	/**
	 * Requires setComponent to have been called already, because the component returned by
	 * getComponent is used directly.
	 */
	public void setToolTipText(String text)
	{
		getComponent().setToolTipText(text);
		getLabel().setToolTipText(text);
		super.setToolTipText(text);
	}
	

	public void setEnabled(boolean enable)
	{
		super.setEnabled(enable);
		describedLabel.setEnabled(enable);
	}

}
