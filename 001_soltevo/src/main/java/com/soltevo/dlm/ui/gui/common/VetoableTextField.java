package com.soltevo.dlm.ui.gui.common;

import javax.swing.JTextField;

/**
 * Forces the user to match a format. An
 * <code>Exception</code> rolls back the string in the field.
 */
public abstract class VetoableTextField extends JTextField {

    public abstract void setStringValue(String vString);

    public abstract String getStringValue();

    public abstract void setObject(Object o);

    /**
     * Applies the field's text as the new value. This method will revoke
     * the change if an Exception is thrown.
     *
     */
    public void fireTextChange() {
        // Read before the attempt so the field can be restored if setStringValue throws.
        String oldValue = getStringValue();
        try {
            setStringValue(this.getText());
        }
        catch (Exception ex) {
            // Any exception rolls the visible text back to the last accepted value.
            setText(oldValue);
        }
    }

}
