/*
 * Second step of the remove-snapshots wizard, which shows the progress of the long-running free
 * operation and then leads to this package's FinishPage.
 */
package com.soltevo.dlm.ui.gui.wizards.backup.removeSnapshots;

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
        // The cast assumes the page belongs to a RemoveSnapshotsWizard; the name of the backup the
        // wizard was built with fills the localized title.
        RemoveSnapshotsWizard buWizard = (RemoveSnapshotsWizard)getWizard();
        return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_FREE_PROGRESS_TITLE, new Object[] {buWizard.getBackup().getName()});
    }


}
