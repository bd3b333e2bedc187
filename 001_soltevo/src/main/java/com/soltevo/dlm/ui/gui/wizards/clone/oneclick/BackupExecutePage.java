/*
 * Builds the HTML summary shown before a backup runs inside the one-click clone wizard, then hands
 * off to the backup progress page. getSummary reads the wizard's profile and its
 * OneClickCloneSettings and appends localized lines for the target, each backup option, protection
 * and the rendered backup task specification. AbstractExecutePage supplies the buffer and calls
 * the overridden hooks for the summary, the next page and the next-button label.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.oneclick;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.processing.DatabaseOperationMode;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.wizards.clone.print.HTMLClonePrettyPrinter;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractExecutePage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class BackupExecutePage extends AbstractExecutePage {

  /**
   * Resolved once when the class loads, so every instance shows the label in the locale active at
   * that moment.
   */
  private static final String		NEXT_LABEL
  = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ONECLICK_BACKUP_NEXT_BUTTON_LABEL);

  /* (non-Javadoc)
   * @see com.soltevo.dlm.ui.gui.wizards.common.AbstractExecutePage#getSummary(java.lang.StringBuffer)
   */
  @Override
  protected void getSummary(StringBuffer sb) {
	// Both casts assume the page is hosted by a OneClickCloneWizard whose settings are
	// OneClickCloneSettings; any other wizard fails here with a ClassCastException.
	OneClickCloneWizard wiz = (OneClickCloneWizard) getWizard();
	OneClickCloneSettings settings = (OneClickCloneSettings) wiz.getSettings();
    Profile profile = wiz.getProfile();
    sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_CREATE, profile
        .getSid(), profile.getName())).append("<br><br>");

    String label = settings.getBackupLabel();
    if (Utils.isEmpty(label)) {
      label = "<em>"
          + MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_AUTO_GENERATED_LABEL)
          + "</em>";
    }
    String comment = settings.getBackupComment();
    DatabaseOperationMode type = settings.getBackupType();
    boolean force = settings.isForced();
    // Fixed to true, so this summary always shows the full-scope text from getScopeText.
    boolean scopeFull = true;
    sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_BACKUP_TITLE)).append(
        "<br>");
    // Each option line is indented with five non-breaking spaces so it sits under the backup
    // title, and ends with its own line break.
    sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append(
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_LABEL_LABEL)).append(": ").append(
        label);
    sb.append("<br>");
    sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append(
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_COMMENT_LABEL)).append(": ").append(
        comment);
    sb.append("<br>");
    sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append(
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TYPE_LABEL)).append(": ").append(
        type.toCamelCase());
    sb.append("<br>");
    sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append(
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_RETENTION_LABEL)).append(
        ": ").append(Utils.getCamelCase(settings.getRetention().toLocalizedString()));
    sb.append("<br>");
    sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append(
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_SCOPE)).append(": ").append(
        getScopeText(scopeFull));
    sb.append("<br>");
    sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append(
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_FORCE_LABEL)).append(": ").append(
        com.soltevo.dlm.ui.gui.common.Utils.getBooleanText(force));
    sb.append("<br>");
    // If protect-now is set, two lines follow: protection shown as the localized yes, and
    // protect-now shown as a boolean that is always true in this branch. Otherwise a single
    // protection line reflects isProtect.
    if (settings.isProtectNow()) {
      sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append(
          MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_PROTECT_LABEL)).append(
          ": ").append(
          MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_YES))
          .append("<br>");
      sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append(
          MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_PROTECT_NOW_LABEL))
          .append(": ").append(
              com.soltevo.dlm.ui.gui.common.Utils.getBooleanText(settings.isProtectNow()));
    } else {
      sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append(
          MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_PROTECT_LABEL)).append(
          ": ").append(
              com.soltevo.dlm.ui.gui.common.Utils.getBooleanText(settings.isProtect()));
    }
    sb.append("<br>");

    sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_TASK_EXECUTE_TITLE)).append(":").append(
        "<br>");

    // The backup task specification model is rendered to HTML by the shared HTMLClonePrettyPrinter
    // and appended under the task-execution heading.
    String task = HTMLClonePrettyPrinter.getInstance().prettyPrint(settings.getBackupTaskSpecificationModel());
    sb.append(task);
    sb.append("<br>");
    sb.append("<br>");

  }

  /**
   * Maps the scope flag to localized text, full for true and partial for false.
   */
  protected String getScopeText(boolean isFull) {
    return isFull ? MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_FULL)
        : MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_PARTIAL);
  }
  
  
  
  @Override
  protected WizardPage getNewNextPage() {
	  // The progress page gets the same wizard, so it reads the same settings this summary
	  // displayed.
	  return new BackupProgressPage(getWizard()); 
  }

  

  @Override
  protected String getNextButtonLabel() {
    return NEXT_LABEL;
  }

}
