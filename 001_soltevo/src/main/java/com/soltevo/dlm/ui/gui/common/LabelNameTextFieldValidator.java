package com.soltevo.dlm.ui.gui.common;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

/**
 * LabelNameTextFieldValidator can be used as a document listener whose sole purpose is to
 * determine whether the text field has valid label names and to perform updates based on that knowledge.
 */
public class LabelNameTextFieldValidator extends TextFieldValidator
{
    /**
     * Wraps the given field; validity is recomputed on every document event.
     */
    public LabelNameTextFieldValidator(JTextField field)
    {
        super(field);
    }

    @Override
    protected void handleUpdate(DocumentEvent e)
    {
        // The text is trimmed first, so leading or trailing blanks alone never make a name
        // invalid.
        setValid(com.soltevo.dlm.common.Utils.isValidLabelName(getField().getText().trim()));
    }
}
