/*
 * Button panel that adds a help button to the left side of the standard dialog buttons. Subclasses
 * name the help topic, and the button is added only when help is enabled and the button could be
 * created.
 */
package com.soltevo.dlm.ui.gui.common;

import com.soltevo.dlm.ui.gui.help.HelpContentsFrame;
import com.soltevo.dlm.ui.gui.wizards.common.WizardHelpButtonPanel;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import javax.swing.JButton;

import netapp.sumo.toolkit.gui.form.OCAButtonPanel;
import netapp.sumo.toolkit.gui.form.OCDialog;

public abstract class HelpOCAButtonPanel extends OCAButtonPanel {
    
    private static SMOLogger logger = GlobalContext.getLogger(WizardHelpButtonPanel.class);
    private static final int LEFT_PADDING = 6;

    public HelpOCAButtonPanel(OCDialog dialog) {
        super(dialog);
    }
    
    /**
     * A null or empty ID leads to the home help topic.
     */
    protected abstract String getHelpTopicID();

    /**
     * Constructs the default buttons and adds the help button on the left.
     */
    protected void constructButtons() {
        // The default buttons are built first, then the 6-pixel gap and the help button are placed
        // on the left.
        super.constructButtons();
        
        if (HelpContentsFrame.useHelp()) {
            JButton helpButton = HelpButtonManager.getInstance()
                    .getHelpButton(getHelpTopicID());
            if (helpButton != null) {
                addPaddingLeft(LEFT_PADDING);
                addButtonLeft(helpButton);
            }
        }
    }
}
