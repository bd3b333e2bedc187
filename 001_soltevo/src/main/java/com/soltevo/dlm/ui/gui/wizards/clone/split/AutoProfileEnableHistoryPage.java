/*
 * Builds the history-retention choices for the clone split wizard from the controls inherited from
 * EnableHistoryPage and stores them on the wizard's CloneSplitSettings. updateNewSettings reads
 * the mode controls and turns them into a set of HistoryInfo entries plus three mode flags. onNext
 * runs that update before handing over to the parent's navigation. getNewNextPage supplies an
 * ExecutePage as the following page. The settings object belongs to the wizard, so this page
 * shares it with the rest of the wizard.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.split;

import com.soltevo.dlm.api.soap.HistoryInfo;
import com.soltevo.dlm.ui.gui.wizards.profile.EnableHistoryPage;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;

import java.util.HashSet;
import java.util.Set;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class AutoProfileEnableHistoryPage extends EnableHistoryPage
{
   public static final String AUTOPROFILE_ENABLE_HISTORY_PAGE = "AUTOPROFILE_ENABLEHISTORY_PAGE";

   public AutoProfileEnableHistoryPage(CloneSplitWizard wizard)
   {
      setName(AUTOPROFILE_ENABLE_HISTORY_PAGE);
      setWizard(wizard);
   }

   @Override
   public CloneSplitSettings getNewSettings()
   {
      // The cast holds because the constructor only accepts a CloneSplitWizard and registers it
      // with setWizard.
      return ((CloneSplitWizard) getWizard()).getSettings();
   }

   @Override
   public void onEntry()
   {


   }

   @Override
   public void updateNewSettings()
   {
      Set<HistoryInfo> historySet = null;

      historySet = new HashSet<HistoryInfo>();

      // In retain-all mode all five operations get an entry, and every entry shares one retention
      // unit and one period. For example, a period text of " 30 " is trimmed and parsed to 30 for
      // each entry. Non-numeric text makes Integer.parseInt throw NumberFormatException before
      // anything is stored.
      if(retainHistoryField.isSelected())
      {
         historySet.add(new HistoryInfo(GlobalContext.getConfigManager().getConfigAsString(ConfigManager.ConfigEnum.HISTORY_ENABLE_BACKUP), getRetentionFromValue(retentionField.getSelectedItem().toString()),
               Integer.parseInt(retentionPeriodField.getText().trim())));
         historySet.add(new HistoryInfo(GlobalContext.getConfigManager().getConfigAsString(ConfigManager.ConfigEnum.HISTORY_ENABLE_BACKUP_VERIFY), getRetentionFromValue(retentionField.getSelectedItem().toString()),
               Integer.parseInt(retentionPeriodField.getText().trim())));
         historySet.add(new HistoryInfo(GlobalContext.getConfigManager().getConfigAsString(ConfigManager.ConfigEnum.HISTORY_ENABLE_CLONE), getRetentionFromValue(retentionField.getSelectedItem().toString()),
               Integer.parseInt(retentionPeriodField.getText().trim())));
         historySet.add(new HistoryInfo(GlobalContext.getConfigManager().getConfigAsString(ConfigManager.ConfigEnum.HISTORY_ENABLE_CLONE_SPLIT), getRetentionFromValue(retentionField.getSelectedItem()
               .toString()), Integer.parseInt(retentionPeriodField.getText().trim())));
         historySet.add(new HistoryInfo(GlobalContext.getConfigManager().getConfigAsString(ConfigManager.ConfigEnum.HISTORY_ENABLE_RESTORE), getRetentionFromValue(retentionField.getSelectedItem().toString()),
               Integer.parseInt(retentionPeriodField.getText().trim())));
      }
      else if(retainHistorySelectiveField.isSelected())
      {
         // In selective mode only the checked operations are added, and each uses its own unit and
         // period fields. If neither retain-all nor selective mode is selected, the set stays
         // empty.
         if(backupField.isSelected())
         {
            historySet.add(new HistoryInfo(GlobalContext.getConfigManager().getConfigAsString(ConfigManager.ConfigEnum.HISTORY_ENABLE_BACKUP), getRetentionFromValue(backupRetentionField.getSelectedItem()
                  .toString()), Integer.parseInt(backupTextField.getText().trim())));
         }
         if(backupVerifyField.isSelected())
         {
            historySet.add(new HistoryInfo(GlobalContext.getConfigManager().getConfigAsString(ConfigManager.ConfigEnum.HISTORY_ENABLE_BACKUP_VERIFY), getRetentionFromValue(backupVerifyRetentionField
                  .getSelectedItem().toString()), Integer.parseInt(backupVerifyTextField.getText().trim())));
         }
         if(restoreField.isSelected())
         {
            historySet.add(new HistoryInfo(GlobalContext.getConfigManager().getConfigAsString(ConfigManager.ConfigEnum.HISTORY_ENABLE_RESTORE), getRetentionFromValue(restoreRetentionField.getSelectedItem()
                  .toString()), Integer.parseInt(restoreTextField.getText().trim())));
         }
         if(cloneField.isSelected())
         {
            historySet.add(new HistoryInfo(GlobalContext.getConfigManager().getConfigAsString(ConfigManager.ConfigEnum.HISTORY_ENABLE_CLONE), getRetentionFromValue(cloneRetentionField.getSelectedItem()
                  .toString()), Integer.parseInt(cloneTextField.getText().trim())));
         }
         if(cloneSplitField.isSelected())
         {
            historySet.add(new HistoryInfo(GlobalContext.getConfigManager().getConfigAsString(ConfigManager.ConfigEnum.HISTORY_ENABLE_CLONE_SPLIT), getRetentionFromValue(cloneSplitRetentionField
                  .getSelectedItem().toString()), Integer.parseInt(cloneSplitTextField.getText().trim())));
         }
      }

      // The three flags copy the mode controls as they stand. They are written even when the set
      // is empty, so do-not-retain mode stores these flags along with an empty history set.
      getNewSettings().setAllOperations(retainHistoryField.isSelected());
      getNewSettings().setNoOperations(doNotRetainHistoryField.isSelected());
      getNewSettings().setSelectiveOperations(retainHistorySelectiveField.isSelected());

      // A fresh set replaces the stored history info on every call, so repeated calls do not add
      // to earlier entries.
      getNewSettings().setHistoryInfo(historySet);
   }


   @Override
   protected WizardPage getNewNextPage()
   {
      // A new ExecutePage is built each time this method is called.
      return new ExecutePage();
   }

   @Override
   public WizardPage onNext() throws ValidationException {
      // The settings are written before super.onNext runs, so they match the controls at the
      // moment the user moves on. A parse failure in updateNewSettings throws before the parent's
      // navigation is reached.
      updateNewSettings();
      return super.onNext();
   }

}
