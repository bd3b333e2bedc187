package com.soltevo.dlm.ui.gui.common;

import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Any class which implements this interface has the ability
 * to validate its inputs.
 * 
 */
public interface ValidatableInput
{
  /**
   * Validates the input based on the inputs of the attributes that this
   * component uses
   * 
   * @throws ValidationException
   */
  public void validateInput() throws ValidationException;
}
