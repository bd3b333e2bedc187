/*
 * Shows an HTML summary of the mount settings before the operation runs, then leads to the
 * progress page. It reads what the mount page stored in the shared settings, so it has to follow
 * that page's setupNextPage.
 */
package com.soltevo.dlm.ui.gui.wizards.backup.mount;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractExecutePage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class ExecutePage extends AbstractExecutePage {
    private static final String NEXT_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_MOUNT_NEXT_BUTTON_LABEL);

    public static final String EXECUTE_PAGE = "BACKUP_MOUNT_EXECUTE_PAGE";

    public ExecutePage() {
        setName(EXECUTE_PAGE);
    }

    protected void getSummary(StringBuffer sb) {
        BackupMountWizard wiz = (BackupMountWizard) getWizard();
        BackupMountSettings settings = wiz.getSettings();

        sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_MOUNT))
                .append("<br>").append("<br>");

        sb.append("Mount source location:").append("<br>");
        // The runs of &nbsp; indent the following text, because HTML collapses plain spaces.
        sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");

        // Example: secondary with copy id 3 gives "Use secondary storage for mount", a break, ten
        // non-breaking spaces and "Copy ID: 3"; local storage gives a single line.
        if (settings.isFromSecondary()) {
            sb.append("Use secondary storage for mount");
            sb.append("<br>");
            sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
            String copyId = settings.getCopyId();
            // The mount page stores null whenever it has no chosen secondary location, so null is
            // presented as auto-select.
            if (copyId == null) {
                sb.append("Copy ID: auto-select");
            } else {
                sb.append("Copy ID: ").append(copyId);
            }
        } else
            sb.append("Use local storage for the mount");

        sb.append("<br>").append("<br>");
        // The host was already filled by the mount page, which falls back to the profile host when
        // the field is empty.
        sb.append("Host: ").append(settings.getHost()).append("<br>");

    }

    protected WizardPage getNewNextPage() {
        return new ProgressPage(getWizard());
    }

    protected String getNextButtonLabel() {
        return NEXT_LABEL;
    }
}
