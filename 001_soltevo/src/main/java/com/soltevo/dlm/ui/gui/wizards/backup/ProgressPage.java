/*
 * Shows the backup while it runs. The page is bound to the wizard passed in, its title names the
 * profile's database and profile name, and the page after it is the backup FinishPage.
 */
package com.soltevo.dlm.ui.gui.wizards.backup;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractProgressPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class ProgressPage extends AbstractProgressPage {
    private static final String TITLE;

    static {
        TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_EXECUTE_TITLE);
    }

    public ProgressPage(Wizard wizard) {
        super(wizard);
    }

    protected WizardPage getNewNextPage() {
        return new FinishPage();
    }

    /**
     * Rebuilds the title on each call from the current profile, putting the database name and the
     * profile name into the localized text.
     */
    public String getTitle() {
        BackupWizard bWizard = (BackupWizard) this.getWizard();
        return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_EXECUTE_TITLE, new Object[]
                {bWizard.getProfile().getDbName(), bWizard.getProfile().getName()});
    }
}
