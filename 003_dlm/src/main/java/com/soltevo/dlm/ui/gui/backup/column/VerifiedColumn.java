/*
 * Narrow report column that turns each backup's verification result into an icon. A corrupt backup
 * shows the uncheck mark, a verified backup shows the check mark, and any other result leaves the
 * cell blank.
 */
package com.soltevo.dlm.ui.gui.backup.column;

import com.soltevo.dlm.repository.processing.VerifyResult;
import com.soltevo.dlm.ui.gui.backup.BackupNode;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.utilities.MessageManager;

import javax.swing.SwingConstants;

public class VerifiedColumn extends ReportColumn {

	public VerifiedColumn() {
		setPreferredWidth(30);
		setHeaderValue(MessageManager.getInstance().getLocalizedMsgs().getString("ui.gui.backup.verifiedColumn")); 
	}

	/**
	 * Overrides the inherited alignment so that the icon sits centred in its cell.
	 */
	public int getHorizontalAlignment() {
		return SwingConstants.CENTER;
	}

	@Override
	public Object getValue(Object node) {
		BackupNode bnode = (BackupNode)node; VerifyResult status = bnode.getObject().getVerifyStatus();
		// The corrupt test comes first, so a result that reports both corrupt and ok shows the
		// uncheck mark. A result that reports neither returns an empty string.
		if (status.isCorrupt()) {
			return ImagesResourceManager.getInstance().getIcon("UNCHECK_MARK");
		} else if (status.isOk()) {
			return ImagesResourceManager.getInstance().getIcon("CHECK_MARK");
		} else {
			return "";
		}
	}

}
