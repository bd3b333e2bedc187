/*
 * Button panel base class that puts a help button, followed by padding of 6, ahead of the parent
 * panel's buttons when help is enabled. The help button is added before super.constructButtons
 * runs, so it comes first; a topic without valid help adds neither button nor padding.
 */
package com.soltevo.dlm.ui.gui.common;

import com.soltevo.dlm.ui.gui.help.HelpWindowManager;

import javax.swing.JButton;

import netapp.sumo.toolkit.gui.form.OCButtonPanel;
import netapp.sumo.toolkit.gui.form.OCDialog;

/**
 * The HelpOCButtonPanel supports a help button
 */

public abstract class HelpOCButtonPanel extends OCButtonPanel {

    public HelpOCButtonPanel(OCDialog dialog) {
        super(dialog);
    }

    protected abstract String getHelpTopicID();

    protected void constructButtons() {
        if (HelpWindowManager.getInstance().useHelp()) {
            JButton helpButton = HelpButtonManager.getInstance().getHelpButton(getHelpTopicID());
            if (helpButton != null) {
                addButton(helpButton);
                addPadding(6);
            }
        }
        super.constructButtons();
    }
}
