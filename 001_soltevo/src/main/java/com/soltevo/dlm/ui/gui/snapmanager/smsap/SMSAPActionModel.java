/*
 * Builds the Tasks menu for the SMSAP viewer by taking the base tasks node and appending the menu
 * actions of five categories in a fixed order: repository, host, profile, backup, clone.
 */
package com.soltevo.dlm.ui.gui.snapmanager.smsap;

import com.soltevo.dlm.ui.gui.snapmanager.SMActionModel;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;

import netapp.sumo.toolkit.gui.SBrowser;
import netapp.sumo.toolkit.gui.node.ActionNode;

public class SMSAPActionModel extends SMActionModel {
    @Override
    protected ActionNode createTasksActionNode(SBrowser browser) {
        ActionNode actionNode = SMSAPAction.tasksMenuAction();
        // The action manager is looked up through SnapManager.getCurrentApp() on each call, so the
        // entries come from whichever application is current rather than from SMSAPActionManager
        // directly.
        actionNode.add(SnapManager.getCurrentApp().getActionManager().getRepositoryActions()
                .getMenuActions());
        actionNode.add(SnapManager.getCurrentApp().getActionManager().getHostActions()
                .getMenuActions());
        actionNode.add(SnapManager.getCurrentApp().getActionManager().getProfileActions()
                .getMenuActions());
        actionNode.add(SnapManager.getCurrentApp().getActionManager().getBackupActions()
                .getMenuActions());
        actionNode.add(SnapManager.getCurrentApp().getActionManager().getCloneActions()
                .getMenuActions());
        return actionNode;
    }
}
