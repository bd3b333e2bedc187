/*
 * Draws a focus border on a text field while it has focus and restores the border last set from
 * outside when focus is lost; settingFocus stops the temporary border from replacing the saved
 * one.
 */
package com.soltevo.dlm.ui.gui.common;

import java.awt.event.FocusEvent;

import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.text.Document;

public class FocusableTextField extends JTextField {
    private Border originalBorder;
    private boolean settingFocus;
    
    public FocusableTextField() {
        this(null, null, 0);
    }

    public FocusableTextField(String text) {
        this(null, text, 0);
    }

    public FocusableTextField(int columns) {
        this(null, null, columns);
    }
    
    public FocusableTextField(String text, int columns) {
        this(null, text, columns);
    }
    
    /**
     * Every other constructor ends up here, so each field starts with the unfocused border, which
     * is also the first border restored on focus loss.
     */
    public FocusableTextField(Document doc, String text, int columns) {
        super(doc, text, columns);
        setBorder(LAFProperties.UNFOCUS_BORDER);
    }

    /**
     * The flag is cleared before the superclass handles the event, so a border set by a focus
     * listener is saved.
     */
    public void processFocusEvent(FocusEvent event) {
        settingFocus = true;
        if (event.getID() == FocusEvent.FOCUS_GAINED) {
            setBorder(LAFProperties.FOCUS_BORDER);
        } else {
            setBorder(originalBorder);
        }
        settingFocus = false;
        super.processFocusEvent(event);
    }

    public void setBorder(Border border) {
        if (!settingFocus) {
            originalBorder = border;
        }
        super.setBorder(border);
    }
    
    /**
     * @return the originalBorder
     */
    public Border getOriginalBorder() {
        return originalBorder;
    }
}
