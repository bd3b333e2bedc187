/*
 * First page of the scheduled-backup wizard. It supplies localized title and summary text to the
 * shared welcome page and names itself BACKUP_WELCOME_PAGE.
 */
package com.soltevo.dlm.ui.gui.wizards.backup.schedule;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractWelcomePage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class WelcomePage extends AbstractWelcomePage {
    private static final String PAGE_TITLE = MessageBundle
            .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_WELCOME);
    private static final String PAGE_SUMMARY = MessageBundle
            .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_SCHEDULE_WELCOME_TITLE);

    public static final String WELCOME_PAGE = "BACKUP_WELCOME_PAGE";

    public WelcomePage() {
        setName(WELCOME_PAGE);
    }

    protected String getPageTitle() {
        return PAGE_TITLE;
    }

    protected String getPageSummary() {
        return PAGE_SUMMARY;
    }

    protected WizardPage getNewNextPage() {
        // The next page is created with showLabel set to false.
        return new ScheduledLabelCommentTypePage(getWizard(), false);
    }
}
