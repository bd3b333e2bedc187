/*
 * Restore wizard page that records whether the user loads a saved task specification and chooses
 * the following page. setupNextPage compares the load choice and trimmed file name with stored
 * settings, flags any change, and loads the file only when loading is chosen; getNewNextPage sends
 * a "no" choice to an execute page and anything else to a tabbed restore page.
 */
package com.soltevo.dlm.ui.gui.wizards.restore;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.wizards.common.SpecificationModel;
import com.soltevo.dlm.ui.gui.wizards.common.TaskEnablePage;
import com.soltevo.dlm.utilities.GlobalContext;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class RestoreTaskEnablePage extends TaskEnablePage
{
  private static final NALogger logger = NALogger.getLogger(RestoreTaskEnablePage.class);

  public RestoreTaskEnablePage(RestoreWizard wizard)
  {
    setWizard(wizard);
  }

  @Override
  public WizardPage setupNextPage()
  {
    RestoreWizard wizard = (RestoreWizard) getWizard();
    RestoreSettings settings = wizard.getSettings();
    String fileName = this.filenameTF.getText().trim();
    SpecificationModel model = ((RestoreWizard) getWizard()).getSettings().getRestoreSpecificationModel();
    // see what changed on this page
    if((this.loadRadioButton.isSelected() != model.isLoaded())
        || !fileName.equals(settings.getFileName())) {
      // The flag is only ever set to true here, so a later unchanged visit does not clear it.
      settings.setLoadedChanged(true);
    }
    // Must run after the comparison above, or the loaded state would always match.
    model.setLoaded(this.loadRadioButton.isSelected());
    if (model.isLoaded()){
      loadTaskSpecXMLFileIfRequired(fileName, model);
    }    
    return getNextPage();
  }

  /**
   * @return the nextPage
   */
  @Override
  protected WizardPage getNewNextPage()
  {
    // Choosing "no" drops the restore specification model before skipping straight to execution.
    if (this.noRadioButton.isSelected())
    {
      RestoreWizard wizard = (RestoreWizard) getWizard();
      RestoreSettings settings = wizard.getSettings();
      settings.setRestoreSpecificationModel(null);
      return new ExecutePage();
    }
    return new TabbedRestorePage((RestoreWizard) this.getWizard());
  }
  


  public String getTopicKey()
  {
    // Properties.getProperty returns null when this key is absent from the GUI configuration.
    return GlobalContext.getGUIConfigManager().getProperties().getProperty("ui.gui.restore.task.enable.help.key");
  }

  /*
   *  Returns the next page
   */
  @Override
  public WizardPage onNext() throws ValidationException
  {
	  return super.onNext();
  }
}
