package com.soltevo.dlm.ui.gui.repository;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.common.PopupActionProvider;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.host.AbstractHostNode;
import com.soltevo.dlm.ui.gui.snapmanager.SMNode;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Host;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.tree.SumoTreeModel;

/**
 * Tree node for one repository whose children are host nodes; subclasses choose the host node type
 * through createHostNode.
 */
public abstract class AbstractRepositoryNode extends PresentationNode implements SMNode, PopupActionProvider
{
	private static final NALogger logger = NALogger.getLogger(AbstractRepositoryNode.class);

	private Repository repository;
	private SumoTreeModel model;

	protected AbstractRepositoryNode(Repository repos, SumoTreeModel model)
	{
		this.model = model;
		
		// The repository must not be null, because its name becomes the node name.
		setObject(repos);
		setName(repos.getName());
	}

	/**
	 * Get the underlying repository for the node.
	 * 
	 * @return the underlying repository for the node.
	 */
	public Repository getObject()
	{
		return repository;
	}
	
	/**
	 * Sets the underlying repository for the node.
	 * 
	 * @param repos the underlying repository for the node.
	 */
	protected void setObject(Repository repos)
	{
		this.repository = repos;
	}
	
	public abstract AbstractHostNode createHostNode(Host host);

	/**
	 * Replaces the underlying repository and synchronizes the host child nodes with it.
	 * 
	 * @param repository the new repository object.
	 */
	public void refreshNode(Repository repository)
	{
		setObject(repository);
		// The icon is computed from the repository that was just set, so state changes show up in
		// the tree.
		setSmallIcon(RepositoryImageManager.getInstance().getSmallIcon(getObject()));

		// Update Host node
		try
		{
			// Tree model changes run on the Swing thread, and this call waits for them. Failures
			// are only logged, so the children may be left partly synchronized.
			SwingRunnableHandler.invokeAndWait(new Runnable() 
			{
				public void run() 
				{
					List<Host> hosts = getObject().getHosts();
					// Iterate over a snapshot because removeNodeFromParent changes the live child
					// list during the loop.
					List<AbstractHostNode> hostNodes = copyHostNodes();

					// Remove the already existing host which is not in the list
					// anymore
					if (hostNodes != null)
					{
						for (AbstractHostNode node : hostNodes)
						{
							boolean match = false;
							if (hosts != null)
							{
								for (Host host : hosts)
								{
									// An existing node is refreshed in place rather than replaced,
									// which keeps its subtree and expansion state.
									Host oldHost = node.getObject();
									// Hosts are matched by name
									if (host.getName().equals(oldHost.getName()))
									{
										// Update host object
										node.refreshNode(host);
										match = true;
										break;
									}
								}
							}
							// The host is not found, remove it
							if (!match && node.getParent() != null)
							{
								getModel().removeNodeFromParent(node); 
							}

						}
					}


					// Add new host
					if (hosts != null)
					{
						for (Host host : hosts)
						{
							boolean insert = true;
							// Children are re-read for every host because earlier insertions shift
							// the indices.
							hostNodes = getHostNodes();
							if (hostNodes != null)
							{
								List<Host> tempHosts = new ArrayList<Host>();
								for (AbstractHostNode node : hostNodes)
								{
									tempHosts.add(node.getObject());
								}
								// Membership here uses Host equality, not the name match used in
								// the removal pass.
								if (!tempHosts.contains(host))
								{
									// Insert before the first existing host whose name sorts after
									// the new one. For example, with [a, c], host b goes in at
									// index 1. The order is kept only if the children are already
									// sorted by name.
									int index = 0;
									for (Host oldHost : tempHosts)
									{
										if (host.getName().compareTo(oldHost.getName()) < 0)
										{
											insert = false;
											getModel().insertNodeInto(createHostNode(host),
													AbstractRepositoryNode.this, index);
											break;
										}
										index++;
									}
								}
								else
								{
									insert = false;
								}
							}

							// Appended when there are no children or when every existing name
							// sorts before the new one.
							if (insert)
							{
								getModel().insertNodeInto(createHostNode(host),
										AbstractRepositoryNode.this, getChildCount());
							}
						}
					}

				}
			});
		}
		catch (Exception e)
		{
			logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
		}

	}

	/**
	 * Returns the live child list, unchecked, with all children treated as host nodes.
	 */
	public List<AbstractHostNode> getHostNodes()
	{
		return getChildren();
	}

	/**
	 * Snapshot of the children, or null when the node has no child list.
	 */
	public List<AbstractHostNode> copyHostNodes()
	{
		List<AbstractHostNode> copy = null;
		Vector childs = getChildren();
		if (childs != null)
		{
			copy = new ArrayList<AbstractHostNode>(childs);
		}
		return copy;
	}

	@Override
	public ImageIcon getSmallIcon()
	{
		return RepositoryImageManager.getInstance().getSmallIcon(repository);
	}


	/**
	 * Returns a list with the popup menu items for this node.
	 * 
	 * @param stree the underlying tree
	 * @return a list with the popup menu items.
	 */
	public List<ActionNode> getPopupActions(STreeComponent stree)
	{
		return SnapManager.getCurrentApp().getActionManager().getRepositoryActions().getPopupActions(stree);
	}
	public SumoTreeModel getModel() {
		return model;
	}
}
