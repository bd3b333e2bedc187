/*
 * Backup step of the one-click clone wizard. It reuses the backup wizard's label, comment, type,
 * retention and force rows, gives them one-click texts and adds a protect check box. initPage
 * builds the rows, and updateSettings copies their values into the shared OneClickCloneSettings.
 * validateInput re-checks the label and comment with the same ValidationUtils rule that the typing
 * listeners use. Next leads to OneClickClonePage.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.oneclick;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.repository.processing.DatabaseOperationMode;
import com.soltevo.dlm.repository.profile.RetentionClass;
import com.soltevo.dlm.ui.gui.common.DescribedCheckBoxField;
import com.soltevo.dlm.ui.gui.common.DescribedComboBoxField;
import com.soltevo.dlm.ui.gui.common.DescribedTextField;
import com.soltevo.dlm.ui.gui.common.ValidationUtilsTextFieldValidator;
import com.soltevo.dlm.ui.gui.wizards.backup.LabelCommentTypePage;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractRPWizard;
import com.soltevo.dlm.utilities.GuiMsgKey;

import javax.swing.JPanel;
import javax.swing.JTextField;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class OneClickLabelCommentTypePage extends LabelCommentTypePage {
   
   /**
    * Created only in getProtectRow, so it is null until initPage has run. updateSettings reads it
    * and relies on that order.
    */
   private DescribedCheckBoxField protectField;

   public OneClickLabelCommentTypePage(Wizard wiz) {
      super(wiz);
   }

   @Override
   protected JPanel initPage() {
      // Row order here is the display order. getProtectRow must be called here, because nothing
      // else creates protectField.
      FormRowPanel rowPanel = new FormRowPanel();
      rowPanel.addFormRow(getLabelRow());
      rowPanel.addFormRow(getCommentRow());
      rowPanel.addFormRow(getTypeRow());
      rowPanel.addFormRow(getRetentionClassRow());
      rowPanel.addFormRow(getForceRow());
      rowPanel.addFormRow(getProtectRow());
      rowPanel.finish();
      return rowPanel;
   }
   
   @Override
   protected FormRow getCommentRow() {
      // The superclass builds the row and the comment field; this method only adds validation and
      // replaces the field's texts.
      FormRow row = super.getCommentRow();
      DescribedTextField comment = getCommentField();
      JTextField cTF = (JTextField)comment.getComponent();
      // Checks the comment as it is typed, against the same "backup.attribute" rule and
      // "backupComment" key that validateInput applies on Next.
      cTF.getDocument().addDocumentListener(new ValidationUtilsTextFieldValidator(cTF, "backup.attribute", GuiMsgKey.UI_GUI_WIZARDS_BACKUP_COMMENT_LABEL, "backupComment", false));
      comment.setLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ONECLICK_BACKUP_COMMENT_LABEL));
      comment.setDescription(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ONECLICK_BACKUP_COMMENT_DESC));
      String tooltip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ONECLICK_BACKUP_COMMENT_TOOL_TIP);

      // An empty localized tooltip leaves the field with no tooltip instead of a blank one.
      if (!Utils.isEmpty(tooltip)) {
         comment.setToolTipText(tooltip);
      }
      return row;
   }

   @Override
   protected FormRow getForceRow() {
      // Same pattern as the comment row but without a validator: the force box only gets the
      // one-click label, description and tooltip.
      FormRow row = super.getForceRow();
      DescribedCheckBoxField forcedCheckBox = getForceField();
      forcedCheckBox.setLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ONECLICK_BACKUP_FORCE_LABEL));
      forcedCheckBox.setDescription(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ONECLICK_BACKUP_FORCE_DESC));
      String tooltip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ONECLICK_BACKUP_FORCE_TOOL_TIP);
      if (!Utils.isEmpty(tooltip)) {
         forcedCheckBox.setToolTipText(tooltip);
      }      
      return row;
   }
   
   @Override
   protected FormRow getLabelRow() {
      FormRow row = super.getLabelRow();
      DescribedTextField label = getLabelField();
      JTextField lTF = (JTextField)label.getComponent();
      // Validates while typing. Unlike the comment, the label is trimmed before validateInput and
      // updateSettings use it, so leading and trailing spaces never reach the settings.
      lTF.getDocument().addDocumentListener(new ValidationUtilsTextFieldValidator(lTF, "backup.attribute", GuiMsgKey.UI_GUI_WIZARDS_BACKUP_LABEL_LABEL, "backupLabel", false));
      label.setLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ONECLICK_BACKUP_LABEL_LABEL));
      label.setDescription(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ONECLICK_BACKUP_LABEL_DESC));
      String tooltip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ONECLICK_BACKUP_LABEL_TOOL_TIP);
      if (!Utils.isEmpty(tooltip)) {
         label.setToolTipText(tooltip);
      }
      return row;
   }   
   
   @Override
   protected FormRow getTypeRow() {
      FormRow row = super.getTypeRow();
      DescribedComboBoxField type = getTypeField();
      type.setLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ONECLICK_BACKUP_TYPE_LABEL));
      type.setDescription(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ONECLICK_BACKUP_TYPE_DESC));
      String tooltip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ONECLICK_BACKUP_TYPE_TOOL_TIP);
      if (!Utils.isEmpty(tooltip)) {
         type.setToolTipText(tooltip);
      }
      return row;
   }
   
   @Override
	protected FormRow getRetentionClassRow() {
		// Keeps the backup wizard's own retention texts instead of one-click ones, re-applying
		// them to the field the superclass created.
		FormRow row = super.getRetentionClassRow();
		DescribedComboBoxField retainedField = getRetentionField();
		retainedField.setLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_RETENTION_LABEL));
		retainedField.setDescription(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_RETENTION_DESC));
		String tooltip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_RETENTION_TOOL_TIP);
		if (!Utils.isEmpty(tooltip)) {
         retainedField.setToolTipText(tooltip);
      }
		return row;
	}
   
   protected FormRow getProtectRow() {
      // Built from a new FormRow, not from a superclass row, and the field is kept so
      // updateSettings can read it.
      FormRow row=new FormRow();
      protectField = new DescribedCheckBoxField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_PROTECT_LABEL),
            MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_PROTECT_DESC), false);
      protectField.getComponent().setName("FORCE_COMPONENT");
      // Protection is possible only when the profile has a dataset. The same flag both enables and
      // preselects the box, so without a dataset it is disabled and unchecked, and updateSettings
      // stores false.
      boolean allowProtection = ((AbstractRPWizard) getWizard()).getProfile().getDataset() != null;
      protectField.setEnabled(allowProtection);
      protectField.setSelected(allowProtection);
      row.addComponent(protectField);

      String tooltip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_PROTECT_TOOL_TIP);
      if (!Utils.isEmpty(tooltip)) {
         protectField.setToolTipText(tooltip);
      }      
      return row;
   }
   
   /**
    * Localized once at class load; getTitle returns this same string for every instance.
    */
   private static final String PAGE_TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ONECLICK_BACKUP_PAGE_TITLE);

   @Override
   public String getTitle() {
      return PAGE_TITLE;
   }
   
   @Override
   protected WizardPage getNewNextPage() {
      return new OneClickClonePage(getWizard());
   }

   @Override
   protected void updateSettings() {
      // Values go straight into the wizard's shared settings object, which the wizard's setResult
      // and the progress page's title read later.
      OneClickCloneSettings s = (OneClickCloneSettings)((OneClickCloneWizard)getWizard()).getSettings();
      s.setBackupComment(getCommentField().getText());
      s.setBackupLabel(getLabelField().getText().trim());
      // Both combo boxes need a selection: the selected item's toString is parsed with fromString,
      // and a null item would fail here.
      s.setBackupType(DatabaseOperationMode.fromString(getTypeField().getSelectedItem().toString()));
      s.setForced(getForceField().isSelected());
      s.setRetention(RetentionClass.fromString(getRetentionField().getSelectedItem().toString()));
      s.setProtect(protectField.isSelected());
   }

   @Override
   public void validateInput() throws ValidationException {
      // Repeats the typing checks, so pressing Next rejects an invalid label or comment whatever
      // the listeners showed.
      try {
         ValidationUtils.verifyField("backup.attribute",
               getLabelField().getText().trim(),
               GuiMsgKey.UI_GUI_WIZARDS_BACKUP_LABEL_LABEL,
               "backupLabel",
               false);

         ValidationUtils.verifyField("backup.attribute",
               getCommentField().getText(),
               GuiMsgKey.UI_GUI_WIZARDS_BACKUP_COMMENT_LABEL,
               "backupComment",
               false);
      } catch (OperationException oe) {
         // The OperationException from ValidationUtils becomes the ValidationException that
         // validateInput is declared to throw.
         throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(oe);
      }
   }
}
