/*
 * Fills the shared host column with the host of each row's repository. Every row must be a
 * RepositoryNode, or the cast throws ClassCastException.
 */
package com.soltevo.dlm.ui.gui.repository.column;

import com.soltevo.dlm.ui.gui.repository.RepositoryNode;

@edu.umd.cs.findbugs.annotations.SuppressWarnings("Nm")
public class HostColumn extends com.soltevo.dlm.ui.gui.common.column.HostColumn {
  @Override
  protected String getHostName(Object row) {
    return ((RepositoryNode)row).getObject().getHost();
  }
}
