package com.soltevo.dlm.ui.gui.common;

import javax.swing.JPanel;

/**
 * A panel used within dialog boxes that implements the validatable inputs
 * interface.
 * 
 */
public abstract class ValidatableTab extends JPanel implements ValidatableInput
{
}
