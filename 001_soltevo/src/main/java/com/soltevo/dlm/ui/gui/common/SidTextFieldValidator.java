package com.soltevo.dlm.ui.gui.common;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

public class SidTextFieldValidator extends TextFieldValidator {

    public SidTextFieldValidator(JTextField field){
        super(field);
    }
    
    @Override
    protected void handleUpdate(DocumentEvent e) {
        // Validity is recomputed from the trimmed text on every document change.
        setValid(com.soltevo.dlm.common.Utils.isValidSID(getField().getText().trim()));
    }

}
