package com.soltevo.dlm.ui.gui.common;

import com.soltevo.common.logging.MessageKey;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.process.operation.OperationException;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

/**
 * Extends the TextFieldValidator to validate the text using the
 * ValidationUtils class. If the text is not valid, the setValid(false)
 * will be invoked. Otherwise, setValid(true) will be invoked.
 * 
 */
public class ValidationUtilsTextFieldValidator extends TextFieldValidator {

    private String    prefix;
    private MessageKey fieldName;
    private String    parameter;
    private boolean   hideValue;

    /**
     * These four values are passed unchanged to ValidationUtils.verifyField on every edit.
     */
    public ValidationUtilsTextFieldValidator(JTextField field, String prefix, MessageKey fieldName, String parameter, boolean hideValue) {
        super(field);
        this.prefix = prefix;
        this.fieldName = fieldName;
        this.parameter = parameter;
        this.hideValue = hideValue;
    }

    @Override
    protected void handleUpdate(DocumentEvent e) {
        try {
            // The text is trimmed before verification, so leading or trailing spaces alone never
            // decide validity.
            String text = this.getField().getText().trim();

            // Can throw an OperationException if there is a problem.
            // The exception is caught below and setValid(false) is used.
            ValidationUtils.verifyField(prefix, text, fieldName, parameter, hideValue);

            this.setValid(true);
        }
        catch (OperationException oe) {
            this.setValid(false);
        }
    }
}
