/*
 * Table column that turns the integer version of each row's repository object into display text: a
 * localized "no version" message, or the matching SmoVersion entries joined by commas.
 */
package com.soltevo.dlm.ui.gui.repository.column;

import com.soltevo.dlm.repository.processing.SmoVersion;
import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.ui.gui.repository.RepositoryNode;
import com.soltevo.dlm.utilities.MessageManager;

import java.util.List;

/**
 * Repository node version column
 */
public class VersionColumn extends ReportColumn {
    /**
     * The global MessageManager instance
     */
    private static final MessageManager MESSAGE_MANAGER = MessageManager.getInstance();

    public VersionColumn() {
        super();
        this.setPreferredWidth(80);
        this.setHeaderValue(MessageManager.getInstance().getLocalizedMsgs().getString("ui.gui.repository.versionColumn"));
    }

    /**
     * Repository server version column value
     * @see netapp.sumo.toolkit.gui.SumoTableColumn#getValue
     */
    public Object getValue(Object node_no_use) {
        int repoVersion = ((RepositoryNode)node_no_use).getObject().getVersion();
        String retVal = "";
        // Zero and negative versions both take the localized placeholder and never reach
        // SmoVersion.
        if (repoVersion <= 0) {
            retVal = MESSAGE_MANAGER.getLocalizedMsgs().getString("ui.gui.repository.versionColumn.noVersion");
        } else {
            // Each returned entry is appended with a trailing ", ", e.g. two entries A and B build
            // "A, B, ".
            List<SmoVersion> smoVersionList = SmoVersion.getSmoVersions(repoVersion);
            StringBuffer sb = new StringBuffer();
            for (SmoVersion version: smoVersionList) {
                sb.append(version).append(", ");
            }
            // Cutting the last two characters drops the final separator, giving "A, B"; an empty
            // list skips this and returns "".
            if (sb.length() > 0) {
                retVal = sb.substring(0, (sb.length()-2));
            }
        }
        return retVal;
    }

}
