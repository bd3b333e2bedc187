/*
 * Gives a text area a focus border while it has focus and puts back its last border set from
 * outside when focus leaves. When a FocusableScrollPane is linked through setScrollPane, the
 * border change goes to that pane, using the pane's flag and saved border. The text area's own
 * border then stays as it is.
 */
package com.soltevo.dlm.ui.gui.common;

import java.awt.event.FocusEvent;

import javax.swing.JTextArea;
import javax.swing.border.Border;

public class FocusableTextArea extends JTextArea {
    private Border originalBorder;
    private boolean settingFocus;
    private FocusableScrollPane scrollPane;
    
    public FocusableTextArea() {
        this("");
    }

    /**
     * Starts with the unfocused border, which is also the border restored on focus loss while no
     * pane is linked.
     */
    public FocusableTextArea(String text) {
        super(text);
        setBorder(LAFProperties.UNFOCUS_BORDER);
    }

    /**
     * @return the scrollPane
     */
    public FocusableScrollPane getScrollPane() {
        return scrollPane;
    }

    /**
     * @param scrollPane the scrollPane to set
     */
    public void setScrollPane(FocusableScrollPane scrollPane) {
        this.scrollPane = scrollPane;
    }
    
    public void processFocusEvent(FocusEvent event) {
        if (scrollPane != null) {
            scrollPane.setSettingFocus(true);
            if (event.getID() == FocusEvent.FOCUS_GAINED) {
                scrollPane.setBorder(LAFProperties.FOCUS_BORDER);
            } else {
                scrollPane.setBorder(scrollPane.getOriginalBorder());
            }
            scrollPane.setSettingFocus(false);
            super.processFocusEvent(event);
        } else {
            settingFocus = true;
            if (event.getID() == FocusEvent.FOCUS_GAINED) {
                setBorder(LAFProperties.FOCUS_BORDER);
            } else {
                setBorder(originalBorder);
            }
            settingFocus = false;
            super.processFocusEvent(event);
        }
    }

    public void setBorder(Border border) {
        if (!settingFocus) {
            originalBorder = border;
        }
        super.setBorder(border);
    }
}
