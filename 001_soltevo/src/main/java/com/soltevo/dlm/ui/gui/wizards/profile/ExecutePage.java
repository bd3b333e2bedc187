/*
 * Builds the HTML summary of a new profile from the ProfileWizard's settings before the profile is
 * created. The summary has four blocks, separated by "<br>": the name and comment, the database
 * location, the host account with an optional pair of extra user lines, and the snapshot name
 * pattern. appendLine writes every entry as an indented label, COLON_SPACE and the value, and
 * getNewNextPage moves on to a ProgressPage.
 */
package com.soltevo.dlm.ui.gui.wizards.profile;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractExecutePage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

/**
 * The page of the profile wizard that sums up the new profile before it is created.
 */
@SuppressWarnings("serial")
public class ExecutePage extends AbstractExecutePage {

    public static final String EXECUTE_PAGE = "PROFILE_EXECUTE_PAGE";

    public ExecutePage() {
        setName(EXECUTE_PAGE);
    }

    /**
     * Profile name and comment, then the target database, the host account and the snapshot
     * naming pattern. Passwords are shown masked.
     */
    protected void getSummary(StringBuffer sb) {
        // The cast throws ClassCastException if the page is attached to any wizard other than a
        // ProfileWizard.
        ProfileSettings settings = ((ProfileWizard) getWizard()).getSettings();

        sb.append("<br><br>");
        appendLine(sb, GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NAME_LABEL, settings.getProfileName());
        appendLine(sb, GuiMsgKey.UI_GUI_WIZARDS_PROFILE_COMMENT_LABEL, settings.getComment());
        sb.append("<br>");
        appendLine(sb, GuiMsgKey.UI_GUI_WIZARDS_PROFILE_DB_NAME_LABEL, settings.getDbName());
        appendLine(sb, GuiMsgKey.UI_GUI_WIZARDS_PROFILE_HOST_LABEL, settings.getDbHost());
        appendLine(sb, GuiMsgKey.UI_GUI_WIZARDS_PROFILE_SID_LABEL, settings.getDbSid());
        appendLine(sb, GuiMsgKey.UI_GUI_WIZARDS_PROFILE_PORT_LABEL, settings.getDbPort());
        sb.append("<br>");
        appendLine(sb, GuiMsgKey.UI_GUI_WIZARDS_PROFILE_HOST_ACCOUNT_LABEL, settings.getOracleUser());
        appendLine(sb, GuiMsgKey.UI_GUI_WIZARDS_PROFILE_HOST_GROUP_LABEL, settings.getOracleGroup());
        // Boolean.TRUE.equals treats null the same as FALSE. So an unset flag skips these two
        // lines instead of failing when it is unboxed.
        if (Boolean.TRUE.equals(settings.getUseRman())) {
            appendLine(sb, GuiMsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_USER_NAME_LABEL, settings.getRmanUserName());
            appendLine(sb, GuiMsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_TNS_NAME_LABEL, settings.getRmanTnsName());
        }
        sb.append("<br>");
        appendLine(sb, GuiMsgKey.UI_GUI_WIZARDS_PROFILE_SNAPSHOT_NAME_FORMAT_LABEL, settings.getSnapnamePattern());
    }

    /**
     * A null value prints as an empty string. For example, if no comment was entered, the line
     * ends right after COLON_SPACE instead of showing "null".
     */
    private void appendLine(StringBuffer sb, GuiMsgKey label, String value) {
        sb.append(MAIN_INDENTION).append(MessageBundle.localizeMessage(label)).append(COLON_SPACE)
                .append(value == null ? "" : value).append("<br>");
    }

    /**
     * Builds a new ProgressPage from this wizard's package on every call.
     */
    protected WizardPage getNewNextPage() {
        return new ProgressPage(getWizard());
    }
}
