/*
 * Builds the monitor tab's tasks menu: it takes the tasks menu action and appends the menu actions
 * of the repository, host, profile and operation groups, each fetched from the current
 * application's action manager.
 */
package com.soltevo.dlm.ui.gui.monitor;

import com.soltevo.dlm.ui.gui.snapmanager.SMActionModel;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.smo.SMOAction;

import netapp.sumo.toolkit.gui.SBrowser;
import netapp.sumo.toolkit.gui.node.ActionNode;

/** Action model for the monitor tab: the tasks menu holds the repository,
 host, profile and operation actions.
 */
public class MonitorActionModel extends SMActionModel {
    /**
     * The browser argument is not read here.
     */
    protected ActionNode createTasksActionNode(SBrowser browser) {
        ActionNode ret = SMOAction.tasksMenuAction();

        // The groups are added in a fixed order: repository, host, profile, then operation.
        ret.add(SnapManager.getCurrentApp().getActionManager().getRepositoryActions().getMenuActions());
        ret.add(SnapManager.getCurrentApp().getActionManager().getHostActions().getMenuActions());
        ret.add(SnapManager.getCurrentApp().getActionManager().getProfileActions().getMenuActions());
        ret.add(SnapManager.getCurrentApp().getActionManager().getOperationActions().getMenuActions());

        return ret;
    }
}
