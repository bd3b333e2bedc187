/*
 * Runs the one-click work when Next is pressed. It runs a first operation and, if that returns a
 * result, a second one through the same executor and renderer. The switch from backup to clone
 * happens inside the wizard's setResult, so the order setResult(result), setResult(null), second
 * run must be kept. The title shows the profile's SID and the backup label.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.oneclick;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.ui.gui.GuiResultRenderer;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.preferences.UserPreferencesConfigManager;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractProgressPage;
import com.soltevo.dlm.ui.gui.wizards.common.LogMessageCollector;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class OneClickProgressPage extends AbstractProgressPage {
   
   private static final String TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ONECLICK_EXECUTE_TITLE);

   public OneClickProgressPage(Wizard wizard) {
      super(wizard);
   }
   
   @Override
   protected WizardPage getNewNextPage() {
      return new OneClickFinishPage();
   }
   
   @Override
   protected void handleNext() {
      try {
         //run the operation passing itself as the parent and the settings
         OneClickCloneWizard wizard = (OneClickCloneWizard)getWizard();
         // When background running is allowed, the wizard can be closed and Next stays usable
         // during the run; otherwise both are blocked.
         if(UserPreferencesConfigManager.getInstance().getConfigAsBoolean(
               UserPreferencesConfigManager.ConfigEnum.BACKGROUND_ALLOW)) {
            wizard.setClosable(true);
            wizard.getButtonPanel().setNextEnabled(true);     
         } else {
            wizard.setClosable(false);
            wizard.getButtonPanel().setNextEnabled(false);
         }
         // Clears the previous result before running, so a run that throws leaves no stale result
         // behind.
         wizard.setResult(null);
         
         //Reset the log message collector before the run
         LogMessageCollector lmc = wizard.getMessageCollector();
         // Emptied so that the collector holds only this run's messages, from both operations.
         lmc.clearLogMessages();

         GuiResultRenderer renderer = getRenderer();
         renderer.addLogMessageListener(lmc);
         renderer.addMessageListener(lmc);
         renderer.addLogMessageListener(getLogArea());
         RepositoryDescriptor desc = wizard.getProfile().getRepositoryDescriptor();
         // Each operation gets its own facade over the repository opened from the profile's
         // descriptor, and this page is handed to the executor.
         SnapManagerResult result = wizard.getOperationExecutor().executeOperation(
               SnapManager.createFacade(renderer, com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager.getInstance().openRepository(desc)), this);
         wizard.setResult(result);
         // If the first run was a backup, setResult has by now pointed the settings at the new
         // backup and set the type to CLONE. A null result means no clone is attempted.
         if(result != null) {
            //The backup succeeded, now run the clone operation
            wizard.setResult(null);
            renderer.render(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ONECLICK_STARTING_CLONE) + "\n");            
            
            result = wizard.getOperationExecutor().executeOperation(
                     SnapManager.createFacade(renderer, com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager.getInstance().openRepository(desc)), this);
            wizard.setResult(result);
         }
         refresh();
      } finally {
         // Runs whether or not an operation throws, so the wait cursor is not left showing.
         hideWaitCursor();
      }
   }

   @Override
   public String getTitle() {
      OneClickCloneWizard cWizard = (OneClickCloneWizard)getWizard();
      String label = cWizard.getSettings().getBackupLabel();
      if (Utils.isEmpty(label)) {
         label = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_AUTO_GENERATED_LABEL);
      }
      return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ONECLICK_EXECUTE_TITLE, new Object[] {cWizard.getProfile().getSid(), label});
   }
}
