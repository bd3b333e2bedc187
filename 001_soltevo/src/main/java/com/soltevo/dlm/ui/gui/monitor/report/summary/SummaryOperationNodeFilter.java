/*
 * Summarizes operations by status across repositories by querying each repository's database,
 * instead of filtering tree nodes. getFilteredNodes records the time, hands every repository child
 * of the root to processRepositoryNode, and wraps the collected StatusRow list in a
 * SummaryPresentationNode. Subclasses supply only the look-back window.
 */
package com.soltevo.dlm.ui.gui.monitor.report.summary;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.schema.RawRepository;
import com.soltevo.dlm.ui.gui.common.GUICredentialManager;
import com.soltevo.dlm.ui.gui.common.summary.StatusRow;
import com.soltevo.dlm.ui.gui.common.summary.SummaryPresentationNode;
import com.soltevo.dlm.ui.gui.repository.MonitorRepositoryNode;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import netapp.sumo.toolkit.gui.node.NodeFilter;
import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * {@link NodeFilter} used to summarize operations by status. The summary is read directly from
 *        each repository's database instead of performing a full node filter operation.
 */
public abstract class SummaryOperationNodeFilter implements NodeFilter {
    private static NALogger logger = NALogger.getLogger(SummaryOperationNodeFilter.class);
    
    public abstract long getMillis();
    /**
     * Time recorded at the start of the last getFilteredNodes call; zero before any call.
     */
    private long currentMillis;
    
    public long getCurrentMillis() {
	return currentMillis;
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public PresentationNode getFilteredNodes(PresentationNode root) {
	currentMillis = System.currentTimeMillis();
	List<StatusRow> results = new ArrayList <StatusRow> ();
	// Children are taken to be MonitorRepositoryNode instances, and this unchecked conversion is
	// why the warning is suppressed.
	Vector<MonitorRepositoryNode> repositoryNodes = root.getChildren();
	if (repositoryNodes != null) {
	    for (MonitorRepositoryNode repositoryNode : repositoryNodes) {
		try {
		    // Any Throwable from one repository is logged and skipped, so the other repositories
		    // still add their rows.
		    processRepositoryNode(results, repositoryNode);
		} catch (Throwable th) {
		    logger.internal("failure loading repository " + repositoryNode + " " + th.getLocalizedMessage());
		}
	    }
	}
	PresentationNode node = new SummaryPresentationNode(results);
	return node;
    }
    
    protected void processRepositoryNode(List<StatusRow> results, MonitorRepositoryNode repositoryNode) {
	Repository repository = repositoryNode.getObject();
	// Credential prompting is off while authentication is checked and the descriptor is read; the
	// finally turns it back on even if either call throws.
	GUICredentialManager.getInstance().setPromptRepo(false);
	RepositoryDescriptor repositoryDescriptor;
	try {
	    repository.isAuthenticated();
	    repositoryDescriptor = repository.getRepositoryDescriptor();
	} finally {
	    GUICredentialManager.getInstance().setPromptRepo(true);
	}
	// Repositories with an invalid version, a pending upgrade or no descriptor add no rows.
	if (repository.hasValidVersion() && !repository.isNeedsUpgrade() && repositoryDescriptor != null) {
	    RawRepository rr = null;
	    try {
		rr = new RawRepository(repositoryDescriptor);
		try {
		    // The cutoff comes from a fresh clock read, not currentMillis: with a one-hour window
		    // and a clock at 5,000,000 ms, the query gets 1,400,000.
		    List<String[]> operations = rr.queryOperationStatuses(System.currentTimeMillis() - getMillis());
		    // create a new row for each status
		    for (String[] strings : operations) {
			StatusRow row = new StatusRow();
			row.setRepository(repositoryDescriptor.toNiceString());
			// Indexes 0 to 3 are profile, host, status and count; a shorter array throws here,
			// getFilteredNodes catches it, and rows already added stay in the results.
			row.setProfile(strings[0]);
			row.setHost(strings[1]);
			row.setStatus(strings[2]);
			row.setCount(strings[3]);
			results.add(row);
		    }
		} catch (SQLException e) {
		    logger.warn(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_QUERYING_REPOSITORY_MESSAGE, new Object[] {Utils.niceThrowableMessageWithStacktrace(e)});
		}
	    } finally {
		try {
		    if (rr != null) {
			rr.close();
		    }
		} catch (Exception e) {
		    logger.warn(GuiMsgKey.UI_GUI_WARNING_MESSAGE_ERROR_REFRESHING, new Object[] {Utils.niceThrowableMessageWithStacktrace(e)});
		}
	    }
	}
    }
}
