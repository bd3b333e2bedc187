/*
 * Builds the Tasks menu for the history view: it starts from the shared tasks menu action and
 * appends the menu actions of the current application's repository, host, profile and
 * history-operation groups.
 */
package com.soltevo.dlm.ui.gui.history;

import com.soltevo.dlm.ui.gui.snapmanager.SMAction;
import com.soltevo.dlm.ui.gui.snapmanager.SMActionModel;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;

import netapp.sumo.toolkit.gui.SBrowser;
import netapp.sumo.toolkit.gui.node.ActionNode;

public class HistoryActionModel extends SMActionModel {

	protected ActionNode createTasksActionNode(SBrowser browser) {
		ActionNode actionNode = SMAction.tasksMenuAction();
		// The order of these add calls sets the order of the groups within the menu.
		actionNode.add(SnapManager.getCurrentApp().getActionManager().getRepositoryActions().getMenuActions());
		actionNode.add(SnapManager.getCurrentApp().getActionManager().getHostActions().getMenuActions());
		actionNode.add(SnapManager.getCurrentApp().getActionManager().getProfileActions().getMenuActions());
		actionNode.add(SnapManager.getCurrentApp().getActionManager().getHistoryOperationActions().getMenuActions());
		return actionNode;
	}
}
