/*
 * Gives a tree a focus border while it has focus and restores its last border set from outside
 * once focus goes. If a FocusableScrollPane is linked, the pane's border changes instead, guarded
 * by the pane's own flag, and the tree's border is untouched.
 */
package com.soltevo.dlm.ui.gui.common;

import java.awt.event.FocusEvent;

import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.tree.TreeNode;

public class FocusableTree extends JTree {
    private Border originalBorder;
    private boolean settingFocus;
    private FocusableScrollPane scrollPane;
    
    public FocusableTree() {
        super();
        setBorder(LAFProperties.UNFOCUS_BORDER);
    }

    /**
     * Like the no-argument constructor, starts with the unfocused border, so losing focus before
     * any other setBorder call restores it.
     */
    public FocusableTree(TreeNode root) {
        super(root);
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

    /**
     * Borders set while settingFocus is true are shown but not saved, so restoring never brings
     * back the focus border.
     */
    public void setBorder(Border border) {
        if (!settingFocus) {
            originalBorder = border;
        }
        super.setBorder(border);
    }
}
