/*
 * Shows a labelled, described password input by placing a JPasswordField inside DescribedField.
 * Each insertion into or removal from its text is passed on through fireChanged. setColumns
 * chooses between a stretching field and a fixed-width one.
 */
package com.soltevo.dlm.ui.gui.common;

import java.awt.GridBagConstraints;

import javax.swing.JPasswordField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

@SuppressWarnings("serial")
public class DescribedPasswordField extends DescribedField {
    
    private JPasswordField passwordField;
    
    public DescribedPasswordField(String label, String description, String value, int cols) {
        super(label, description);
        
        passwordField = new JPasswordField(value);
        // Must run after passwordField is assigned, because setColumns dereferences it.
        this.setColumns(cols);
        
        // changedUpdate reports only attribute changes, so only edits to the text itself trigger
        // fireChanged.
        passwordField.getDocument().addDocumentListener(new DocumentListener() {
            
            @Override
            public void changedUpdate(DocumentEvent e) {
                // do nothing
            }
            
            @Override
            public void insertUpdate(DocumentEvent e) { 
                fireChanged();
            }
            
            @Override
            public void removeUpdate(DocumentEvent e) {
                fireChanged();
            }
        });
        
        setComponent(passwordField);
    }
    
    public void setColumns(int cols) {
        // With zero columns the field has no set width, so it fills the row; with, say, 20 columns
        // it stays at its natural width.
        if(cols == 0)
            this.setComponentFill(GridBagConstraints.HORIZONTAL);
        else
            this.setComponentFill(GridBagConstraints.NONE);
        passwordField.setColumns(cols);
        // Pinning the minimum to the preferred size keeps the layout from shrinking the field
        // below its column width.
        passwordField.setMinimumSize(passwordField.getPreferredSize());
    }
    
    public void setText(String value) {
        passwordField.setText(value);
    }
    
    public char[] getPassword() {
        return passwordField.getPassword();
    }
}
