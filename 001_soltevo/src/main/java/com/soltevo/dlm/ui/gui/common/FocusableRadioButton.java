/*
 * Shows a focus border on a radio button while it holds focus and restores the last border set
 * from outside when focus leaves; settingFocus stops the temporary border from being saved as the
 * one to restore.
 */
package com.soltevo.dlm.ui.gui.common;

import java.awt.event.FocusEvent;

import javax.swing.JRadioButton;
import javax.swing.border.Border;

public class FocusableRadioButton extends JRadioButton  {
    private Border originalBorder;
    private boolean settingFocus;
    
    public FocusableRadioButton() {
        super();
        setBorder(LAFProperties.UNFOCUS_BORDER);
    }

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

    /**
     * Saves the border unless focus handling is the one setting it.
     */
    public void setBorder(Border border) {
        if (!settingFocus) {
            originalBorder = border;
        }
        super.setBorder(border);
    }
    
    public Border getOriginalBorder() {
        return originalBorder;
    }
}
