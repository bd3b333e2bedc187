/*
 * Holds the profile, clone id and force flag for a clone deletion. The delete runs through
 * LoggingOperationExecutor, whose doExecuteOperation passes all three values to
 * facade.deleteClone; the wizard sets the profile and id, and the welcome page sets forced.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.delete;

import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.wizards.common.LoggingOperationExecutor;
import com.soltevo.dlm.ui.gui.wizards.common.OperationStarter;

public class CloneDeleteSettings extends LoggingOperationExecutor
{
  private Profile profile;
  private String cloneId;
  private boolean forced;

  public String getCloneId()
  {
    return this.cloneId;
  }

  public void setCloneId(String cloneId) {
    this.cloneId = cloneId;
  }

  public boolean isForced() {
    return this.forced;
  }

  public void setForced(boolean forced) {
    this.forced = forced;
  }

  public Profile getProfile() {
    return this.profile;
  }

  public void setProfile(Profile profile) {
    this.profile = profile;
  }

  public String getOperationName()
  {
    return "Clone Delete";
  }

  /**
   * Needs profile to be set; with profile P1, id 7 and no force this gives "Profile Name: P1, ID:
   * 7, Is Forced: false".
   */
  public String getOperationString()
  {
    return "Profile Name: " + this.profile.getName() + ", ID: " + this.cloneId + ", Is Forced: " + this.forced;
  }

  protected SnapManagerResult doExecuteOperation(SMGUIFacade facade, OperationStarter os)
  {
    return facade.deleteClone(os, this.profile, this.cloneId, this.forced);
  }
}
