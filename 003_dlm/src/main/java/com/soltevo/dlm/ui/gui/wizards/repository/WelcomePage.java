package com.soltevo.dlm.ui.gui.wizards.repository;

import com.soltevo.dlm.ui.gui.wizards.common.AbstractWelcomePage;
import com.soltevo.dlm.utilities.GlobalContext;

import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

/**
 * WelcomePage
 * 
 * Class Description: Create the welcome page of the repository wizard
 * 
 * 
 * 
 */
public class WelcomePage extends AbstractWelcomePage {
    /**
     * The bundle strings below are read once at class load; a missing key fails class
     * initialization.
     */
    private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();

    /**
     * The title of this page
     */
    private static final String PAGE_TITLE = resources.getString("ui.gui.wizards.welcome");

    /**
     * The summary of this page
     */
    private static final String PAGE_SUMMARY = resources.getString("ui.gui.wizards.repository.summary");

    /**
     * Method : getPageTitle Description: Returns the page title
     * 
     * @return String - the page title
     */
    @Override
    protected String getPageTitle() {

        // Uses the shared welcome title key, not a repository-specific one.
        return PAGE_TITLE;

    }

    /**
     * Method : getPageSummary Description: Override the super-class content with custom content
     * 
     * @return String - page content
     */
    @Override
    protected String getPageSummary() {
        return PAGE_SUMMARY;
    }

    /**
     * Method : getNewNextPage Description: Get a new instance of the next page, the repository page.
     * 
     * @return WizardPage - the next page
     */
    @Override
    protected WizardPage getNewNextPage() {
        // Next leads straight to the data-entry page; each call gives a fresh RepositoryPage with
        // no field values carried over.
        return new RepositoryPage();
    }

}
