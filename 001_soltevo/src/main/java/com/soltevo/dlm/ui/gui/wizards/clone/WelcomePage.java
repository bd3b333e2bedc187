/*
 * The clone wizard's welcome page. Its title and summary are localized once when the class loads,
 * with the product name filled into the summary, and it leads to a new ClonePage built for the
 * same wizard.
 */
package com.soltevo.dlm.ui.gui.wizards.clone;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractWelcomePage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class WelcomePage extends AbstractWelcomePage {
    private static final String PAGE_TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_WELCOME);
    /**
     * Being a static constant, the summary keeps the locale that was active when the class loaded.
     */
    private static final String PAGE_SUMMARY = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_SUMMARY, new Object[]{"SnapManager for Oracle"});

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
        return new ClonePage(getWizard());
    }

}
