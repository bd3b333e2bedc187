package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.dlm.utilities.GlobalContext;

import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.validate.ValidationHandledException;

/**
 * The abstract base class that handles the progress bar page that is not cancellable.
 *
 */
public abstract class AbstractLongRunningProgressPage extends AbstractBaseProgressPage implements Noncancelable {

    private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();


    /**
     * This page will use an existing wizard.
     *
     * @param wizard
     */
    public AbstractLongRunningProgressPage(Wizard wizard) {
        super(wizard);
    }


    /**
     * Cancel is disabled and hence this is false
     *
     * @return
     */
    protected boolean isCancelEnabled() {
        // Cancel is disabled here, and AbstractBaseWizard also ignores cancel on Noncancelable
        // pages.
        return false;
    }


    /**
     * Cancel is disabled, so any ValidationHandledException from the superclass is swallowed.
     *
     * @throws ValidationHandledException
     */
    public void onCancel() throws ValidationHandledException {
        // Any ValidationHandledException from the superclass is dropped, so a cancel attempt never
        // reaches the wizard from this page.
        try {
            super.onCancel();
        } catch (ValidationHandledException e) {
            // swallow the exception on purpose
        }
    }
}
