/*
 * Provides the tree node for a host in the main view. Each profile under it becomes a child node
 * through that profile's main-view factory. The node's icon comes from the shared host image
 * manager, and its popup menu comes from the application's host actions.
 */
package com.soltevo.dlm.ui.gui.host;

import com.soltevo.dlm.ui.gui.profile.AbstractProfileNode;
import com.soltevo.dlm.ui.gui.profile.report.ProfileReport;
import com.soltevo.dlm.ui.gui.snapmanager.BaseViewer;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Host;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;

import java.awt.Component;
import java.util.List;

import javax.swing.ImageIcon;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.tree.SumoTreeModel;

public class HostNode extends AbstractHostNode {

    public HostNode(final Host aHost, final SumoTreeModel model) {
        super(aHost, model);
    }

    @Override
    public AbstractProfileNode createProfileNode(final Profile profile) {
        return profile.createProfileNodeForMain();
    }

    @Override
    public ImageIcon getSmallIcon() {
        return HostImageManager.getInstance().getSmallIcon(getObject());
    }

    @Override
    public List<ActionNode> getPopupActions(final STreeComponent stree) {
        return SnapManager.getCurrentApp().getActionManager().getHostActions().getPopupActions(stree);
    }

    /**
     * Retrieves the host view part of the gui
     */
    private BaseViewer getView() {
        // Index 2 picks the third entry in the browser's view list, so this depends on the order
        // in which views are registered.
        return SnapManager.getCurrentApp().getBrowser().getViews().get(2);
    }

    @Override
    protected void reloadReport() {
        final Component report = getView().getReport();
        // The report is reloaded only when it is a ProfileReport; any other component shown there
        // is left as it is.
        if (report instanceof ProfileReport)
        {
            ((ProfileReport)report).reload();
        }
    }
}
