/*
 * Builds the button panel for wizards, with a beige background and, when help is enabled, a help
 * button for the given topic on the left behind a fixed gap. The help button follows the panel's
 * own focus setting, so wizard buttons and the help button gain or lose focusability together.
 */
package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.dlm.ui.gui.common.HelpButtonManager;
import com.soltevo.dlm.ui.gui.help.HelpContentsFrame;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import javax.swing.JButton;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardButtonPanel;

/**
 * WizardButtonPanel with help button on the left.
 * 
 */
public class WizardHelpButtonPanel extends WizardButtonPanel
{
    private static SMOLogger logger = GlobalContext.getLogger(WizardHelpButtonPanel.class);

    private static final int LEFT_PADDING = 10;

    private JButton helpButton;

    public WizardHelpButtonPanel(Wizard parent, String topicId)
    {
        super(parent);

        setBackground(Wizard.WIZARD_BEIGE);

        if (HelpContentsFrame.useHelp()) {
            // The manager may return null for a topic, and then neither the padding nor the button
            // is added.
            helpButton = HelpButtonManager.getInstance().getHelpButton(topicId);
            if (helpButton != null) {
                // A null background makes the button inherit the panel's beige from its parent.
                helpButton.setBackground(null);
                addPaddingLeft(LEFT_PADDING);
                addButtonLeft(helpButton);
            }
        }

        // This runs after helpButton is assigned, so the override below makes the help button
        // unfocusable as well.
        setButtonFocusability(false);
    }

    /**
     * Override to set help button focusability.
     * 
     * @param focusable true if focusable
     */
    @Override
    protected void setButtonFocusability(boolean focusable)
    {
        super.setButtonFocusability(focusable);
        if (helpButton != null) {
            helpButton.setFocusable(focusable);
        }
    }
}
