/*
 * Supplies the closing page of the history delete wizard: it blocks going back, shows a localized
 * delete message, and appends as HTML any error text held in the wizard's settings.
 */
package com.soltevo.dlm.ui.gui.wizards.history.delete;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractFinishPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to generate the finish page of History Delete. Only the
 * message is different.
 * 
 * @see AbstractFinishPage
 */
public class FinishPage extends AbstractFinishPage {

    @Override
    protected boolean isBackEnabled() {
	// Returning false keeps the user from stepping back to the pages that ran the delete.
	return false;
    }

    @Override
    protected String getOperationMessage() {
	return MessageBundle
		.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_HISTORY_DELETE);
    }

    @Override
    protected String getExtraMessage() {
	StringBuffer sb = new StringBuffer();
	// The cast requires the hosting wizard to be a HistoryDeleteWizard, whose shared settings
	// carry the error text.
	String errorString = ((HistoryDeleteWizard) getWizard()).getSettings().getErrorString();
	if (!Utils.isEmpty(errorString)) {
	    List<String> list = new ArrayList<String>();
	    list.add(errorString);
	    String htmlError = createHTML(list, false);
	    sb.append(htmlError);
	}
	
	return sb.toString();
    }

}
