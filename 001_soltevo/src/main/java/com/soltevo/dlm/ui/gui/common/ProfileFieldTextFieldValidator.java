/*
 * Marks a text field valid when its trimmed text passes ProfileSettings.verifyProfileField for the
 * given prefix, field name and hide flag, and invalid when that check throws OperationException.
 */
package com.soltevo.dlm.ui.gui.common;

import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.ui.gui.wizards.profile.ProfileSettings;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

public class ProfileFieldTextFieldValidator extends TextFieldValidator{
    private String prefix;
    private String fieldName;
    private boolean hideValue;
    
    
    public ProfileFieldTextFieldValidator(JTextField field, String prefix, String fieldName, boolean hideValue){
        super(field);
        this.prefix = prefix;
        this.fieldName = fieldName;
        this.hideValue = hideValue;
    }
    
    @Override
    protected void handleUpdate(DocumentEvent e) {
        try {
            // The text is trimmed first, so " ab " is verified as "ab"; each update re-checks the
            // whole current text.
            ProfileSettings.verifyProfileField(getField().getText().trim(), prefix, fieldName, hideValue);
            setValid(true);
        } catch (OperationException oe) {
            setValid(false);
        }
    }


}
