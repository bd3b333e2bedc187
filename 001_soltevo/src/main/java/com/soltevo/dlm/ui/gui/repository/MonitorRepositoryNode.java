/*
 * Repository tree node for the monitor view. Its host children come from the host's
 * monitor-specific factory, so the base class's refreshNode inserts monitor host nodes.
 */
package com.soltevo.dlm.ui.gui.repository;

import com.soltevo.dlm.ui.gui.host.AbstractHostNode;
import com.soltevo.dlm.ui.gui.snapmanager.model.Host;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;

import netapp.sumo.toolkit.gui.tree.SumoTreeModel;

public class MonitorRepositoryNode extends AbstractRepositoryNode
{

	public MonitorRepositoryNode(Repository repos, SumoTreeModel model)
	{
		super(repos, model);
	}

	@Override
	public AbstractHostNode createHostNode(Host host) {
		return host.createHostNodeForMonitor();
	}

}
