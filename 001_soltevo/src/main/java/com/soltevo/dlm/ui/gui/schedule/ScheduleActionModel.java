/*
 * Supplies the tasks menu for the schedule view: it takes the base tasks action node from SMAction
 * and adds the menu actions of four groups taken from the current application's action manager.
 */
package com.soltevo.dlm.ui.gui.schedule;

import com.soltevo.dlm.ui.gui.snapmanager.SMAction;
import com.soltevo.dlm.ui.gui.snapmanager.SMActionModel;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;

import netapp.sumo.toolkit.gui.SBrowser;
import netapp.sumo.toolkit.gui.node.ActionNode;

public class ScheduleActionModel extends SMActionModel {

    @Override
    protected ActionNode createTasksActionNode(SBrowser browser) {
        ActionNode actionNode = SMAction.tasksMenuAction();
        // Groups are added in this order, so repository actions come first and scheduled-operation
        // actions come last.
        actionNode.add(SnapManager.getCurrentApp().getActionManager().getRepositoryActions().getMenuActions());
        actionNode.add(SnapManager.getCurrentApp().getActionManager().getHostActions().getMenuActions());
        actionNode.add(SnapManager.getCurrentApp().getActionManager().getProfileActions().getMenuActions());
        actionNode.add(SnapManager.getCurrentApp().getActionManager().getScheduledOperationActions().getMenuActions());
        return actionNode;
    }

}
