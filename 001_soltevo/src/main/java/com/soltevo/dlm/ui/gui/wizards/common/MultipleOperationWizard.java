package com.soltevo.dlm.ui.gui.wizards.common;

import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

/**
 * Base wizard for operations for multiple profiles
 */
public abstract class MultipleOperationWizard extends AbstractBaseWizard
{
  /**
   * Constructor
   *
   * @param parent
   * @param isModal
   * @param name string to name this wizard
   */
  public MultipleOperationWizard(SFrame parent, boolean isModal, String name)
  {
    super(parent,isModal);
    setName(name);
  }

  /**
   * Get the settings for this wizard.
   *
   * @return the settings for this wizard
   */
  public MultipleSettings getMultipleSettings()
  {
    // The wizard's operation executor must be a MultipleSettings; any other executor makes this
    // cast throw ClassCastException.
    return (MultipleSettings) getOperationExecutor();
  }

  /**
   * The multiple operation wizard process is per profile. Each wizard must implement its own logic to be run
   * for each profile that would go from a profile list to a schedule list to a profile name
   *
   * @return the progress page of this wizard
   */
  public abstract WizardPage getProgressWizardPage();
}
