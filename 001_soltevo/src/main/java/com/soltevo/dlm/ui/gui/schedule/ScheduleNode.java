/*
 * Provides the one shared root node of the schedule tree, labelled as the all-repositories node,
 * and points the RootNode hooks at schedule-specific sources: the ScheduleTreeModel's tree model,
 * schedule repository nodes and the second browser view.
 */
package com.soltevo.dlm.ui.gui.schedule;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.ui.gui.repository.AbstractRepositoryNode;
import com.soltevo.dlm.ui.gui.snapmanager.BaseViewer;
import com.soltevo.dlm.ui.gui.snapmanager.RootNode;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.tree.SumoTreeModel;

public class ScheduleNode extends RootNode {
    public static final String REPOSITORIES_NODE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ALL_REPOSITORIES);

    /**
     * Built eagerly when the class loads, so getInstance normally hands back this object without
     * creating a new one.
     */
    private static ScheduleNode instance = new ScheduleNode();

    private ScheduleNode() {
        setName(REPOSITORIES_NODE);
        setSmallIcon(ImagesResourceManager.getInstance().getIcon("REPOSITORY_ROOT"));

    }

    public static synchronized ScheduleNode getInstance() {
        if (instance == null) {
            instance = new ScheduleNode();
        }
        return instance;
    }

    @Override
    protected SumoTreeModel getTreeModel() {
        return ScheduleTreeModel.getInstance().getTreeModel();
    }

    @Override
    protected AbstractRepositoryNode createRepositoryNode(Repository repository) {
        return repository.createRepositoryNodeForSchedule();
    }

    @Override
    protected BaseViewer getView() {
        // Takes the viewer at position 1 of the browser's view list, so this relies on the
        // schedule viewer being second there.
        return SnapManager.getCurrentApp().getBrowser().getViews().get(1);
    }

}
