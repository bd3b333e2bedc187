/*
 * Progress page of the restore wizard. It always advances to FinishPage and builds its title from
 * the wizard profile's database name and profile name.
 */
package com.soltevo.dlm.ui.gui.wizards.restore;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractProgressPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class ProgressPage extends AbstractProgressPage
{
    public ProgressPage(Wizard wizard)
    {
        super(wizard);
    }

    protected WizardPage getNewNextPage()
    {
        return new FinishPage();
    }

    public String getTitle()
    {
        RestoreWizard rWizard = (RestoreWizard)getWizard();
        // Both values are read from the wizard's current profile when the title is requested.
        return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_EXECUTE_TITLE, new Object[]{rWizard.getProfile().getDbName(), rWizard.getProfile().getName()});
    }
}
