/*
 * Provides the final page of the profile-delete flow, registered under a fixed name and reporting
 * the localized delete message.
 */
package com.soltevo.dlm.ui.gui.wizards.profile.delete;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractFinishPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

public class FinishPage extends AbstractFinishPage {
	public static final String FINISH_PAGE = "PROFILE_DELETE_FINISH_PAGE"; 

	public FinishPage() {
		super();
		// Names the page with the public constant, so lookups by that string find this page.
		setName(FINISH_PAGE); 
	}
	
    protected String getOperationMessage() {
        return MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_PROFILE_DELETE );
    }
}
