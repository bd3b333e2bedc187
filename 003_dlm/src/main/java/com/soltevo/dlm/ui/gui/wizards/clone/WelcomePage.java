/*
 * Opening page of the clone wizard. It gives AbstractWelcomePage a localized title and summary and
 * names a new ClonePage as the next step.
 */
package com.soltevo.dlm.ui.gui.wizards.clone;

import com.soltevo.dlm.ui.gui.wizards.common.AbstractWelcomePage;
import com.soltevo.dlm.utilities.GlobalContext;

import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class WelcomePage extends AbstractWelcomePage {
    private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();

    /**
     * Both strings are read once at class initialization. The title key has no clone segment,
     * unlike the summary key.
     */
    private static final String PAGE_TITLE = resources.getString("ui.gui.wizards.welcome");
    private static final String PAGE_SUMMARY = resources.getString("ui.gui.wizards.clone.summary");

    @Override
    protected String getPageTitle() {
        return PAGE_TITLE;
    }

    @Override
    protected String getPageSummary() {
        return PAGE_SUMMARY;
    }

    /**
     * create the next page
     *
     * @return the WizardPage implementation of {@link ClonePage}
     */
    @Override
    protected WizardPage getNewNextPage() {
        return new ClonePage();
    }
}
