/*
 * Picks the localized message that names the operation just attempted, based on the recovery type
 * stored in the restore wizard's settings.
 */
package com.soltevo.dlm.ui.gui.wizards.restore;

import com.soltevo.dlm.ui.gui.wizards.common.AbstractFinishPage;
import com.soltevo.dlm.utilities.GlobalContext;

/**
 * Sub-Class of AbstractFinishPage
 */
public class FinishPage extends AbstractFinishPage {
	
	/**
	 * Get the operation message
	 * 
	 * @return The operation message
	 */
	protected String getOperationMessage() {
		// Stays null, and null is returned, when the recovery type matches none of the tests
		// below.
		String operationTypeString = null;
		RecoveryType rType = ((RestoreWizard) getWizard()).getSettings()
				.getRecoveryType();
		// Both log-based recoveries share one "recover attempt" message. Manual gets the restore
		// message, and date and SCN each get their own point-in-time message.
		if (rType.isAllLogs() || rType.isNoLogs()) {
			operationTypeString = GlobalContext.getSmoLocalizedProperties()
					.getString("ui.gui.wizards.restore.recoverAttempt");
		} else if (rType.isManual()) {
			operationTypeString = GlobalContext.getSmoLocalizedProperties()
					.getString("ui.gui.wizards.restore.restoreAttempt");
		} else if (rType.isDate()) {
			operationTypeString = GlobalContext.getSmoLocalizedProperties()
					.getString("ui.gui.wizards.restore.pointInTimeRecoverAttempt");
		} else if (rType.isScn()) {
			operationTypeString = GlobalContext.getSmoLocalizedProperties()
					.getString("ui.gui.wizards.restore.scnRecoverAttempt");
		}
		return operationTypeString;
	}
}
