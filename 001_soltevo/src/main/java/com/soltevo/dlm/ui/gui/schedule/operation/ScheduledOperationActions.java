/*
 * Builds the Swing action nodes for scheduled operations and groups them for four places: a popup
 * menu, a dynamic toolbar, a top-level menu and a static task toolbar. Each `create...Action`
 * factory follows the same order. It creates an `ActionNode` with the caller's flags, sets a fixed
 * id and a localized label, and adds a mnemonic and accelerator only where `ActionKeyConstants`
 * reports the keys as valid. It then binds an operation object from `ScheduledOperationOperations`
 * to the given tree. The four public getters call the factories afresh on every call, so each
 * returned list or menu holds new nodes.
 */
package com.soltevo.dlm.ui.gui.schedule.operation;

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

/**
 * Abstract with no abstract members, so the instance getters are reached through a subclass
 * instance; they read no instance state and only call the static factories.
 */
public abstract class ScheduledOperationActions
{
    /**
     * Each id is a distinct string built from the class and action name, so a node created by any
     * of the four getters for the same action carries an equal id.
     */
    private static final ActionId REFRESH_ACTION = new ActionId("ScheduledOperationActions.REFRESH_ACTION");
    private static final ActionId PROPERTIES_ACTION = new ActionId(
            "ScheduledOperationActions.PROPERTIES_ACTION");
    private static final ActionId RUN_NOW_ACTION = new ActionId("ScheduledOperationActions.RUN_NOW_ACTION");
    private static final ActionId DELETE_ACTION = new ActionId("ScheduledOperationActions.DELETE_ACTION");
    private static final ActionId SUSPEND_ACTION = new ActionId("ScheduledOperationActions.SUSPEND_ACTION");
    private static final ActionId RESUME_ACTION = new ActionId("ScheduledOperationActions.RESUME_ACTION");
    private static final ActionId SHOW_LAST_RUN_ACTION = new ActionId(
            "ScheduledOperationActions.SHOW_LAST_RUN_ACTION");

    /**
     * Labels are resolved through `MessageBundle` once, when the class is initialized, and every
     * node built afterwards reuses these strings.
     */
    private static final String REFRESH_LABEL = MessageBundle
            .localizeMessage(GuiMsgKey.UI_GUI_VIEW_REFRESH);
    private static final String PROPERTIES_LABEL = MessageBundle
            .localizeMessage(GuiMsgKey.UI_GUI_EDIT_PROPERTY);
    private static final String RUN_NOW_LABEL = MessageBundle
            .localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_RUN_NOW);
    private static final String DELETE_LABEL = MessageBundle
            .localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_DELETE);
    private static final String SUSPEND_LABEL = MessageBundle
            .localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_SUSPEND);
    private static final String RESUME_LABEL = MessageBundle
            .localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_RESUME);
    private static final String SHOW_LAST_RUN_LABEL = MessageBundle
            .localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_SHOW_LAST_RUN);
    /**
     * The top-level menu title comes from the scheduled-backups message key, not from a key named
     * for operations.
     */
    private static final String SCHEDULED_OPERATIONS_MENU_LABEL = MessageBundle
            .localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_SCHEDULED_BACKUPS);

    /**
     * Builds only the labelled container for the menu; it has no id, flags or listener, and
     * `getMenuActions` adds the child action nodes to it.
     */
    protected static ActionNode createOperationMenuAction()
    {
        ActionNode actionNode = new ActionNode(SCHEDULED_OPERATIONS_MENU_LABEL);
        // The mnemonic is applied only when the constant passes `isValidKey`; otherwise the node
        // keeps whatever default `ActionNode` gives it.
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.SCHEDULE_MENU_MNEMONIC))
        {
            actionNode.setMnemonic(ActionKeyConstants.SCHEDULE_MENU_MNEMONIC);
        }
        return actionNode;
    }

    /**
     * The flags value goes straight to the `ActionNode` constructor, and `stree` goes only to the
     * operation, which decides enablement and handles activation.
     */
    protected static ActionNode createPropertiesAction(int flags, STreeComponent stree)
    {
        ActionNode actionNode = new ActionNode(flags);
        actionNode.setId(PROPERTIES_ACTION);
        actionNode.setName(PROPERTIES_LABEL);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.SCHEDULE_PROPERTIES_MNEMONIC))
        {
            actionNode.setMnemonic(ActionKeyConstants.SCHEDULE_PROPERTIES_MNEMONIC);
        }
        // An accelerator needs both a key and a modifier mask, so if either fails validation no
        // shortcut is set, even though a mnemonic may still have been applied above.
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.SCHEDULE_PROPERTIES_ACCELERATOR)
                && ActionKeyConstants.isValidKey(ActionKeyConstants.SCHEDULE_PROPERTIES_MASK))
        {
            actionNode.setAcceleratorKeystroke(ActionKeyConstants.SCHEDULE_PROPERTIES_ACCELERATOR,
                    ActionKeyConstants.SCHEDULE_PROPERTIES_MASK);
        }
        // The operation is built before the enabled check because `isEnabled` is asked of the
        // operation, which has the tree it was given.
        SumoTreeOperation op = new ScheduledOperationOperations.PropertiesOp(stree);
        // Enablement is read once here; nothing in these factories updates it later, so a changed
        // selection is reflected only in nodes built after the change.
        actionNode.setEnabled(op.isEnabled());
        // Registering the operation as the listener is what makes activating the node run it;
        // without this step the node would show but do nothing.
        actionNode.addActionListener(op);
        return actionNode;
    }

    /**
     * Same construction order as the properties factory, using the run-schedule key constants and
     * a `RunNowOp` bound to `stree`.
     */
    protected static ActionNode createRunNowAction(int flags, STreeComponent stree)
    {
        ActionNode actionNode = new ActionNode(flags);
        actionNode.setId(RUN_NOW_ACTION);
        actionNode.setName(RUN_NOW_LABEL);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.RUN_SCHEDULE_MNEMONIC))
        {
            actionNode.setMnemonic(ActionKeyConstants.RUN_SCHEDULE_MNEMONIC);
        }
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.RUN_SCHEDULE_ACCELERATOR)
                && ActionKeyConstants.isValidKey(ActionKeyConstants.RUN_SCHEDULE_MASK))
        {
            actionNode.setAcceleratorKeystroke(ActionKeyConstants.RUN_SCHEDULE_ACCELERATOR,
                    ActionKeyConstants.RUN_SCHEDULE_MASK);
        }
        SumoTreeOperation op = new ScheduledOperationOperations.RunNowOp(stree);
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
        return actionNode;
    }

    /**
     * Same construction order, with the delete-schedule keys and a `DeleteOp`.
     */
    protected static ActionNode createDeleteAction(int flags, STreeComponent stree)
    {
        ActionNode actionNode = new ActionNode(flags);
        actionNode.setId(DELETE_ACTION);
        actionNode.setName(DELETE_LABEL);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.DELETE_SCHEDULE_MNEMONIC))
        {
            actionNode.setMnemonic(ActionKeyConstants.DELETE_SCHEDULE_MNEMONIC);
        }
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.DELETE_SCHEDULE_ACCELERATOR)
                && ActionKeyConstants.isValidKey(ActionKeyConstants.DELETE_SCHEDULE_MASK))
        {
            actionNode.setAcceleratorKeystroke(ActionKeyConstants.DELETE_SCHEDULE_ACCELERATOR,
                    ActionKeyConstants.DELETE_SCHEDULE_MASK);
        }
        SumoTreeOperation op = new ScheduledOperationOperations.DeleteOp(stree);
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
        return actionNode;
    }

    /**
     * Same construction order, with the suspend-schedule keys and a `SuspendOp`.
     */
    protected static ActionNode createSuspendAction(int flags, STreeComponent stree)
    {
        ActionNode actionNode = new ActionNode(flags);
        actionNode.setId(SUSPEND_ACTION);
        actionNode.setName(SUSPEND_LABEL);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.SUSPEND_SCHEDULE_MNEMONIC))
        {
            actionNode.setMnemonic(ActionKeyConstants.SUSPEND_SCHEDULE_MNEMONIC);
        }
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.SUSPEND_SCHEDULE_ACCELERATOR)
                && ActionKeyConstants.isValidKey(ActionKeyConstants.SUSPEND_SCHEDULE_MASK))
        {
            actionNode.setAcceleratorKeystroke(ActionKeyConstants.SUSPEND_SCHEDULE_ACCELERATOR,
                    ActionKeyConstants.SUSPEND_SCHEDULE_MASK);
        }
        SumoTreeOperation op = new ScheduledOperationOperations.SuspendOp(stree);
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
        return actionNode;
    }

    /**
     * Same construction order, with the resume-schedule keys and a `ResumeOp`.
     */
    protected static ActionNode createResumeAction(int flags, STreeComponent stree)
    {
        ActionNode actionNode = new ActionNode(flags);
        actionNode.setId(RESUME_ACTION);
        actionNode.setName(RESUME_LABEL);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.RESUME_SCHEDULE_MNEMONIC))
        {
            actionNode.setMnemonic(ActionKeyConstants.RESUME_SCHEDULE_MNEMONIC);
        }
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.RESUME_SCHEDULE_ACCELERATOR)
                && ActionKeyConstants.isValidKey(ActionKeyConstants.RESUME_SCHEDULE_MASK))
        {
            actionNode.setAcceleratorKeystroke(ActionKeyConstants.RESUME_SCHEDULE_ACCELERATOR,
                    ActionKeyConstants.RESUME_SCHEDULE_MASK);
        }
        SumoTreeOperation op = new ScheduledOperationOperations.ResumeOp(stree);
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
        return actionNode;
    }

    /**
     * Same construction order, with the last-schedule keys and a `ShowLastRunOp`.
     */
    protected static ActionNode createShowLastRunAction(int flags, STreeComponent stree)
    {
        ActionNode actionNode = new ActionNode(flags);
        actionNode.setId(SHOW_LAST_RUN_ACTION);
        actionNode.setName(SHOW_LAST_RUN_LABEL);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.LAST_SCHEDULE_MNEMONIC))
        {
            actionNode.setMnemonic(ActionKeyConstants.LAST_SCHEDULE_MNEMONIC);
        }
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.LAST_SCHEDULE_ACCELERATOR)
                && ActionKeyConstants.isValidKey(ActionKeyConstants.LAST_SCHEDULE_MASK))
        {
            actionNode.setAcceleratorKeystroke(ActionKeyConstants.LAST_SCHEDULE_ACCELERATOR,
                    ActionKeyConstants.LAST_SCHEDULE_MASK);
        }
        SumoTreeOperation op = new ScheduledOperationOperations.ShowLastRunOp(stree);
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
        return actionNode;
    }

    /**
     * Unlike the other factories, this one is public.
     */
    public static ActionNode createRefreshAction(int flags, STreeComponent stree)
    {
        // Uses the generic view-refresh label and keys rather than schedule-specific ones.
        ActionNode actionNode = new ActionNode(flags);
        actionNode.setId(REFRESH_ACTION);
        actionNode.setName(REFRESH_LABEL);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.VIEW_REFRESH_MNEMONIC))
        {
            actionNode.setMnemonic(ActionKeyConstants.VIEW_REFRESH_MNEMONIC);
        }
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.VIEW_REFRESH_ACCELERATOR)
                && ActionKeyConstants.isValidKey(ActionKeyConstants.VIEW_REFRESH_MASK))
        {
            actionNode.setAcceleratorKeystroke(ActionKeyConstants.VIEW_REFRESH_ACCELERATOR,
                    ActionKeyConstants.VIEW_REFRESH_MASK);
        }
        // `RefreshOp` is held as an `AsyncOperation` rather than a `SumoTreeOperation`; the node
        // uses it the same way, through `isEnabled` and as the listener.
        AsyncOperation op = new ScheduledOperationOperations.RefreshOp(stree);
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
        return actionNode;
    }

    /**
     * Get the list of popup menu actions to be used to display a popup menu
     * 
     * @return List<ActionNode>
     */
    public List<ActionNode> getPopupActions(STreeComponent stree)
    {
        // The order of this list is the order the popup shows. Run, delete, suspend, resume and
        // last run form the first group; a separator node then sets properties and refresh apart.
        List<ActionNode> list = new ArrayList<ActionNode>();
        list.add(createRunNowAction(2, null));
        list.add(createDeleteAction(2, null));
        list.add(createSuspendAction(2, null));
        list.add(createResumeAction(2, null));
        list.add(createShowLastRunAction(2, null));
        list.add(ActionNode.createSeparator());
        list.add(createPropertiesAction(2, null));
        list.add(createRefreshAction(2, null));
        return list;
    }

    /**
     * Get the list of toolbar actions to be used to display dynamic toolbar
     * actions
     * 
     * @return List<ActionNode>
     */
    public List<ActionNode> getDynamicActions(STreeComponent stree)
    {
        // Unlike the other groupings, every operation here is bound to the caller's tree. The five
        // schedule actions use flags 2, while properties and refresh use 4, and no separator is
        // added.
        List<ActionNode> list = new ArrayList<ActionNode>();
        list.add(createRunNowAction(2, stree));
        list.add(createDeleteAction(2, stree));
        list.add(createSuspendAction(2, stree));
        list.add(createResumeAction(2, stree));
        list.add(createShowLastRunAction(2, stree));
        list.add(createPropertiesAction(4, stree));
        list.add(createRefreshAction(4, stree));
        return list;
    }

    /**
     * Get the static list of menu actions associated with key bindings
     * 
     * @return ActionNode
     */
    public ActionNode getMenuActions()
    {
        // Each menu call builds a new container and new children, so holders of an earlier menu
        // keep their own nodes. Properties is the only child created with flags 2.
        ActionNode menu = createOperationMenuAction();
        menu.add(createRunNowAction(4, null));
        menu.add(createDeleteAction(4, null));
        menu.add(createSuspendAction(4, null));
        menu.add(createResumeAction(4, null));
        menu.add(createShowLastRunAction(4, null));
        menu.add(createPropertiesAction(2, null));
        menu.add(createRefreshAction(4, null));
        return menu;
    }

    /**
     * Get the static list of toolbar actions to be used to set up toolbar
     * buttons for containers and leaf nodes
     * 
     * @return List
     */
    public List getTaskActions()
    {
        // All seven actions use flags 4 and no tree. The list is returned as a raw `List`, though
        // it only holds `ActionNode` items.
        List<ActionNode> list = new ArrayList<ActionNode>();
        list.add(createRunNowAction(4, null));
        list.add(createDeleteAction(4, null));
        list.add(createSuspendAction(4, null));
        list.add(createResumeAction(4, null));
        list.add(createShowLastRunAction(4, null));
        list.add(createPropertiesAction(4, null));
        list.add(createRefreshAction(4, null));
        return list;
    }
}
