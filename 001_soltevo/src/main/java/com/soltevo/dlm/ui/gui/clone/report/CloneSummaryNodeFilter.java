/*
 * Builds the rows of the clone summary. For each repository child of the root, it reads the
 * repository descriptor with credential prompting turned off. It then queries the status counts of
 * clone operations and turns each result into a StatusRow. A failure in one repository is logged,
 * and the remaining repositories are still processed. All rows are wrapped in a new
 * SummaryPresentationNode, which is returned in place of the tree that was passed in.
 */
package com.soltevo.dlm.ui.gui.clone.report;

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

public class CloneSummaryNodeFilter implements NodeFilter {
	private static NALogger logger = NALogger.getLogger(CloneSummaryNodeFilter.class);
	
	public PresentationNode getFilteredNodes( PresentationNode root ) 
	{
		List<StatusRow> results = new ArrayList<StatusRow>();
		Vector<RepositoryNode> repositoryNodes = root.getChildren();
		for ( RepositoryNode repositoryNode : repositoryNodes ) {
			try {
				processRepositoryNode(results, repositoryNode);
			} catch (Throwable th) {
				logger.internal("failure loading repository "+repositoryNode+" "+th.getLocalizedMessage());
			}
		}
		return new SummaryPresentationNode(results);
	}
	

	protected void processRepositoryNode(List<StatusRow> results, RepositoryNode repositoryNode) {
		Repository repository = repositoryNode.getObject();
		// Prompting is switched off so that reading the descriptor opens no credential dialog; the
		// finally block turns it back on even when these calls throw.
		GUICredentialManager.getInstance().setPromptRepo(false);
		RepositoryDescriptor repositoryDescriptor;
		try {
			repository.isAuthenticated();
			repositoryDescriptor = repository.getRepositoryDescriptor();
		} finally {
			GUICredentialManager.getInstance().setPromptRepo(true);
		}
		// Repositories with an invalid version, or ones that need an upgrade, are skipped and add
		// no rows.
		if ( repository.hasValidVersion() && !repository.isNeedsUpgrade() ) {
			// a repository that was never connected to has no descriptor
			if (repositoryDescriptor != null) {
				RawRepository rr = null;
				try {
					rr = new RawRepository(repositoryDescriptor);
					try {
						// Each result array is read by position: index 0 is the profile, 1 the
						// host, 2 the status and 3 the count.
						List<String[]> operations = rr.queryOperationStatusesByType("CloneOperationCycle");
						for (String[] strings : operations) {
							StatusRow row = new StatusRow();
							row.setRepository(repositoryDescriptor.toNiceString());
							row.setProfile(strings[0]);
							row.setHost(strings[1]);
							row.setStatus(strings[2]);
							row.setCount(strings[3]);
							results.add(row);
						}
					} catch (SQLException e) {
						// A failed query is logged as a warning and adds no rows; the connection
						// is still closed in the finally block.
						logger.warn(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_QUERYING_REPOSITORY_MESSAGE, new Object[]{Utils.niceThrowableMessageWithStacktrace(e)});
					}
				} finally { 
					// rr stays null if the RawRepository constructor threw, so close is attempted
					// only on a repository that was opened.
					if (rr != null) {
						try {
							rr.close();
						} catch (Exception e) {
							logger.warn(GuiMsgKey.UI_GUI_WARNING_MESSAGE_ERROR_REFRESHING, new Object[]{Utils.niceThrowableMessageWithStacktrace(e)});
						}
					}
				}
			}
		}
	}

}
