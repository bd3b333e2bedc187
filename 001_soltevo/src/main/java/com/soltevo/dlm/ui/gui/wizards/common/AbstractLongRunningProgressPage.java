/*
 * Progress page base that implements Noncancelable and passes its wizard up to
 * AbstractBaseProgressPage.
 */
package com.soltevo.dlm.ui.gui.wizards.common;

import netapp.sumo.toolkit.gui.wizard.Wizard;

public abstract class AbstractLongRunningProgressPage extends AbstractBaseProgressPage implements
    Noncancelable {

    public AbstractLongRunningProgressPage(Wizard wizard) {
        super(wizard);
    }
}
