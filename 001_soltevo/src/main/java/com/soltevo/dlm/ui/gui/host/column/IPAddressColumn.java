/*
 * Report column whose cell value is the IP address of the host wrapped by each row. Each row must
 * be a HostNode or the cast fails.
 */
package com.soltevo.dlm.ui.gui.host.column;

import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.ui.gui.host.HostNode;

public class IPAddressColumn extends ReportColumn {
	public IPAddressColumn() {
		super();
		setHeaderValue("IP Address");
	}

	public Object getValueObject(Object row) {
		return ((HostNode) row).getObject().getIpAddress();
	}
}
