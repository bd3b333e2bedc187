/*
 * Clone wizard that first takes a backup and then clones from it. initSettings installs a
 * OneClickCloneSettings, which the pages cast back and fill in. setResult is the pivot: when a
 * backup-type result arrives, it looks up the new backup, points the wizard and settings at it and
 * switches the operation type to CLONE. The progress page's second run then works on that backup.
 * The welcome and finish pages come from this package.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.oneclick;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.OperationStatusResult;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.snapmanager.TreeStateManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Backup;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.snapmanager.model.Root;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneWizard;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;
import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;

public class OneClickCloneWizard extends CloneWizard {
   
   /**
    * Localized once when the class loads, with a fixed string as the message argument.
    */
   private static final String WIZARD_TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ONECLICK_TITLE, new Object[] {"SnapManager for Oracle"});
   
   public OneClickCloneWizard(SFrame parent, boolean isModal, Repository repository, Profile profile) {
      super(parent, isModal, repository, profile, null);
   }
   
   @Override
   public String getTopicKey() {
      // The help topic key is read from the GUI configuration properties; if the property is
      // missing, getProperty returns null.
      return GlobalContext.getGUIConfigManager().getProperties().getProperty("ui.gui.profile.clone.wizard.help.key");
   }

   @Override
   protected void initSettings() {
      // Pages cast getSettings() to OneClickCloneSettings, so this subclass must be what is
      // installed here, with the profile already set.
      OneClickCloneSettings s = new OneClickCloneSettings();
      s.setProfile(getProfile());
      setSettings(s);
   }

   @Override
   public WelcomeWizardPage getWelcomeWizardPage() {
      return new WelcomePage();
   }

   @Override
   public FinishWizardPage getFinishWizardPage() {
      return new OneClickFinishPage();
   }

   @Override
   public String getTitle() {
      return WIZARD_TITLE;
   }
   @Override
   @edu.umd.cs.findbugs.annotations.SuppressWarnings("BC")
   public void setResult(SnapManagerResult result) {
      // The progress page passes a null result before each run; null skips the backup handling and
      // only reaches super.setResult.
      if (result != null) {
         OneClickCloneSettings oneClickCloneSettings = (OneClickCloneSettings)getSettings();
         if (oneClickCloneSettings.getOpType().isBackup()) {
            // A backup-type result is required to be an OperationStatusResult. The raw id of its
            // target operation is what identifies the new backup below.
            OperationId operationID =((OperationStatusResult) result).getTargetOperationResult().getOperationId();
            // The repository is opened only for its descriptor's passwordless connection info.
            // Together with the profile name and operation id, that locates the backup in the
            // model.
            com.soltevo.dlm.repository.common.Repository repo = com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager.getInstance().openRepository(getProfile().getRepositoryDescriptor());
            TreeStateManager.getInstance().refreshProfile(getProfile());
            // After this block the settings name the new backup and a CLONE operation. A later
            // non-null result therefore skips the block and goes straight to the base class.
            Backup newBackup = Root.getBackup(repo.getRepositoryDescriptor().toPasswordlessConnectionInfo(), getProfile().getName(), operationID.getRawId());
            TreeStateManager.getInstance().refreshBackup(newBackup);
            // Update backup
            setBackup(newBackup);
            // Update the CloneWizard settings
            oneClickCloneSettings.setBackupId(newBackup.getId());
            // Allow the second step to run an operation for clone.
            oneClickCloneSettings.setOpType(OneClickCloneSettings.OperationType.CLONE); 
         }         
      }
      // Always reached, so the base wizard stores every result, null included.
      super.setResult(result);
   }
}
