package com.soltevo.dlm.ui.gui.wizards.repository.add;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractWelcomePage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class WelcomePage extends AbstractWelcomePage {

	private static final String PAGE_TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_WELCOME);
	/**
	 * The product name is passed in as the message argument, not kept in the localized text.
	 */
	private static final String PAGE_SUMMARY = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_ADD_SUMMARY, new Object[]{"SnapManager for Oracle"});
	public static final String WELCOME_PAGE = "REPOSITORY_WELCOME_PAGE";
	
	/**
	 * Creates a wizard welcome page
	 * 
	 * @param wizard
	 *            Reference to the enclosing wizard object
	 */
	public WelcomePage(Wizard wizard) {
		
		super();
		// The wizard reference is set here, because the no-argument super constructor does not
		// receive it.
		setWizard(wizard);
		this.setName(WELCOME_PAGE);
	}

	/**
	 * Returns this wizard's title
	 * 
	 * @see com.soltevo.dlm.ui.gui.wizards.common.AbstractWelcomePage#getPageTitle()
	 */
	@Override
	protected String getPageTitle() {
		return PAGE_TITLE;
	}

	/**
	 * Returns a textual summary of this wizards function
	 * 
	 * @see com.soltevo.dlm.ui.gui.wizards.common.AbstractWelcomePage#getPageSummary()
	 */
	@Override
	protected String getPageSummary() {
		return PAGE_SUMMARY;
	}

	/**
	 * Returns a new repository wizard page
	 * 
	 * @return a new repository wizard page
	 */
	@Override
	protected WizardPage getNewNextPage() {
		// Each call builds a fresh page, so its fields start out empty.
		return new RepositoryPage();
	}
}
