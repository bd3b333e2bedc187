package com.soltevo.dlm.ui.gui.wizards.dump;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractWelcomePage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

/**
 * Provides a summary about the dump wizard.
 * 
 */
public class WelcomePage extends AbstractWelcomePage
{
    /** Get localized label for the welcome page. */
    private static final String PAGE_TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_WELCOME);

    /** Get localized summary for the dump wizard. */
    private static final String PAGE_SUMMARY = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_DUMP_SUMMARY, new Object[] { "SnapManager for Oracle" });

    /**
     * Gets the page title.
     * 
     * @return  the title of the Welcome page
     */
    @Override
    protected  String getPageTitle()
    {
        // The title and summary are localized once when the class loads, so a locale change after
        // that is not reflected.
        return PAGE_TITLE;
    }
    
    /**
     * Gets the summary for the Welcome page.
     * 
     * @return  the summary for the Welcome page
     */
    @Override
    protected String getPageSummary()
    {
        return PAGE_SUMMARY;
    }
    
    /**
     * Gets the page presented after this one, as long as there are no problems.
     * 
     * @return  the page after this one
     */
    @Override
    protected WizardPage getNewNextPage()
    {
        // The welcome page always leads to DumpPage.
        return new DumpPage();
    }
}
