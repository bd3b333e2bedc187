/*
 * Opening page of the backup wizard. It supplies a localized title and a summary with the product
 * name filled in, both computed once when the class loads, and leads to LabelCommentTypePage.
 */
package com.soltevo.dlm.ui.gui.wizards.backup;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractWelcomePage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class WelcomePage extends AbstractWelcomePage {
    private static final String PAGE_TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_WELCOME);
    private static final String PAGE_SUMMARY = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_SUMMARY,
            new Object[]{"SnapManager for Oracle"});
    public static final String WELCOME_PAGE = "BACKUP_WELCOME_PAGE";

    public WelcomePage() {
        this.setName("BACKUP_WELCOME_PAGE");
    }

    protected String getPageTitle() {
        return PAGE_TITLE;
    }

    protected String getPageSummary() {
        return PAGE_SUMMARY;
    }

    /**
     * Passes this page's wizard on so the label page can reach the shared settings.
     */
    protected WizardPage getNewNextPage() {
        return new LabelCommentTypePage(this.getWizard());
    }
}
