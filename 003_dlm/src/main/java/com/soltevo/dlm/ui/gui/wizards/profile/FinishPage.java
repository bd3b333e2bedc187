/*
 * Supplies the finish page's operation message, read from the localized bundle under a fixed
 * string key instead of a MsgKey constant.
 */
package com.soltevo.dlm.ui.gui.wizards.profile;

import com.soltevo.dlm.ui.gui.wizards.common.AbstractFinishPage;
import com.soltevo.dlm.utilities.GlobalContext;

public class FinishPage extends AbstractFinishPage {

	@Override
	protected String getOperationMessage() {
		return GlobalContext.getSmoLocalizedProperties().getString("ui.gui.wizards.profile.creation") ;
	}

}
