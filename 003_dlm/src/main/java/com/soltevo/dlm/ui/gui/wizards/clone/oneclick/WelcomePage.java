/*
 * Feeds the shared welcome page its localized title and one-click clone summary, and names the
 * page that follows it.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.oneclick;

import com.soltevo.dlm.ui.gui.wizards.common.AbstractWelcomePage;
import com.soltevo.dlm.utilities.GlobalContext;

import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class WelcomePage extends AbstractWelcomePage {

	private static final ResourceBundle resources = GlobalContext
			.getSmoLocalizedProperties();

	private static final String PAGE_TITLE = resources
			.getString("ui.gui.wizards.welcome");

	private static final String PAGE_SUMMARY = resources
			.getString("ui.gui.wizards.clone.oneclick.summary");

	@Override
	protected String getPageTitle() {
		return PAGE_TITLE;
	}

	@Override
	protected String getPageSummary() {
		return PAGE_SUMMARY;
	}

	/**
	 * A new label, comment and type page is built each time the wizard asks for the next page.
	 */
	@Override
	protected WizardPage getNewNextPage() {
		return new OneClickLabelCommentTypePage();
	}

}
