/*
 * Password entry field with a caption and description. Every insertion into or removal from its
 * text is reported through fireChanged. The column count decides whether the field stretches to
 * the available width or keeps a fixed width.
 */
package com.soltevo.dlm.ui.gui.common;

import java.awt.GridBagConstraints;

import javax.swing.JPasswordField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class DescribedPasswordField extends DescribedField {
    private JPasswordField passwordField;

    public DescribedPasswordField(String label, String description, String value, int cols) {
        super(label, description);

        passwordField = new JPasswordField(value);

        setColumns(cols);

        passwordField.getDocument().addDocumentListener(new DocumentListener() {
            // Attribute changes do not alter the text, so they are not reported.
            public void changedUpdate(DocumentEvent e) {
            }

            public void insertUpdate(DocumentEvent e) {
                fireChanged();
            }

            public void removeUpdate(DocumentEvent e) {
                fireChanged();
            }
        });

        setComponent(passwordField);
    }

    /**
     * A column count of 0 gives no natural width, so the field fills horizontally. Any other count
     * keeps that width without fill.
     */
    public void setColumns(int cols) {
        if (cols == 0) {
            setComponentFill(GridBagConstraints.HORIZONTAL);
        } else {
            setComponentFill(GridBagConstraints.NONE);
        }

        passwordField.setColumns(cols);
        // Pinning the minimum to the preferred size keeps GridBagLayout from shrinking the field
        // below its column width when space is short.
        passwordField.setMinimumSize(passwordField.getPreferredSize());
    }

    public void setText(String value) {
        passwordField.setText(value);
    }

    public char[] getPassword() {
        return passwordField.getPassword();
    }
}
