package com.soltevo.dlm.ui.gui.wizards.clone.split;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.wizards.profile.ProfilePage;
import com.soltevo.dlm.ui.gui.wizards.profile.ProfileSettings;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

/**
 * Profile name step of the clone split wizard.
 */
public class AutoProfileProfilePage extends ProfilePage
{

  public static final String AUTOPROFILE_PROFILE_PAGE = "AUTOPROFILE_PROFILE_PAGE";
  
  
  /**
   * Default constructor.
   */
  public AutoProfileProfilePage()
  {
    setName(AUTOPROFILE_PROFILE_PAGE);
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

  
  /* (non-Javadoc)
   * @see com.soltevo.dlm.ui.gui.wizards.profile.ProfilePage#getNewNextPage()
   */
  @Override
  protected WizardPage getNewNextPage()
  {
    return new AutoProfileDatabasePage();
  }
  
  /* (non-Javadoc)
   * @see com.soltevo.dlm.ui.gui.wizards.profile.ProfilePage#setupNextPage()
   */
  @Override
  protected WizardPage setupNextPage()
  {
    return super.setupNextPage();
  }

  /**
   * Only components on this page that are directly related to the wizard settings need to be updated here.
   * Non-related components can be updated with the modelChanged method.
   */
  @Override
  public void updateNewSettings()
  {
    // A NumberFormatException from setting the name is rethrown as an OperationException with a
    // localized message.
    try{
      getNewSettings().setProfileName(getNameField().getText().trim());
    }catch(NumberFormatException nfe){
      throw new OperationException(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_BACKUP_NUMBERS));     
    }
    getNewSettings().setComment(getCommentField().getText().trim());
    
    // Only the first password field is read.
    getNewSettings().setPassword(new String(getPasswordField1().getPassword()));
    
    
    //for autoprofiles, set repository jdbc in the settings object
    Repository repo = ((CloneSplitWizard)getWizard()).getRepository();
    RepositoryDescriptor desc = repo.getRepositoryDescriptorWithAuthentication();
    getNewSettings().setRepositoryName(desc.getDatabaseName());
    getNewSettings().setRepositoryJdbc(new ProfileSettings.JdbcConnectionProps(desc.getUsername(),desc.getPassword(),desc.getHost(),desc.getPort().toString(),desc.getDatabaseName()));
  }
}
