/*
 * Supplies the verify wizard's finish page with its operation message, read from the localized
 * property bundle on each call.
 */
package com.soltevo.dlm.ui.gui.wizards.backup.verify;

import com.soltevo.dlm.ui.gui.wizards.common.AbstractFinishPage;
import com.soltevo.dlm.utilities.GlobalContext;

public class FinishPage extends AbstractFinishPage
{
    @Override
    protected String getOperationMessage() {
        return GlobalContext.getSmoLocalizedProperties().getString("ui.gui.wizards.backup.verification");
    }
}
