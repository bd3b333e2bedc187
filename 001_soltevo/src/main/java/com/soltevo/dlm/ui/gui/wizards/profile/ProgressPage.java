/*
 * Shows progress while the profile is created, with cancel disabled and monitoring off, then moves
 * on to a new FinishPage. The title is localised with the name of the repository held by the
 * enclosing wizard.
 */
package com.soltevo.dlm.ui.gui.wizards.profile;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractLongRunningProgressPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class ProgressPage extends AbstractLongRunningProgressPage {


    public ProgressPage(Wizard wizard) {
        super(wizard);
    }

    @Override
    protected WizardPage getNewNextPage() {
        return new FinishPage();
    }

    /* (non-Javadoc)
     * @see com.soltevo.dlm.ui.gui.wizards.common.AbstractLongRunningProgressPage#isCancelEnabled()
     */
    @Override
    protected boolean isCancelEnabled() {
        return false;
    }

    public String getTitle() {
        // The cast requires this page to belong to a ProfileWizard; with any other wizard,
        // getTitle throws ClassCastException.
        ProfileWizard pWizard = (ProfileWizard)getWizard(); 
        return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_EXECUTE_TITLE, new Object[] {pWizard.getRepository().getName()} );
    }

    @Override
    public boolean isMonitorable() {
        return false;
    }

    

}
