/*
 * Builds the HTML confirmation text that the clone wizard shows before the clone runs. It writes a
 * header naming the profile SID and backup label, then the clone settings (new SID, label, comment
 * and host), the source location, and last the clone specification rendered by the HTML
 * pretty-printer. All text goes into the caller's buffer, with `<br>` and `&nbsp;` runs for
 * layout, and the next button leads to a progress page.
 */
package com.soltevo.dlm.ui.gui.wizards.clone;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.wizards.clone.print.HTMLClonePrettyPrinter;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractExecutePage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class NewExecutePage extends AbstractExecutePage {
    public static final String RIGHT_DOUBLE_ARROW_ENTITY = "&#8658;"; //HTML entity for double arrow
    public static final String INDENTATION = "&nbsp;&nbsp;&nbsp;&nbsp;"; //indentation level
    public static final String NEWLINE = "<br>"; //html newline

    /**
     * Resolved once when the class loads, so every instance shares the label text from the locale
     * that was active at that moment.
     */
    private static final String NEXT_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_NEXT_BUTTON_LABEL);

    /**
     * The profile must be set, but a missing backup is allowed: with no backup the label argument
     * becomes an empty string, so the header is still formatted.
     */
    protected String getSummaryHeader() {
        CloneWizard wizard = (CloneWizard)getWizard();
        return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_CLONE_SUMMARY,
                        new Object[]{wizard.getProfile().getSid(),
                        wizard.getBackup() == null ? "" : wizard.getBackup().getLabel()});
    }

    @Override
    protected void getSummary(StringBuffer sb) {

        CloneWizard wizard = (CloneWizard)getWizard();
        CloneSettings settings = wizard.getSettings();

        sb.append(getSummaryHeader());

        sb.append(NEWLINE).append(NEWLINE);

        sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_CLONE_SETTINGS)).append(":").append(NEWLINE);

        // The four-space INDENTATION plus one more `&nbsp;` gives five non-breaking spaces before
        // each settings line.
        sb.append(INDENTATION + "&nbsp;");
        sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_NEW_SID)).append(": ").append(settings.getNewSID());
        sb.append(NEWLINE);

        String label = settings.getLabel();
        // When Utils.isEmpty reports the label as empty, an italic localized placeholder is shown
        // instead of a blank value.
        if (Utils.isEmpty(label)) {
            label = "<em>" + MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_AUTO_GENERATED_LABEL) + "</em>";
        }

        sb.append(INDENTATION + "&nbsp;");
        sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_LABEL_LABEL)).append(": ").append(label);
        sb.append(NEWLINE);

        sb.append(INDENTATION + "&nbsp;");
        sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_COMMENT_LABEL)).append(": ").append(settings.getComment());
        sb.append(NEWLINE);

        sb.append(INDENTATION + "&nbsp;");
        sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_HOST_LABEL)).append(": ").append(settings.getHost());
        sb.append(NEWLINE);

        sb.append(NEWLINE);

        sb.append("Clone Source Location: ");
        sb.append(NEWLINE);
        sb.append(INDENTATION + "&nbsp;");
        // The secondary branch puts the copy ID on its own line, indented two levels (ten
        // non-breaking spaces). A null copy ID is shown as auto-select rather than the literal
        // "null".
        if (settings.isFromSecondary()) {
            sb.append("Use secondary storage for clone");
            sb.append(NEWLINE);
            sb.append(INDENTATION + "&nbsp;").append(INDENTATION + "&nbsp;");

            String copyId = settings.getCopyID();
            if (copyId == null) {
                sb.append("Copy ID: auto-select");
            } else {
                sb.append("Copy ID: ").append(copyId);
            }
        } else {
            sb.append("Use local storage for the clone");
        }

        sb.append(NEWLINE);
        sb.append(NEWLINE);

        sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_CLONE_EXECUTE_TITLE)).append(":").append(NEWLINE);

        // The singleton pretty-printer turns the clone specification model into HTML, and the
        // result is appended as-is after the execute title.
        String clone = HTMLClonePrettyPrinter.getInstance().prettyPrint(wizard.getSettings().getCloneSpecificationModel());

        sb.append(clone);
    }

    @Override
	protected WizardPage getNewNextPage() {
        return new ProgressPage(getWizard());
	}

	@Override
	protected String getNextButtonLabel() {
		return NEXT_LABEL;
	}

}
