/*
 * Singleton model that rebuilds the history tree: getTree empties the shared HistoryNode root and
 * adds one history repository node per repository from Root, returning the same root object each
 * time.
 */
package com.soltevo.dlm.ui.gui.history;

import com.soltevo.dlm.ui.gui.repository.AbstractRepositoryNode;
import com.soltevo.dlm.ui.gui.snapmanager.AbstractTreeModel;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.snapmanager.model.Root;

import java.util.List;

public class HistoryTreeModel extends AbstractTreeModel {

	private static HistoryTreeModel instance = null;

	private HistoryTreeModel() {
		// Do nothing, it is singleton
	}
	
	public static synchronized HistoryTreeModel getInstance() {
		if(instance == null) {
			instance = new HistoryTreeModel();
		}
		
		return instance;
	}
	
	public HistoryNode getTree() {
		HistoryNode all = HistoryNode.getInstance();
		all.removeAllChildren();
		
		List<Repository> repositories = Root.getRepositories();
		// Children follow the order of Root.getRepositories; an empty list leaves the root with no
		// children.
		for(Repository repository : repositories) {
			all.add(repository.createRepositoryNodeForHistory());
		}
		return all;
	}
	
	protected AbstractRepositoryNode createRepositoryNode(Repository repository) {
		return repository.createRepositoryNodeForHistory();
	}
	
}
