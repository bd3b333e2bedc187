/*
 * Builds a flat table of scheduled-operation status rows from a tree whose children are repository
 * nodes. Each repository is checked, opened as a RawRepository, queried for status tuples, and
 * each tuple becomes a StatusRow tagged with the repository's display string. A failure in one
 * repository is logged and skipped, so the others still contribute rows. getUserInterval is the
 * hook that picks the query: the default null lists every operation, while a non-null interval
 * filters the query by its string form.
 */
package com.soltevo.dlm.ui.gui.schedule.report.summary;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.schedule.UserInterval;
import com.soltevo.dlm.repository.schema.RawRepository;
import com.soltevo.dlm.ui.gui.common.GUICredentialManager;
import com.soltevo.dlm.ui.gui.common.summary.StatusRow;
import com.soltevo.dlm.ui.gui.common.summary.SummaryPresentationNode;
import com.soltevo.dlm.ui.gui.repository.ScheduleRepositoryNode;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import netapp.sumo.toolkit.gui.node.NodeFilter;
import netapp.sumo.toolkit.gui.node.PresentationNode;

public class ScheduledSummaryOperationNodeFilter implements NodeFilter
{
	private static NALogger logger = NALogger.getLogger(ScheduledSummaryOperationNodeFilter.class);

	/**
	 * Null here, so every operation type is queried; subclasses override this to narrow the query
	 * to one interval.
	 */
	protected UserInterval getUserInterval()
	{
		return null;
	}

	public PresentationNode getFilteredNodes(PresentationNode root)
	{
		//split out all the schedule operations in the repository along with the status
		//and display it in a table
		List<StatusRow> results = new ArrayList<StatusRow>();

		Vector<ScheduleRepositoryNode> repositoryNodes = root.getChildren();
		if (repositoryNodes != null)
		{
			for (ScheduleRepositoryNode repositoryNode : repositoryNodes)
			{
				// Throwable is caught per repository so one broken repository only loses its own
				// rows; if all fail, the summary node is built from an empty list.
				try
				{
					processRepositoryNode(results, repositoryNode);
				}catch(Throwable th)
				{
					logger.internal("failure loading repository "+repositoryNode+" "+th.getLocalizedMessage());
				}
			}
		}

		return new SummaryPresentationNode(results);
	}

	protected void processRepositoryNode(List<StatusRow> results,
			ScheduleRepositoryNode repositoryNode)
	{
		Repository repository = repositoryNode.getObject();

		// setPromptRepo is false only around the authentication check and descriptor read, and the
		// finally block sets it back to true even when either call throws.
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
		// Repositories with an invalid version, needing an upgrade, or with no descriptor add no
		// rows and are not opened.
		if (repository.hasValidVersion() == false || repository.isNeedsUpgrade() || repositoryDescriptor == null)
		{
			return;
		}

		RawRepository rr = null;
		try
		{
			rr = new RawRepository(repositoryDescriptor);
			try
			{
				List<String[]> operations = null;
				UserInterval userInterval = getUserInterval();
				// A null interval queries all statuses; otherwise the interval's toString value is
				// passed as the type filter.
				if (userInterval == null)
				{
					operations = rr.queryScheduledOperationStatuses();
				}else
				{
					operations = rr.queryScheduledOperationStatusesByType(userInterval.toString());
				}
				// Each tuple is read by position: 0 profile, 1 host, 2 status, 3 count. A tuple
				// with three elements throws ArrayIndexOutOfBoundsException, which
				// getFilteredNodes catches, and rows already added from this repository stay in
				// results.
				for(String[] strings : operations)
				{
					StatusRow row = new StatusRow();
					row.setRepository(repositoryDescriptor.toNiceString());
					row.setProfile(strings[0]);
					row.setHost(strings[1]);
					row.setStatus(strings[2]);
					row.setCount(strings[3]);
					results.add(row);
				}
			}catch(SQLException e)
			{
				logger.warn(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_QUERYING_REPOSITORY_MESSAGE, new Object[]{Utils
						.niceThrowableMessageWithStacktrace(e)});
			}

		}finally
		{
			// rr is null only when the constructor threw, so close runs only on an opened
			// repository, and a close failure is logged rather than propagated.
			if (rr != null)
			{
				try
				{
					rr.close();
				}catch(Exception e)
				{
					logger.warn(GuiMsgKey.UI_GUI_WARNING_MESSAGE_ERROR_REFRESHING, new Object[]{Utils
							.niceThrowableMessageWithStacktrace(e)});
				}
			}
		}
	}

	protected boolean isType(UserInterval userInterval)
	{
		// Accepts every interval.
		return true;
	}
}
