/*
 * Provides the progress page of the profile-destroy wizard; it titles itself with the profile name
 * and moves on to the destroy finish page. Unlike the check and delete pages, it keeps the base
 * class's isMonitorable answer.
 */
package com.soltevo.dlm.ui.gui.wizards.profile.destroy;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractLongRunningProgressPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class ProgressPage extends AbstractLongRunningProgressPage {
    public ProgressPage( Wizard wizard ) {
        super(wizard);
    }

    protected WizardPage getNewNextPage() {
        return new FinishPage();
    }

    public String getTitle() {
        // The name comes from the wizard's settings, because this wizard hands null to the base
        // class as its profile.
        ProfileDestroyWizard cdWizard = (ProfileDestroyWizard) getWizard();
        return MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_PROFILE_DESTROY_PROGRESS_TITLE,
                new Object[] { cdWizard.getSettings().getProfile().getName() } );

    }
}
