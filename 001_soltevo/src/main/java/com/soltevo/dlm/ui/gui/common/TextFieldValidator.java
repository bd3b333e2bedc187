package com.soltevo.dlm.ui.gui.common;

import java.awt.Color;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Validates that text entered in a text field. This class listens in on all new
 * text entered into the text field. It notifies the <code>handleUpdate()</code>
 * method so a subclass can validate the text however it wants. This class will
 * then do one of the two things according to the results of the validation
 * method. 1. <code>setValid(true)</code>: This will set the color of the text
 * to the VALID_COLOR. 2. <code>setValid(false)</code>: This will set the color
 * of the text to the INVALID_COLOR. Using these two methods empowers the
 * TextFieldValidator subclass to provide any additional validation tests it
 * wants.
 * 
 */
public abstract class TextFieldValidator implements DocumentListener {

    /**
     * Fixed at construction; this listener does not register itself, so the caller must add it to
     * the field's document.
     */
    private JTextField field;

    private static final Color VALID_COLOR   = Color.BLACK;
    private static final Color INVALID_COLOR = Color.RED;

    public TextFieldValidator(JTextField field) {
        this.field = field;
    }

    /* (non-Javadoc)
     * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
     */
    public void changedUpdate(DocumentEvent e) {
        // Insert, remove and attribute changes all go through handleUpdate, so any document change
        // triggers validation.
        handleUpdate(e);
    }

    /* (non-Javadoc)
     * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
     */
    public void insertUpdate(DocumentEvent e) {
        handleUpdate(e);
    }

    /* (non-Javadoc)
     * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
     */
    public void removeUpdate(DocumentEvent e) {
        handleUpdate(e);
    }

    protected abstract void handleUpdate(DocumentEvent e);

    public JTextField getField() {
        return field;
    }

    /**
     * Only the foreground color changes; the text is never altered or rejected.
     */
    protected void setValid(boolean valid) {
        if (valid) {
            field.setForeground(VALID_COLOR);
        }
        else {
            field.setForeground(INVALID_COLOR);
        }
    }

}
