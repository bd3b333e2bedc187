/*
 * Tree node for one repository, whose icon reflects whether it is authenticated and whose children
 * are ProfileNodes kept in step with the repository's profiles. refresh updates the icon, then
 * fetches the profile list and reconciles the children on the Swing thread through the shared tree
 * model. The reconcile updates matching nodes in place, removes nodes with no matching profile,
 * and inserts new ones in name order. Errors raised during that work are logged, not rethrown.
 */
package com.soltevo.dlm.ui.gui.repository;

import com.soltevo.dlm.ui.gui.backup.Backup;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.ui.gui.common.SwingRunnableException;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.profile.Profile;
import com.soltevo.dlm.ui.gui.profile.ProfileNode;
import com.soltevo.dlm.ui.gui.smo.SMOModel;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MessageManager;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.tree.SumoTreeModel;

/**
 * Represents a node for a repository
 */
public class RepositoryNode extends PresentationNode
{
	private static final SMOLogger  logger          = GlobalContext.getLogger(Backup.class);
    private static final MessageManager MESSAGE_MANAGER = MessageManager.getInstance();

	/**
	 * Holds the same Repository that getObject returns; it is set through setObject from the
	 * constructor.
	 */
	private Repository repos;

	public RepositoryNode(Repository repos)
    {
		// The repository is stored before the name and icon are read from it.
		setObject(repos);
		setName(repos.getName());

		if(repos.isAuthenticated() == true)
        {
			setSmallIcon(ImagesResourceManager.getInstance().getIcon("REPOSITORY"));
		}
        else
        {
			setSmallIcon(ImagesResourceManager.getInstance().getIcon("DISABLED_REPOSITORY"));
		}
	}

	public Repository getObject()
    {
		return repos;
	}

	public void setObject(Repository repos)
    {
		this.repos = repos;
	}

	public void refresh()
    {
		if(repos.isAuthenticated() == true)
        {
			setSmallIcon(ImagesResourceManager.getInstance().getIcon("REPOSITORY"));
		}
        else
        {
			setSmallIcon(ImagesResourceManager.getInstance().getIcon("DISABLED_REPOSITORY"));
		}

		// The profiles are fetched on the calling thread; only the tree changes below run on the
		// Swing thread.
		refreshProfileNodesInModel(repos.getProfilesFromRepository(true));
	}
    
    private void refreshProfileNodesInModel(final List profiles)
    {
		try
        {
			// invokeAndWait blocks until the model edits finish, so refresh returns only once the
			// tree matches the profile list.
			SwingRunnableHandler.invokeAndWait(new Runnable()
            {
				public void run()
                {
					SumoTreeModel model = SMOModel.getTreeModel();
					Enumeration e;
					int i;
					boolean matched = false;

					e = RepositoryNode.this.children();

					// 1. Look for changed or deleted nodes.
					Vector tempOldChildren = new Vector();
					while(e.hasMoreElements())
                    {
						tempOldChildren.add(e.nextElement());
					}

					Vector tempNewChildren = new Vector(profiles);

					for(i = 0; i < tempOldChildren.size(); ++i)
                    {
						ProfileNode pn = (ProfileNode) tempOldChildren.get(i);
						matched = false;

						for(int j = 0; j < tempNewChildren.size(); ++j)
                        {
							Profile p = (Profile) tempNewChildren.get(j);

							// A match carries the old node's authentication flag onto the fresh
							// Profile and swaps it into the node. Removing the profile from
							// tempNewChildren means that whatever is left afterwards is new.
							if(p.equals(pn.getObject()) == true)
                            {
								// UPDATE NODE - update repository link and icon
								p.setAuthenticated(pn.getObject().isAuthenticated());

								if(p.isAuthenticated() == true)
                                {
									// Only turns the authenticated icon on; a matched node whose
									// profile is not authenticated keeps its current icon.
									pn.enableAuthenticatedIcon();
								}

								pn.setObject(p); // update object
								pn.setName(p.getName());
								model.nodeChanged(pn);
								tempNewChildren.remove(p);
								matched = true;

								break;
							}
						}
 
						if(matched == false)
                        {
							model.removeNodeFromParent(pn);
						}
					}

					// 2. Look for added nodes
					for(i = 0; i < tempNewChildren.size(); ++i)
                    {
						ProfileNode newNode = new ProfileNode((Profile) tempNewChildren.get(i));
						Enumeration e2 = RepositoryNode.this.children();

						// Insert NEW NODE - before the first existing node whose name
						// sorts after it, otherwise at the end.
						boolean inserted = false;
						while(e2.hasMoreElements())
                        {
							ProfileNode oldNode = (ProfileNode) e2.nextElement();
                                                            
							// For example, with children "a" and "c", a new "b" compares below "c"
							// and goes in at c's index, 1; a new "d" finds no larger name and is
							// appended.
							if(oldNode.getObject().getName().compareTo(
							                newNode.getObject().getName()) > 0)
                            {
								model.insertNodeInto(newNode, RepositoryNode.this, model
								                .getIndexOfChild(RepositoryNode.this, oldNode));
								inserted = true;
                                
								break;
							}
						}
                        
						if(inserted == false)
                        {
							model.insertNodeInto(newNode, RepositoryNode.this, model
							                .getChildCount(RepositoryNode.this));
						}
					}
				}
			});
		}
        catch(SwingRunnableException e)
        {
			// The failure is logged and refresh returns normally, so the tree may be left only
			// partly updated.
			logger.error("ui.gui.errorMessage.updateErrorMessage", e);
		}
	} 
}
