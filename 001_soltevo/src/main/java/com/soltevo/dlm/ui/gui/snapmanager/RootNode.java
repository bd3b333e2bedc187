/*
 * Base tree node whose children are one node per repository, kept in step with
 * Root.getRepositories(). refreshNode does the update on the Swing thread in two passes. The first
 * pass refreshes or removes the existing children, matching them by repository name. The second
 * inserts a node, in name order, for each repository not yet shown, using the subclass's tree
 * model and createRepositoryNode. When any child was removed, the view's report is reloaded.
 */
package com.soltevo.dlm.ui.gui.snapmanager;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.common.PopupActionProvider;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.repository.AbstractRepositoryNode;
import com.soltevo.dlm.ui.gui.repository.report.RepositoryReport;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.snapmanager.model.Root;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.tree.SumoTreeModel;

public abstract class RootNode extends PresentationNode implements SMNode, PopupActionProvider {


    private static final NALogger logger = NALogger.getLogger(RootNode.class);

    /**
     * The list comes from the root action set of the current application's action manager, asked
     * on each call with the given tree.
     */
    public List<ActionNode> getPopupActions(STreeComponent stree) {
        return SnapManager.getCurrentApp().getActionManager().getRootActions().getPopupActions(stree);
    }

    /**
     * Returns list of the repository nodes
     * @return list of the repository nodes
     */
    public List<AbstractRepositoryNode> getRepositoryNodes() {
        // Returns whatever getChildren() returns, without the copy that copyRepositoryNodes makes.
        // refreshNode reads it again for each repository so that nodes inserted earlier in the
        // same pass are seen.
        return getChildren();
    }

    /**
     * Returns copy of the list of the repository nodes
     * @return list of the repository nodes
     */
    public List<AbstractRepositoryNode> copyRepositoryNodes() {
        // Stays null when the node has no children vector, so callers must handle null rather than
        // an empty list.
        List<AbstractRepositoryNode> copy = null;
        Vector childs = getChildren();
        if(childs != null) {
            // This snapshot lets refreshNode remove children from the model while it is still
            // iterating over them.
            copy = new ArrayList<AbstractRepositoryNode>(childs);
        }
        return copy;
    }

    /**
     * Returns the parent view
     * @return the parent view
     */
    protected abstract BaseViewer getView();

    /**
     * Returns the tree model
     * @return tree model
     */
    protected abstract SumoTreeModel getTreeModel();

    /**
     * Creates the repository node
     * @param repository repository object
     * @return node object
     */
    protected abstract AbstractRepositoryNode createRepositoryNode(Repository repository);

    /**
     * Refresh node and reflect changes in the tree model
     */
    public void refreshNode() {
        try {
            // invokeAndWait blocks the caller until the update has run on the Swing thread, so the
            // tree is up to date when refreshNode returns. Any exception it passes up is logged
            // below and not rethrown.
            SwingRunnableHandler.invokeAndWait(
                new Runnable() {
                    public void run() {
                        // Set only when a child is removed; it decides whether the report is
                        // reloaded at the end.
                        boolean reload = false;
                        SumoTreeModel model = getTreeModel();
                        List<Repository> repositories = Root.getRepositories();
                        List<AbstractRepositoryNode> repositoryNodes = copyRepositoryNodes();
                        if(repositoryNodes != null) {
                            for(AbstractRepositoryNode node : repositoryNodes) {
                                boolean match = false;
                                for(Repository repository : repositories) {
                                    Repository oldRepository = node.getObject();
                                    // Matching is by name only: a node whose name still exists is
                                    // given the new Repository object instead of being replaced.
                                    if(repository.getName().equals(oldRepository.getName())) {
                                        node.refreshNode(repository);
                                        match = true;
                                        break;
                                    }
                                }
                                if(!match) {
                                    reload = true;
                                    // A node with no parent is already detached, so removing it
                                    // through the model is skipped.
                                    if(node.getParent() != null) {
                                        model.removeNodeFromParent(node);
                                    }
                                }
                            }
                        }
                        for(Repository repository : repositories) {
                            boolean insert = true;
                            // Read again for each repository because the previous iteration may
                            // have inserted a node.
                            repositoryNodes = getRepositoryNodes();
                            if(repositoryNodes != null) {
                                // nodes are kept sorted by repository name
                                for(AbstractRepositoryNode node : repositoryNodes) {
                                    Repository oldRepository = node.getObject();
                                    if(repository.getName().equals(oldRepository.getName())) {
                                        insert = false;
                                        break;
                                    }
                                    else if(repository.getName().compareTo(oldRepository.getName()) < 0) {
                                        insert = false;
                                        model.insertNodeInto(
                                            createRepositoryNode(repository),
                                            RootNode.this,
                                            getIndex(node));
                                        break;
                                    }
                                }
                            }
                            if(insert) {
                                int childCount = getChildCount();
                                model.insertNodeInto(
                                    createRepositoryNode(repository),
                                    RootNode.this,
                                    childCount);
                                // When the node had no children, the whole structure is also
                                // reported as changed, on top of the insert event.
                                if(childCount == 0) {
                                    model.nodeStructureChanged(RootNode.this);
                                }
                            }
                        }
                        if(reload) {
                            reloadReport();
                        }
                    }
                }
            );
        }
        catch (Exception e) {
            logger.error(
                GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE,
                e
            );
        }
    }

    /**
     * Reloads the view's report only when it is a RepositoryReport; any other component is left as
     * it is.
     */
    protected void reloadReport() {
        Component report = getView().getReport();
        if(report instanceof RepositoryReport) {
            ((RepositoryReport)report).reload();
        }
    }

}
