/*
 * Opening page of the clone split wizard. Its title and summary are localized once, when the class
 * loads, and Next opens CloneSplitPage.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.split;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractWelcomePage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class WelcomePage extends AbstractWelcomePage
{
     
    private static final String PAGE_TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_WELCOME);

    /**
     * The summary's placeholder is filled with a fixed string argument, not with data from the
     * settings.
     */
    private static final String PAGE_SUMMARY = MessageBundle.localizeMessage(
            GuiMsgKey.UI_GUI_WIZARDS_CLONE_SPLIT_SUMMARY, new Object[] { "SnapManager for Oracle" });

    public static final String WELCOME_PAGE = "AUTOPROFILE_WELCOME_PAGE";
    
    public WelcomePage()
    {
        setName(WelcomePage.WELCOME_PAGE);
    }

    @Override
    protected String getPageTitle()
    {
        return PAGE_TITLE;
    }

    @Override
    protected String getPageSummary()
    {
        return PAGE_SUMMARY;
    }

    @Override
    protected WizardPage getNewNextPage()
    {
        // The wizard is passed in because CloneSplitPage's constructor reads the settings through
        // it.
        return new CloneSplitPage(getWizard());
    }
}
