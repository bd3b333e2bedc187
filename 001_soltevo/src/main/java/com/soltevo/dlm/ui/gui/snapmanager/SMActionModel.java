/*
 * Builds the tree of action nodes behind the browser's menu bar. createMenuBarActions puts
 * together File, Edit, View, Tasks, Admin and Help menus in that order, filling each from static
 * SMAction factories, and leaves the Tasks menu to subclasses. Toolbar actions come back as an
 * empty list. Default task actions are read from the running application's root actions.
 */
package com.soltevo.dlm.ui.gui.snapmanager;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.ActionKeyConstants;
import com.soltevo.dlm.ui.gui.help.HelpWindowManager;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.ArrayList;
import java.util.List;

import netapp.sumo.toolkit.gui.SBrowser;
import netapp.sumo.toolkit.gui.action.ActionModel;
import netapp.sumo.toolkit.gui.node.ActionNode;

public abstract class SMActionModel extends ActionModel {
	private static final String SM_CREDENTIALS_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_OPERATIONS_CREDENTIALS);

	/**
	 * Returns a new empty list on each call; SMBrowser.updateMenuBarActions installs a toolbar
	 * only when this list is non-empty, so a subclass has to override this method to get one.
	 */
	public List<ActionNode> createToolBarActions() {
		List<ActionNode> nodes = new ArrayList<ActionNode>();
		return nodes;
	}

	/**
	 * Reads the actions from the current application's action manager, so
	 * SnapManager.getCurrentApp() must already be set when a view asks for them.
	 */
	public List<ActionNode> createDefaultTaskActions() {
		return SnapManager.getCurrentApp().getActionManager().getRootActions().getDefaultTaskActions();
	}

	/**
	 * Static, so any model can reuse it; the mnemonic is set only when ActionKeyConstants accepts
	 * the key, and otherwise the Credentials menu gets no shortcut.
	 */
	public static ActionNode createCredentialsActionNode() {
		ActionNode credentialsActionNode = new ActionNode(SM_CREDENTIALS_LABEL);
		if (ActionKeyConstants.isValidKey(ActionKeyConstants.CREDENTIALS_MNEMONIC)) {
			credentialsActionNode.setMnemonic(ActionKeyConstants.CREDENTIALS_MNEMONIC);
		}
		credentialsActionNode.add(SMAction.clearCacheActionNode());
		return credentialsActionNode;
	}

	/**
	 * Admin holds preferences, dump and a Credentials submenu that contains only clear-cache.
	 */
	protected ActionNode createAdminActionNode(SBrowser browser) {
		ActionNode adminNode = SMAction.adminMenuAction();
		adminNode.add(SMAction.adminPreferencesAction());
		adminNode.add(SMAction.dumpAction());
		adminNode.add(createCredentialsActionNode());
		return adminNode;
	}

	/**
	 * The order of the adds sets the left-to-right order of the menus in the bar, with Tasks
	 * fourth.
	 */
	public List<ActionNode> createMenuBarActions(SBrowser browser) {
		List<ActionNode> nodes = new ArrayList<ActionNode>();
		nodes.add(this.createFileActionNode(browser));
		nodes.add(this.createEditActionNode(browser));
		nodes.add(this.createViewActionNode(browser));
		nodes.add(this.createTasksActionNode(browser));
		nodes.add(this.createAdminActionNode(browser));
		nodes.add(this.createHelpActionNode(browser));
		return nodes;
	}

	protected ActionNode createFileActionNode(SBrowser browser) {
		ActionNode fileNode = SMAction.fileMenuAction();
		fileNode.add(SMAction.exitWindowAction(browser));
		return fileNode;
	}

	protected ActionNode createViewActionNode(SBrowser browser) {
		ActionNode viewNode = SMAction.viewMenuAction();
		viewNode.add(SMAction.objectsAction());
		viewNode.add(SMAction.reportsAction());
		viewNode.add(SMAction.tasksAction());
		viewNode.add(SMAction.seperator());
		viewNode.add(SMAction.refreshAction());
		return viewNode;
	}

	protected ActionNode createHelpActionNode(SBrowser browser) {
		ActionNode helpNode = SMAction.helpMenuAction();

		// Help contents is added only when the help window manager reports that help is in use;
		// About is always added.
		if (HelpWindowManager.getInstance().useHelp() == true) {
			helpNode.add(SMAction.helpContentAction());
		}
		helpNode.add(SMAction.helpAboutAction());
		return helpNode;
	}

	protected ActionNode createEditActionNode(SBrowser browser) {
		ActionNode editNode = SMAction.editMenuAction();
		editNode.add(SMAction.deleteAction());
		editNode.add(SMAction.seperator());
		editNode.add(SMAction.propertiesAction());
		return editNode;
	}

	/**
	 * Each subclass supplies its own Tasks menu.
	 */
	protected abstract ActionNode createTasksActionNode(SBrowser browser);
}
