/*
 * Provides the progress page for deleting a profile. Its title carries the profile name taken from
 * the owning ProfileDeleteWizard, and when done it advances to the delete finish page.
 */
package com.soltevo.dlm.ui.gui.wizards.profile.delete;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractLongRunningProgressPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class ProgressPage extends AbstractLongRunningProgressPage {

    public ProgressPage( Wizard wizard ) {
        super (wizard);
    }

    protected WizardPage getNewNextPage() {
        return new FinishPage();
    }

    public String getTitle() {
        // Works only inside a ProfileDeleteWizard, and getProfile must not return null, or the
        // title cannot be built.
        ProfileDeleteWizard pdWizard = (ProfileDeleteWizard) getWizard();
        return MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_PROFILE_DELETE_PROGRESS_TITLE,
                new Object[] { pdWizard.getProfile().getName() } );

    }

    /**
     * Reports the delete as not monitorable.
     */
    public boolean isMonitorable() {
        return false;
    }

}
