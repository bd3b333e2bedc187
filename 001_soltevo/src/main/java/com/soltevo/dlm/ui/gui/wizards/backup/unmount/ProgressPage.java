/*
 * Long-running progress page for the unmount. Its title names the wizard's backup, and the finish
 * page follows it.
 */
package com.soltevo.dlm.ui.gui.wizards.backup.unmount;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractLongRunningProgressPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class ProgressPage extends AbstractLongRunningProgressPage {

    public ProgressPage(Wizard wizard) {
        super(wizard);
    }

    public String getTitle() {
        // The cast requires this page to belong to a BackupUnmountWizard.
        BackupUnmountWizard buWizard = (BackupUnmountWizard) getWizard();
        return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_UNMOUNT_PROGRESS_TITLE,
            new Object[]{buWizard.getBackup().getName()});
    }

    @Override
    protected WizardPage getNewNextPage() {
        return new FinishPage();
    }
}
