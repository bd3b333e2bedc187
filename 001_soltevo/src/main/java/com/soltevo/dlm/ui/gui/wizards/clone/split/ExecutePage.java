/*
 * Builds the HTML summary of a clone split from the CloneSplitSettings of the wizard. Each setting
 * becomes one indented "label: value" line. The page also supplies the Next button's label and
 * creates the ProgressPage that follows it.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.split;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractExecutePage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

/**
 * The page of the clone split wizard that sums up the split (the clone, the split's label and
 * comment) before it starts.
 */
@SuppressWarnings("serial")
public class ExecutePage extends AbstractExecutePage {

    /**
     * The page uses this text as its name through setName.
     */
    public static final String EXECUTE_PAGE = "CLONE_SPLIT_EXECUTE_PAGE";

    public ExecutePage() {
        setName(EXECUTE_PAGE);
    }

    protected void getSummary(StringBuffer sb) {
        // The cast requires this page to belong to a CloneSplitWizard; in any other wizard it
        // throws a ClassCastException.
        CloneSplitSettings settings = ((CloneSplitWizard) getWizard()).getSettings();

        sb.append("<br><br>").append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_SPLIT_EXECUTEPAGE_SUMMARY))
                .append("<br><br>");
        appendLine(sb, GuiMsgKey.UI_GUI_WIZARDS_CLONE_SPLIT_CLONE_LABEL_LABEL, settings.getCloneLabel());
        appendLine(sb, GuiMsgKey.UI_GUI_WIZARDS_CLONE_SPLIT_SID_LABEL_LABEL, settings.getCloneSID());
        appendLine(sb, GuiMsgKey.UI_GUI_WIZARDS_CLONE_SPLIT_LABEL_LABEL, settings.getCloneSplitLabel());
        appendLine(sb, GuiMsgKey.UI_GUI_WIZARDS_CLONE_SPLIT_COMMENT_LABEL, settings.getCloneSplitComment());
    }

    /**
     * The label is localized and a null value is written as empty, so a missing comment gives
     * "Comment: " with nothing after it. Each line ends with a <br>.
     */
    private void appendLine(StringBuffer sb, GuiMsgKey label, String value) {
        sb.append(MAIN_INDENTION).append(MessageBundle.localizeMessage(label)).append(COLON_SPACE)
                .append(value == null ? "" : value).append("<br>");
    }

    protected String getNextButtonLabel() {
        return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_SPLIT_NEXT_BUTTON_LABEL);
    }

    /**
     * Each call creates a fresh ProgressPage for the same wizard.
     */
    protected WizardPage getNewNextPage() {
        return new ProgressPage(getWizard());
    }
}
