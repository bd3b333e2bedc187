/*
 * Finish page of the abort wizard; it only supplies the localized abort message, read on each
 * call, to the inherited finish page.
 */
package com.soltevo.dlm.ui.gui.wizards.backup.abort;

import com.soltevo.dlm.ui.gui.wizards.common.AbstractFinishPage;
import com.soltevo.dlm.utilities.GlobalContext;

/**
 * The finish page for abort wizard.
 */
public class FinishPage
        extends AbstractFinishPage
{

    /** {@inheritDoc} */
    @Override
    protected String getOperationMessage()
    {
        return GlobalContext.getSmoLocalizedProperties().getString("ui.gui.wizards.backup.abort");
    }
}
