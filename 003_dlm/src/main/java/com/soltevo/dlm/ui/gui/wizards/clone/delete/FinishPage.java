/*
 * Final page of the clone delete wizard; it supplies the localized message its base class asks
 * for.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.delete;

import com.soltevo.dlm.ui.gui.wizards.common.AbstractFinishPage;
import com.soltevo.dlm.utilities.GlobalContext;

public class FinishPage extends AbstractFinishPage {

	public FinishPage() {
	}

	protected String getOperationMessage() {
		return GlobalContext.getSmoLocalizedProperties().getString("ui.gui.wizards.clone.delete");
	}
	
}
