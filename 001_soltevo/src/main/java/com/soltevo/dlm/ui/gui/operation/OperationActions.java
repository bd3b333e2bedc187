/*
 * Builds the menu, popup, dynamic and task entries for operations shown in a tree view. Each
 * create method except createOperationMenuAction returns one ActionNode with an id, a label, an
 * optional mnemonic and accelerator, and an OperationOperations handler that sets the node's
 * initial enabled state and receives its clicks. The four instance methods put these nodes in the
 * same fixed order, from restore through refresh. They differ in the flag value passed, in whether
 * the tree component is handed to the handlers, and in where the separator goes. The detach entry
 * is included only when the DETACH_SHOW preference is true.
 */
package com.soltevo.dlm.ui.gui.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.ActionKeyConstants;
import com.soltevo.dlm.ui.gui.preferences.UserPreferencesConfigManager;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.ArrayList;
import java.util.List;

import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.util.AsyncOperation;

/**
 * Declared abstract, so the four instance builders at the end are reached through a subclass
 * instance, while the node factories are static and can be called without one.
 */
public abstract class OperationActions {

	/**
	 * Ids are matched by their string, so each one is kept distinct from the other action ids
	 * below.
	 */
	private static final ActionId OPERATION_PROPERTIES_ACTION = new ActionId("OperationActions.OPERATION_PROPERTIES_ACTION");

	private static final ActionId DUMP_ACTION = new ActionId("OperationActions.OPERATION_DUMP_ACTION");

	/**
	 * Static labels are localized once, when the class is initialized, so a locale change
	 * afterwards does not change text already held here.
	 */
	private static final String PROPERTIES_LABEL = MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_EDIT_PROPERTY); // Edit/Property...

	private static final String DUMP_LABEL = MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_DUMP_ACTION_LABEL);
	
	private static final String CLONE_SPLIT_STOP_LABEL = MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_CLONE_SPLIT_STOP);

	// Action ids
	private static final ActionId REFRESH_ACTION = new ActionId(
			"OperationAction.REFRESH_ACTION");

	private static final ActionId DELETE_ACTION = new ActionId(
			"OperationActions.DELETE_ACTION");

	private static final ActionId RESTORE_BACKUP_ACTION = new ActionId(
			"OperationActions.RESTORE_BACKUP_ACTION");
	
	private static final ActionId CLONE_BACKUP_ACTION = new ActionId(
			"OperationActions.CLONE_BACKUP_ACTION");

	private static final ActionId CLONE_SPLIT_STOP_ACTION = new ActionId(
			"OperationActions.CLONE_SPLIT_STOP_ACTION");

	private static final ActionId VERIFY_BACKUP_ACTION = new ActionId(
			"OperationActions.VERIFY_BACKUP_ACTION");	

	private static final ActionId MOUNT_BACKUP_ACTION = new ActionId(
			"OperationActions.MOUNT_BACKUP_ACTION");
	
	private static final ActionId UNMOUNT_BACKUP_ACTION = new ActionId(
			"OperationActions.UNMOUNT_BACKUP_ACTION");

	private static final ActionId REMOVE_SNAPSHOTS_ACTION = new ActionId(
			"OperationActions.REMOVE_SNAPSHOTS_ACTION");
	
	private static final ActionId DETACH_CLONE_ACTION = new ActionId(
			"OperationActions.DETACH_CLONE_ACTION");

	// Labels

	private static final String REFRESH_LABEL = MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_VIEW_REFRESH); // Refresh

	private static final String DELETE_LABEL = MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_DELETE); // Delete

	private static final String RESTORE_BACKUP_LABEL = MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_RESTORE_BACKUP); // Restore backup...

	private static final String CLONE_BACKUP_LABEL = MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_CLONE_BACKUP); // Clone backup...

	private static final String VERIFY_BACKUP_LABEL = MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_VERIFY); // verify

	private static final String MOUNT_BACKUP_LABEL = MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_MOUNT);

	private static final String UNMOUNT_BACKUP_LABEL = MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_UNMOUNT);

	private static final String REMOVE_SNAPSHOTS_LABEL = MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_FREE); // Free

	private static final String DETACH_CLONE_LABEL = MessageBundle
	.localizeMessage(GuiMsgKey.UI_GUI_CLONE_DETACH);
	
	private static final String OPERATION_MENU_LABEL = MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_OPERATION);

	/**
	 * Builds the parent node for the operation menu from its label alone; unlike the other
	 * factories it sets no id, accelerator or listener, and getMenuActions adds the children.
	 */
	protected static ActionNode createOperationMenuAction() {
		ActionNode actionNode = new ActionNode(OPERATION_MENU_LABEL);
		if (ActionKeyConstants.isValidKey(ActionKeyConstants.OPERATION_MENU_MNEMONIC)) {
			actionNode.setMnemonic(ActionKeyConstants.OPERATION_MENU_MNEMONIC);
		}
		return actionNode;
	}

	/**
	 * The flags value goes unchanged to the ActionNode constructor; callers here pass 2 or 4. The
	 * tree component goes only to the handler, and callers pass either the live tree or null.
	 */
	public static ActionNode createCloneSplitStopAction(int flags, STreeComponent stree) {
		ActionNode actionNode = new ActionNode(flags);
		actionNode.setId(CLONE_SPLIT_STOP_ACTION);
		actionNode.setName(CLONE_SPLIT_STOP_LABEL);

		// initialize attributes
		if (ActionKeyConstants
				.isValidKey(ActionKeyConstants.CLONE_SPLIT_STOP_MNEMONIC)) {
			actionNode
					.setMnemonic(ActionKeyConstants.CLONE_SPLIT_STOP_MNEMONIC);
		}
		// Both the key and the modifier mask must be valid before a shortcut is installed; if
		// either one fails, the entry has no accelerator at all.
		if (ActionKeyConstants
				.isValidKey(ActionKeyConstants.CLONE_SPLIT_STOP_ACCELERATOR)
				&& ActionKeyConstants
						.isValidKey(ActionKeyConstants.CLONE_SPLIT_STOP_MASK)) {
			actionNode.setAcceleratorKeystroke(
					ActionKeyConstants.CLONE_SPLIT_STOP_ACCELERATOR,
					ActionKeyConstants.CLONE_SPLIT_STOP_MASK);
		}

		// The same handler object sets the enabled state and runs the operation when the entry
		// fires, so the two always agree on which handler class is used.
		AsyncOperation op = new OperationOperations.CreateCloneSplitStopOp(stree);
		// The enabled state is read once, when the node is created; nothing here updates it later.
		actionNode.setEnabled(op.isEnabled());
		actionNode.addActionListener(op);

		return actionNode;
	}
	
	/**
	 * Unlike most factories here this one is protected, so code outside the class and its package
	 * reaches it only through the list builders below.
	 */
	protected static ActionNode createDumpAction(int flags, STreeComponent stree) {
		ActionNode actionNode = new ActionNode(flags);
		actionNode.setId(DUMP_ACTION);
		actionNode.setName(DUMP_LABEL);

		// initialize attributes
		if (ActionKeyConstants
				.isValidKey(ActionKeyConstants.DUMP_MNEMONIC)) {
			actionNode
					.setMnemonic(ActionKeyConstants.DUMP_MNEMONIC);
		}
		if (ActionKeyConstants
				.isValidKey(ActionKeyConstants.DUMP_ACCELERATOR)
				&& ActionKeyConstants
						.isValidKey(ActionKeyConstants.DUMP_MASK)) {
			actionNode.setAcceleratorKeystroke(
					ActionKeyConstants.DUMP_ACCELERATOR,
					ActionKeyConstants.DUMP_MASK);
		}

		AsyncOperation op = new OperationOperations.DumpOp(stree);
		actionNode.setEnabled(op.isEnabled());
		actionNode.addActionListener(op);

		return actionNode;
	}

	/**
	 * Also protected, and the one entry whose flag value the builders vary on its own: it gets 4
	 * in getDynamicActions and 2 in getMenuActions.
	 */
	protected static ActionNode createOperationPropertiesAction(int flags,
			STreeComponent stree) {
		ActionNode actionNode = new ActionNode(flags);
		actionNode.setId(OPERATION_PROPERTIES_ACTION);
		actionNode.setName(PROPERTIES_LABEL);

		// initialize attributes
		if (ActionKeyConstants
				.isValidKey(ActionKeyConstants.OPERATION_PROPERTIES_MNEMONIC)) {
			actionNode
					.setMnemonic(ActionKeyConstants.OPERATION_PROPERTIES_MNEMONIC);
		}
		if (ActionKeyConstants
				.isValidKey(ActionKeyConstants.OPERATION_PROPERTIES_ACCELERATOR)
				&& ActionKeyConstants
						.isValidKey(ActionKeyConstants.OPERATION_PROPERTIES_MASK)) {
			actionNode.setAcceleratorKeystroke(
					ActionKeyConstants.OPERATION_PROPERTIES_ACCELERATOR,
					ActionKeyConstants.OPERATION_PROPERTIES_MASK);
		}

		AsyncOperation op = new OperationOperations.OperationPropertiesOp(stree);
		actionNode.setEnabled(op.isEnabled());
		actionNode.addActionListener(op);

		return actionNode;
	}

	public static ActionNode createCloneAction(int flags, STreeComponent stree) {
		ActionNode actionNode = new ActionNode(flags);
		actionNode.setId(CLONE_BACKUP_ACTION);
		actionNode.setName(CLONE_BACKUP_LABEL);

		// initialize attributes
		if (ActionKeyConstants
				.isValidKey(ActionKeyConstants.CLONE_BACKUP_MNEMONIC)) {
			actionNode
					.setMnemonic(ActionKeyConstants.CLONE_BACKUP_MNEMONIC);
		}
		if (ActionKeyConstants
				.isValidKey(ActionKeyConstants.CLONE_BACKUP_ACCELERATOR)
				&& ActionKeyConstants
						.isValidKey(ActionKeyConstants.CLONE_BACKUP_MASK)) {
			actionNode.setAcceleratorKeystroke(
					ActionKeyConstants.CLONE_BACKUP_ACCELERATOR,
					ActionKeyConstants.CLONE_BACKUP_MASK);
		}

		AsyncOperation op = new OperationOperations.CreateCloneOp(stree);
		actionNode.setEnabled(op.isEnabled());
		actionNode.addActionListener(op);

		return actionNode;
	}

	public static ActionNode createRestoreAction(int flags, STreeComponent stree) {
		ActionNode actionNode = new ActionNode(flags);
		actionNode.setId(RESTORE_BACKUP_ACTION);
		actionNode.setName(RESTORE_BACKUP_LABEL);

		// initialize attributes
		if (ActionKeyConstants
				.isValidKey(ActionKeyConstants.RESTORE_BACKUP_MNEMONIC)) {
			actionNode
					.setMnemonic(ActionKeyConstants.RESTORE_BACKUP_MNEMONIC);
		}
		if (ActionKeyConstants
				.isValidKey(ActionKeyConstants.RESTORE_BACKUP_ACCELERATOR)
				&& ActionKeyConstants
						.isValidKey(ActionKeyConstants.RESTORE_BACKUP_MASK)) {
			actionNode.setAcceleratorKeystroke(
					ActionKeyConstants.RESTORE_BACKUP_ACCELERATOR,
					ActionKeyConstants.RESTORE_BACKUP_MASK);
		}

		AsyncOperation op = new OperationOperations.CreateRestoreOp(stree);
		actionNode.setEnabled(op.isEnabled());
		actionNode.addActionListener(op);

		return actionNode;
	}

	public static ActionNode createVerifyAction(int flags, STreeComponent stree) {
		ActionNode actionNode = new ActionNode(flags);
		actionNode.setId(VERIFY_BACKUP_ACTION);
		actionNode.setName(VERIFY_BACKUP_LABEL);

		// initialize attributes
		if (ActionKeyConstants
				.isValidKey(ActionKeyConstants.VERIFY_BACKUP_MNEMONIC)) {
			actionNode
					.setMnemonic(ActionKeyConstants.VERIFY_BACKUP_MNEMONIC);
		}
		if (ActionKeyConstants
				.isValidKey(ActionKeyConstants.VERIFY_BACKUP_ACCELERATOR)
				&& ActionKeyConstants
						.isValidKey(ActionKeyConstants.VERIFY_BACKUP_MASK)) {
			actionNode.setAcceleratorKeystroke(
					ActionKeyConstants.VERIFY_BACKUP_ACCELERATOR,
					ActionKeyConstants.VERIFY_BACKUP_MASK);
		}

		AsyncOperation op = new OperationOperations.VerifyBackupOp(stree);
		actionNode.setEnabled(op.isEnabled());
		actionNode.addActionListener(op);

		return actionNode;
	}

	public static ActionNode createMountAction(int flags, STreeComponent stree) {
		ActionNode actionNode = new ActionNode(flags);
		actionNode.setId(MOUNT_BACKUP_ACTION);
		actionNode.setName(MOUNT_BACKUP_LABEL);

		// initialize attributes
		if (ActionKeyConstants
				.isValidKey(ActionKeyConstants.MOUNT_BACKUP_MNEMONIC)) {
			actionNode
					.setMnemonic(ActionKeyConstants.MOUNT_BACKUP_MNEMONIC);
		}
		if (ActionKeyConstants
				.isValidKey(ActionKeyConstants.MOUNT_BACKUP_ACCELERATOR)
				&& ActionKeyConstants
						.isValidKey(ActionKeyConstants.MOUNT_BACKUP_MASK)) {
			actionNode.setAcceleratorKeystroke(
					ActionKeyConstants.MOUNT_BACKUP_ACCELERATOR,
					ActionKeyConstants.MOUNT_BACKUP_MASK);
		}

		AsyncOperation op = new OperationOperations.MountBackupOp(stree);
		actionNode.setEnabled(op.isEnabled());
		actionNode.addActionListener(op);

		return actionNode;
	}
	
	public static ActionNode createUnmountAction(int flags, STreeComponent stree) {
		ActionNode actionNode = new ActionNode(flags);
		actionNode.setId(UNMOUNT_BACKUP_ACTION);
		actionNode.setName(UNMOUNT_BACKUP_LABEL);

		// initialize attributes
		if (ActionKeyConstants
				.isValidKey(ActionKeyConstants.UNMOUNT_BACKUP_MNEMONIC)) {
			actionNode
					.setMnemonic(ActionKeyConstants.UNMOUNT_BACKUP_MNEMONIC);
		}
		if (ActionKeyConstants
				.isValidKey(ActionKeyConstants.UNMOUNT_BACKUP_ACCELERATOR)
				&& ActionKeyConstants
						.isValidKey(ActionKeyConstants.UNMOUNT_BACKUP_MASK)) {
			actionNode.setAcceleratorKeystroke(
					ActionKeyConstants.UNMOUNT_BACKUP_ACCELERATOR,
					ActionKeyConstants.UNMOUNT_BACKUP_MASK);
		}

		AsyncOperation op = new OperationOperations.UnmountBackupOp(stree);
		actionNode.setEnabled(op.isEnabled());
		actionNode.addActionListener(op);

		return actionNode;
	}

	/**
	 * The label and key constants use the FREE_BACKUP names, while the id and handler use the
	 * remove-snapshots names.
	 */
	public static ActionNode createRemoveSnapshotsAction(int flags,
			STreeComponent stree) {
		ActionNode actionNode = new ActionNode(flags);
		actionNode.setId(REMOVE_SNAPSHOTS_ACTION);
		actionNode.setName(REMOVE_SNAPSHOTS_LABEL);

		// initialize attributes
		if (ActionKeyConstants
				.isValidKey(ActionKeyConstants.FREE_BACKUP_MNEMONIC)) {
			actionNode.setMnemonic(ActionKeyConstants.FREE_BACKUP_MNEMONIC);
		}
		if (ActionKeyConstants
				.isValidKey(ActionKeyConstants.FREE_BACKUP_ACCELERATOR)
				&& ActionKeyConstants
						.isValidKey(ActionKeyConstants.FREE_BACKUP_MASK)) {
			actionNode.setAcceleratorKeystroke(
					ActionKeyConstants.FREE_BACKUP_ACCELERATOR,
					ActionKeyConstants.FREE_BACKUP_MASK);
		}

		AsyncOperation op = new OperationOperations.RemoveSnapshotsOp(
				stree);
		actionNode.setEnabled(op.isEnabled());
		actionNode.addActionListener(op);

		return actionNode;
	}

	/**
	 * Listed only when the DETACH_SHOW preference is true; every builder below checks that
	 * preference before calling this.
	 */
	public static ActionNode createDetachCloneAction(int flags,
			STreeComponent stree) {
		ActionNode actionNode = new ActionNode(flags);
		actionNode.setId(DETACH_CLONE_ACTION);
		actionNode.setName(DETACH_CLONE_LABEL);

		// initialize attributes
		if (ActionKeyConstants
				.isValidKey(ActionKeyConstants.DETACH_CLONE_MNEMONIC)) {
			actionNode.setMnemonic(ActionKeyConstants.DETACH_CLONE_MNEMONIC);
		}
		if (ActionKeyConstants
				.isValidKey(ActionKeyConstants.DETACH_CLONE_ACCELERATOR)
				&& ActionKeyConstants
						.isValidKey(ActionKeyConstants.DETACH_CLONE_MASK)) {
			actionNode.setAcceleratorKeystroke(
					ActionKeyConstants.DETACH_CLONE_ACCELERATOR,
					ActionKeyConstants.DETACH_CLONE_MASK);
		}

		AsyncOperation op = new OperationOperations.DetachCloneOp(
												stree);
		actionNode.setEnabled(op.isEnabled());
		actionNode.addActionListener(op);

		return actionNode;
	}

	/**
	 * Shortcut keys come from the DELETE_CLONE constants, although the id, label and handler are
	 * those of the general delete action.
	 */
	public static ActionNode createDeleteAction(int flags, STreeComponent stree) {
		ActionNode actionNode = new ActionNode(flags);
		actionNode.setId(DELETE_ACTION);
		actionNode.setName(DELETE_LABEL);

		// initialize attributes
		if (ActionKeyConstants
				.isValidKey(ActionKeyConstants.DELETE_CLONE_MNEMONIC)) {
			actionNode.setMnemonic(ActionKeyConstants.DELETE_CLONE_MNEMONIC);
		}
		if (ActionKeyConstants
				.isValidKey(ActionKeyConstants.DELETE_CLONE_ACCELERATOR)
				&& ActionKeyConstants
						.isValidKey(ActionKeyConstants.DELETE_CLONE_MASK)) {
			actionNode.setAcceleratorKeystroke(
					ActionKeyConstants.DELETE_CLONE_ACCELERATOR,
					ActionKeyConstants.DELETE_CLONE_MASK);
		}

		AsyncOperation op = new OperationOperations.DeleteOp(stree);
		actionNode.setEnabled(op.isEnabled());
		actionNode.addActionListener(op);

		return actionNode;
	}

	/**
	 * Uses the VIEW_REFRESH shortcut constants, so its keys match the refresh entry of the view
	 * menu.
	 */
	public static ActionNode createRefreshAction(int flags, STreeComponent stree) {
		ActionNode actionNode = new ActionNode(flags);
		actionNode.setId(REFRESH_ACTION);
		actionNode.setName(REFRESH_LABEL);

		// initialize attributes
		if (ActionKeyConstants
				.isValidKey(ActionKeyConstants.VIEW_REFRESH_MNEMONIC)) {
			actionNode.setMnemonic(ActionKeyConstants.VIEW_REFRESH_MNEMONIC);
		}
		if (ActionKeyConstants
				.isValidKey(ActionKeyConstants.VIEW_REFRESH_ACCELERATOR)
				&& ActionKeyConstants
						.isValidKey(ActionKeyConstants.VIEW_REFRESH_MASK)) {
			actionNode.setAcceleratorKeystroke(
					ActionKeyConstants.VIEW_REFRESH_ACCELERATOR,
					ActionKeyConstants.VIEW_REFRESH_MASK);
		}

		AsyncOperation op = new OperationOperations.RefreshOp(stree);
		actionNode.setEnabled(op.isEnabled());
		actionNode.addActionListener(op);

		return actionNode;
	}

	/**
	 * Every node is built with flag 2 and a null tree, so the handlers get no tree component from
	 * this list. A separator divides the backup operations from properties, dump and refresh.
	 */
	public List<ActionNode> getPopupActions(STreeComponent stree) {
		List<ActionNode> list = new ArrayList<ActionNode>();

		list.add(createRestoreAction(2, null));
		list.add(createCloneAction(2, null));
		list.add(createCloneSplitStopAction(2, null));
		list.add(createVerifyAction(2, null));
		list.add(createMountAction(2, null));
		list.add(createUnmountAction(2, null));
		list.add(createRemoveSnapshotsAction(2, null));
		list.add(createDeleteAction(2, null));
		// The preference is read on every call, not cached here, so the next list built reflects
		// its current value.
		if(UserPreferencesConfigManager.getInstance().getConfigAsBoolean(UserPreferencesConfigManager.ConfigEnum.DETACH_SHOW)) {
			list.add(createDetachCloneAction(2, null));
		}
		list.add(ActionNode.createSeparator());
		list.add(createOperationPropertiesAction(2, null));
		list.add(createDumpAction(2, null));
		list.add(createRefreshAction(2, null));

		return list;
	}

	/**
	 * The only builder that hands the caller's tree to the handlers. It places no separator, and
	 * properties gets flag 4 while the rest get 2.
	 */
	public List<ActionNode> getDynamicActions(STreeComponent stree) {
		List<ActionNode> list = new ArrayList<ActionNode>();

		list.add(createRestoreAction(2, stree));
		list.add(createCloneAction(2, stree));
		list.add(createCloneSplitStopAction(2, stree));
		list.add(createVerifyAction(2, stree));
		list.add(createMountAction(2, stree));
		list.add(createUnmountAction(2, stree));
		list.add(createRemoveSnapshotsAction(2, stree));
		list.add(createDeleteAction(2, stree));
		if(UserPreferencesConfigManager.getInstance().getConfigAsBoolean(UserPreferencesConfigManager.ConfigEnum.DETACH_SHOW)) {
			list.add(createDetachCloneAction(2, stree));
		}
		list.add(createOperationPropertiesAction(4, stree));
		list.add(createDumpAction(2, stree));
		list.add(createRefreshAction(2, stree));
		
		return list;
	}

	/**
	 * Children are attached to the menu parent node, not returned as a list. All of them get flag
	 * 4 except properties, which gets 2.
	 */
	public ActionNode getMenuActions() {
		ActionNode menu = createOperationMenuAction();
		menu.add(createRestoreAction(4, null));
		menu.add(createCloneAction(4, null));
		menu.add(createCloneSplitStopAction(4, null));
		menu.add(createVerifyAction(4, null));
		menu.add(createMountAction(4, null));
		menu.add(createUnmountAction(4, null));
		menu.add(createRemoveSnapshotsAction(4, null));
		menu.add(createDeleteAction(4, null));
		if(UserPreferencesConfigManager.getInstance().getConfigAsBoolean(UserPreferencesConfigManager.ConfigEnum.DETACH_SHOW)) {
			menu.add(createDetachCloneAction(4, null));
		}
		menu.add(createOperationPropertiesAction(2, null));
		menu.add(createDumpAction(4, null));
		menu.add(createRefreshAction(4, null));
		return menu;
	}

	/**
	 * Returns a raw List, although it holds only ActionNode entries. All of them use flag 4 and a
	 * null tree.
	 */
	public List getTaskActions() {
		List<ActionNode> list = new ArrayList<ActionNode>();
		list.add(createRestoreAction(4, null));
		list.add(createCloneAction(4, null));
		list.add(createCloneSplitStopAction(4, null));
		list.add(createVerifyAction(4, null));
		list.add(createMountAction(4, null));
		list.add(createUnmountAction(4, null));
		list.add(createRemoveSnapshotsAction(4, null));
		list.add(createDeleteAction(4, null));
		if(UserPreferencesConfigManager.getInstance().getConfigAsBoolean(UserPreferencesConfigManager.ConfigEnum.DETACH_SHOW)) {
			list.add(createDetachCloneAction(4, null));
		}
		list.add(createOperationPropertiesAction(4, null));
		list.add(createDumpAction(4, null));
		list.add(createRefreshAction(4, null));
		return list;
	}

}
