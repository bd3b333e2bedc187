/*
 * Builds the host actions shown in the host node's popup, the dynamic action list, the Host menu
 * and the task list. Each factory creates an ActionNode with the given flags, then sets its id and
 * label. It sets a mnemonic only when ActionKeyConstants accepts the key, and an accelerator only
 * when both the key and its mask are accepted. It then attaches a HostOperations operation as the
 * listener and copies that operation's enabled state. The four list builders call the same eight
 * factories. Popup and dynamic lists pass flags 2 and menu and task lists pass 4. Only
 * getDynamicActions hands its tree to the operations; the others pass null.
 */
package com.soltevo.dlm.ui.gui.host;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.ActionKeyConstants;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.ArrayList;
import java.util.List;

import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.util.AsyncOperation;

/**
 * Host Node actions which are associated with the host node in repository tree
 * of the repository node. 
 * 
 */
public abstract class HostActions {

	/**
	 * Host node refresh action identifier.
	 */
	private static final ActionId REFRESH_ACTION;

	/**
	 * Host node add profile action identifier.
	 */
	private static final ActionId ADD_PROFILE_ACTION;

	/**
	 * Its id text is "HostActions.PROPERTIES_ACTION", without the HOST_ prefix that the field name
	 * carries.
	 */
	private static final ActionId HOST_PROPERTIES_ACTION;

	private static final ActionId OPEN_ACTION;

	private static final ActionId CHANGE_USER_ACTION;
	
	/**
	 * Its id text is "HostActions.OPEN_PROFILES", without the _ACTION suffix the other ids use, so
	 * anything matching on this id must use that exact text.
	 */
	private static final ActionId OPEN_PROFILES_ACTION;

	private static final ActionId CLOSE_ACTION;

	private static final ActionId DUMP_ACTION;

	/**
	 * Label associated with Refresh action.
	 */
	private static final String REFRESH_LABEL;

	/**
	 * Label associated with add profile action.
	 */
	private static final String ADD_PROFILE_LABEL;

	/**
	 * A fixed English label, not a bundle lookup, as are CHANGE_USER_LABEL and HOST_MENU_LABEL.
	 */
	private static final String PROPERTIES_LABEL;

	private static final String OPEN_LABEL;

	private static final String CHANGE_USER_LABEL;

	private static final String OPEN_PROFILES_LABEL;

	private static final String CLOSE_LABEL;

	private static final String DUMP_LABEL;

	private static final String HOST_MENU_LABEL;

	static {
		// Ids and labels are set once when the class initializes; each localized label keeps the
		// text MessageBundle returned at that moment.
		REFRESH_ACTION = new ActionId("HostActions.REFRESH_ACTION");
		ADD_PROFILE_ACTION = new ActionId("HostActions.ADD_PROFILE_ACTION");
		HOST_PROPERTIES_ACTION = new ActionId("HostActions.PROPERTIES_ACTION");
		OPEN_ACTION = new ActionId("HostActions.OPEN_ACTION");
		CHANGE_USER_ACTION = new ActionId("HostActions.CHANGE_USER_ACTION");
		OPEN_PROFILES_ACTION = new ActionId("HostActions.OPEN_PROFILES");
		CLOSE_ACTION = new ActionId("HostActions.CLOSE_ACTION");
		DUMP_ACTION = new ActionId("HostActions.DUMP_ACTION");

		REFRESH_LABEL = MessageBundle.localizeMessage(
				GuiMsgKey.UI_GUI_VIEW_REFRESH);
		ADD_PROFILE_LABEL = MessageBundle.localizeMessage(
				GuiMsgKey.UI_GUI_REPOSITORY_ADD_PROFILE);
		PROPERTIES_LABEL = "Properties";
		// The open-host label comes from the profile load message key, and the close label below
		// comes from the profile close key.
		OPEN_LABEL = MessageBundle.localizeMessage(
				GuiMsgKey.UI_GUI_PROFILE_LOAD);
		CHANGE_USER_LABEL = "Change User";
		OPEN_PROFILES_LABEL = MessageBundle.localizeMessage(
                GuiMsgKey.UI_GUI_HOST_OPEN_PROFILES);
		CLOSE_LABEL = MessageBundle.localizeMessage(
				GuiMsgKey.UI_GUI_PROFILE_CLOSE);
		DUMP_LABEL = MessageBundle.localizeMessage(
                GuiMsgKey.UI_GUI_DUMP_ACTION_LABEL);
		HOST_MENU_LABEL = "Host";
	}
	
	/**
	 * Returns a new instance of the action related menu.
	 * 
	 * @return the action related menu.
	 */
	protected static ActionNode createHostMenuAction() {
		// The Host menu container gets only a label and an optional mnemonic, with no id,
		// accelerator or listener; getMenuActions adds its items.
		ActionNode actionNode = new ActionNode(HOST_MENU_LABEL);
		if (ActionKeyConstants.isValidKey(
		        ActionKeyConstants.HOST_MENU_MNEMONIC)) {
			actionNode.setMnemonic(
			        ActionKeyConstants.HOST_MENU_MNEMONIC);
		}
		return actionNode;
	}

	/**
	 * Returns a new instance of the host node properties action with given
	 * flags.
	 * 
	 * @param flags
	 *            the action flags
	 * @return the properties action.
	 */
	protected static ActionNode createHostPropertiesAction(int flags, STreeComponent stree) {
		ActionNode actionNode = new ActionNode(flags);
		actionNode.setId(HOST_PROPERTIES_ACTION);
		actionNode.setName(PROPERTIES_LABEL);
		// The host properties action borrows the PROFILE_PROPERTIES_* key constants rather than
		// host-specific ones.
		if (ActionKeyConstants.isValidKey(ActionKeyConstants.PROFILE_PROPERTIES_MNEMONIC)) {
			actionNode
					.setMnemonic(ActionKeyConstants.PROFILE_PROPERTIES_MNEMONIC);
		}
		// Both the accelerator key and its mask must be valid; if either is rejected, no
		// accelerator is set, though the mnemonic may still be.
		if (ActionKeyConstants
				.isValidKey(ActionKeyConstants.PROFILE_PROPERTIES_ACCELERATOR)
				&& ActionKeyConstants
						.isValidKey(ActionKeyConstants.PROFILE_PROPERTIES_MASK)) {
			actionNode.setAcceleratorKeystroke(
					ActionKeyConstants.PROFILE_PROPERTIES_ACCELERATOR,
					ActionKeyConstants.PROFILE_PROPERTIES_MASK);
		}
		AsyncOperation op = new HostOperations.HostPropertiesOp(stree);
		// The enabled state is read from the operation once, at creation; this factory does not
		// update it later.
		actionNode.setEnabled(op.isEnabled());
		// The same operation that decided the enabled state handles the action when it fires.
		actionNode.addActionListener(op);
		return actionNode;
	}

	/**
	 * Returns a new instance of the Host node add profile action with given
	 * flags.
	 * 
	 * @param flags
	 *            the action flags
	 * @return the add profile action.
	 */
	protected static ActionNode createAddProfileAction(int flags, STreeComponent stree) {
		ActionNode actionNode = new ActionNode(flags);
		actionNode.setId(ADD_PROFILE_ACTION);
		actionNode.setName(ADD_PROFILE_LABEL);
		if (ActionKeyConstants.isValidKey(
		        ActionKeyConstants.ADD_PROFILE_MNEMONIC)) {
			actionNode.setMnemonic(ActionKeyConstants.ADD_PROFILE_MNEMONIC);
		}
		if (ActionKeyConstants.isValidKey(
		        ActionKeyConstants.ADD_PROFILE_ACCELERATOR) &&
		        ActionKeyConstants.isValidKey(
		                ActionKeyConstants.ADD_PROFILE_MASK)) {
			actionNode.setAcceleratorKeystroke(
			        ActionKeyConstants.ADD_PROFILE_ACCELERATOR,
					ActionKeyConstants.ADD_PROFILE_MASK);
		}
		// Same pattern as the properties factory, using the ADD_PROFILE_* key constants.
		AsyncOperation op = new HostOperations.AddProfileOp(stree);
        actionNode.setEnabled(op.isEnabled());
		actionNode.addActionListener(op);
		return actionNode;
	}

	/**
	 * Returns a new instance of the Host node dump action with given
	 * flags.
	 * 
	 * @param flags
	 *            the action flags
	 * @return the dump action.
	 */
	protected static ActionNode createDumpAction(int flags, STreeComponent stree) {
		ActionNode actionNode = new ActionNode(flags);
		actionNode.setId(DUMP_ACTION);
		actionNode.setName(DUMP_LABEL);
		if (ActionKeyConstants.isValidKey(ActionKeyConstants.DUMP_MNEMONIC)) {
			actionNode.setMnemonic(ActionKeyConstants.DUMP_MNEMONIC);
		}
		if (ActionKeyConstants.isValidKey(ActionKeyConstants.DUMP_ACCELERATOR) &&
		        ActionKeyConstants.isValidKey(ActionKeyConstants.DUMP_MASK)) {
			actionNode.setAcceleratorKeystroke(ActionKeyConstants.DUMP_ACCELERATOR,
					ActionKeyConstants.DUMP_MASK);
		}
		// The dump action uses the DUMP_* key constants and the dump label from the bundle.
		AsyncOperation op = new HostOperations.DumpOp(stree);
        actionNode.setEnabled(op.isEnabled());
		actionNode.addActionListener(op);
		return actionNode;
	}

	protected static ActionNode createOpenAction(int flags, STreeComponent stree) {
		ActionNode actionNode = new ActionNode(flags);
		actionNode.setId(OPEN_ACTION);
		actionNode.setName(OPEN_LABEL);
		if (ActionKeyConstants.isValidKey(ActionKeyConstants.OPEN_HOST_MNEMONIC)) {
			actionNode.setMnemonic(ActionKeyConstants.OPEN_HOST_MNEMONIC);
		}
		if (ActionKeyConstants.isValidKey(ActionKeyConstants.OPEN_HOST_ACCELERATOR) &&
		        ActionKeyConstants.isValidKey(ActionKeyConstants.OPEN_HOST_MASK)) {
			actionNode.setAcceleratorKeystroke(
					ActionKeyConstants.OPEN_HOST_ACCELERATOR,
					ActionKeyConstants.OPEN_HOST_MASK);
		}
		// Opening a host uses the OPEN_HOST_* key constants together with the profile load label.
		AsyncOperation op = new HostOperations.OpenHostOp(stree);
        actionNode.setEnabled(op.isEnabled());
		actionNode.addActionListener(op);
		return actionNode;
	}

    protected static ActionNode createChangeUserAction(int flags, STreeComponent stree) {
        ActionNode actionNode = new ActionNode(flags);
        actionNode.setId(CHANGE_USER_ACTION);
        actionNode.setName(CHANGE_USER_LABEL);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.CHANGE_USER_MNEMONIC)) {
            actionNode.setMnemonic(ActionKeyConstants.CHANGE_USER_MNEMONIC);
        }
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.CHANGE_USER_ACCELERATOR) && 
                ActionKeyConstants.isValidKey(ActionKeyConstants.CHANGE_USER_MASK)) {
            actionNode.setAcceleratorKeystroke(
                    ActionKeyConstants.CHANGE_USER_ACCELERATOR,
                    ActionKeyConstants.CHANGE_USER_MASK);
        }
        // The change-user operation is built with whatever tree is passed in, which is null when
        // called from the popup, menu and task builders.
        AsyncOperation op = new HostOperations.ChangeUserOp(stree);
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
        return actionNode;
    }
    
	protected static ActionNode createOpenProfilesAction(int flags, STreeComponent stree) {
		ActionNode actionNode = new ActionNode(flags);
		actionNode.setId(OPEN_PROFILES_ACTION);
		actionNode.setName(OPEN_PROFILES_LABEL);
		if (ActionKeyConstants.isValidKey(ActionKeyConstants.HOST_OPEN_PROFILES_MNEMONIC)) {
			actionNode.setMnemonic(ActionKeyConstants.HOST_OPEN_PROFILES_MNEMONIC);
		}
		if (ActionKeyConstants.isValidKey(ActionKeyConstants.HOST_OPEN_PROFILES_ACCELERATOR) &&
		        ActionKeyConstants.isValidKey(ActionKeyConstants.HOST_OPEN_PROFILES_MASK)) {
			actionNode.setAcceleratorKeystroke(
					ActionKeyConstants.HOST_OPEN_PROFILES_ACCELERATOR,
					ActionKeyConstants.HOST_OPEN_PROFILES_MASK);
		}
		// The HOST_OPEN_PROFILES_* constants drive the mnemonic and the accelerator.
		AsyncOperation op = new HostOperations.OpenProfilesOp(stree);
        actionNode.setEnabled(op.isEnabled());
		actionNode.addActionListener(op);
		return actionNode;
	}
	
	protected static ActionNode createCloseAction(int flags, STreeComponent stree) {
		ActionNode actionNode = new ActionNode(flags);
		actionNode.setId(CLOSE_ACTION);
		actionNode.setName(CLOSE_LABEL);
		if (ActionKeyConstants.isValidKey(ActionKeyConstants.CLOSE_HOST_MNEMONIC)) {
			actionNode.setMnemonic(ActionKeyConstants.CLOSE_HOST_MNEMONIC);
		}
		if (ActionKeyConstants.isValidKey(ActionKeyConstants.CLOSE_HOST_ACCELERATOR) &&
		        ActionKeyConstants.isValidKey(ActionKeyConstants.CLOSE_HOST_MASK)) {
			actionNode.setAcceleratorKeystroke(
					ActionKeyConstants.CLOSE_HOST_ACCELERATOR,
					ActionKeyConstants.CLOSE_HOST_MASK);
		}
		// Closing a host uses the CLOSE_HOST_* key constants together with the profile close
		// label.
		AsyncOperation op = new HostOperations.CloseHostOp(stree);
        actionNode.setEnabled(op.isEnabled());
		actionNode.addActionListener(op);
		return actionNode;
	}
	/**
	 * Returns a new instance of the host node refresh action.
	 * 
	 * @param flags
	 *            the action flags
	 * @return the refresh action.
	 */
	public static ActionNode createRefreshAction(int flags, STreeComponent stree) {
		// Unlike the other factories, this one is public.
		ActionNode actionNode = new ActionNode(flags);
		actionNode.setId(REFRESH_ACTION);
		actionNode.setName(REFRESH_LABEL);
		if (ActionKeyConstants.isValidKey(ActionKeyConstants.VIEW_REFRESH_MNEMONIC)) {
			actionNode.setMnemonic(ActionKeyConstants.VIEW_REFRESH_MNEMONIC);
		}
		if (ActionKeyConstants.isValidKey(ActionKeyConstants.VIEW_REFRESH_ACCELERATOR) &&
		        ActionKeyConstants.isValidKey(ActionKeyConstants.VIEW_REFRESH_MASK)) {
			actionNode.setAcceleratorKeystroke(
					ActionKeyConstants.VIEW_REFRESH_ACCELERATOR,
					ActionKeyConstants.VIEW_REFRESH_MASK);
		}
		// The refresh action uses the shared VIEW_REFRESH_* key constants rather than
		// host-specific ones.
		AsyncOperation op = new HostOperations.RefreshOp(stree);
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
		return actionNode;
	}

	/**
	 * The popup order is open, open profiles, close, change user and add profile, then a
	 * separator, then properties, dump and refresh; the stree argument is not passed on, and each
	 * operation receives null.
	 */
	public List<ActionNode> getPopupActions(STreeComponent stree) {
    	List<ActionNode> list = new ArrayList<ActionNode>();

		list.add(createOpenAction(2, null));
		list.add(createOpenProfilesAction(2, null));
		list.add(createCloseAction(2, null));
		list.add(createChangeUserAction(2, null));
        list.add(createAddProfileAction(2, null));
        list.add(ActionNode.createSeparator());
        list.add(createHostPropertiesAction(2, null));

		list.add(createDumpAction(2, null));
		list.add(createRefreshAction(2, null));
		
		return list;
    }

	/**
	 * It has the same eight actions and flags as the popup, but without the separator, and each
	 * operation receives the given tree.
	 */
	public List<ActionNode> getDynamicActions(STreeComponent stree) {
		List<ActionNode> list = new ArrayList<ActionNode>();
	
		list.add(createOpenAction(2, stree));
		list.add(createOpenProfilesAction(2, stree));
		list.add(createCloseAction(2, stree));
		list.add(createChangeUserAction(2, stree));
        list.add(createAddProfileAction(2, stree));
        list.add(createHostPropertiesAction(2, stree));
		list.add(createDumpAction(2, stree));
		list.add(createRefreshAction(2, stree));
		
		return list;
	}

    
    /**
     * All eight actions are nested under a fresh Host menu node and use flags 4, with a null tree.
     */
    public ActionNode getMenuActions() {
        ActionNode menu = createHostMenuAction();
        menu.add(createOpenAction(4, null));
        menu.add(createOpenProfilesAction(4, null));
        menu.add(createCloseAction(4, null));
        menu.add(createChangeUserAction(4, null));
        menu.add(createAddProfileAction(4, null));
        menu.add(createHostPropertiesAction(4, null));
        menu.add(createDumpAction(4, null));
        menu.add(createRefreshAction(4, null));
        return menu;
    }

    
    /**
     * It has the same eight actions as getMenuActions, with flags 4 and a null tree, returned as a
     * flat list rather than under a menu node.
     */
    public List<ActionNode> getTaskActions() {
        List<ActionNode> list = new ArrayList<ActionNode>();
        list.add(createOpenAction(4, null));
        list.add(createOpenProfilesAction(4, null));
        list.add(createCloseAction(4, null));
        list.add(createChangeUserAction(4, null));
        list.add(createAddProfileAction(4, null));
        list.add(createHostPropertiesAction(4, null));
        list.add(createDumpAction(4, null));
        list.add(createRefreshAction(4, null));
        return list;
    }
}
