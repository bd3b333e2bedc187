/*
 * A report column with preferred width 40 and a localized header that shows the port of each row's
 * repository. Every row is cast to RepositoryNode, so a row of another type throws
 * ClassCastException.
 */
package com.soltevo.dlm.ui.gui.repository.column;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.ui.gui.repository.RepositoryNode;
import com.soltevo.dlm.utilities.GuiMsgKey;

public class PortColumn extends ReportColumn {

  public PortColumn() {
    super();
    setPreferredWidth(40);
    setHeaderValue(MessageBundle.localizeMessage(
        GuiMsgKey.UI_GUI_REPOSITORY_PORT_COLUMN));
  }

  @Override
  public Object getValueObject(Object row) {
    return ((RepositoryNode)row).getObject().getPort();
  }
}
