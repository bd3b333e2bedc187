/*
 * Validates like the numeric range check, but also accepts the literal text "(varies)".
 */
package com.soltevo.dlm.ui.gui.common;

import javax.swing.JTextField;

public class NumericVariesTextFieldValidator
extends NumericTextFieldValidator
{
    public NumericVariesTextFieldValidator(JTextField aField, 
                                     int        aMinValue,
                                     int        aMaxValue)
    {
        super(aField, aMinValue, aMaxValue);
    }

    @Override
    protected void validateText(String aText) 
    {
        // Only an exact, case-sensitive "(varies)" bypasses the range check; anything else, such
        // as "(Varies)", is parsed as a number.
        if(aText.equals("(varies)"))
        {
            setValid(true);
        }
        else
        {
            super.validateText(aText);
        }
    }
}
