package com.soltevo.dlm.ui.gui.wizards.backup;

import com.soltevo.dlm.ui.gui.wizards.common.AbstractWelcomePage;
import com.soltevo.dlm.utilities.GlobalContext;

import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

/**
 * The backup wizard's welcome page.
 */
public class WelcomePage
        extends AbstractWelcomePage
{
    /** Needed for finding localized messages. */
    private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();

    /** The page title. */
    private static final String PAGE_TITLE = resources.getString("ui.gui.wizards.welcome");

    /** The summary for the welcome page. */
    private static final String PAGE_SUMMARY = resources.getString("ui.gui.wizards.backup.summary");

    /** {@inheritDoc} */
    @Override
    protected String getPageTitle()
    {
        // Title and summary are looked up once, when the class loads. A missing key throws
        // MissingResourceException during class initialization.
        return PAGE_TITLE;
    }

    /** {@inheritDoc} */
    @Override
    protected String getPageSummary()
    {
        return PAGE_SUMMARY;
    }

    /** {@inheritDoc} */
    @Override
    protected WizardPage getNewNextPage()
    {
        // The backup wizard continues with the label, comment and type page, as a new instance on
        // each call.
        return new LabelCommentTypePage();
    }
}
