/*
 * Marks a text field valid only when its text parses as an int within the inclusive range minValue
 * to maxValue. This is checked on every document change and whenever validate() is called.
 */
package com.soltevo.dlm.ui.gui.common;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

public class NumericTextFieldValidator
extends TextFieldValidator
{
    private int minValue;
    private int maxValue;
    
    public NumericTextFieldValidator(JTextField aField, 
                                     int        aMinValue,
                                     int        aMaxValue)
    {
        super(aField);
        minValue = aMinValue;
        maxValue = aMaxValue;
    }

    public void validate()
    {
        validateText(getField().getText());
    }

    @Override
    protected void handleUpdate(DocumentEvent aEvent)
    {
        validateText(getField().getText());
    }

    protected void validateText(String aText) 
    {
        try
        {
            // Empty, non-numeric or beyond-int text throws here and is invalid. With a range of 1
            // to 65535, "80" is valid and "0" is not.
            int value = new Integer(aText);
            setValid((value >= minValue) && (value <= maxValue));
        }
        catch (NumberFormatException ex)
        {
            // Not a valid number
            setValid(false);
        }
    }
    
    public int getMaxValue()
    {
        return maxValue;
    }
    
    public int getMinValue()
    {
        return minValue;
    }
}
