/*
 * A repository tree node that gets its host nodes from Host.createHostNodeForMain and inherits
 * everything else from AbstractRepositoryNode.
 */
package com.soltevo.dlm.ui.gui.repository;

import com.soltevo.dlm.ui.gui.host.AbstractHostNode;
import com.soltevo.dlm.ui.gui.snapmanager.model.Host;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;

import netapp.sumo.toolkit.gui.tree.SumoTreeModel;

public class RepositoryNode extends AbstractRepositoryNode {

	public RepositoryNode(Repository userObject, SumoTreeModel treeModel) {
		super(userObject, treeModel);
	}

	@Override
	public AbstractHostNode createHostNode(Host host) {
		return host.createHostNodeForMain();
	}

}
