/*
 * Progress page of the backup-schedule wizard, leading to this package's FinishPage; its title
 * names the profile's database and the profile itself.
 */
package com.soltevo.dlm.ui.gui.wizards.backup.schedule;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractLongRunningProgressPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class ProgressPage extends AbstractLongRunningProgressPage {

    /**
     * @param wizard
     */
    public ProgressPage(Wizard wizard) {
        super(wizard);
    }

    /**
     * @see com.soltevo.dlm.ui.gui.wizards.common.AbstractProgressPage#getNewNextPage()
     */
    protected WizardPage getNewNextPage() {
        return new FinishPage();
    }

    public String getTitle() {
        BackupScheduledWizard bWizard = (BackupScheduledWizard)getWizard();
        // The cast assumes a BackupScheduledWizard; the database name and the profile name fill
        // the two message arguments in that order.
        return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_SCHEDULE_EXECUTE_TITLE, new Object[] {bWizard.getProfile().getDbName(),
                bWizard.getProfile().getName()});
    }
    public boolean isMonitorable() {
        // Always false here, whatever the base page would report.
        return false;
    }
}
