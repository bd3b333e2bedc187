/*
 * Supplies the authentication step of the clone-split auto-profile wizard, reading and writing the
 * wizard's shared CloneSplitSettings. On entry it fills the form from the selected profile, either
 * showing database credentials or locking the fields for OS authentication. Choosing the next page
 * asks the database host for its platform and stores whether it is Windows in the settings. It
 * then branches to the Oracle user page for other platforms, or straight to the RMAN page for
 * Windows.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.split;

import com.soltevo.dlm.api.soap.common.StringResult;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.wizards.profile.AuthenticationPage;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class AutoProfileAuthenticationPage extends AuthenticationPage
{
  public static final String AUTHENTICATION_PAGE = "AUTOPROFILE_AUTHENTICATION_PAGE";
  
  /**
   * Default constructor.
   */
  public AutoProfileAuthenticationPage()
  {
    setName(AUTHENTICATION_PAGE);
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
    CloneSplitSettings newSettings = getNewSettings();
      // Only the user name and port are prefilled; the password fields stay empty for the user to
      // type.
      if (!newSettings.getProfile().isUsesOSAuthentication())
      {
        getUserNameField().setText(newSettings.getDbUserName());
        getPortField().setText(newSettings.getDbPort());
        getUseDBAuthenitcationRB().setSelected(true);
      }
      else
      {
        getUseOSAuthenitcationRB().setSelected(true);
        getUserNameField().setEnabled(false);
        getPasswordField1().setEnabled(false);
        getPasswordField2().setEnabled(false);
        getPortField().setEnabled(false);
      }
  }

  /**
   * This method determines the next page in the wizard, based on the platform of the database host.
   * 
   * @return The next page.
   */
  @Override
  protected WizardPage getNewNextPage()
  {
      WizardPage nextPage = null;
      boolean containsNonWindows = false;
      
      CloneSplitSettings settings = getNewSettings();
      
      SMGUIFacade smoFacade = SnapManager.createFacade(settings.getDbHost());
      StringResult result = smoFacade.getServerPlatform();
      // This stored flag is what AutoProfilePoliciesPage later reads to decide whether to offer
      // the protection policy panel.
      settings.setWindows("windows".equalsIgnoreCase(result.getValue()));
      
      containsNonWindows = !settings.isWindows();

      if (containsNonWindows)
      {
        nextPage = new AutoProfileOraclePage();
      }
      else
      {
        nextPage = new AutoProfileRmanPage();
      }
      
      return nextPage;    
  }
  
  /* (non-Javadoc)
   * @see com.soltevo.dlm.ui.gui.wizards.profile.AuthenticationPage#setupNextPage()
   */
  @Override
  protected WizardPage setupNextPage()
  {
    return getNewNextPage();
  }
}
