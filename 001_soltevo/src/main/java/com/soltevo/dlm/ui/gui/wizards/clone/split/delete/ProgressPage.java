/*
 * Progress page for the clone split delete. It supplies a new FinishPage from this package as the
 * next page and titles itself with the split's name.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.split.delete;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractLongRunningProgressPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class ProgressPage extends AbstractLongRunningProgressPage {
    public ProgressPage(Wizard wizard) {
        super(wizard);
    }

    protected WizardPage getNewNextPage() {
        return new FinishPage();
    }

    public String getTitle() {
        // The cast holds only when this page belongs to a CloneSplitDeleteWizard. The split's name
        // fills the one placeholder of the localized title.
        CloneSplitDeleteWizard cdWizard = (CloneSplitDeleteWizard) getWizard();
        return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_SPLIT_DELETE_PROGRESS_TITLE, new Object[]{
                cdWizard.getCloneSplit().getName()});

    }
}
