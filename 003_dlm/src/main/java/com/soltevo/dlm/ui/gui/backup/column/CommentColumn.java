/*
 * Report column that shows each backup's comment under a localized header and shortens comments
 * that are too long, ending them with an ellipsis.
 */
package com.soltevo.dlm.ui.gui.backup.column;

import com.soltevo.dlm.ui.gui.backup.BackupNode;
import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.utilities.MessageManager;

public class CommentColumn extends ReportColumn {

	private static final int MAX_LENGTH = 99;
	private static final String ELIPSIS = "...";

	public CommentColumn() {
		setPreferredWidth(100);
		setHeaderValue(MessageManager.getInstance().getLocalizedMsgs().getString("ui.gui.backup.commentColumn")); 
	}	
	
	@Override
	public Object getValue(Object node) {
		BackupNode bnode = (BackupNode)node; String comment = bnode.getObject().getComment(); 
		// A 120-character comment becomes its first 96 characters plus "...", 99 in all. A null
		// comment, or one of 99 characters or fewer, is returned unchanged.
		return comment != null && comment.length() > MAX_LENGTH ? comment.substring(0, MAX_LENGTH-ELIPSIS.length()) + ELIPSIS : comment;
	}

}
