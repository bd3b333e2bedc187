/*
 * Static factories build the ActionNode objects used for the File, Edit, View, Operations and Help
 * menus, toolbars and task lists. Menu headers and view toggles come straight from the toolkit's
 * action classes. Items that do work get an SMOOperations asynchronous operation, which gives the
 * node its initial enabled state and is registered as its action listener. Optional mnemonics and
 * accelerators come from ActionKeyConstants and are applied only when isValidKey accepts them.
 * getDynamicActions assembles a fresh set of tree-bound actions on every call.
 */
package com.soltevo.dlm.ui.gui.smo;

import com.soltevo.dlm.utilities.ActionKeyConstants;
import com.soltevo.dlm.utilities.GlobalContext;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import netapp.sumo.toolkit.actions.EditActions;
import netapp.sumo.toolkit.actions.FileActions;
import netapp.sumo.toolkit.actions.HelpActions;
import netapp.sumo.toolkit.actions.ViewActions;
import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.SBrowser;
import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.util.AsyncOperation;

/**
 * Factory methods for the menu, toolbar and task actions.
 */
public class SMOAction {

    /**
     * Every label below is read from this bundle while the class initializes, so one missing key
     * makes the whole class unusable.
     */
    private static final ResourceBundle resources = GlobalContext.getLogger(SMOAction.class).getSmoLocalizedProperties();

    private final static ActionId SMO_EDIT_SELECTALL_ACTION = new ActionId("SMOAction.SMO_EDIT_SELECTALL_ACTION");

    /**
     * Every refresh node carries this same id whichever overload built it, and DefaultViewer
     * matches task actions to its own action model by id.
     */
    private final static ActionId SMO_VIEW_REFRESH_ACTION = new ActionId("SMOAction.SMO_VIEW_REFRESH_ACTION");
    
    private final static ActionId SMO_DUMP_ACTION = new ActionId("SMOAction.SMO_DUMP_ACTION");

    private static final String SMO_EDIT_SELECTALL_LABEL = resources.getString("ui.gui.edit.selectAll");

    private static final String SMO_VIEW_REFRESH_LABEL = resources.getString("ui.gui.view.refresh");
	
    private static final String SMO_DUMP_LABEL =  resources.getString("ui.gui.dump.actionLabel");

    private static final String SMO_OPERATIONS_LABEL = resources.getString("ui.gui.operations");

    // Prevent instantiation.
    private SMOAction() {
        // The assert fires only when assertions are enabled; the private constructor alone already
        // blocks instantiation from outside.
        assert (false) : "Shouldn't be instantiated";
    }

    // A toolbar separator
    public static ActionNode seperator() {
        return ActionNode.createSeparator();
    }

    // FILE Menu items
    public static ActionNode fileMenuAction() {
        return FileActions.createFileMenuAction();
    }

    /**
     * Typical pattern: take the toolkit node, build the operation, copy its isEnabled into the
     * node, then register it as listener so activation runs it.
     */
    public static ActionNode newWindowAction() {
        ActionNode actionNode = FileActions.createNewWindowAction();
        AsyncOperation op = new SMOOperations.NewWindowOp();
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
        return actionNode;
    }

    /**
     * Convenience overload that passes a null tree to the two-argument form.
     */
    public static ActionNode closeWindowAction(SBrowser sBrowser) {
        return closeWindowAction(null, sBrowser);
    }

    public static ActionNode closeWindowAction(STreeComponent stree, SBrowser sBrowser) {
        return FileActions.createCloseAction(sBrowser);
    }

    public static ActionNode exitWindowAction(SBrowser sBrowser) {
        return exitWindowAction(null, sBrowser);
    }

    /**
     * The close and exit factories depend only on the browser; the exit call passes null as its
     * second argument.
     */
    public static ActionNode exitWindowAction(STreeComponent stree, SBrowser sBrowser) {
        return FileActions.createExitAction(sBrowser, null);
    }

    public static ActionNode printWindowAction(STreeComponent stree) {
        ActionNode actionNode = FileActions.createPrintAction();
        AsyncOperation op = new SMOOperations.PrintWindowOp(stree);
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
        return actionNode;
    }
	
	/**
	 * Built by hand instead of from a toolkit factory, so it needs an explicit id and localized
	 * label.
	 */
	public static ActionNode dumpAction(STreeComponent stree) {

        final ActionNode actionNode = new ActionNode();
        actionNode.setId(SMO_DUMP_ACTION);
        actionNode.setName(SMO_DUMP_LABEL);		
		// A mnemonic is set only when its key constant passes isValidKey; otherwise the item has
		// none.
		if (ActionKeyConstants.isValidKey(ActionKeyConstants.DUMP_MNEMONIC))
			actionNode.setMnemonic(ActionKeyConstants.DUMP_MNEMONIC);
		
		// The accelerator needs both key and mask to be valid; if either fails there is no
		// shortcut, though the mnemonic may still be set.
		if (ActionKeyConstants.isValidKey(ActionKeyConstants.DUMP_ACCELERATOR) && ActionKeyConstants.isValidKey(ActionKeyConstants.DUMP_MASK))
			actionNode.setAcceleratorKeystroke(ActionKeyConstants.DUMP_ACCELERATOR, ActionKeyConstants.DUMP_MASK);
		
        // The operation is bound to the given tree, which may be null, and sets the node's initial
        // enabled state.
        AsyncOperation op = new SMOOperations.DumpOp(stree);
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
        return actionNode;
    }

    // EDIT Menu items
    public static ActionNode editMenuAction() {
        return EditActions.createEditMenuAction();
    }

    /**
     * The no-argument form binds the delete operation to a null tree.
     */
    public static ActionNode deleteAction() {
        return deleteAction(null);
    }

    public static ActionNode deleteAction(STreeComponent stree) {
        ActionNode actionNode = EditActions.createDeleteAction();
        AsyncOperation op = new SMOOperations.DeleteOp(stree);
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
        return actionNode;

    }

    public static ActionNode propertiesAction() {
        return propertiesAction(null);
    }

    public static ActionNode propertiesAction(STreeComponent stree) {
        ActionNode actionNode = EditActions.createPropertiesAction();
        AsyncOperation op = new SMOOperations.PropertyPageOp(stree);
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
        return actionNode;
    }

    // VIEW Menu items
    public static ActionNode viewMenuAction() {
        return ViewActions.createViewMenuAction();
    }

    /**
     * Unlike the hand-built items, this fixes mnemonic P and Ctrl+P without any isValidKey check.
     */
    public static ActionNode objectsAction() {
        ActionNode actionNode = ViewActions.createObjectsAction();
        actionNode.setMnemonic(KeyEvent.VK_P);
        actionNode.setAcceleratorKeystroke(KeyEvent.VK_P, InputEvent.CTRL_MASK);
        return actionNode;
    }

    public static ActionNode reportsAction() {
        return ViewActions.createReportsAction();

    }

    public static ActionNode tasksAction() {
        return ViewActions.createTasksAction();
    }

    /**
     * The no-argument form is what RepositoryReport uses for its task list.
     */
    public static ActionNode refreshAction() {
        return refreshAction(null);
    }

    /**
     * Refresh is hand-built like dump: fixed id, localized label, optional mnemonic, and an
     * accelerator only when key and mask are both valid.
     */
    public static ActionNode refreshAction(STreeComponent stree) {
        final ActionNode actionNode = new ActionNode();
        actionNode.setId(SMO_VIEW_REFRESH_ACTION);
        actionNode.setName(SMO_VIEW_REFRESH_LABEL);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.VIEW_REFRESH_MNEMONIC))
        	actionNode.setMnemonic(ActionKeyConstants.VIEW_REFRESH_MNEMONIC);
        
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.VIEW_REFRESH_ACCELERATOR) && ActionKeyConstants.isValidKey(ActionKeyConstants.VIEW_REFRESH_MASK))
        	actionNode.setAcceleratorKeystroke(ActionKeyConstants.VIEW_REFRESH_ACCELERATOR, ActionKeyConstants.VIEW_REFRESH_MASK);
        
        AsyncOperation op = new SMOOperations.RefreshOp(stree);
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
        return actionNode;
    }

    // OPERATIONS Menu items
    public static ActionNode operationsMenuAction() {
    	// Only a label and an optional mnemonic are set; no operation is attached, so this node
    	// serves as a menu header.
    	ActionNode actionNode = new ActionNode(SMO_OPERATIONS_LABEL); 
    	if (ActionKeyConstants.isValidKey(ActionKeyConstants.OPERATIONS_MENU_MNEMONIC))
            actionNode.setMnemonic(ActionKeyConstants.OPERATIONS_MENU_MNEMONIC);
        return actionNode;
    }

    // HELP Menu items
    public static ActionNode helpMenuAction() {
        return HelpActions.createHelpMenuAction();
    }

    public static ActionNode helpContentAction() {
        ActionNode actionNode = HelpActions.createContentsAction();
        // Both help operations are created with a null tree.
        AsyncOperation op = new SMOOperations.HelpContentOp(null);
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
        return actionNode;
    }

    public static ActionNode helpAboutAction() {
        ActionNode actionNode = HelpActions.createAboutAction();
        AsyncOperation op = new SMOOperations.HelpAboutOp(null);
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
        return actionNode;
    }

    /**
     * Construct a list of {@link ActionNode} nodes that can change
     * dynamically based on the state of the GUI.
     *
     * @param stree
     *            the {@link STreeComponent}, which can be null
     * @param sBrowser the browser window
     * @return A list of dynamic actions
     */
    public static List getDynamicActions(STreeComponent stree, SBrowser sBrowser) {
        // New nodes and operations are created on every call, all bound to the same tree, in this
        // order: close, print, dump, properties, delete, refresh.
        List list = new ArrayList();
        list.add(closeWindowAction(stree, sBrowser));
        list.add(printWindowAction(stree));
		list.add(dumpAction(stree));
        list.add(propertiesAction(stree));
        list.add(deleteAction(stree));
        list.add(refreshAction(stree));
        return list;
    }
}
