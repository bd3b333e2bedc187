/*
 * Acts as the final page of the dump wizard: on entry it reports whether the result stored on the
 * wizard succeeded or failed. On success it adds the dump file location, and in every case it
 * fills the details area with the collected log messages.
 */
package com.soltevo.dlm.ui.gui.wizards.dump;

import com.soltevo.dlm.api.soap.DumpResult;
import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractBaseWizard;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractFinishPage;
import com.soltevo.dlm.utilities.MessageManager;
import com.soltevo.dlm.utilities.MsgKey;

import java.text.MessageFormat;

/**
 * Page that shows whether the dump operation succeeded and informs of dump
 * location.
 * 
 */
public class FinishPage extends AbstractFinishPage {

    private final static MessageManager MESSAGE_MANAGER = MessageManager.getInstance();

    @Override
    public void onEntry() {
        initPage();

        AbstractBaseWizard wizard = (AbstractBaseWizard) getWizard();
        StringBuffer sb = new StringBuffer();

        SMOResult result = wizard.getResult();

        wizard.setTitle(this.getTitle());
        // Success requires both a stored result and an error code of 0. A null result counts as
        // failure and is shown in red.
        if (null != result && 0 == result.getErrorCode()) {
            sb.append("<b>").append(MessageFormat.format(SUCCESS, getOperationMessage())).append("</b>");
            createDumpResults(sb);
        } else {
            sb.append("<b color='#dd0000'>").append(MessageFormat.format(FAILURE, getOperationMessage())).append("</b>");
        }

        sb.append(FINISH);
        setTextPanelHTMLText(sb.toString());

        // Now that we have created the understandable output let's see what
        // happened in more detail.
        StringBuffer logs = new StringBuffer();
        // Each collected log message becomes one line of the details text, ended with a newline.
        for (String message : wizard.getMessageCollector().getLogMessages()) {
            logs.append(message).append("\n");
        }
        setDetailsAreaText(logs.toString());

    }

    @Override
    protected String getOperationMessage() {
        // This operation name fills the placeholder in the inherited SUCCESS and FAILURE patterns.
        return MESSAGE_MANAGER.getLocalizedMsgs().getString(MsgKey.UI_GUI_WIZARDS_DUMP.toString());
    }

    protected void createDumpResults(StringBuffer sb) {
        
        DumpWizard wizard = (DumpWizard) getWizard();
        // The cast assumes the executor returned a DumpResult. onEntry calls this method only on
        // the success path, where the result is non-null.
        DumpResult dumpResult = (DumpResult) wizard.getResult();
        
        sb.append("<br>").append("<br>");

        // Report where the dump file was created
        sb.append(MESSAGE_MANAGER.getLocalizedMessage(MsgKey.UI_GUI_WIZARDS_DUMP_DUMP_CREATED, dumpResult.getDumpFileHost(), dumpResult.getDumpFilePath()));
    }

}
