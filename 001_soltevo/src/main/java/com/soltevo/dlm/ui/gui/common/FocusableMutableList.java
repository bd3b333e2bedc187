/*
 * Swaps a list's border between a focus border and its last border set from outside as focus comes
 * and goes. When a FocusableScrollPane is linked, it draws the focus border on that pane instead.
 * The settingFocus flag marks border changes made by focus handling, so setBorder saves only
 * outside borders as the one to restore.
 */
package com.soltevo.dlm.ui.gui.common;

import com.soltevo.dlm.ui.gui.common.mutableList.MutableList;

import java.awt.event.FocusEvent;

import javax.swing.border.Border;

public class FocusableMutableList extends MutableList {
    private Border originalBorder;
    private boolean settingFocus;
    private FocusableScrollPane scrollPane;
    
    public FocusableMutableList() {
        super();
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

    /**
     * With a pane linked, the pane's own flag is raised so the pane keeps its saved border, and
     * this list's border is left unchanged.
     */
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
