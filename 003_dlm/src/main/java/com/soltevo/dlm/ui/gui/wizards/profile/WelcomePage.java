/*
 * Supplies the localized title and summary for the profile wizard's first page and moves on to
 * ProfilePage.
 */
package com.soltevo.dlm.ui.gui.wizards.profile;

import com.soltevo.dlm.ui.gui.wizards.common.AbstractWelcomePage;
import com.soltevo.dlm.utilities.GlobalContext;

import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class WelcomePage extends AbstractWelcomePage {

    private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();
    private static final String PAGE_TITLE = resources.getString("ui.gui.wizards.welcome");
    private static final String PAGE_SUMMARY = resources.getString("ui.gui.wizards.profile.summary");

    protected String getPageTitle() {
        return PAGE_TITLE;
    }

    protected String getPageSummary() {
        return PAGE_SUMMARY;
    }

    /**
     * A new ProfilePage is built on each call, so the page after the welcome page starts from a
     * fresh form.
     */
    protected WizardPage getNewNextPage() {
        return new ProfilePage();
    }
}
