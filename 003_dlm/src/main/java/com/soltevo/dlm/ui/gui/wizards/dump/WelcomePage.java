/*
 * Opens the dump wizard with a title and summary that are static strings from the localized
 * bundle; Next leads to DumpPage.
 */
package com.soltevo.dlm.ui.gui.wizards.dump;

import com.soltevo.dlm.ui.gui.wizards.common.AbstractWelcomePage;
import com.soltevo.dlm.utilities.GlobalContext;

import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

/**
 * Welcome panel for the dump wizard. It just grabs its title and description
 * from the language properties.
 * 
 */
public class WelcomePage extends AbstractWelcomePage {

    private final static ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();
    /**
     * The title key is shared across wizards, unlike the dump-specific summary key.
     */
    private final static String PAGE_TITLE = resources.getString("ui.gui.wizards.welcome");
    private final static String PAGE_SUMMARY = resources.getString("ui.gui.wizards.dump.summary");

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
        // A new DumpPage is created here, and it reads the wizard's current settings when its
        // content is built.
        return new DumpPage();
        
    }

}
