/*
 * Button panel base class that adds a help button on the left, after the buttons the parent panel
 * builds, when help is enabled. Subclasses supply the topic id. An empty id falls back to the home
 * help topic, and a topic without valid help adds nothing.
 */
package com.soltevo.dlm.ui.gui.common;

import com.soltevo.dlm.ui.gui.help.HelpWindowManager;

import javax.swing.JButton;

import netapp.sumo.toolkit.gui.form.OCAButtonPanel;
import netapp.sumo.toolkit.gui.form.OCDialog;

/**
 * The HelpOCAButtonPanel supports a help button
 */

public abstract class HelpOCAButtonPanel extends OCAButtonPanel {

    private static final int LEFT_PADDING = 6;

    public HelpOCAButtonPanel(OCDialog dialog) {
        super(dialog);
    }

    protected abstract String getHelpTopicID();

    protected void constructButtons() {
        super.constructButtons();
        if (HelpWindowManager.getInstance().useHelp()) {
            JButton helpButton = HelpButtonManager.getInstance().getHelpButton(getHelpTopicID());
            if (helpButton != null) {
                addPaddingLeft(LEFT_PADDING);
                addButtonLeft(helpButton);
            }
        }
    }
}
