package com.soltevo.dlm.ui.gui.host;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.profile.AbstractProfileNode;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Host;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;

import java.util.List;

import javax.swing.ImageIcon;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.tree.SumoTreeModel;

/**
 * This class represents a host node in the history tree.
 * 
 */
public class HistoryHostNode extends AbstractHostNode {
    @SuppressWarnings("unused")
    private static final NALogger logger = NALogger
            .getLogger(HistoryHostNode.class);

    public HistoryHostNode(Host host, SumoTreeModel model) {
        super(host, model);
    }

    /**
     * Create a profile node for the given profile as a child of this host.
     * 
     * @param profile Profile
     * @return Profile node for the given profile as a child of this host.
     */
    public AbstractProfileNode createProfileNode(Profile profile) {
        // The history tree uses the history variant of the profile node.
        return profile.createProfileNodeForHistory();
    }

    /**
     * Returns the small icon for this host
     */
    public ImageIcon getSmallIcon() {
        return HostImageManager.getInstance().getSmallIcon(getObject());
    }

    /**
     * Gets the menu items for this node
     * 
     * @return Menu items for this node
     */
    public List<ActionNode> getPopupActions(STreeComponent stree) {
        // Unlike the base class, which returns the profile action set, the history host offers the
        // host action set.
        return SnapManager.getCurrentApp().getActionManager().getHostActions()
                .getPopupActions(stree);
    }
}
