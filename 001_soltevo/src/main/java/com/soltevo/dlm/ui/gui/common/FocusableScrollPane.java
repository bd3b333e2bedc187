/*
 * Gives a scroll pane a focus border while it is focused and restores its last border set from
 * outside afterwards. The settingFocus flag and saved border can be reached from outside, so a
 * focusable component inside the pane can draw its focus border on the pane. The component raises
 * the flag, sets the border, then clears the flag.
 */
package com.soltevo.dlm.ui.gui.common;

import java.awt.Component;
import java.awt.event.FocusEvent;

import javax.swing.JScrollPane;
import javax.swing.border.Border;

public class FocusableScrollPane extends JScrollPane {
    private Border originalBorder;
    private boolean settingFocus;

    public FocusableScrollPane(Component view, int vsbPolicy, int hsbPolicy) {
        super(view, vsbPolicy, hsbPolicy);
    }
    
    public FocusableScrollPane(Component view) {
        this(view, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    }
    
    public FocusableScrollPane(int vsbPolicy, int hsbPolicy) {
        this(null, vsbPolicy, hsbPolicy);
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

    /**
     * @param originalBorder the originalBorder to set
     */
    public void setOriginalBorder(Border originalBorder) {
        this.originalBorder = originalBorder;
    }

    /**
     * @return the settingFocus
     */
    public boolean isSettingFocus() {
        return settingFocus;
    }

    /**
     * @param settingFocus the settingFocus to set
     */
    public void setSettingFocus(boolean settingFocus) {
        // Callers must set this back to false after their setBorder call, or later outside border
        // changes stop being saved.
        this.settingFocus = settingFocus;
    }
}
