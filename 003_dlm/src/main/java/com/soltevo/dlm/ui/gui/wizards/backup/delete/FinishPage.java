/*
 * Builds the closing page of the delete wizard. It turns off going back, shows the localized
 * delete message and, when the settings hold a per-backup report, adds that report as HTML below
 * it.
 */
package com.soltevo.dlm.ui.gui.wizards.backup.delete;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractFinishPage;
import com.soltevo.dlm.utilities.GlobalContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The FinishPage class presents the user with a summary of the operation that
 * was performed.
 */
public class FinishPage extends AbstractFinishPage {

    /**
     * Going back is blocked because the deletes have already run.
     */
    @Override
    protected boolean isBackEnabled() {
        // disable the back button
        return false;
    }

    @Override
    protected String getOperationMessage() {
        return GlobalContext.getSmoLocalizedProperties().getString("ui.gui.wizards.backup.delete");
    }

    /**
     * An empty or absent report yields an empty string, so only multi-backup deletes, which fill
     * the report, show extra text.
     */
    @Override
    protected String getExtraMessage() {
        StringBuffer sb = new StringBuffer();
        String errorString = ((BackupDeleteWizard) getWizard()).getSettings().getErrorString();

        if (!Utils.isEmpty(errorString)) {
            List<String> list = new ArrayList<String>();
            list.add(errorString);

            // The whole report is passed as one list item, so its internal line breaks stay inside
            // a single entry.
            String htmlError = createHTML(list, false).toString();
            sb.append(htmlError);
        }

        return sb.toString();
    }
}
