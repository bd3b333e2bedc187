package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.dlm.ui.gui.common.HelpButtonManager;
import com.soltevo.dlm.ui.gui.help.HelpWindowManager;

import javax.swing.JButton;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardButtonPanel;

/**
 *
 * An extension of WizardButtonPane that handles displaying help buttons next to
 * back, next, finish, cancel buttons for any wizard
 *
 */
public class WizardHelpButtonPanel extends WizardButtonPanel {

	private static final int LEFT_PADDING = 10;

	private JButton helpButton;

	public static final String HELP_BUTTON = "HELP_BUTTON";

	public static final String BACK_BUTTON = "BACK_BUTTON";

	public static final String NEXT_BUTTON = "NEXT_BUTTON";

	public static final String CANCEL_BUTTON = "CANCEL_BUTTON";


	public WizardHelpButtonPanel(Wizard parent, String helpTopicId) {
		super(parent);

		setBackground(Wizard.WIZARD_BEIGE);

		// The buttons get the fixed names above so they can be identified by name.
		getBackButton().setName(BACK_BUTTON);
		getNextButton().setName(NEXT_BUTTON);
		getCancelButton().setName(CANCEL_BUTTON);
		// The help button is added only when help is enabled and a button exists for the topic.
		// Otherwise helpButton stays null.
		if (HelpWindowManager.getInstance().useHelp()) {
			helpButton = HelpButtonManager.getInstance().getHelpButton(helpTopicId);
			if (helpButton != null) {
				helpButton.setName(HELP_BUTTON);
				// A null background makes the button take its background from the panel.
				helpButton.setBackground(null);
				addPaddingLeft(LEFT_PADDING);
				addButtonLeft(helpButton);
			}
		}
		// Runs after helpButton is set, so the override below also makes the help button
		// non-focusable.
		setButtonFocusability(false);
	}

	/**
	 * Sets whether or not all of the buttons have focusability
	 *
	 * @param focusable
	 *            true if all buttons should focus, false otherwise
	 */
	protected void setButtonFocusability(boolean focusable) {
		super.setButtonFocusability(focusable);
		// helpButton is null when help is off or no button exists for the topic.
		if (helpButton != null) {
			helpButton.setFocusable(focusable);
		}
	}
}
