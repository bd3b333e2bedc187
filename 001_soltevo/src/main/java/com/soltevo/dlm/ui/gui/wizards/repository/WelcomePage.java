/*
 * Opening page of the repository settings wizard, showing a localized title and summary before
 * handing off to a new RepositoryPage.
 */
package com.soltevo.dlm.ui.gui.wizards.repository;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractWelcomePage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class WelcomePage extends AbstractWelcomePage {
	private static final String	PAGE_TITLE	= MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_WELCOME);

	/**
	 * Built once at class initialization from three localized messages. Only the first two are
	 * separated by a paragraph tag; the third is appended directly to the second.
	 */
	private static final String	PAGE_SUMMARY	= MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_SUMMARY,
														new Object[] { "SnapManager for Oracle" })
														+ "<p>"
														+ MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_DESCRIPTION,
																new Object[] { "SnapManager for Oracle" })
														+ MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_WIZARD_PURPOSE,
																new Object[] { "SnapManager for Oracle" });

	public static final String	WELCOME_PAGE	= "REPOSITORY_WELCOME_PAGE";

	public WelcomePage() {
		this.setName(WelcomePage.WELCOME_PAGE);
	}

	@Override
	protected String getPageTitle() {
		return PAGE_TITLE;
	}

	@Override
	protected String getPageSummary() {
		return PAGE_SUMMARY;
	}

	@Override
	protected WizardPage getNewNextPage() {
		// Returns a fresh page object on each call.
		return new RepositoryPage();
	}
}
