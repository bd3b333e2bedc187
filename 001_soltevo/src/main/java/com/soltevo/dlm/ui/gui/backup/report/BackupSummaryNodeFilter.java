/*
 * Builds the rows of the backup summary. For each repository child of the root, it opens a raw
 * repository connection and queries operation status counts of type BackupOperationCycle. Each
 * result becomes a StatusRow tagged with the repository's display name. Failures are contained per
 * repository, so one failing repository drops only its own rows. The collected rows are wrapped in
 * a summary presentation node.
 */
package com.soltevo.dlm.ui.gui.backup.report;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.schema.RawRepository;
import com.soltevo.dlm.ui.gui.common.GUICredentialManager;
import com.soltevo.dlm.ui.gui.common.summary.StatusRow;
import com.soltevo.dlm.ui.gui.common.summary.SummaryPresentationNode;
import com.soltevo.dlm.ui.gui.repository.RepositoryNode;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import netapp.sumo.toolkit.gui.node.NodeFilter;
import netapp.sumo.toolkit.gui.node.PresentationNode;

public class BackupSummaryNodeFilter implements NodeFilter
{
  private static NALogger logger = NALogger.getLogger(BackupSummaryNodeFilter.class);

  public PresentationNode getFilteredNodes(PresentationNode root)
  {
    List<StatusRow> results = new ArrayList<StatusRow>();

    // process each of the repository nodes
    Vector<RepositoryNode> repositoryNodes = root.getChildren();
    // A null child vector yields an empty summary node, not null.
    if (repositoryNodes != null)
    {
      for (RepositoryNode repositoryNode : repositoryNodes)
      {
        try
        {
          processRepositoryNode(results, repositoryNode);
        }
        catch (Throwable th)
        {
          logger.internal("failure loading repository " + repositoryNode + " " + th.getLocalizedMessage());
        }
      }
    }

    return new SummaryPresentationNode(results);
  }

  protected void processRepositoryNode(List<StatusRow> results, RepositoryNode repositoryNode)
  {
    Repository repository = repositoryNode.getObject();
    // Repository credential prompting is off while the authentication check and descriptor lookup
    // run. The finally block turns it back on even if either call throws, and the exception then
    // reaches the caller's catch.
    GUICredentialManager.getInstance().setPromptRepo(false);
    RepositoryDescriptor repositoryDescriptor;
    try
    {
      repository.isAuthenticated();
      repositoryDescriptor = repository.getRepositoryDescriptor();
    }
    finally
    {
      GUICredentialManager.getInstance().setPromptRepo(true);
    }

    // A repository with an invalid version, a pending upgrade or no descriptor adds no rows.
    if (repository.hasValidVersion() && !repository.isNeedsUpgrade() && repositoryDescriptor != null)
    {
      RawRepository rr = null;
      try
      {
        rr = new RawRepository(repositoryDescriptor);
        try
        {
          // Each result array is read as profile, host, status and count at indices 0 to 3.
          List<String[]> operations = rr.queryOperationStatusesByType("BackupOperationCycle");
          for (String strings[] : operations)
          {
            StatusRow row = new StatusRow();
            row.setRepository(repositoryDescriptor.toNiceString());
            row.setProfile(strings[0]);
            row.setHost(strings[1]);
            row.setStatus(strings[2]);
            row.setCount(strings[3]);
            results.add(row);
          }
        }
        catch (SQLException e)
        {
          logger.warn(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_QUERYING_REPOSITORY_MESSAGE, new Object[] { Utils.niceThrowableMessageWithStacktrace(e) });
        }
      }
      finally
      {
        if (rr != null)
        {
          try
          {
            rr.close();
          }
          catch(Exception e)
          {
            logger.warn(GuiMsgKey.UI_GUI_WARNING_MESSAGE_ERROR_REFRESHING, new Object[] { Utils.niceThrowableMessageWithStacktrace(e) });            
          }
        }
      }
    }
  }
}
