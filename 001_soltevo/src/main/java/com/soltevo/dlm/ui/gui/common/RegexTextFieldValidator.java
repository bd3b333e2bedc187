/*
 * Marks a text field valid only when its whole, untrimmed text matches the given regular
 * expression.
 */
package com.soltevo.dlm.ui.gui.common;

import java.util.regex.Pattern;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

public class RegexTextFieldValidator extends TextFieldValidator{
    private String regex;
    private Pattern pattern;
    
    public RegexTextFieldValidator(JTextField field, String regex){
        super(field);
        this.regex=regex;
    }
    
    @Override
    protected void handleUpdate(DocumentEvent e) {
        // Compiled on the first update and reused, so a bad pattern fails there rather than in the
        // constructor.
        if(pattern==null){
            pattern = Pattern.compile(regex);
        }
        
       setValid(pattern.matcher(getField().getText()).matches());
    }
}
