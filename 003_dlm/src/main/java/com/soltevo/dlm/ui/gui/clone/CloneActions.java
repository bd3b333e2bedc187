/*
 * Static factory for the clone menu and for its delete, properties and dump actions. Each factory
 * builds an ActionNode with a scope, an id and a localized name, and sets a mnemonic and
 * accelerator only when ActionKeyConstants accepts the keys. It then attaches a CloneOperations
 * operation as the listener and copies that operation's enabled state. The popup, dynamic and menu
 * lists combine these factories with different scopes and tree components.
 */
package com.soltevo.dlm.ui.gui.clone;

import com.soltevo.dlm.utilities.ActionKeyConstants;
import com.soltevo.dlm.utilities.GlobalContext;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.util.AsyncOperation;

public class CloneActions {
	private static final ResourceBundle resources = 
		GlobalContext.getLogger(CloneActions.class).getSmoLocalizedProperties();
	private static final ActionId DELETE_CLONE_ACTION = new ActionId("CloneActions.DELETE_CLONE_ACTION");
	private static final ActionId CLONE_PROPERTIES_ACTION = new ActionId("CloneActions.CLONE_PROPERTIES_ACTION");
	private static final ActionId DUMP_ACTION = new ActionId("CloneActions.CLONE_DUMP_ACTION");

	private static final String PROPERTIES_LABEL = resources.getString("ui.gui.properties");
	private static final String DELETE_CLONE_LABEL = resources.getString("ui.gui.clone.delete");
	private static final String DUMP_LABEL = resources.getString("ui.gui.dump.actionLabel");
	private static final String  CLONE_MENU_LABEL = resources.getString("ui.gui.clone.clone");	
	/**
	 * The private constructor blocks outside instantiation. With assertions enabled, a reflective
	 * call also fails the assert.
	 */
	private CloneActions() {
		assert false : "Shouldn't be instantiated";
	}
	/**
	 * Builds only the top-level menu node, with its label and a valid mnemonic;
	 * getCloneMenuActions adds its items.
	 */
	public static ActionNode createCloneMenuAction(){
		ActionNode actionNode = new ActionNode(CLONE_MENU_LABEL);    		
		if(ActionKeyConstants.isValidKey(ActionKeyConstants.CLONE_MENU_MNEMONIC))
    		actionNode.setMnemonic(ActionKeyConstants.CLONE_MENU_MNEMONIC);
		return actionNode;
	}
	/**
	 * All three action factories follow the same steps; only the id, label, key constants and
	 * operation class differ.
	 */
	public static ActionNode createDumpAction(int scope, STreeComponent stree){
		ActionNode actionNode = new ActionNode(scope);
        actionNode.setId(DUMP_ACTION);
        actionNode.setName(DUMP_LABEL);
        if(ActionKeyConstants.isValidKey(ActionKeyConstants.DUMP_MNEMONIC))
        	actionNode.setMnemonic(ActionKeyConstants.DUMP_MNEMONIC);
        // An accelerator is set only when both the key and the modifier mask are valid, so having
        // one without the other leaves the action with no shortcut.
        if(ActionKeyConstants.isValidKey(ActionKeyConstants.DUMP_ACCELERATOR) && 
        		ActionKeyConstants.isValidKey(ActionKeyConstants.DUMP_MASK))
        {
        	actionNode.setAcceleratorKeystroke(ActionKeyConstants.DUMP_ACCELERATOR, ActionKeyConstants.DUMP_MASK);
        }
        // The enabled flag is read from the operation once, when the node is built. The operation
        // then handles the node's action events using the tree component passed in, which may be
        // null.
        AsyncOperation op = new CloneOperations.DumpOp(stree);
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
		return actionNode;
	}
	public static ActionNode createDeleteCloneAction(int scope, STreeComponent stree){		
        ActionNode actionNode = new ActionNode(scope);
        actionNode.setId(DELETE_CLONE_ACTION);
        actionNode.setName(DELETE_CLONE_LABEL);
        if(ActionKeyConstants.isValidKey(ActionKeyConstants.DELETE_CLONE_MNEMONIC))
        	actionNode.setMnemonic(ActionKeyConstants.DELETE_CLONE_MNEMONIC);
        if(ActionKeyConstants.isValidKey(ActionKeyConstants.DELETE_CLONE_ACCELERATOR) && 
        		ActionKeyConstants.isValidKey(ActionKeyConstants.DELETE_CLONE_MASK))
        {
        	actionNode.setAcceleratorKeystroke(ActionKeyConstants.DELETE_CLONE_ACCELERATOR, ActionKeyConstants.DELETE_CLONE_MASK);
        }
        AsyncOperation op = new CloneOperations.DeleteCloneOp(stree);
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
		return actionNode;		
	}	
	public static ActionNode createClonePropertiesAction(int scope, STreeComponent stree){
		ActionNode actionNode = new ActionNode(scope);
        actionNode.setId(CLONE_PROPERTIES_ACTION);
        actionNode.setName(PROPERTIES_LABEL);
        if(ActionKeyConstants.isValidKey(ActionKeyConstants.CLONE_PROPERTIES_MNEMONIC))
        	actionNode.setMnemonic(ActionKeyConstants.CLONE_PROPERTIES_MNEMONIC);
        if(ActionKeyConstants.isValidKey(ActionKeyConstants.CLONE_PROPERTIES_ACCELERATOR) && 
        		ActionKeyConstants.isValidKey(ActionKeyConstants.CLONE_PROPERTIES_MASK))
        {
        	actionNode.setAcceleratorKeystroke(ActionKeyConstants.CLONE_PROPERTIES_ACCELERATOR, ActionKeyConstants.CLONE_PROPERTIES_MASK);
        }
        AsyncOperation op = new CloneOperations.ClonePropertiesOp(stree);
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
		return actionNode;
	}	
    /**
     * Popup items are built with a null tree component and scope 2. A separator divides delete
     * from the properties and dump pair.
     */
    public static List getPopupActions(STreeComponent stree){
    	List list = new ArrayList();        
        list.add(createDeleteCloneAction(2, null));
        list.add(ActionNode.createSeparator());
        list.add(createClonePropertiesAction(2, null));        
        list.add(createDumpAction(2, null));
        return list;
    }        
    /**
     * Dynamic items get the caller's tree component. Properties uses scope 4, while delete and
     * dump use scope 2.
     */
    public static List getDynamicActions(STreeComponent stree){
    	List list = new ArrayList();        
        list.add(createDeleteCloneAction(2, stree));  
        list.add(createClonePropertiesAction(4, stree));
        list.add(createDumpAction(2, stree));
        return list;
    }        
    /**
     * Menu items use null tree components. Here delete and dump take scope 4 and properties takes
     * scope 2, the reverse of the dynamic list.
     */
    public static ActionNode getCloneMenuActions(){
    	ActionNode menu=createCloneMenuAction();          	
        menu.add(createDeleteCloneAction(4, null));
        menu.add(createClonePropertiesAction(2, null));  
        menu.add(createDumpAction(4, null));
        return menu;
    } 	
}
