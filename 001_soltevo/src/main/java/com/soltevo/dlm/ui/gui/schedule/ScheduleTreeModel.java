/*
 * Supplies the single tree model behind the schedule view and keeps its scheduled-operation nodes
 * current. getTree rebuilds the shared ScheduleNode's children from the current repository list.
 * refreshScheduleOperation searches the repository, host, profile and scheduled-operation levels
 * of that tree for one schedule, refreshes its node and fires a change event. The search runs on
 * the Swing event thread while the caller waits.
 */
package com.soltevo.dlm.ui.gui.schedule;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.common.SwingRunnableException;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.host.AbstractHostNode;
import com.soltevo.dlm.ui.gui.profile.AbstractProfileNode;
import com.soltevo.dlm.ui.gui.repository.AbstractRepositoryNode;
import com.soltevo.dlm.ui.gui.schedule.operation.ScheduledOperationNode;
import com.soltevo.dlm.ui.gui.snapmanager.AbstractTreeModel;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.snapmanager.model.Root;
import com.soltevo.dlm.ui.gui.snapmanager.model.ScheduledOperation;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.Enumeration;
import java.util.List;

public class ScheduleTreeModel extends AbstractTreeModel {

    private static final NALogger logger = NALogger.getLogger(ScheduleTreeModel.class);

    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls still yield one
     * instance.
     */
    private static ScheduleTreeModel instance;

    private ScheduleTreeModel() {
    }

    public static synchronized ScheduleTreeModel getInstance() {
        if (instance == null) {
            instance = new ScheduleTreeModel();
        }
        return instance;
    }

    @Override
    public ScheduleNode getTree() {
        ScheduleNode all = ScheduleNode.getInstance();
        // Clears the existing children before adding fresh repository nodes, so repeated calls do
        // not duplicate them; an empty repository list leaves the root with no children.
        all.removeAllChildren();
        List<Repository> repositories = Root.getRepositories();
        for (Repository repository : repositories) {
            all.add(repository.createRepositoryNodeForSchedule());
        }
        return all;
    }

    @Override
    protected AbstractRepositoryNode createRepositoryNode(Repository repository) {
        return repository.createRepositoryNodeForSchedule();
    }

    /**
     * Walks repository, host and profile nodes to find the node of the given
     * schedule, then refreshes it and notifies the tree.
     * 
     * @param schedule
     *            the scheduled operation to refresh
     */
    public void refreshScheduleOperation(final ScheduledOperation schedule) {
        try {
            // Blocks the calling thread until the search has run on the Swing event thread; a
            // SwingRunnableException is logged below and not rethrown.
            SwingRunnableHandler.invokeAndWait(new Runnable() {

                @Override
                public void run() {
                    // Only four levels are walked: from the root to repository, host, profile and
                    // then scheduled operation. A child of any other type at a level is skipped
                    // along with its subtree, so schedules nested elsewhere are never found.
                    Enumeration rootEnum = getTreeModel().getRootNode().children();
                    while (rootEnum.hasMoreElements()) {
                        Object o = rootEnum.nextElement();
                        if (o instanceof AbstractRepositoryNode) {
                            AbstractRepositoryNode rNode = (AbstractRepositoryNode) o;
                            Enumeration hEnum = rNode.children();
                            while (hEnum.hasMoreElements()) {
                                o = hEnum.nextElement();
                                if (o instanceof AbstractHostNode) {
                                    AbstractHostNode hNode = (AbstractHostNode) o;
                                    Enumeration pEnum = hNode.children();
                                    while (pEnum.hasMoreElements()) {
                                        o = pEnum.nextElement();
                                        if (o instanceof AbstractProfileNode) {
                                            AbstractProfileNode pNode = (AbstractProfileNode) o;
                                            Enumeration bEnum = pNode.children();
                                            while (bEnum.hasMoreElements()) {
                                                o = bEnum.nextElement();
                                                if (o instanceof ScheduledOperationNode) {
                                                    ScheduledOperationNode sNode = (ScheduledOperationNode) o;
                                                    // Matches with equals against the node's object. For
                                                    // example, if the same schedule sits under two
                                                    // profiles, only the first one met in child order is
                                                    // refreshed.
                                                    if (sNode.getObject().equals(schedule)) {
                                                        sNode.refreshNode(schedule);
                                                        fireNodeChanged(sNode);
                                                        // Ends the runnable after the first match; with no
                                                        // match the walk finishes without refreshing or
                                                        // firing anything.
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
        } catch (SwingRunnableException e) {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
        }

    }

}
