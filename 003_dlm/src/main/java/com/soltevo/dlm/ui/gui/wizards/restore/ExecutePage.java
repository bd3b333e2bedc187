/*
 * Builds the review page shown before a restore runs. It reads the settings and profile held by
 * the owning RestoreWizard and turns them into an HTML summary: a heading naming the profile, a
 * restore section with scope and force, a recovery section with type, target and control-file
 * choice, and, for partial scope only, a list of the chosen files or tablespaces. Moving on from
 * this page creates a ProgressPage on the same wizard, so that page sees the same profile and
 * settings.
 */
package com.soltevo.dlm.ui.gui.wizards.restore;

import com.soltevo.dlm.ui.gui.backup.Scope;
import com.soltevo.dlm.ui.gui.profile.Profile;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractExecutePage;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

/**
 * Execute page, executes the restore operation
 */
public class ExecutePage extends AbstractExecutePage {
    /**
     * Resource bundle object
     */
    private static final ResourceBundle resources = GlobalContext
            .getSmoLocalizedProperties();

    /**
     * The next button label
     */
    private static final String NEXT_LABEL = resources
            .getString("ui.gui.wizards.restore.nextButtonLabel");

    /**
     * Get the textual summary of the settings
     *
     * @param sb
     *            The <code>StringBuffer</code> to update
     */
    protected void getSummary(StringBuffer sb) {
        // Builds the summary as HTML: line breaks are "<br>" and indents are five "&nbsp;"
        // entities, so the text must be shown in a component that renders HTML.
        RestoreWizard wiz = (RestoreWizard) getWizard();
        // Settings and profile both come from the wizard, so this page shows whatever earlier
        // pages last stored there.
        RestoreSettings settings = wiz.getSettings();
        Profile profile = wiz.getProfile();
        // The profile SID is passed as format argument 0 and the profile name as argument 1, to
        // fill the localized heading pattern.
        sb.append(
                MessageFormat
                        .format(
                                resources
                                        .getString(MsgKey.UI_GUI_WIZARDS_RESTORE_RESTORE
                                                .toString()), profile.getSid(),
                                profile.getName())).append("<br><br>");
        
        sb.append(
                resources.getString(MsgKey.UI_GUI_WIZARDS_RESTORE_RESTORE_TITLE
                        .toString())).append("<br>");
        sb
                .append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")
                .append(resources.getString(
                        MsgKey.UI_GUI_WIZARDS_RESTORE_SCOPE.toString()))
                .append(": ");
        Scope scope = settings.getScope();
        // Only one scope label is written. If none of the three tests holds, the line stays as the
        // bare "Scope: " prefix, still ended by the break below.
        if (scope.isFull()) {
            sb.append(resources.getString(MsgKey.UI_GUI_WIZARDS_RESTORE_COMPLETE
                    .toString()));
        } else if (scope.isControlFiles()) {
            sb
                    .append(resources
                            .getString(MsgKey.UI_GUI_WIZARDS_RESTORE_CONTROL_FILE_RESTORE_LABEL
                                    .toString()));
        } else if (scope.isPartial()) {
            sb.append(resources
                    .getString(MsgKey.UI_GUI_WIZARDS_RESTORE_SELECTIVE
                            .toString()));
        }
        sb.append("<br>");
        
        // The force flag is shown through getBooleanText rather than as a raw true or false.
        sb
        .append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")
        .append(resources.getString(
          MsgKey.UI_GUI_WIZARDS_RESTORE_FORCE_LABEL.toString()))
        .append(": ").append(getBooleanText(settings.isForce()));
        sb.append("<br><br>");
        
        sb.append(
                resources.getString(
                        MsgKey.UI_GUI_WIZARDS_RESTORE_RECOVER_TITLE.toString()))
                .append("<br>");
        sb
                .append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")
                .append(resources
                        .getString(
                                MsgKey.UI_GUI_WIZARDS_RESTORE_RECOVER_TYPE
                                        .toString())).append(": ");
        // Manual, no-logs and all-logs show only their label. SCN and date recovery also add a
        // second indented "recover to" line showing settings.getWhen(), the SCN text or formatted
        // date that was entered.
        RecoveryType recoveryType = settings.getRecoveryType();
        if (recoveryType.isManual()) {
            sb.append(resources
                    .getString(MsgKey.UI_GUI_WIZARDS_RESTORE_RESTORE_ONLY_LABEL
                            .toString()));
        } else if (recoveryType.isNoLogs()) {
            sb.append(resources
                    .getString(MsgKey.UI_GUI_WIZARDS_RESTORE_NO_LOGS_LABEL
                            .toString()));
        } else if (recoveryType.isAllLogs()) {
            sb.append(resources
                    .getString(MsgKey.UI_GUI_WIZARDS_RESTORE_ALL_LOGS_LABEL
                            .toString()));
        } else if (recoveryType.isScn()) {
            sb.append(resources.getString(
                    MsgKey.UI_GUI_WIZARDS_RESTORE_SCN_LABEL.toString()));
            sb.append("<br>");
            sb
                    .append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")
                    .append(resources.getString(
                            MsgKey.UI_GUI_WIZARDS_RESTORE_RECOVER_TO.toString()))
                    .append(": ").append(settings.getWhen());
        } else if (recoveryType.isDate()) {
            sb.append(resources.getString(
                    MsgKey.UI_GUI_WIZARDS_RESTORE_DATE_LABEL.toString()));
            sb.append("<br>");
            sb
                    .append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")
                    .append(resources.getString(
                            MsgKey.UI_GUI_WIZARDS_RESTORE_RECOVER_TO.toString()))
                    .append(": ").append(settings.getWhen());
        }
        // This break ends either the recovery type line or, for SCN and date, the "recover to"
        // line, so the control-file line always starts on a new line.
        sb.append("<br>");
        sb
                .append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")
                .append(
                        resources
                                .getString(MsgKey.UI_GUI_WIZARDS_RESTORE_USE_BACKUP_CONTROL_FILES_LABEL
                                        .toString())).append(": ").append(
                        getBooleanText(settings.isUseBackupControlFiles()));
        sb.append("<br><br>");
        // The object list appears only for partial scope. Any partial type other than FILES takes
        // the tablespace branch.
        if (settings.getScope().isPartial()) {
            PartialType partialType = settings.getPartialType();
            if (partialType.isFiles()) {
                sb
                        .append(
                                resources
                                        .getString(MsgKey.UI_GUI_WIZARDS_RESTORE_FILES
                                                .toString()));
                // The heading has no trailing break; createUnorderedList appends the chosen data
                // files right after it.
                createUnorderedList(sb, settings.getDatafileSet());
            } else {
                sb
                        .append(
                                resources
                                        .getString(MsgKey.UI_GUI_WIZARDS_RESTORE_TABLESPACES
                                                .toString()));
                createUnorderedList(sb, settings.getTablespaceSet());
            }
        }
    }

    /**
     * A new ProgressPage is built on this page's wizard, so it reads the same profile for its
     * title and host.
     */
    protected WizardPage getNewNextPage() {
        return new ProgressPage(getWizard());
    }

    /**
     * Getter for the next button label
     *
     * @return The next button label
     */
    protected String getNextButtonLabel() {
        // The label is read from the bundle once, when the class loads, and the same string is
        // returned on every call.
        return NEXT_LABEL;
    }
}
