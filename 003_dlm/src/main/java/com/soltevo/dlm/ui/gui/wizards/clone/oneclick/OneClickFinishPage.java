/*
 * Finish page whose operation message is the one-click creation text from the localized
 * properties.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.oneclick;

import com.soltevo.dlm.ui.gui.wizards.common.AbstractFinishPage;
import com.soltevo.dlm.utilities.GlobalContext;

public class OneClickFinishPage extends AbstractFinishPage {
	protected String getOperationMessage() {
		return GlobalContext.getSmoLocalizedProperties().getString("ui.gui.wizards.clone.oneclick.creation");
	}
}
