/*
 * Button panel that puts a help button ahead of the standard dialog buttons when help is enabled.
 * The topic comes from the subclass.
 */
package com.soltevo.dlm.ui.gui.common;

import com.soltevo.dlm.ui.gui.help.HelpContentsFrame;
import com.soltevo.dlm.ui.gui.wizards.common.WizardHelpButtonPanel;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import javax.swing.JButton;

import netapp.sumo.toolkit.gui.form.OCButtonPanel;
import netapp.sumo.toolkit.gui.form.OCDialog;

public abstract class HelpOCButtonPanel extends OCButtonPanel {
    
    private static SMOLogger logger = GlobalContext.getLogger(WizardHelpButtonPanel.class);
    private static final int LEFT_PADDING = 200;

    public HelpOCButtonPanel(OCDialog dialog) {
        super(dialog);
    }
    
    protected abstract String getHelpTopicID();

    /**
     * Adds the help button first, then the default buttons.
     */
    protected void constructButtons() {
        // Buttons appear in the order they are added, so the help button and its 6-pixel gap are
        // added before the default buttons.
        if (HelpContentsFrame.useHelp()) {
            JButton helpButton = HelpButtonManager.getInstance()
                    .getHelpButton(getHelpTopicID());
            if (helpButton != null) {
                addButton(helpButton);
                addPadding(6);
            }
        }
        super.constructButtons();
    }
}
