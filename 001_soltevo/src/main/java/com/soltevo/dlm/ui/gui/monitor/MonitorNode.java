/*
 * Provides the single root node of the monitor tab's repository tree, labelled with the localized
 * all-repositories text and the repository-root icon. It supplies the monitor-specific pieces its
 * parent asks for. The tree model comes from the monitor tree model singleton. Each repository
 * child is built through that repository's monitor factory method. The viewer is the browser's
 * first view.
 */
package com.soltevo.dlm.ui.gui.monitor;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.ui.gui.repository.AbstractRepositoryNode;
import com.soltevo.dlm.ui.gui.snapmanager.BaseViewer;
import com.soltevo.dlm.ui.gui.snapmanager.RootNode;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.tree.SumoTreeModel;

public class MonitorNode extends RootNode {
    public static final String REPOSITORIES_NODE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ALL_REPOSITORIES);

    /**
     * Created eagerly when the class loads, so getInstance normally returns this object without
     * constructing one.
     */
    private static MonitorNode instance = new MonitorNode();

    private MonitorNode() {
        setName(REPOSITORIES_NODE);
        setSmallIcon(ImagesResourceManager.getInstance().getIcon("REPOSITORY_ROOT"));
    }

    public static synchronized MonitorNode getInstance() {
        if (instance == null) {
            instance = new MonitorNode();
        }
        return instance;
    }

    /* (non-Javadoc)
     * @see com.soltevo.dlm.ui.gui.snapmanager.RootNode#getTreeModel()
     */
    protected SumoTreeModel getTreeModel() {
        return MonitorTreeModel.getInstance().getTreeModel();
    }

    protected AbstractRepositoryNode createRepositoryNode(Repository repository) {
        return repository.createRepositoryNodeForMonitor();
    }

    protected BaseViewer getView() {

        // Uses the first of the current browser's views; the list must be non-empty or get(0)
        // throws.
        return (SnapManager.getCurrentApp().getBrowser()).getViews().get(0);
    }
}
