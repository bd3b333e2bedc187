/*
 * Report column with a localized header that shows the database name of each ProfileNode row's
 * profile, returned unchanged. Rows of any other type fail the cast.
 */
package com.soltevo.dlm.ui.gui.profile.column;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.ui.gui.profile.ProfileNode;
import com.soltevo.dlm.utilities.GuiMsgKey;

public class DbNameColumn extends ReportColumn {
    public DbNameColumn() {
        super();
        setPreferredWidth(60);
        setHeaderValue(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_DB_NAME_COLUMN));
    }

    public Object getValueObject(Object row) {
        return ((ProfileNode) row).getObject().getDbName();
    }
}
