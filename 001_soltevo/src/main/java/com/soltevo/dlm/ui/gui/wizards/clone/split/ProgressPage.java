/*
 * Progress page for the running split. It titles itself with the clone label taken from the
 * wizard's settings and leads to FinishPage.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.split;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractLongRunningProgressPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class ProgressPage extends AbstractLongRunningProgressPage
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
        // The cast requires the page to belong to a CloneSplitWizard.
        CloneSplitWizard cdWizard = (CloneSplitWizard) getWizard();
        return MessageBundle.localizeMessage(
        		GuiMsgKey.UI_GUI_WIZARDS_CLONE_SPLIT_PROGRESS_TITLE, 
                new Object[] { cdWizard.getSettings().getCloneLabel() });
    }
    
    public boolean isMonitorable()
    {
    	return false;
    }
  
}
