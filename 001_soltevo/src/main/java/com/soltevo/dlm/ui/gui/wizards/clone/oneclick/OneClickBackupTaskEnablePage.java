/*
 * Lets the one-click clone wizard choose how a backup task is set up, and copies that choice into
 * the shared OneClickCloneSettings before moving on. setupNextPage records whether the task
 * specification is loaded from a file, notes any change against the stored state, and loads the
 * XML file when needed. getNewNextPage then branches: with no task it clears the specification and
 * goes to the clone page, otherwise to the tabbed backup-task page.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.oneclick;

import com.soltevo.dlm.ui.gui.wizards.backup.BackupTaskEnablePage;
import com.soltevo.dlm.ui.gui.wizards.common.SpecificationModel;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class OneClickBackupTaskEnablePage extends BackupTaskEnablePage {

	/**
	 * Also used as this page's name through setName in the constructor.
	 */
	public static final String ONE_CLICK_BACKUP_TASK_ENABLE_PAGE = "ONE_CLICK_BACKUP_TASK_ENABLE_PAGE"; 
	
	public OneClickBackupTaskEnablePage() {
		setName(ONE_CLICK_BACKUP_TASK_ENABLE_PAGE);
	}
	
	@Override
	public WizardPage setupNextPage() {
		OneClickCloneSettings settings = (OneClickCloneSettings) ((OneClickCloneWizard) getWizard()).getSettings();

        String fileName = filenameTF.getText().trim();
        SpecificationModel model = settings.getBackupTaskSpecificationModel();

        // This comparison must run before setLoaded below overwrites the model's flag, or a switch
        // between load and no-load would go unnoticed.
        if (loadRadioButton.isSelected() != model.isLoaded()
            || !fileName.equals(settings.getFileName())) {
          settings.setLoadedChanged(true);
        }

        // The file name is stored only when load is chosen and the trimmed name is non-empty, so a
        // blank field keeps any earlier name.
        if (loadRadioButton.isSelected() && fileName.length() != 0) {
          settings.setTaskSpecFileName(fileName);
        }

        model.setLoaded(loadRadioButton.isSelected());
       

        if (model.isLoaded()) {
          loadTaskSpecXMLFileIfRequired(fileName, model);
        }
        return getNextPage();
	}
	
	@Override
	protected WizardPage getNewNextPage() {
		  if (noRadioButton.isSelected()) {
		    OneClickCloneSettings settings = (OneClickCloneSettings) ((OneClickCloneWizard) getWizard()).getSettings();
		    // No backup task: clear any task specification and go straight to the clone page
	        settings.setBackupTaskSpecificationModel(null);
	        settings.setTaskSpecFileName(null);
	        return new OneClickClonePage(getWizard());
	      } else {
	        return new TabbedOneClickBackupTaskPage((OneClickCloneWizard) getWizard());
	      }
	}
	
}
