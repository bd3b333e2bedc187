package com.soltevo.dlm.ui.gui.wizards.dump;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.DumpResult;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractFinishPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The finish page for the dump wizard.
 */
public class FinishPage extends AbstractFinishPage
{

    /**
     * Sets the details for the success case.
     * 
     * @param sb a StringBuffer in which to render message
     * @param hasWarnings true if there were warnings
     * @see com.soltevo.dlm.ui.gui.wizards.common.AbstractFinishPage#handleSuccess(java.lang.StringBuffer, boolean)
     */
    @Override
    protected void handleSuccess(final StringBuffer sb, boolean hasWarnings)
    {

        super.handleSuccess(sb, hasWarnings);
        // The dump location is appended after the base success text.
        createDumpResults(sb);
    }

    /**
     * Gets the "operation" title.
     * 
     * @return The operation title.
     * @see com.soltevo.dlm.ui.gui.wizards.common.AbstractFinishPage#getOperationMessage()
     */
    @Override
    protected String getOperationMessage()
    {
        return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_DUMP);
    }

    /**
     * Creates Results string from dump operation
     * 
     * @param sb a <code>StringBuffer</code> to write the summary to
     */
    protected void createDumpResults(final StringBuffer sb)
    {

        DumpWizard wizard = (DumpWizard) getWizard();
        // Requires the result stored by ProgressPage to be a non-null DumpResult; null fails at
        // getUrl below.
        DumpResult dumpResult = (DumpResult) wizard.getResult();
        sb.append("<br>").append("<br>");
        try
        {
            URL url = new URL(dumpResult.getUrl());
            sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_DUMP_DUMP_CREATED, new Object[] { url.getPath() }));
        }
        catch (MalformedURLException mue)
        {
            // A value that is not a parseable URL is shown as it stands.
            sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_DUMP_DUMP_CREATED, new Object[] { dumpResult.getUrl() }));
        }
    }

}
