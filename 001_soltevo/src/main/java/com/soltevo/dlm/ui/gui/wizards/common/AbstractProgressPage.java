package com.soltevo.dlm.ui.gui.wizards.common;

import netapp.sumo.toolkit.gui.wizard.Wizard;

/**
 * This class represents an abstract base class for a progress
 * page.
 */

public abstract class AbstractProgressPage extends AbstractBaseProgressPage {
    /**
     * Create new AbstractProgressPage.
     */
    public AbstractProgressPage(Wizard wizard) {
        // Passes the owning wizard up; this class adds no state or behavior of its own.
        super(wizard);
    }    
}
