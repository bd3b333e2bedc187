/*
 * Builds the GUI actions for repositories. Each static factory creates a new ActionNode with a
 * fixed id and a localized label, adds a mnemonic and an accelerator when the key constants allow,
 * and binds a RepositoryOperations async operation to the given tree. That operation supplies the
 * node's starting enabled state and also handles its clicks. The instance methods put these nodes
 * into four groups: popup, dynamic, menu and task. Every call builds new nodes and new operations,
 * so no node is shared between groups. The popup and dynamic groups pass the caller's
 * STreeComponent, while the menu and task groups pass null.
 */
package com.soltevo.dlm.ui.gui.repository;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.ActionKeyConstants;
import com.soltevo.dlm.ui.gui.snapmanager.RootActions;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.ArrayList;
import java.util.List;

import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.util.AsyncOperation;

/**
 * The class is abstract but declares no abstract method. The list builders are instance methods,
 * so a caller needs a subclass instance, while the static factories can be called directly.
 */
public abstract class RepositoryActions {
	/**
	 * Nodes are identified by these id strings, not by the field names. Renaming a field keeps the
	 * id, but editing a string changes which id the node carries.
	 */
	private static final ActionId REFRESH_ACTION = new ActionId("RepositoryActions.REFRESH_ACTION");
	private static final ActionId ADD_PROFILE_ACTION = new ActionId("RepositoryActions.ADD_PROFILE_ACTION");
	private static final ActionId REMOVE_REPOS_ACTION = new ActionId("RepositoryActions.REMOVE_REPOS_ACTION");
	private static final ActionId UPGRADE_REPOS_ACTION = new ActionId("RepositoryActions.UPGRADE_REPOS_ACTION");
	private static final ActionId SHOW_REPOS_ACTION = new ActionId("RepositoryActions.SHOW_REPOS_ACTION");
	private static final ActionId REPOS_PROPERTIES_ACTION = new ActionId("RepositoryActions.REPOS_PROPERTIES_ACTION");
	private static final ActionId ADD_NOTIFICATION_ACTION = new ActionId("RepositoryActions.ADD_NOTIFICATION_ACTION");
	private static final ActionId NOTIFICATION_SETTINGS_ACTION = new ActionId("RepositoryActions.ADMIN_NOTIFICATIONS_ACTION_ID");	
	private static final ActionId OPEN_REPO_ACTION = new ActionId("RepositoryActions.OPEN_REPO_ACTION");
	private static final ActionId CLOSE_REPO_ACTION = new ActionId("RepositoryActions.CLOSE_REPO_ACTION");
	private static final ActionId DUMP_ACTION = new ActionId("RepositoryActions.REPO_DUMP_ACTION");
	private static final ActionId OPEN_HOSTS_ACTION = new ActionId("RepositoryActions.OPEN_HOSTS_ACTION");
	
	/**
	 * The labels are localized once, when the class is initialized. Nodes built later reuse the
	 * stored text and never look up the message again.
	 */
	private static final String REFRESH_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_VIEW_REFRESH);
	private static final String ADD_PROFILE_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_ADD_PROFILE);
	private static final String ADD_NOTIFICATION_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_ADD_SUMMARY_NOTIFICATION);
	private static final String NOTIFICATION_SETTINGS_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ADMIN_NOTIFICATIONS);
	private static final String PROPERTIES_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROPERTIES);
	private static final String REMOVE_REPOS_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_REMOVE);
	private static final String UPGRADE_REPOS_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_UPGRADE);
	private static final String SHOW_REPOS_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_SHOW);
	private static final String OPEN_REPO_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_LOAD);
	private static final String CLOSE_REPO_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_CLOSE);
	private static final String DUMP_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_DUMP_ACTION_LABEL);
	private static final String OPEN_HOSTS_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_OPEN_HOSTS);
	private static final String REPOS_MENU_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_REPOS);
	
	//Generate Action for Menu Root
	protected static ActionNode createRepositoryMenuAction() {
		// This node is only the menu container. It gets a label and an optional mnemonic, but no
		// id, accelerator or listener, and getMenuActions adds the entries to it.
		ActionNode actionNode = new ActionNode(REPOS_MENU_LABEL);
		// The mnemonic is set only when isValidKey accepts the constant. A constant that fails the
		// check leaves the node with no mnemonic.
		if(ActionKeyConstants.isValidKey(ActionKeyConstants.REPOSITORY_MENU_MNEMONIC))
			actionNode.setMnemonic(ActionKeyConstants.REPOSITORY_MENU_MNEMONIC);
		return actionNode;
	}
	
	/** the repository dump action
	 */
	protected static ActionNode createDumpAction(int flags, STreeComponent stree) {
		// Every factory below repeats this sequence. The flags go to the ActionNode constructor
		// unchanged, then the id and label are set, then the optional keys, then the operation is
		// created and attached.
		ActionNode actionNode = new ActionNode(flags);
		actionNode.setId(DUMP_ACTION);
		actionNode.setName(DUMP_LABEL);
		if(ActionKeyConstants.isValidKey(ActionKeyConstants.DUMP_MNEMONIC))
			actionNode.setMnemonic(ActionKeyConstants.DUMP_MNEMONIC);
		// Both the accelerator key and its mask must pass isValidKey. If only one of them is
		// valid, no accelerator is set.
		if(ActionKeyConstants.isValidKey(ActionKeyConstants.DUMP_ACCELERATOR) && ActionKeyConstants.isValidKey(ActionKeyConstants.DUMP_MASK))
			actionNode.setAcceleratorKeystroke(ActionKeyConstants.DUMP_ACCELERATOR, ActionKeyConstants.DUMP_MASK);
		// The operation is built with the stree passed in, which is null when called from
		// getMenuActions or getTaskActions.
		AsyncOperation op = new RepositoryOperations.DumpOp(stree);
		// The enabled state is read once, at construction time, from the new operation. This
		// method never updates it afterwards.
		actionNode.setEnabled(op.isEnabled());
		// The operation object is itself the listener, so what happens on a click is defined by
		// DumpOp in RepositoryOperations, not here.
		actionNode.addActionListener(op);
		return actionNode;
	}
	/** The remove repository action
	 */
	protected static ActionNode createRemoveRepositoryAction(int flag, STreeComponent stree) {
		// This follows the createDumpAction sequence, using the REMOVE_REPOS key constants and a
		// RemoveRepositoryOp.
		ActionNode actionNode = new ActionNode(flag);
		actionNode.setId(REMOVE_REPOS_ACTION);
		actionNode.setName(REMOVE_REPOS_LABEL);
		if(ActionKeyConstants.isValidKey(ActionKeyConstants.REMOVE_REPOS_MNEMONIC))
			actionNode.setMnemonic(ActionKeyConstants.REMOVE_REPOS_MNEMONIC);
		if(ActionKeyConstants.isValidKey(ActionKeyConstants.REMOVE_REPOS_ACCELERATOR) && ActionKeyConstants.isValidKey(ActionKeyConstants.REMOVE_REPOS_MASK))
			actionNode.setAcceleratorKeystroke(ActionKeyConstants.REMOVE_REPOS_ACCELERATOR, ActionKeyConstants.REMOVE_REPOS_MASK);
		AsyncOperation op = new RepositoryOperations.RemoveRepositoryOp(stree);
		actionNode.setEnabled(op.isEnabled());
		actionNode.addActionListener(op);
		return actionNode;
	}
	
	/** The Upgrade repository action
	 */
	protected static ActionNode createUpgradeRepositoryAction(int flag, STreeComponent stree) {
		// This follows the createDumpAction sequence, using the UPGRADE_REPOS key constants and an
		// UpgradeRepositoryOp.
		ActionNode actionNode = new ActionNode(flag);
		actionNode.setId(UPGRADE_REPOS_ACTION);
		actionNode.setName(UPGRADE_REPOS_LABEL);
		if(ActionKeyConstants.isValidKey(ActionKeyConstants.UPGRADE_REPOS_MNEMONIC))
			actionNode.setMnemonic(ActionKeyConstants.UPGRADE_REPOS_MNEMONIC);
		if(ActionKeyConstants.isValidKey(ActionKeyConstants.UPGRADE_REPOS_ACCELERATOR) && ActionKeyConstants.isValidKey(ActionKeyConstants.UPGRADE_REPOS_MASK))
			actionNode.setAcceleratorKeystroke(ActionKeyConstants.UPGRADE_REPOS_ACCELERATOR, ActionKeyConstants.UPGRADE_REPOS_MASK);
		AsyncOperation op = new RepositoryOperations.UpgradeRepositoryOp(stree);
		actionNode.setEnabled(op.isEnabled());
		actionNode.addActionListener(op);
		return actionNode;
	}
	
	/** The properties action
	 */
	protected static ActionNode createRepositoryPropertiesAction(int flag, STreeComponent stree) {
		// This takes the generic PROPERTIES_LABEL and the REPOS_PROPERTIES key constants, and
		// binds a RepositoryPropertiesOp.
		ActionNode actionNode = new ActionNode(flag);
		actionNode.setId(REPOS_PROPERTIES_ACTION);
		actionNode.setName(PROPERTIES_LABEL);
		if(ActionKeyConstants.isValidKey(ActionKeyConstants.REPOS_PROPERTIES_MNEMONIC))
			actionNode.setMnemonic(ActionKeyConstants.REPOS_PROPERTIES_MNEMONIC);
		if(ActionKeyConstants.isValidKey(ActionKeyConstants.REPOS_PROPERTIES_ACCELERATOR) && ActionKeyConstants.isValidKey(ActionKeyConstants.REPOS_PROPERTIES_MASK))
			actionNode.setAcceleratorKeystroke(ActionKeyConstants.REPOS_PROPERTIES_ACCELERATOR, ActionKeyConstants.REPOS_PROPERTIES_MASK);
		AsyncOperation op = new RepositoryOperations.RepositoryPropertiesOp(stree);
		actionNode.setEnabled(op.isEnabled());
		actionNode.addActionListener(op);
		return actionNode;
	}
	
	/** The create profile action
	 */
	 protected static ActionNode createAddProfileAction(int flag, STreeComponent stree) {
		// This follows the same sequence, using the ADD_PROFILE key constants and an AddProfileOp.
		ActionNode actionNode = new ActionNode(flag);
		actionNode.setId(ADD_PROFILE_ACTION);
		actionNode.setName(ADD_PROFILE_LABEL);
		if(ActionKeyConstants.isValidKey(ActionKeyConstants.ADD_PROFILE_MNEMONIC))
			actionNode.setMnemonic(ActionKeyConstants.ADD_PROFILE_MNEMONIC);
		if(ActionKeyConstants.isValidKey(ActionKeyConstants.ADD_PROFILE_ACCELERATOR) && ActionKeyConstants.isValidKey(ActionKeyConstants.ADD_PROFILE_MASK))
			actionNode.setAcceleratorKeystroke(ActionKeyConstants.ADD_PROFILE_ACCELERATOR, ActionKeyConstants.ADD_PROFILE_MASK);
		AsyncOperation op = new RepositoryOperations.AddProfileOp(stree);
		actionNode.setEnabled(op.isEnabled());
		actionNode.addActionListener(op);
		return actionNode;
	 }
	 
	 //the add notification action
	 protected static ActionNode createAddSummaryNotificationAction(int flag, STreeComponent stree) {
		// This uses the NOTIFICATION key constants with ADD_NOTIFICATION_LABEL, and binds an
		// AddSummaryNotificationOp.
		ActionNode actionNode = new ActionNode(flag);
		actionNode.setId(ADD_NOTIFICATION_ACTION);
		actionNode.setName(ADD_NOTIFICATION_LABEL);
		if(ActionKeyConstants.isValidKey(ActionKeyConstants.NOTIFICATION_MNEMONIC))
			actionNode.setMnemonic(ActionKeyConstants.NOTIFICATION_MNEMONIC);
		if(ActionKeyConstants.isValidKey(ActionKeyConstants.NOTIFICATION_ACCELERATOR) && ActionKeyConstants.isValidKey(ActionKeyConstants.NOTIFICATION_MASK))
			actionNode.setAcceleratorKeystroke(ActionKeyConstants.NOTIFICATION_ACCELERATOR, ActionKeyConstants.NOTIFICATION_MASK);
		AsyncOperation op = new RepositoryOperations.AddSummaryNotificationOp(stree);
		actionNode.setEnabled(op.isEnabled());
		actionNode.addActionListener(op);
		return actionNode;
	 }
	 
	 /** the notification settings action
		 */
		public static ActionNode repositoryNotificationAction(int flag, STreeComponent stree) {
			// This factory is public, like createRefreshAction, so it can be called from outside
			// this package and its subclasses. It uses the NOTIFICATION key constants.
			ActionNode actionNode = new ActionNode();
			actionNode.setId(NOTIFICATION_SETTINGS_ACTION);		
			actionNode.setName(NOTIFICATION_SETTINGS_LABEL);
			if(ActionKeyConstants.isValidKey(ActionKeyConstants.NOTIFICATION_MNEMONIC))
				actionNode.setMnemonic(ActionKeyConstants.NOTIFICATION_MNEMONIC);
			if(ActionKeyConstants.isValidKey(ActionKeyConstants.NOTIFICATION_ACCELERATOR) && ActionKeyConstants.isValidKey(ActionKeyConstants.NOTIFICATION_MASK))
				actionNode.setAcceleratorKeystroke(ActionKeyConstants.NOTIFICATION_ACCELERATOR, ActionKeyConstants.NOTIFICATION_MASK);
			// Apart from its label and id, this node differs from the summary notification node
			// only by binding a RepositoryNotificationsOp.
			AsyncOperation op = new RepositoryOperations.RepositoryNotificationsOp(stree);
			actionNode.setEnabled(op.isEnabled());
			actionNode.addActionListener(op);
			return actionNode;
		}
	/**Generate the action of open repository
	 */
	protected static ActionNode createOpenRepoAction(int flag, STreeComponent stree) {
		// This follows the same sequence, using the OPEN_REPO key constants and an OpenRepoOp.
		ActionNode actionNode = new ActionNode(flag);
		actionNode.setId(OPEN_REPO_ACTION);
		actionNode.setName(OPEN_REPO_LABEL);
		if(ActionKeyConstants.isValidKey(ActionKeyConstants.OPEN_REPO_MNEMONIC))
			actionNode.setMnemonic(ActionKeyConstants.OPEN_REPO_MNEMONIC);
		if(ActionKeyConstants.isValidKey(ActionKeyConstants.OPEN_REPO_ACCELERATOR) && ActionKeyConstants.isValidKey(ActionKeyConstants.OPEN_REPO_MASK))
			actionNode.setAcceleratorKeystroke(ActionKeyConstants.OPEN_REPO_ACCELERATOR, ActionKeyConstants.OPEN_REPO_MASK);
		AsyncOperation op = new RepositoryOperations.OpenRepoOp(stree);
		actionNode.setEnabled(op.isEnabled());
		actionNode.addActionListener(op);
		return actionNode;
	}
	
	/**Generate the action of open hosts
	 */
	protected static ActionNode createOpenHostsAction(int flag, STreeComponent stree) {
		// This follows the same sequence, using the OPEN_HOSTS key constants and an OpenHostsOp.
		ActionNode actionNode = new ActionNode(flag);
		actionNode.setId(OPEN_HOSTS_ACTION);
		actionNode.setName(OPEN_HOSTS_LABEL);
		if(ActionKeyConstants.isValidKey(ActionKeyConstants.OPEN_HOSTS_MNEMONIC))
			actionNode.setMnemonic(ActionKeyConstants.OPEN_HOSTS_MNEMONIC);
		if(ActionKeyConstants.isValidKey(ActionKeyConstants.OPEN_HOSTS_ACCELERATOR) && ActionKeyConstants.isValidKey(ActionKeyConstants.OPEN_HOSTS_MASK))
			actionNode.setAcceleratorKeystroke(ActionKeyConstants.OPEN_HOSTS_ACCELERATOR, ActionKeyConstants.OPEN_HOSTS_MASK);
		AsyncOperation op = new RepositoryOperations.OpenHostsOp(stree);
		actionNode.setEnabled(op.isEnabled());
		actionNode.addActionListener(op);
		return actionNode;
	}
	
	/**Generate the action of close repository
	 */
	protected static ActionNode createCloseRepoAction(int flag, STreeComponent stree) {
		// This follows the same sequence, using the CLOSE_REPO key constants and a CloseRepoOp.
		ActionNode actionNode = new ActionNode(flag);
		actionNode.setId(CLOSE_REPO_ACTION);
		actionNode.setName(CLOSE_REPO_LABEL);
		if(ActionKeyConstants.isValidKey(ActionKeyConstants.CLOSE_REPO_MNEMONIC))
			actionNode.setMnemonic(ActionKeyConstants.CLOSE_REPO_MNEMONIC);
		if(ActionKeyConstants.isValidKey(ActionKeyConstants.CLOSE_REPO_ACCELERATOR) && ActionKeyConstants.isValidKey(ActionKeyConstants.CLOSE_REPO_MASK))
			actionNode.setAcceleratorKeystroke(ActionKeyConstants.CLOSE_REPO_ACCELERATOR, ActionKeyConstants.CLOSE_REPO_MASK);
		AsyncOperation op = new RepositoryOperations.CloseRepoOp(stree);
		actionNode.setEnabled(op.isEnabled());
		actionNode.addActionListener(op);
		return actionNode;
	}
	
	/**the refresh action
	 */
	public static ActionNode createRefreshAction(int flag, STreeComponent stree) {
		// Refresh takes the VIEW_REFRESH key constants and REFRESH_LABEL rather than
		// repository-specific ones, and binds a RefreshOp.
		ActionNode actionNode = new ActionNode(flag);
		actionNode.setId(REFRESH_ACTION);		
		actionNode.setName(REFRESH_LABEL);
		if(ActionKeyConstants.isValidKey(ActionKeyConstants.VIEW_REFRESH_MNEMONIC))
			actionNode.setMnemonic(ActionKeyConstants.VIEW_REFRESH_MNEMONIC);
		if(ActionKeyConstants.isValidKey(ActionKeyConstants.VIEW_REFRESH_ACCELERATOR) && ActionKeyConstants.isValidKey(ActionKeyConstants.VIEW_REFRESH_MASK))
			actionNode.setAcceleratorKeystroke(ActionKeyConstants.VIEW_REFRESH_ACCELERATOR, ActionKeyConstants.VIEW_REFRESH_MASK);
		AsyncOperation op = new RepositoryOperations.RefreshOp(stree);
		actionNode.setEnabled(op.isEnabled());
		actionNode.addActionListener(op);
		return actionNode;
	}
	//repository popup actions
	public List<ActionNode> getPopupActions(STreeComponent stree) {
		// Every entry here uses flag 2 and the caller's tree. The list order is the order of the
		// adds, and a separator goes between the add notification entry and the properties entry.
		List<ActionNode> list = new ArrayList<ActionNode>();
		list.add(createOpenRepoAction(2, stree));//open repos
		list.add(createOpenHostsAction(2, stree));//open hosts
		list.add(createCloseRepoAction(2, stree));//close repository
		list.add(createRemoveRepositoryAction(2, stree));//remove repository
		list.add(createUpgradeRepositoryAction(2, stree));//upgrade repository
		list.add(createAddProfileAction(2, stree));//add profile
		list.add(createAddSummaryNotificationAction(2, stree));//add notification
		list.add(ActionNode.createSeparator());
		list.add(createRepositoryPropertiesAction(2, stree));//repository properties
		list.add(repositoryNotificationAction(2, stree));//repository notification
		list.add(createDumpAction(2, stree));//dump repository
		list.add(createRefreshAction(2, stree));
		return list;		
	}
	//This will do the dynamic popup of menu
	public List<ActionNode> getDynamicActions(STreeComponent stree) {
		// This builds the same eleven actions in the same order as getPopupActions, but with no
		// separator. Properties and dump get flag 4 here instead of 2.
		List<ActionNode> list = new ArrayList<ActionNode>();
		list.add(createOpenRepoAction(2, stree));//open repos
		list.add(createOpenHostsAction(2, stree));//open hosts
		list.add(createCloseRepoAction(2, stree));//close repository
		list.add(createRemoveRepositoryAction(2, stree));//remove repository
		list.add(createUpgradeRepositoryAction(2, stree));//upgrade repository
		list.add(createAddProfileAction(2, stree));//add profile
		list.add(createAddSummaryNotificationAction(2, stree));//add notification
		list.add(createRepositoryPropertiesAction(4, stree));//repository properties
		list.add(repositoryNotificationAction(2, stree));//repository notification
		list.add(createDumpAction(4, stree));
		list.add(createRefreshAction(2, stree));
		return list;		
	}
	//repository menu actions
	public ActionNode getMenuActions() {
		// The menu opens with the RootActions add and create repository entries, then the
		// repository actions. Properties, notification settings and dump get flag 2, and every
		// other entry gets 4, which is the opposite of getDynamicActions for properties and dump.
		// All entries are built with a null tree.
		ActionNode menu = RepositoryActions.createRepositoryMenuAction();
		//add sub actions of menu
		//add repository
		menu.add(RootActions.createAddRepositoryAction(4, null));
		//create repository		
		menu.add(RootActions.createCreateRepositoryAction(4, null));
		menu.add(RepositoryActions.createOpenRepoAction(4, null));//open repos
		menu.add(RepositoryActions.createOpenHostsAction(4, null));//open hosts		
		menu.add(RepositoryActions.createCloseRepoAction(4, null));//close repository		
		menu.add(RepositoryActions.createRemoveRepositoryAction(4, null));//remove repository
		menu.add(RepositoryActions.createUpgradeRepositoryAction(4, null));//upgrade repository		
		menu.add(RepositoryActions.createAddProfileAction(4, null));//add profile		
		menu.add(RepositoryActions.createAddSummaryNotificationAction(4, null));//add notification
		menu.add(RepositoryActions.createRepositoryPropertiesAction(2, null));//repository properties
		menu.add(RepositoryActions.repositoryNotificationAction(2, null));//repository notification
		menu.add(RepositoryActions.createDumpAction(2, null));//dump repository
		menu.add(RepositoryActions.createRefreshAction(4, null));
		return menu;
	}
	
	public List<ActionNode> getTaskActions() {
		// The eleven task entries all use flag 4 and a null tree. Unlike getMenuActions, this
		// method returns a flat list with no container node and no RootActions entries.
		List<ActionNode> list = new ArrayList<ActionNode>();
		list.add(RepositoryActions.createOpenRepoAction(4, null));//open repos
		list.add(RepositoryActions.createOpenHostsAction(4, null));//open hosts		
		list.add(RepositoryActions.createCloseRepoAction(4, null));//close repository		
		list.add(RepositoryActions.createRemoveRepositoryAction(4, null));//remove repository
		list.add(RepositoryActions.createUpgradeRepositoryAction(4, null));//upgrade repository		
		list.add(RepositoryActions.createAddProfileAction(4, null));//add profile		
		list.add(RepositoryActions.createAddSummaryNotificationAction(4, null));//add notification
		list.add(RepositoryActions.createRepositoryPropertiesAction(4, null));//repository properties
		list.add(RepositoryActions.repositoryNotificationAction(4, null));//repository notification
		list.add(RepositoryActions.createDumpAction(4, null));//dump repository
		list.add(RepositoryActions.createRefreshAction(4, null));
		return list;
	}
}
