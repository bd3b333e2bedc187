/*
 * Abstract panel tab that implements ValidatableInput and can enable or disable all its controls.
 */
package com.soltevo.dlm.ui.gui.common;

import javax.swing.JPanel;

public abstract class ValidatableTab extends JPanel implements ValidatableInput {

    public abstract void setEnabledAll(boolean b);
}
