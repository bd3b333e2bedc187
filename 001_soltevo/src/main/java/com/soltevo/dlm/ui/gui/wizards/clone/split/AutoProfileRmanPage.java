/*
 * RMAN step of the clone-split auto-profile wizard, which preselects one of three RMAN radio
 * options from the profile on entry and always moves on to the snapshot name page.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.split;

import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.wizards.profile.RmanPage;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class AutoProfileRmanPage extends RmanPage
{
  public static final String AUTOPROFILE_RMAN_PAGE = "AUTOPROFILE_RMAN_PAGE";
  
  /**
   * Default Constructor
   */
  public AutoProfileRmanPage()
  {
    setName(AUTOPROFILE_RMAN_PAGE);
  }


  /**
   * Retrieve current settings from the wizard.
   * 
   * @return Current settings.
   */
  @Override
  public CloneSplitSettings getNewSettings()
  {
    return ((CloneSplitWizard)getWizard()).getSettings();
  }
  
  /**
   * Implement this method to do events after the panel is displayed.
   */
  @Override
  public void onEntry()
  {
    Profile profile = getNewSettings().getProfile();
    // Use of RMAN takes precedence: the control-file option is checked only when RMAN is not used,
    // and the no-RMAN option only when neither flag is set.
    if (profile.isUseRman())
    {
      getRmanJdbcField().setSelected(true);
    }
    else
    {
      if (profile.isRmanControlFile())
      {
        getRmanCtlField().setSelected(true);
      }
      else
      {
        getNoRmanField().setSelected(true);
      }
    }

  }

  /* (non-Javadoc)
   * @see com.soltevo.dlm.ui.gui.wizards.profile.RmanPage#setupNextPage()
   */
  @Override
  protected WizardPage setupNextPage()
  {
    // Delegates so the snapshot name page is built by getNewNextPage.
    return getNewNextPage();
  }
  
  /* (non-Javadoc)
   * @see com.soltevo.dlm.ui.gui.wizards.profile.RmanPage#getNewNextPage()
   */
  @Override
  protected WizardPage getNewNextPage()
  {
    AutoProfileSnapshotNamePage namePage = new AutoProfileSnapshotNamePage();
    return namePage;
  }
}
