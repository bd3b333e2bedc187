/*
 * Builds the clone actions the GUI shows as tree popup items, dynamic actions, a menu and task
 * items. Each static factory creates one ActionNode with a fixed id and a label localized once,
 * adds a mnemonic and accelerator only when the configured keys are valid, and attaches an
 * asynchronous clone operation that supplies both its enabled state and its behaviour. The four
 * builders call the factories in the same order (split, estimate, delete, optional detach,
 * properties, dump, refresh), include detach only when the DETACH_SHOW user preference is true at
 * call time, and create new nodes on every call.
 */
package com.soltevo.dlm.ui.gui.clone;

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

public abstract class CloneActions {
	/**
	 * Ids are plain fixed strings, so any lookup must match them exactly, including the
	 * "CloneAction." prefix used by the refresh id.
	 */
	private static final ActionId SPLIT_CLONE_ACTION = new ActionId("CloneActions.SPLIT_CLONE_ACTION");

	private static final ActionId SPLIT_ESTIMATE_ACTION = new ActionId("CloneActions.SPLIT_ESTIMATE_ACTION");

	private static final ActionId REFRESH_ACTION = new ActionId("CloneAction.REFRESH_ACTION");

	private static final ActionId DELETE_CLONE_ACTION = new ActionId("CloneActions.DELETE_CLONE_ACTION");

	private static final ActionId DETACH_CLONE_ACTION = new ActionId("CloneActions.DETACH_CLONE_ACTION");

	private static final ActionId CLONE_PROPERTIES_ACTION = new ActionId("CloneActions.CLONE_PROPERTIES_ACTION");

	private static final ActionId DUMP_ACTION = new ActionId("CloneActions.CLONE_DUMP_ACTION");

	/**
	 * Every label is resolved through MessageBundle once, when the class is initialized, so a
	 * locale change made afterwards does not reach nodes built later.
	 */
	private static final String SPLIT_CLONE_LABEL = MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_CLONE_SPLIT_START);

	private static final String SPLIT_ESTIMATE_LABEL = MessageBundle
	.localizeMessage(GuiMsgKey.UI_GUI_CLONE_SPLIT_ESTIMATE);

	private static final String REFRESH_LABEL = MessageBundle
	.localizeMessage(GuiMsgKey.UI_GUI_VIEW_REFRESH);

	private static final String PROPERTIES_LABEL = MessageBundle
	.localizeMessage(GuiMsgKey.UI_GUI_PROPERTIES);

	private static final String DELETE_CLONE_LABEL = MessageBundle
	.localizeMessage(GuiMsgKey.UI_GUI_CLONE_DELETE);

	private static final String DETACH_CLONE_LABEL = MessageBundle
	.localizeMessage(GuiMsgKey.UI_GUI_CLONE_DETACH);

	private static final String DUMP_LABEL = MessageBundle
	.localizeMessage(GuiMsgKey.UI_GUI_DUMP_ACTION_LABEL);

	private static final String CLONE_MENU_LABEL = MessageBundle
	.localizeMessage(GuiMsgKey.UI_GUI_CLONE_CLONE);

	/**
	 * The pattern shared by every factory below: flags go straight to the ActionNode constructor,
	 * the mnemonic is set only if isValidKey accepts it, and the accelerator only if both key and
	 * mask pass. A valid key with an invalid mask therefore leaves the node with no accelerator at
	 * all.
	 */
	public static ActionNode createSplitCloneAction(int flags,
			STreeComponent stree) {
		ActionNode actionNode = new ActionNode(flags);
		actionNode.setId(SPLIT_CLONE_ACTION);
		actionNode.setName(SPLIT_CLONE_LABEL);
		if (ActionKeyConstants.isValidKey(ActionKeyConstants.CLONE_SPLIT_MNEMONIC)) {
			actionNode.setMnemonic(ActionKeyConstants.CLONE_SPLIT_MNEMONIC);
		}

		if (ActionKeyConstants.isValidKey(ActionKeyConstants.CLONE_SPLIT_ACCELERATOR)
				&& ActionKeyConstants.isValidKey(ActionKeyConstants.CLONE_SPLIT_MASK)) {
			actionNode.setAcceleratorKeystroke(ActionKeyConstants.CLONE_SPLIT_ACCELERATOR,
					ActionKeyConstants.CLONE_SPLIT_MASK);

		}
		// The operation drives the node: its isEnabled() result is read once, here, when the node
		// is built, and the same object is registered to run when the action fires.
		AsyncOperation op = new CloneOperations.CloneSplitOp(stree);
		actionNode.setEnabled(op.isEnabled());
		actionNode.addActionListener(op);
		return actionNode;
	}

	/**
	 * Same steps as the split factory, with the estimate keys and CloneSplitEstimateOp; it gets
	 * its own id so both nodes can coexist in one list.
	 */
	public static ActionNode createShowEstimateAction(int flags,
			STreeComponent stree) {
		ActionNode actionNode = new ActionNode(flags);
		actionNode.setId(SPLIT_ESTIMATE_ACTION);
		actionNode.setName(SPLIT_ESTIMATE_LABEL);
		if (ActionKeyConstants.isValidKey(ActionKeyConstants.CLONE_SPLIT_ESTIMATE_MNEMONIC)) {
			actionNode.setMnemonic(ActionKeyConstants.CLONE_SPLIT_ESTIMATE_MNEMONIC);
		}
		if (ActionKeyConstants.isValidKey(ActionKeyConstants.CLONE_SPLIT_ESTIMATE_ACCELERATOR)
				&& ActionKeyConstants.isValidKey(ActionKeyConstants.CLONE_SPLIT_ESTIMATE_MASK)) {
			actionNode.setAcceleratorKeystroke(ActionKeyConstants.CLONE_SPLIT_ESTIMATE_ACCELERATOR,
					ActionKeyConstants.CLONE_SPLIT_ESTIMATE_MASK);

		}
		AsyncOperation op = new CloneOperations.CloneSplitEstimateOp(stree);
		actionNode.setEnabled(op.isEnabled());
		actionNode.addActionListener(op);
		return actionNode;
	}

	/**
	 * Builds only the menu header: it is labelled through the String constructor and gets no id,
	 * accelerator or listener; getMenuActions adds the clone actions as its children.
	 */
	public static ActionNode createCloneMenuAction() {
		ActionNode actionNode = new ActionNode(CLONE_MENU_LABEL);
		if (ActionKeyConstants.isValidKey(ActionKeyConstants.CLONE_MENU_MNEMONIC)) {
			actionNode.setMnemonic(ActionKeyConstants.CLONE_MENU_MNEMONIC);
		}
		return actionNode;
	}

	/**
	 * Dump node built like the others, with the DUMP_* keys; it shares nothing with the
	 * clone-specific key constants.
	 */
	public static ActionNode createDumpAction(int flags, STreeComponent stree) {
		ActionNode actionNode = new ActionNode(flags);
		actionNode.setId(DUMP_ACTION);
		actionNode.setName(DUMP_LABEL);
		if (ActionKeyConstants.isValidKey(ActionKeyConstants.DUMP_MNEMONIC)) {
			actionNode.setMnemonic(ActionKeyConstants.DUMP_MNEMONIC);
		}
		if (ActionKeyConstants.isValidKey(ActionKeyConstants.DUMP_ACCELERATOR)
				&& ActionKeyConstants.isValidKey(ActionKeyConstants.DUMP_MASK)) {
			actionNode.setAcceleratorKeystroke(ActionKeyConstants.DUMP_ACCELERATOR,
					ActionKeyConstants.DUMP_MASK);
		}
		AsyncOperation op = new CloneOperations.DumpOp(stree);
		actionNode.setEnabled(op.isEnabled());
		actionNode.addActionListener(op);
		return actionNode;
	}

	/**
	 * Delete node, bound to DeleteCloneOp, whose isEnabled() alone decides whether the entry
	 * starts enabled.
	 */
	public static ActionNode createDeleteCloneAction(int flags,
			STreeComponent stree) {
		ActionNode actionNode = new ActionNode(flags);
		actionNode.setId(DELETE_CLONE_ACTION);
		actionNode.setName(DELETE_CLONE_LABEL);
		if (ActionKeyConstants.isValidKey(ActionKeyConstants.DELETE_CLONE_MNEMONIC)) {
			actionNode.setMnemonic(ActionKeyConstants.DELETE_CLONE_MNEMONIC);
		}

		if (ActionKeyConstants.isValidKey(ActionKeyConstants.DELETE_CLONE_ACCELERATOR)
				&& ActionKeyConstants.isValidKey(ActionKeyConstants.DELETE_CLONE_MASK)) {
			actionNode.setAcceleratorKeystroke(ActionKeyConstants.DELETE_CLONE_ACCELERATOR,
					ActionKeyConstants.DELETE_CLONE_MASK);
		}
		AsyncOperation op = new CloneOperations.DeleteCloneOp(stree);
		actionNode.setEnabled(op.isEnabled());
		actionNode.addActionListener(op);
		return actionNode;
	}

	/**
	 * All four builders below call this factory only when the DETACH_SHOW preference is true, so
	 * with the preference off no detach node is created at all.
	 */
	public static ActionNode createDetachCloneAction(int flags,
			STreeComponent stree) {
		ActionNode actionNode = new ActionNode(flags);
		actionNode.setId(DETACH_CLONE_ACTION);
		actionNode.setName(DETACH_CLONE_LABEL);
		if (ActionKeyConstants.isValidKey(ActionKeyConstants.DETACH_CLONE_MNEMONIC)) {
			actionNode.setMnemonic(ActionKeyConstants.DETACH_CLONE_MNEMONIC);
		}
		if (ActionKeyConstants.isValidKey(ActionKeyConstants.DETACH_CLONE_ACCELERATOR)
				&& ActionKeyConstants.isValidKey(ActionKeyConstants.DETACH_CLONE_MASK)) {
			actionNode.setAcceleratorKeystroke(ActionKeyConstants.DETACH_CLONE_ACCELERATOR,
					ActionKeyConstants.DETACH_CLONE_MASK);

		}
		AsyncOperation op = new CloneOperations.DetachCloneOp(stree);
		actionNode.setEnabled(op.isEnabled());
		actionNode.addActionListener(op);
		return actionNode;
	}

	/**
	 * The label is the general properties text, while the id stays clone-specific, so the id
	 * rather than the name tells this node apart from other properties actions.
	 */
	public static ActionNode createClonePropertiesAction(int flags,
			STreeComponent stree) {
		ActionNode actionNode = new ActionNode(flags);
		actionNode.setId(CLONE_PROPERTIES_ACTION);
		actionNode.setName(PROPERTIES_LABEL);
		if (ActionKeyConstants.isValidKey(ActionKeyConstants.CLONE_PROPERTIES_MNEMONIC)) {
			actionNode.setMnemonic(ActionKeyConstants.CLONE_PROPERTIES_MNEMONIC);
		}

		if (ActionKeyConstants.isValidKey(ActionKeyConstants.CLONE_PROPERTIES_ACCELERATOR)
				&& ActionKeyConstants.isValidKey(ActionKeyConstants.CLONE_PROPERTIES_MASK)) {
			actionNode.setAcceleratorKeystroke(ActionKeyConstants.CLONE_PROPERTIES_ACCELERATOR,
					ActionKeyConstants.CLONE_PROPERTIES_MASK);
		}
		AsyncOperation op = new CloneOperations.ClonePropertiesOp(stree);
		actionNode.setEnabled(op.isEnabled());
		actionNode.addActionListener(op);
		return actionNode;
	}

	// clone refresh action creation
	public static ActionNode createRefreshAction(int flags,
			STreeComponent stree) {
		// Reuses the view-refresh keys, so changing VIEW_REFRESH_* in ActionKeyConstants also
		// changes this action's mnemonic and shortcut.
		ActionNode actionNode = new ActionNode(flags);
		actionNode.setId(REFRESH_ACTION);
		actionNode.setName(REFRESH_LABEL);
		if (ActionKeyConstants.isValidKey(ActionKeyConstants.VIEW_REFRESH_MNEMONIC)) {
			actionNode.setMnemonic(ActionKeyConstants.VIEW_REFRESH_MNEMONIC);
		}

		if (ActionKeyConstants.isValidKey(ActionKeyConstants.VIEW_REFRESH_ACCELERATOR)
				&& ActionKeyConstants.isValidKey(ActionKeyConstants.VIEW_REFRESH_MASK)) {
			actionNode.setAcceleratorKeystroke(ActionKeyConstants.VIEW_REFRESH_ACCELERATOR,
					ActionKeyConstants.VIEW_REFRESH_MASK);
		}
		AsyncOperation op = new CloneOperations.RefreshOp(stree);
		actionNode.setEnabled(op.isEnabled());
		actionNode.addActionListener(op);
		return actionNode;
	}

	/**
	 * A fresh list is built on each request, so the DETACH_SHOW preference is read again every
	 * time; the separator sets split, estimate, delete and detach apart from properties, dump and
	 * refresh.
	 */
	public List<ActionNode> getPopupActions(STreeComponent stree) {
		List<ActionNode> list = new ArrayList<ActionNode>();

		list.add(createSplitCloneAction(2, null));
		list.add(createShowEstimateAction(2, null));
		list.add(createDeleteCloneAction(2, null));
		// Only when preference settings say, can detach show in popup
		if (UserPreferencesConfigManager.getInstance().getConfigAsBoolean(
				UserPreferencesConfigManager.ConfigEnum.DETACH_SHOW))
			list.add(createDetachCloneAction(2, null));

		list.add(ActionNode.createSeparator());

		list.add(createClonePropertiesAction(2, null));
		list.add(createDumpAction(2, null));

		list.add(createRefreshAction(2, null));
		return list;
	}

	/**
	 * Same entries as the popup without the separator, each operation bound to the given tree; the
	 * properties entry is built with flags 4 while the rest use 2.
	 */
	public List<ActionNode> getDynamicActions(STreeComponent stree) {
		List<ActionNode> list = new ArrayList<ActionNode>();
		list.add(createSplitCloneAction(2, stree));
		list.add(createShowEstimateAction(2, stree));
		list.add(createDeleteCloneAction(2, stree));
		if (UserPreferencesConfigManager.getInstance().getConfigAsBoolean(
				UserPreferencesConfigManager.ConfigEnum.DETACH_SHOW))
			list.add(createDetachCloneAction(2, stree));
		list.add(createClonePropertiesAction(4, stree));
		list.add(createDumpAction(2, stree));
		list.add(createRefreshAction(2, stree));
		return list;
	}

	/**
	 * Returns one header node whose children appear in insertion order; the preference check makes
	 * the child count six or seven.
	 */
	public ActionNode getMenuActions() {
		ActionNode menu = createCloneMenuAction();
		menu.add(createSplitCloneAction(4, null));
		menu.add(createShowEstimateAction(4, null));
		menu.add(createDeleteCloneAction(4, null));
		if (UserPreferencesConfigManager.getInstance().getConfigAsBoolean(
				UserPreferencesConfigManager.ConfigEnum.DETACH_SHOW))
			menu.add(createDetachCloneAction(4, null));
		menu.add(createClonePropertiesAction(4, null));
		menu.add(createDumpAction(4, null));
		menu.add(createRefreshAction(4, null));
		return menu;
	}

	/**
	 * Same entries and flags as the menu children, returned as a flat list instead of under a
	 * header node.
	 */
	public List<ActionNode> getTaskActions() {
		List<ActionNode> list = new ArrayList<ActionNode>();
		list.add(createSplitCloneAction(4, null));
		list.add(createShowEstimateAction(4, null));
		list.add(createDeleteCloneAction(4, null));
		if (UserPreferencesConfigManager.getInstance().getConfigAsBoolean(
				UserPreferencesConfigManager.ConfigEnum.DETACH_SHOW))
			list.add(createDetachCloneAction(4, null));
		list.add(createClonePropertiesAction(4, null));
		list.add(createDumpAction(4, null));
		list.add(createRefreshAction(4, null));
		return list;
	}
}
