/*
 * First page of the mount wizard: it shows a localized welcome title and summary and moves on to
 * the mount page without any checks.
 */
package com.soltevo.dlm.ui.gui.wizards.backup.mount;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractWelcomePage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class WelcomePage extends AbstractWelcomePage {
    private static final String PAGE_TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_WELCOME);
    /**
     * Both strings are localized once at class load, and the summary has the product name filled
     * in.
     */
    private static final String PAGE_SUMMARY = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_MOUNT_SUMMARY, new Object[]{"SnapManager for Oracle"});

    protected String getPageTitle() {
        return PAGE_TITLE;
    }

    protected String getPageSummary() {
        return PAGE_SUMMARY;
    }

    protected void handleNext() throws ValidationException {
        //no validation needed
    }

    protected WizardPage getNewNextPage() {
        // Each MountPage built here looks up the backup's secondary locations while it is being
        // constructed.
        return new MountPage(getWizard());
    }
}
