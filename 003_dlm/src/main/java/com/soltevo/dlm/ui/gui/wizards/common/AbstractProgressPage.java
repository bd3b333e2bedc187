package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.dlm.utilities.GlobalContext;

import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.wizard.Wizard;

/**
 * The abstract base class that handles the progress bar pages that are cancellable.
 *
 */
public abstract class AbstractProgressPage extends AbstractBaseProgressPage {

    private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();


    /**
     * This page will use an existing wizard.
     *
     * @param wizard
     */
    public AbstractProgressPage(Wizard wizard) {
        // Only passes the wizard up; this class adds no behavior beyond AbstractBaseProgressPage.
        super(wizard);
    }
}
