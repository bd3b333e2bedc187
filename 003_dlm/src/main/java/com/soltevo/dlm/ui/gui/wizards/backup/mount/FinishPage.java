package com.soltevo.dlm.ui.gui.wizards.backup.mount;

import com.soltevo.dlm.ui.gui.wizards.common.AbstractFinishPage;
import com.soltevo.dlm.utilities.GlobalContext;

/**
 * The FinishPage class presents the user with a summary of the operation that
 * was performed.
 */
public class FinishPage extends AbstractFinishPage {

    @Override
    protected String getOperationMessage() {
        // Unlike the delete wizard, no extra message is added to the summary.
        return GlobalContext.getSmoLocalizedProperties().getString("ui.gui.wizards.backup.mount");
    }
}
