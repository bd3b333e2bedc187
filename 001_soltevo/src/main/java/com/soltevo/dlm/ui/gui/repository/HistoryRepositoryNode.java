/*
 * A repository tree node for the history view, which asks each host to build its own
 * history-specific host node.
 */
package com.soltevo.dlm.ui.gui.repository;

import com.soltevo.dlm.ui.gui.host.AbstractHostNode;
import com.soltevo.dlm.ui.gui.snapmanager.model.Host;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;

import netapp.sumo.toolkit.gui.tree.SumoTreeModel;

public class HistoryRepositoryNode extends AbstractRepositoryNode {

    public HistoryRepositoryNode(Repository repos, SumoTreeModel model) {
        super(repos, model);
    }

    /**
     * The host decides which node type to return; this class only selects its history variant.
     */
    public AbstractHostNode createHostNode(Host host) {
        return host.createHostNodeForHistory();
    }

}
