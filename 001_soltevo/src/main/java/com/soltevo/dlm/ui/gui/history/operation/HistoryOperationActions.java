/*
 * Builds the toolkit ActionNodes for purging and for viewing details of history operations, and
 * groups them into popup, dynamic, menu and task sets. Each factory method names its node from a
 * localized label. It adds a mnemonic and an accelerator only when the configured keys pass
 * ActionKeyConstants.isValidKey. It then attaches an operation from HistoryOperationOperations as
 * the action listener. The set methods differ only in the flag value and in whether a tree
 * component is passed through, and every set lists Purge before Details.
 */
package com.soltevo.dlm.ui.gui.history.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.ActionKeyConstants;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.ArrayList;
import java.util.List;

import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.util.AsyncOperation;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;

public abstract class HistoryOperationActions 
{
    /**
     * Fixed ids given to the nodes through setId, so a purge or details node built by any factory
     * call carries the same id.
     */
    private static final ActionId PURGE_OPERATION    = new ActionId("HistoryOperationActions.PURGE_OPERATION");
    private static final ActionId DETAIL_OPERATION    = new ActionId("HistoryOperationActions.DETAIL_OPERATION");


    /**
     * Labels are localized once, when the class is initialized, so these static values do not
     * change afterward.
     */
    private static final String PURGE_OPERATIONS_LABEL    = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_VIEW_PURGE_OPERATION);
    private static final String DETAIL_OPERATION_LABEL    = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_VIEW_DETAIL_OPERATION);
    private static final String HISTORY_OPERATIONS_MENU_LABEL    = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_OPERATION_HISTORY);

    //
    // Helper Methods
    //
    protected static ActionNode createOperationMenuAction() 
    {
        // The menu node gets only its label and a mnemonic, with no listener; getMenuActions adds
        // the purge and details nodes beneath it.
        ActionNode actionNode = new ActionNode(HISTORY_OPERATIONS_MENU_LABEL);
        if(ActionKeyConstants.isValidKey(ActionKeyConstants.HISTORY_MENU_MNEMONIC))
            actionNode.setMnemonic(ActionKeyConstants.HISTORY_MENU_MNEMONIC); 
        return actionNode;
    }
    protected static ActionNode createPurgeOperationsAction(int flags, STreeComponent stree) 
    {
        ActionNode actionNode = new ActionNode(flags);
        actionNode.setId(PURGE_OPERATION);
        actionNode.setName(PURGE_OPERATIONS_LABEL);

        if(ActionKeyConstants.isValidKey(ActionKeyConstants.HISTORY_PURGE_OPERATION_MNEMONIC))
            actionNode.setMnemonic(ActionKeyConstants.HISTORY_PURGE_OPERATION_MNEMONIC); 
        // The accelerator needs both a keystroke and a modifier mask; if either fails the validity
        // check the node gets no accelerator, while the mnemonic is still set on its own check.
        if(ActionKeyConstants.isValidKey(ActionKeyConstants.HISTORY_PURGE_OPERATION_ACCELERATOR) 
           && ActionKeyConstants.isValidKey(ActionKeyConstants.HISTORY_PURGE_OPERATION_MASK))
            actionNode.setAcceleratorKeystroke(ActionKeyConstants.HISTORY_PURGE_OPERATION_ACCELERATOR, 
                                           ActionKeyConstants.HISTORY_PURGE_OPERATION_MASK); 

        // The purge operation reads the focused selection of the given tree component when it
        // runs; its enabling check is the homogeneous-selection test for HistoryOperationNode.
        SumoTreeOperation op = new HistoryOperationOperations.PurgeOperationsOp(stree);
        // Enabled state is taken from the operation once, at the moment the node is built.
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);

        return actionNode;
    }

    public static ActionNode createDetailOperationAction(int flags, STreeComponent stree) 
    {
        ActionNode actionNode = new ActionNode(flags);
        actionNode.setId(DETAIL_OPERATION);
        actionNode.setName(DETAIL_OPERATION_LABEL);

        if(ActionKeyConstants.isValidKey(ActionKeyConstants.HISTORY_DETAIL_OPERATION_MNEMONIC))
            actionNode.setMnemonic(ActionKeyConstants.HISTORY_DETAIL_OPERATION_MNEMONIC); 
        if(ActionKeyConstants.isValidKey(ActionKeyConstants.HISTORY_DETAIL_OPERATION_ACCELERATOR) 
           && ActionKeyConstants.isValidKey(ActionKeyConstants.HISTORY_DETAIL_OPERATION_MASK))
            actionNode.setAcceleratorKeystroke(ActionKeyConstants.HISTORY_DETAIL_OPERATION_ACCELERATOR, 
                                           ActionKeyConstants.HISTORY_DETAIL_OPERATION_MASK); 

        // Unlike purge, details uses the single-selection test for HistoryOperationNode, so it is
        // enabled for narrower selections.
        AsyncOperation op = new HistoryOperationOperations.DetailOperationOp(stree);
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);

        return actionNode;
    }


    //
    // Instance Methods
    //
    /*
     * Returns a List of ActionNodes of the default 
     * HistoryOperationNode Popup Actions.  Applicable actions are:
     *     Purge
     *     Details
     */
    public List<ActionNode> getPopupActions(STreeComponent stree) 
    {
        List<ActionNode> list = new ArrayList<ActionNode>();
        // Popup and dynamic sets both use flag value 2; the popup set builds its operations with a
        // null tree component.
        list.add(createPurgeOperationsAction(2, null));
        list.add(createDetailOperationAction(2, null));
        return list;
    }


    /**
     * Returns a List of ActionNodes of the default 
     * HistoryOperationNode Dynamic Actions.  Applicable actions are:
     *     Purge
     *     Details
     *
     * Uses ActionNodes which use Operational classes as ActionListeners
     * to access the current View and Selection on an as needed basis.
     * 
     * @param stree STreeComponent which needs to use the dynamic actions.
     *
     * @return List of ActionNodes to use.
     */
    public List<ActionNode> getDynamicActions(STreeComponent stree) 
    {
        List<ActionNode> list = new ArrayList<ActionNode>();
        // Each call builds fresh nodes and operations bound to this tree, which read its selection
        // only when an action fires.
        list.add(createPurgeOperationsAction(2, stree));
        list.add(createDetailOperationAction(2, stree));
        return list;
    }
    public ActionNode getMenuActions()
    {
        ActionNode menu = createOperationMenuAction();
        // Menu and task entries use flag value 4 and a null tree component, unlike the popup and
        // dynamic sets.
        menu.add(createPurgeOperationsAction(4, null));
        menu.add(createDetailOperationAction(4, null));
        return menu;
    }

    /*
     * Returns a List of ActionNodes of the default 
     * HistoryOperationNode Task Actions.  Applicable actions are:
     *     Purge
     *     Details
     */
    public List<ActionNode> getTaskActions() 
    {
        List<ActionNode> list = new ArrayList<ActionNode>();
        // Same two entries as the menu, returned as a flat list instead of as children of a menu
        // node.
        list.add(createPurgeOperationsAction(4, null));
        list.add(createDetailOperationAction(4, null));
        return list;
    }

}
