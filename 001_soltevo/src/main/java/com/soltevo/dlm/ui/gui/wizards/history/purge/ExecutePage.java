/*
 * Builds the HTML summary shown on the history purge wizard's execute page, before the purge runs.
 * getSummary reads the settings from the owning HistoryPurgeWizard. It writes a title, then one
 * indented line for each operation kind that is selected, a break, and one indented line for each
 * chosen profile name. getNewNextPage then hands control to a ProgressPage on the same wizard.
 */
package com.soltevo.dlm.ui.gui.wizards.history.purge;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractExecutePage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

/**
 * The page of the history purge wizard that lists the profiles and the kinds of operations
 * whose history will be purged.
 */
@SuppressWarnings("serial")
public class ExecutePage extends AbstractExecutePage {

    /**
     * Page name that the constructor passes to setName; it differs from the profile wizard's
     * execute page name.
     */
    public static final String EXECUTE_PAGE = "HISTORY_PURGE_EXECUTE_PAGE";

    public ExecutePage() {
        setName(EXECUTE_PAGE);
    }

    /**
     * The cast throws ClassCastException if this page is attached to any wizard other than a
     * HistoryPurgeWizard. The flags are checked in a fixed order: create, verify, clone, clone
     * split, restore. If no flag is set, only the title and the breaks are written.
     */
    protected void getSummary(StringBuffer sb) {
        HistoryPurgeSettings settings = ((HistoryPurgeWizard) getWizard()).getSettings();

        sb.append("<br><br>").append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_HISTORY_PURGE_OPERATION_DETAIL_TITLE))
                .append("<br>");
        if (settings.isBackupCreate()) {
            appendLine(sb, GuiMsgKey.UI_GUI_HISTORY_BACKUP);
        }
        if (settings.isBackupVerify()) {
            appendLine(sb, GuiMsgKey.UI_GUI_HISTORY_BACKUP_VERIFY);
        }
        if (settings.isClone()) {
            appendLine(sb, GuiMsgKey.UI_GUI_HISTORY_CLONE);
        }
        if (settings.isCloneSplit()) {
            appendLine(sb, GuiMsgKey.UI_GUI_HISTORY_CLONE_SPLIT);
        }
        if (settings.isRestore()) {
            appendLine(sb, GuiMsgKey.UI_GUI_HISTORY_RESTORE);
        }
        sb.append("<br>");
        // Writes one line per profile, in the order getProfiles returns them. An empty collection
        // adds nothing after the break.
        for (Profile profile : settings.getProfiles()) {
            sb.append(MAIN_INDENTION).append(profile.getName()).append("<br>");
        }
    }

    /**
     * The summary is HTML, so "<br>" ends each line. Lines are indented with MAIN_INDENTION, which
     * the abstract execute page provides.
     */
    private void appendLine(StringBuffer sb, GuiMsgKey label) {
        sb.append(MAIN_INDENTION).append(MessageBundle.localizeMessage(label)).append("<br>");
    }

    /**
     * Builds a new ProgressPage on every call.
     */
    protected WizardPage getNewNextPage() {
        return new ProgressPage(getWizard());
    }
}
