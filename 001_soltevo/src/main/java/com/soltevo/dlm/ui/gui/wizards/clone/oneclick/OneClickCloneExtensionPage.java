/*
 * Serves as the clone-extension step of the one-click clone wizard and decides what follows it.
 * The settings' execute-backup flag selects the next page: BackupExecutePage, which summarizes the
 * backup first, or OneClickExecutePage otherwise. The title comes from a localized one-click
 * message.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.oneclick;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneExtensionPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class OneClickCloneExtensionPage extends CloneExtensionPage {

  private static final NALogger	logger			= NALogger.getLogger(OneClickCloneExtensionPage.class);
  private static final String		PAGE_TITLE		= MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ONECLICK_CLONE_EXTENTION_PAGE_TITLE);

  public OneClickCloneExtensionPage(Wizard wizard) {
	super(wizard);
  }

  @Override
  protected WizardPage getNewNextPage() {    	  
	    OneClickCloneWizard wizard = (OneClickCloneWizard) getWizard();
		OneClickCloneSettings settings = (OneClickCloneSettings) wizard.getSettings();
        
	    // With a backup requested, the backup summary comes first, and it leads on to
	    // BackupProgressPage.
	    if(settings.isExecuteBackup()) {
	    	return new BackupExecutePage();
	    }
	    else {
	    	return new OneClickExecutePage();
	    }
  }

  
  @Override
  public String getTitle() {
    return PAGE_TITLE;
  }
}
