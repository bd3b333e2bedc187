/*
 * Welcome page of the summary notification wizard: it supplies a localized title and summary and
 * leads on to SummaryNotificationPage.
 */
package com.soltevo.dlm.ui.gui.wizards.summarynotification;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractWelcomePage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class WelcomePage extends AbstractWelcomePage {

    private static final String PAGE_TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_WELCOME);
    /**
     * Both texts are localized once, when the class is loaded; the summary gets a fixed string as
     * its single message argument.
     */
    private static final String PAGE_SUMMARY = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_NOTIFICATION_SUMMARY, new Object[] { "SnapManager for Oracle" });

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
        return new SummaryNotificationPage();
    }
}
