package com.soltevo.dlm.ui.gui.snapmanager;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.ActionKeyConstants;
import com.soltevo.dlm.ui.gui.repository.RepositoryOperations;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.ArrayList;
import java.util.List;

import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.util.AsyncOperation;

/**
 * This class defines context sensitive and menu actions of the root component.
 * 
 */
public class RootActions {

    /**
     * Action models look actions up by these IDs, so the strings must stay stable and unique.
     */
    private static final ActionId ADD_REPOS_ACTION
    = new ActionId("RootActions.ADD_REPOS_ACTION");

    private static final ActionId CREATE_REPOS_ACTION
    = new ActionId("RootActions.CREATE_REPOS_ACTION");

    private static final ActionId REFRESH_ALL_ACTION
    = new ActionId("RootActions.REFRESH_ALL_ACTION");
    
    /**
     * This ID string says REPO_DUMP_ACTION even though the constant is named DUMP_ACTION. Lookups
     * must use the string.
     */
    private static final ActionId DUMP_ACTION
    = new ActionId("RootActions.REPO_DUMP_ACTION");
    
    private static final String ADD_REPOS_LABEL = MessageBundle.localizeMessage(
            GuiMsgKey.UI_GUI_REPOSITORY_ADD_REPOSITORY);
    private static final String CREATE_REPOS_LABEL = MessageBundle.localizeMessage(
            GuiMsgKey.UI_GUI_REPOSITORY_CREATE_REPOSITORY);
    private static final String REFRESH_ALL_LABEL = MessageBundle.localizeMessage(
            GuiMsgKey.UI_GUI_REPOSITORY_REFRESH_ALL);
    
    private static final String DUMP_LABEL = MessageBundle.localizeMessage(
    		GuiMsgKey.UI_GUI_DUMP_ACTION_LABEL);

    /**
     * This is an eager singleton. getInstance never creates a second instance.
     */
    private static RootActions instance = new RootActions();

    private RootActions() {
    }

    /**
     * Get singleton root action instance.
     * @return root action instance.
     */
    public static synchronized RootActions getInstance() {
        return instance;
    }

    /**
     * Create a root action menu node.
     * @return root action menu node.
     */
    protected static ActionNode createRepositoryMenuAction() {
        // The menu label "Root" is a literal and is not localized.
        return new ActionNode("Root");
    }

    /**
     * Create a add repository action.
     * @param flags action node flags.
     * @param stree sumo stree component.
     * @return add repository action.
     */
    public static ActionNode createAddRepositoryAction(
            final int flags, final STreeComponent stree) {

        final ActionNode actionNode = new ActionNode(flags);
        actionNode.setId(ADD_REPOS_ACTION);
        actionNode.setName(ADD_REPOS_LABEL);
        // The mnemonic is set only if ActionKeyConstants accepts it. The accelerator needs both
        // key and mask to be valid. Otherwise the action simply has none.
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.ADD_REPOS_MNEMONIC)) {
            actionNode.setMnemonic(ActionKeyConstants.ADD_REPOS_MNEMONIC);
        }
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.ADD_REPOS_ACCELERATOR)
                && ActionKeyConstants.isValidKey(ActionKeyConstants.ADD_REPOS_MASK)) {
            actionNode.setAcceleratorKeystroke(ActionKeyConstants.ADD_REPOS_ACCELERATOR,
                    ActionKeyConstants.ADD_REPOS_MASK);
        }
        // The operation is both the listener and the source of the enabled state. That state is
        // read once, here, and not updated by this code afterwards.
        final AsyncOperation op = new RootOperations.AddRepositoryOp(stree);
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
        return actionNode;
    }
    
    /**
     * Create a dump action.
     * @param flags action node flags.
     * @param stree sumo stree component.
     * @return dump action.
     */
    protected static ActionNode createDumpAction(
    		final int flags, final STreeComponent stree) {

    	final ActionNode actionNode = new ActionNode(flags);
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
    	// Unlike the other root actions, the dump operation comes from RepositoryOperations rather
    	// than RootOperations.
    	final AsyncOperation op = new RepositoryOperations.DumpOp(stree);
    	actionNode.setEnabled(op.isEnabled());
    	actionNode.addActionListener(op);
    	return actionNode;
    }

    /**
     * Create a create repository action.
     * @param flags action node flags.
     * @param stree sumo stree component.
     * @return create repository action.
     */
    public static ActionNode createCreateRepositoryAction(
            final int flags, final STreeComponent stree) {
        final ActionNode actionNode = new ActionNode(flags);
        actionNode.setId(CREATE_REPOS_ACTION);
        actionNode.setName(CREATE_REPOS_LABEL);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.CREATE_REPOS_MNEMONIC)) {
            actionNode.setMnemonic(ActionKeyConstants.CREATE_REPOS_MNEMONIC);
        }
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.CREATE_REPOS_ACCELERATOR)
                && ActionKeyConstants.isValidKey(ActionKeyConstants.CREATE_REPOS_MASK)) {
            actionNode.setAcceleratorKeystroke(ActionKeyConstants.CREATE_REPOS_ACCELERATOR,
                    ActionKeyConstants.CREATE_REPOS_MASK);
        }
        final AsyncOperation op = new RootOperations.CreateRepositoryOp(stree);
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
        return actionNode;
    }

    /**
     * Create a Refresh All Repositories action.
     * @param flags action flags.
     * @param stree sumo stree component.
     * @return refresh all repositories action.
     */
    protected static ActionNode createRefreshAllAction(final int flags, 
            final STreeComponent stree) {
        final ActionNode actionNode = new ActionNode(flags);
        actionNode.setId(REFRESH_ALL_ACTION);
        actionNode.setName(REFRESH_ALL_LABEL);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.REFRESH_ALL_MNEMONIC)) {
            actionNode.setMnemonic(ActionKeyConstants.REFRESH_ALL_MNEMONIC);
        }
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.REFRESH_ALL_ACCELERATOR)
                && ActionKeyConstants.isValidKey(ActionKeyConstants.REFRESH_ALL_MASK)) {
            actionNode.setAcceleratorKeystroke(ActionKeyConstants.REFRESH_ALL_ACCELERATOR,
                    ActionKeyConstants.REFRESH_ALL_MASK);
        }
        final AsyncOperation op = new RootOperations.RefreshAllOp(stree);
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
        return actionNode;
    }

    /**
     * Get popup context sensitive actions for the root component.
     * @param stree sumo stree interface.
     * @return popup actions.
     */
    public List<ActionNode> getPopupActions(STreeComponent stree) {
        final List<ActionNode> list = new ArrayList<ActionNode>();
        // Each call builds fresh ActionNodes, so no two lists share node instances. Popup entries
        // use flag 4.
        list.add(createAddRepositoryAction(4, stree));
        list.add(createCreateRepositoryAction(4, stree));
        list.add(createRefreshAllAction(4, stree));
        return list;
    }

    /**
     * Get toolbar context sensitive actions for the root component.
     * @param stree sumo stree interface.
     * @return toolbar actions.
     */
    public List<ActionNode> getDynamicActions(STreeComponent stree) {
        final List<ActionNode> list = new ArrayList<ActionNode>();
        // Toolbar entries use flag 2; every other list here uses 4.
        list.add(createAddRepositoryAction(2, stree));
        list.add(createCreateRepositoryAction(2, stree));
        list.add(createRefreshAllAction(2, stree));

        return list;
    }

    /**
     * Get menu actions for the root component.
     * @return menu actions.
     */
    public ActionNode getMenuActions() {
        final ActionNode menu = createRepositoryMenuAction();
        // Menu and task actions are built with a null tree, so their operations receive no
        // STreeComponent.
        menu.add(createAddRepositoryAction(4, null));
        menu.add(createCreateRepositoryAction(4, null));
        menu.add(createRefreshAllAction(4, null));
        return menu;
    }

    /**
     * Get task actions for the root component.
     * @return task actions.
     */
    public List<ActionNode> getTaskActions() {
        final List<ActionNode> list = new ArrayList<ActionNode>();
        list.add(createAddRepositoryAction(4, null));
        list.add(createCreateRepositoryAction(4, null));
        list.add(createRefreshAllAction(4, null));
        return list;
    }

    /**
     * Get default task actions for the root component.
     * @return defalt task actions.
     */
    public List<ActionNode> getDefaultTaskActions() {
        // The default task list leaves out refresh-all, which getTaskActions includes.
        final List<ActionNode> list = new ArrayList<ActionNode>();
        list.add(createAddRepositoryAction(4, null));
        list.add(createCreateRepositoryAction(4, null));
        return list;
    }
}
