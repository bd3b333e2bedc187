/*
 * Oracle user and group step of the auto-profile wizard, which the authentication page opens for
 * non-Windows hosts. On entry it copies the values from the profile into the fields, it writes the
 * trimmed field text back to the shared settings, and it always continues to the RMAN page.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.split;

import com.soltevo.dlm.ui.gui.wizards.profile.OraclePage;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class AutoProfileOraclePage extends OraclePage
{
  public static final String AUTOPROFILE_ORACLE_PAGE = "AUTOPROFILE_ORACLE_PAGE";
  
  /**
   * Default constructor.
   */
  public AutoProfileOraclePage()
  {
    setName(AUTOPROFILE_ORACLE_PAGE);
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
    CloneSplitSettings settings = getNewSettings();
    // Each entry resets the fields to the profile's values, replacing any text typed on an earlier
    // visit.
    getOracleUserField().setText(settings.getProfile().getOracleUser());
    getOracleGroupField().setText(settings.getProfile().getOracleGroup());
  }

  /* (non-Javadoc)
   * @see com.soltevo.dlm.ui.gui.wizards.profile.OraclePage#updateNewSettings()
   */
  @Override
  public void updateNewSettings()
  {
    CloneSplitSettings newSettings = getNewSettings();
    // Trimming means leading or trailing spaces typed in the fields never reach the settings.
    newSettings.setOracleUser(getOracleUserField().getText().trim());
    newSettings.setOracleGroup(getOracleGroupField().getText().trim());
  }
  
    
  /* (non-Javadoc)
   * @see com.soltevo.dlm.ui.gui.wizards.profile.OraclePage#getNewNextPage()
   */
  @Override
  protected WizardPage getNewNextPage()
  {
    AutoProfileRmanPage rmanPage = new AutoProfileRmanPage();
    return rmanPage;
  }
}
