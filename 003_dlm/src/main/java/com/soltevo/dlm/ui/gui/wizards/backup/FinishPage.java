package com.soltevo.dlm.ui.gui.wizards.backup;

import com.soltevo.dlm.ui.gui.wizards.common.AbstractFinishPage;
import com.soltevo.dlm.utilities.GlobalContext;

/**
 * This is the very last page of the Backup wizard.
 */
public class FinishPage extends AbstractFinishPage
{
	/**
	 * The message is looked up in the localized bundle on each call.
	 */
	protected String getOperationMessage()
	{  return(  GlobalContext.getSmoLocalizedProperties().getString("ui.gui.wizards.backup.creation") );}
}
