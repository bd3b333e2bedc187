package com.soltevo.dlm.ui.gui.wizards.clone.detach;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractLongRunningProgressPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

/**
 * This class represents the page where the detaching of a clone is actually performed.
 *
 */
public class ProgressPage extends AbstractLongRunningProgressPage {

    /**
     * Constructor.
     *
     * @param wizard The wizard that contains this page
     */
    public ProgressPage( Wizard wizard ) {
        super(wizard);
    }

    /**
     * Returns a new FinishPage.
     *
     * @return The finish page
     */
    @Override
    protected WizardPage getNewNextPage() {
        // Each call builds a fresh FinishPage. No page is cached.
        return new FinishPage();
    }

    /**
     * Returns the page's title.
     *
     * @return Localized version of UI_GUI_WIZARDS_CLONE_DETACH_PROGRESS_TITLE with the argument being the
     *         clone's name.
     */
    @Override
    public String getTitle() {
        // Throws ClassCastException unless this page belongs to a CloneDetachWizard. That wizard
        // never returns a null clone, so only the clone's name can vary.
        CloneDetachWizard cdWizard = (CloneDetachWizard) getWizard();

        return MessageBundle.localizeMessage(   GuiMsgKey.UI_GUI_WIZARDS_CLONE_DETACH_PROGRESS_TITLE,
                                                  new Object[] { cdWizard.getClone().getName()
                                          }     );
    }
}
