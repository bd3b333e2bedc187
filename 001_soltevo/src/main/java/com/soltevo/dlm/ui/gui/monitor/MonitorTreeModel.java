package com.soltevo.dlm.ui.gui.monitor;

import com.soltevo.dlm.ui.gui.repository.AbstractRepositoryNode;
import com.soltevo.dlm.ui.gui.snapmanager.AbstractTreeModel;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.snapmanager.model.Root;

import java.util.List;

/**
 * Singleton tree model for monitor objects. It maintains and manages objects
 * that can be monitored.
 */
public class MonitorTreeModel extends AbstractTreeModel 
{
	/**
	 * Created lazily under the class lock in getInstance.
	 */
	private static MonitorTreeModel instance;
	
	private MonitorTreeModel() 
	{
	}
	
	/**
	 * Returns the singleton instance of MonitorTreeModel.
	 * 
	 * @return MonitorTreeModel singleton instance
	 */
	public synchronized static MonitorTreeModel getInstance() 
	{
		if (MonitorTreeModel.instance == null) 
		{
			MonitorTreeModel.instance = new MonitorTreeModel();
		}
		return MonitorTreeModel.instance;
	}
	
	/**
	 * Returns the tree that is part of the tree model
	 * 
	 * @return The MonitorNode that is the root node for the tree
	 */
	public MonitorNode getTree() 
	{
		// Reuses the MonitorNode singleton and rebuilds its children on every call. Anyone holding
		// it sees the new children, one per repository in the order returned. With no repositories
		// the root is left empty.
		MonitorNode all = MonitorNode.getInstance();
		all.removeAllChildren();

		List<Repository> repositories = Root.getRepositories();
		for (Repository repository : repositories) 
			all.add(repository.createRepositoryNodeForMonitor());

		return all;
	}
	
	/**
	 * Creates the monitor tree node for the given repository.
	 * @param repository the repository to create a node for
	 * @return the repository node for the monitor tree
	 */
	protected AbstractRepositoryNode createRepositoryNode(Repository repository) 
	{
		return repository.createRepositoryNodeForMonitor();
	}
}
