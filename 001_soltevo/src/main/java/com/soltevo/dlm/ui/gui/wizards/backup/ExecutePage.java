/*
 * Shows the final review of a backup before it runs. getSummary reads the wizard's shared
 * BackupSettings and profile and writes an HTML fragment listing each choice. The next button gets
 * its own localized label and leads to ProgressPage.
 */
package com.soltevo.dlm.ui.gui.wizards.backup;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractExecutePage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class ExecutePage extends AbstractExecutePage {
    private static final String NEXT_LABEL;
    public static final String EXECUTE_PAGE = "BACKUP_EXECUTE_PAGE";

    static {
        NEXT_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_NEXT_BUTTON_LABEL);
    }

    public ExecutePage() {
        this.setName("BACKUP_EXECUTE_PAGE");
    }

    /**
     * Appends to the caller's buffer rather than returning text. A heading naming the profile's
     * SID and name comes first, then one line per setting, each indented by five non-breaking
     * spaces and ended with a line break. The cast assumes this page only ever sits inside a
     * BackupWizard.
     */
    protected void getSummary(StringBuffer sb) {
        BackupWizard wiz = (BackupWizard) this.getWizard();
        BackupSettings settings = wiz.getSettings();
        Profile profile = wiz.getProfile();
        sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_CREATE, new Object[]
                {profile.getSid(), profile.getName()}))
                .append("<br><br>");
        sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_BACKUP_TITLE))
                .append("<br>");
        String label = settings.getLabel();
        if (Utils.isEmpty(label))
            label = "<em>" + MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_AUTO_GENERATED_LABEL)
                    + "</em>";
        sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")
                .append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_LABEL_LABEL))
                .append(": ").append(label);
        sb.append("<br>");
        sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")
                .append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_COMMENT_LABEL))
                .append(": ").append(settings.getComment());
        sb.append("<br>");
        sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")
                .append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TYPE_LABEL))
                .append(": ").append(settings.getBackupType().toCamelCase());
        sb.append("<br>");
        sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")
                .append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_RETENTION_LABEL))
                .append(": ").append(Utils.getCamelCase(settings.getRetention().toLocalizedString()));
        sb.append("<br>");
        sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_SCOPE))
                .append(": ").append(this.getScopeText(settings.isScopeFull()));
        sb.append("<br>");
        // The simple name Utils refers to the data-layer class imported above, so the GUI helper
        // with the same simple name has to be written out in full.
        sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")
                .append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_VERIFY_LABEL))
                .append(": ").append(com.soltevo.dlm.ui.gui.common.Utils.getBooleanText(settings.isVerify()));
        sb.append("<br>");
        sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")
                .append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_FORCE_LABEL))
                .append(": ").append(com.soltevo.dlm.ui.gui.common.Utils.getBooleanText(settings.isForce()));
        sb.append("<br>");
        sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")
                .append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_PROTECT_LABEL))
                .append(": ").append(com.soltevo.dlm.ui.gui.common.Utils.getBooleanText(settings.isProtect()));
        sb.append("<br>");
        sb.append("<br>");
        // Tablespaces take precedence: if any are selected, the file list is not shown even when
        // files are also set. A null set counts as empty, and when both sets are empty no list is
        // appended at all.
        if (settings.getTablespaceSet() != null && settings.getTablespaceSet().size() > 0) {
            sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TABLESPACES));
            com.soltevo.dlm.ui.gui.common.Utils.createUnorderedList(sb, settings.getTablespaceSet());
        } else if (settings.getDatafileSet() != null && settings.getDatafileSet().size() > 0) {
            sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_FILES));
            com.soltevo.dlm.ui.gui.common.Utils.createUnorderedList(sb, settings.getDatafileSet());
        }
    }

    /**
     * Maps the scope flag to the localized "full" or "partial" text used on the scope line.
     */
    protected String getScopeText(boolean isFull) {
        return isFull ? MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_FULL)
                : MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_PARTIAL);
    }

    /**
     * Leaving this page opens a new ProgressPage bound to the same wizard, so it works from the
     * same settings.
     */
    protected WizardPage getNewNextPage() {
        return new ProgressPage(this.getWizard());
    }

    protected String getNextButtonLabel() {
        return NEXT_LABEL;
    }
}
