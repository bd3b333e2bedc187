/*
 * Final clone wizard page; it supplies only the operation message, read from GlobalContext on each
 * call.
 */
package com.soltevo.dlm.ui.gui.wizards.clone;

import com.soltevo.dlm.ui.gui.wizards.common.AbstractFinishPage;
import com.soltevo.dlm.utilities.GlobalContext;

public class FinishPage extends AbstractFinishPage {

    @Override
    protected String getOperationMessage() {
        return GlobalContext.getSmoLocalizedProperties().getString("ui.gui.wizards.clone.creation");
    }
}
