/*
 * Report column headed "Fully Qualified Host Name". Its cell value is the fully qualified name of
 * the host wrapped by each row, and each row must be a HostNode or the cast fails.
 */
package com.soltevo.dlm.ui.gui.host.column;

import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.ui.gui.host.HostNode;

public class FullyQualifiedHostNameColumn extends ReportColumn {
	public FullyQualifiedHostNameColumn() {
		setHeaderValue("Fully Qualified Host Name");
	}

	public Object getValueObject(Object row) {
		return ((HostNode) row).getObject().getFullyQualifiedName();
	}
}
