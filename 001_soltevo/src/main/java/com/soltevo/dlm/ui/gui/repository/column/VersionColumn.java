/*
 * Turns a repository's schema version number into the product versions that
 * SmoRepositoryVersionMapper maps it to, shown as a comma-separated list. When no list can be
 * built, it shows a localized "not available" text.
 */
package com.soltevo.dlm.ui.gui.repository.column;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.processing.SmoRepositoryVersionMapper;
import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.ui.gui.repository.RepositoryNode;
import com.soltevo.dlm.utilities.GuiMsgKey;
import com.soltevo.dlm.utilities.SmoVersion;

import java.util.List;

public class VersionColumn extends ReportColumn {

  public VersionColumn() {
    super();
    setPreferredWidth(60);
    setHeaderValue(MessageBundle.localizeMessage(
        GuiMsgKey.UI_GUI_REPOSITORY_VERSION_COLUMN));
  }

  @Override
  public Object getValueObject(Object row) {
    int repoVersion = ((RepositoryNode)row).getObject().getVersion();

    String retVal = "";
    // A version of zero or below is treated as unknown, so the mapper is never called for it.
    if(repoVersion <= 0) {
      retVal = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_NOT_AVAILABLE);
    } else {
      List<SmoVersion> smoVersionList = SmoRepositoryVersionMapper.getSmoVersions(repoVersion);
      StringBuffer sb = new StringBuffer();
      if(Utils.isEmpty(smoVersionList)) {
        retVal = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_NOT_AVAILABLE);
      } else {
        for(SmoVersion version: smoVersionList) {
          sb.append(version).append(", ");
        }
      }
      // Removes the trailing separator: for versions A and B the buffer holds "A, B, ", and
      // dropping the last two characters gives "A, B". On the not-available branch the buffer
      // stays empty, so retVal keeps that text.
      if(sb.length() > 0) {
        retVal = sb.substring(0, sb.length() - 2);
      }
    }
    return retVal;
  }
}
