package com.soltevo.dlm.ui.gui.wizards.backup;

import com.soltevo.dlm.ui.gui.wizards.common.SpecificationModel;
import com.soltevo.dlm.ui.gui.wizards.common.TaskEnablePage;
import com.soltevo.dlm.utilities.GlobalContext;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Backup wizard task enable page.
 * <p/>
 * This is a static (fixed) page which is used to determine if the user wishes to save/load a task specification.  If
 * NO option is chosen, the page skips to the execute page, if yes is chosen the next step is to show the task 
 * specification editor.
 */
public class BackupTaskEnablePage extends TaskEnablePage
{
  /**
   * Creates a new TaskEnablePage handler instance.
   */
  public BackupTaskEnablePage() 
  {
   }

  
  /**
   * Creates a new TaskEnablePage handler instance.
   *
   * @param wizard the wizard object this page is to be shown in
   */
  public BackupTaskEnablePage(BackupWizard wizard)
  {
    setWizard(wizard);
  }


  /**
   * Called when next button is pressed and sets up the next page that will be displayed
   *
   * @return WizardPage the next page that is to be shown
   */
  public WizardPage setupNextPage()
  {
    // The settings are read before anything changes, so the file-name comparison below sees the
    // name stored on an earlier visit to this page.
    BackupWizard wizard = (BackupWizard)getWizard();
    BackupSettings settings = wizard.getSettings();
    
    // Trimming makes a blank entry count as empty, so it is never stored as a task spec file name.
    String fileName = filenameTF.getText().trim();
    SpecificationModel model = ((BackupWizard) getWizard()).getSettings().getBackupTaskSpecificationModel();
    
    // flag the model as changed if loaded has changed or the filename has changed
    if ((loadRadioButton.isSelected() != model.isLoaded()) || !fileName.equals(settings.getFileName()))
    {
      // user has either decided to not use a file spec OR to save/use a file spec but with a different file name
      settings.setLoadedChanged(true);
    }

    // determine if we should save the filename
    if ((loadRadioButton.isSelected()) && (fileName.length()!=0))
    {
      //a file has been specified and should be associated with the model
      settings.setTaskSpecFileName(fileName);
    }
 
    // This must stay after the change check above, which compares the radio button with the
    // model's previous loaded state. Updating the model first would hide every change.
    model.setLoaded(loadRadioButton.isSelected());
    // attempt to load the specified task specification file
    if (model.isLoaded())
    {
      // A file is loaded only when the load option is chosen.
      loadTaskSpecXMLFileIfRequired(fileName, model);
    }

    return(getNextPage());
  }
  
  /**
   * Returns the appropriate next page for the wizard.
   *
   * @return WizardPage
   */
  protected WizardPage getNewNextPage()
  {
	  	if (noRadioButton.isSelected()) {
    	BackupWizard wizard = (BackupWizard)getWizard();
    	    
    	BackupSettings settings = wizard.getSettings();
    	// Choosing "No" drops any model and file name picked earlier, so neither is carried on to
    	// the execute page.
    	settings.setBackupTaskSpecificationModel(null);
    	 settings.setTaskSpecFileName(null);
	  	return new ExecutePage();
		} else {
			return new TabbedBackupTaskPage((BackupWizard)getWizard());		
		}
  
  }

  /**
   * @see AbstractWizardPage#getTopicKey()
   */
  public String getTopicKey()
  {
    return GlobalContext.getGUIConfigManager().getProperties().getProperty("ui.gui.backup.task.enable.help.key");
  }
  /**
   * Delegates to the default next handling.
   *
   * @return WizardPage
   */  
  public WizardPage onNext() throws ValidationException
  {
		return super.onNext();
  }

}
