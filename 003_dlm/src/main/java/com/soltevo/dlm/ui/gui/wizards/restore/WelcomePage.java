package com.soltevo.dlm.ui.gui.wizards.restore;

import com.soltevo.dlm.ui.gui.wizards.common.AbstractWelcomePage;
import com.soltevo.dlm.utilities.GlobalContext;

import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

/** Welcome page for restore wizard. It displays summary information about the restore wizard. */
public class WelcomePage extends AbstractWelcomePage
{
	private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();
	/**
	 * The title comes from a key shared by the wizards; only the summary text is specific to
	 * restore.
	 */
	private static final String PAGE_TITLE = resources.getString("ui.gui.wizards.welcome");
	private static final String PAGE_SUMMARY = resources.getString("ui.gui.wizards.restore.summary");

	/**
	 * Returns the title of this wizard page.
	 * @return the title of this wizard page.
	 * @see com.soltevo.dlm.ui.gui.wizards.common.AbstractWelcomePage#getPageTitle()
	 */
	@Override
	protected String getPageTitle()
	{
		return PAGE_TITLE;
	}

	/**
	 * Returns the contents for summary part of the welcome page.
	 * @return the contents for summary part of the welcome page.
	 * @see com.soltevo.dlm.ui.gui.wizards.common.AbstractWelcomePage#getPageSummary()
	 */
	@Override
	protected String getPageSummary()
	{
		return PAGE_SUMMARY;
	}

	/**
	 * Returns the page to be shown next to this one.
	 * @return the page to be shown next to this one.
	 * @see com.soltevo.dlm.ui.gui.wizards.common.AbstractWelcomePage#getNewNextPage()
	 */
	@Override
	protected WizardPage getNewNextPage()
	{
		// Restore always starts with choosing files and tablespaces. A new page is created on each
		// call.
		return new RestoreFilesAndTablespacesPage();
	}
}
