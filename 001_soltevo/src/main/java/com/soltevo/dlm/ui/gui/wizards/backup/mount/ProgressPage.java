/*
 * Progress page for the running mount. Its title is a localized message that includes the backup's
 * name, and it leads to the finish page.
 */
package com.soltevo.dlm.ui.gui.wizards.backup.mount;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractLongRunningProgressPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class ProgressPage extends AbstractLongRunningProgressPage {
    /**
     * Receives the wizard directly; the execute page passes its own getWizard() result.
     */
    public ProgressPage(Wizard backupMountWizard) {
        super(backupMountWizard);
    }

    protected WizardPage getNewNextPage() {
        return new FinishPage();
    }

    public String getTitle() {
        BackupMountWizard bmWizard = (BackupMountWizard) getWizard();
        // The wizard must be a BackupMountWizard with a backup set, or the cast or the name lookup
        // fails.
        return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_MOUNT_PROGRESS_TITLE, new Object[]{bmWizard.getBackup().getName()});
    }
}
