package com.soltevo.dlm.ui.gui.profile.multiple;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

/**
 * Reads the shared state on every focus gain, so a later change to the same flag takes effect
 * without re-registering.
 */
public class VariableTextFocusListener extends FocusAdapter
{
	private MPUSettings.UpdateState updateState;
	
	public VariableTextFocusListener(MPUSettings.UpdateState updateState)
	{
		this.updateState = updateState;
	}
	
	/**
	 * If the value varies, select all the text of the field,
	 * so that as soon as 1 key is typed, the text is replaced.
	 */
	public void focusGained(FocusEvent e)
	{
		if (! updateState.isSame())
			((JTextField)e.getSource()).selectAll();
	}

	public MPUSettings.UpdateState getUpdateState()
	{
		return updateState;
	}
}
