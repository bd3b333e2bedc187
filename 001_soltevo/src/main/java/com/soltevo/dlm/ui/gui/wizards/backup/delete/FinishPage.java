package com.soltevo.dlm.ui.gui.wizards.backup.delete;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractFinishPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Final page of the backup delete wizard.
 */
public class FinishPage extends AbstractFinishPage {

    //~ Methods ----------------------------------------------------------

    protected boolean isBackEnabled() {
        // Back is disabled because the deletion has already run by the time this page is shown.
        return false;
    }

    /**
     * Gets the summary sentence on the success message.
     * @return success message.
     */
    protected String getOperationMessage() {
        return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_DELETE);
    }

    /**
     * Gets some additional details to be displayed on the panel.
     * @return additional details
     */
    protected String getExtraMessage() {
        StringBuffer sb = new StringBuffer();

        String errorString =
                ((BackupDeleteWizard) getWizard()).getSettings().getErrorString();
        // errorString is only set on the multi-backup path. A single-backup deletion shows no
        // extra message here.
        if (!Utils.isEmpty(errorString)) {
            List<String> list = new ArrayList<>();
            list.add(errorString);
            String htmlError = createHTML(list, false);
            sb.append(htmlError);
        }
        return sb.toString();
    }
}
