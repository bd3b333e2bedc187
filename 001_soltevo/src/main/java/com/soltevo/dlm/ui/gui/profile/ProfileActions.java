/*
 * Builds the profile commands for a tree view as ActionNode objects and groups them four ways: a
 * popup list, a dynamic list, a menu tree and a task list. Every per-command factory follows the
 * same order: create a node of the given actions type, set its id and localized name, and attach a
 * mnemonic and accelerator only when ActionKeyConstants reports the keys valid. It then wraps the
 * tree in a ProfileOperations operation, which both sets the node's initial enabled state and
 * receives its action events. The four builders call the factories afresh on each call, so no node
 * or operation is shared between lists or between calls. The class is abstract, so those instance
 * builders are reached through a subclass.
 */
package com.soltevo.dlm.ui.gui.profile;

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
 *  Class to implement Profile menu actions
 *  
 */
public abstract class ProfileActions {
	/**
	 * Action identifiers
	 */
    private static final ActionId REFRESH_ACTION = new ActionId("ProfileActions.REFRESH_ACTION");
    private static final ActionId DELETE_PROFILE_ACTION = new ActionId("ProfileActions.DELETE_PROFILE_ACTION");
    private static final ActionId CHECK_PROFILE_ACTION = new ActionId("ProfileActions.CHECK_PROFILE_ACTION");
    private static final ActionId PROFILE_PROPERTIES_ACTION = new ActionId("ProfileActions.PROFILE_PROPERTIES_ACTION");
    private static final ActionId CREATE_BACKUP_ACTION = new ActionId("ProfileActions.CREATE_BACKUP_ACTION");
    private static final ActionId SCHEDULE_BACKUP_ACTION = new ActionId("ProfileActions.SCHEDULE_BACKUP_ACTION");
    private static final ActionId OPEN_ACTION = new ActionId("ProfileActions.OPEN_ACTION");	  
    private static final ActionId CLOSE_ACTION = new ActionId("ProfileActions.CLOSE_ACTION");
            
    private static final ActionId DUMP_ACTION = new ActionId("ProfileActions.PROFILE_DUMP_ACTION");
    private static final ActionId CLONE_BACKUP_ACTION = new ActionId("BackupActions.CLONE_BACKUP_ACTION");
    private static final ActionId DESTROY_PROFILE_ACTION = new ActionId("ProfileActions.DESTROY_PROFILE_ACTION");
    
    /**
     * Labels are resolved through MessageBundle once, when the class is initialized, so a later
     * change of locale does not reach these strings; the schedule label is a fixed literal.
     */
    private static final String REFRESH_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_VIEW_REFRESH);
    private static final String PROPERTIES_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROPERTIES);
    private static final String DELETE_PROFILE_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_DELETE);
    private static final String CHECK_PROFILE_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_CHECK);
    private static final String CREATE_BACKUP_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_CREATE_BACKUP);
    private static final String SCHEDULE_BACKUP_LABEL = "Schedule Backup...";

    private static final String OPEN_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_LOAD);
    private static final String CLOSE_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_CLOSE);

    private static final String DUMP_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_DUMP_ACTION_LABEL);
    private static final String CLONE_BACKUP_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_CLONE_BACKUP);
    private static final String DESTROY_PROFILE_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_DESTROY);
    
    private static final String PROFILE_MENU_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_PROFILE);
    
    /**
     * Builds the label-only parent node that getMenuActions fills; it gets no id, no accelerator
     * and no operation. Its mnemonic is set only when the configured key passes
     * ActionKeyConstants.isValidKey.
     */
    protected static ActionNode createProfileMenuAction() {
    	ActionNode action = new ActionNode(PROFILE_MENU_LABEL);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.PROFILE_MENU_MNEMONIC)) {
            action.setMnemonic(ActionKeyConstants.PROFILE_MENU_MNEMONIC);
        }
        return action;
    }

    /**
     * actionsType is handed straight to the ActionNode constructor, and tree is handed to
     * DeleteProfileOp; the popup, menu and task builders pass null here, while the dynamic builder
     * passes its tree.
     */
    protected static ActionNode createDeleteProfileAction(int actionsType, STreeComponent tree) {
        ActionNode action = new ActionNode(actionsType);
        action.setId(DELETE_PROFILE_ACTION);
        action.setName(DELETE_PROFILE_LABEL);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.DELETE_PROFILE_MNEMONIC)) {
            action.setMnemonic(ActionKeyConstants.DELETE_PROFILE_MNEMONIC);
        }
        // The accelerator is set only when both the key and its modifier mask are valid, so a
        // valid key with an invalid mask leaves the command with no shortcut at all, not a
        // shortcut without modifiers.
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.DELETE_PROFILE_ACCELERATOR) &&
        	ActionKeyConstants.isValidKey(ActionKeyConstants.DELETE_PROFILE_MASK)) {
        	action.setAcceleratorKeystroke(ActionKeyConstants.DELETE_PROFILE_ACCELERATOR, ActionKeyConstants.DELETE_PROFILE_MASK);
        }
        AsyncOperation op = new ProfileOperations.DeleteProfileOp(tree);
        // Enabled state is read from the operation once, here at build time. The same operation
        // object is then registered as the listener, so the node's initial enablement and its
        // click handling come from one instance.
        action.setEnabled(op.isEnabled());
        action.addActionListener(op);
        return action;
    }
    

    /**
     * Destroy is a separate operation, DestroyProfileOp, with its own id, label and key constants;
     * every builder places it directly after delete.
     */
    protected static ActionNode createDestroyProfileAction(int actionsType, STreeComponent tree) {
        ActionNode action = new ActionNode(actionsType);
        action.setId(DESTROY_PROFILE_ACTION);
        action.setName(DESTROY_PROFILE_LABEL);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.DESTROY_PROFILE_MNEMONIC)) {
            action.setMnemonic(ActionKeyConstants.DESTROY_PROFILE_MNEMONIC);
        }
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.DESTROY_PROFILE_ACCELERATOR) &&
        	ActionKeyConstants.isValidKey(ActionKeyConstants.DESTROY_PROFILE_MASK)) {
        	action.setAcceleratorKeystroke(ActionKeyConstants.DESTROY_PROFILE_ACCELERATOR, ActionKeyConstants.DESTROY_PROFILE_MASK);
        }
        AsyncOperation op = new ProfileOperations.DestroyProfileOp(tree);
        action.setEnabled(op.isEnabled());
        action.addActionListener(op);
        return action;
    }
    
    
    /**
     * The id string of DUMP_ACTION is ProfileActions.PROFILE_DUMP_ACTION, which differs from the
     * constant's name, so any lookup by id must use that string.
     */
    protected static ActionNode createDumpAction(int actionsType, STreeComponent tree) {
        ActionNode action = new ActionNode(actionsType);
        action.setId(DUMP_ACTION);
        action.setName(DUMP_LABEL);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.DUMP_MNEMONIC)) {
            action.setMnemonic(ActionKeyConstants.DUMP_MNEMONIC);
        }
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.DUMP_ACCELERATOR) &&
        	ActionKeyConstants.isValidKey(ActionKeyConstants.DUMP_MASK)) {
        	action.setAcceleratorKeystroke(ActionKeyConstants.DUMP_ACCELERATOR, ActionKeyConstants.DUMP_MASK);
        }
        AsyncOperation op = new ProfileOperations.DumpOp(tree);
        action.setEnabled(op.isEnabled());
        action.addActionListener(op);
        return action;
    }


    /**
     * Bound to CheckProfileOp with the CHECK_PROFILE_* keys; every builder places it after destroy
     * and before create backup.
     */
    protected static ActionNode createCheckProfileAction(int actionsType, STreeComponent tree) {
        ActionNode action = new ActionNode(actionsType);
        action.setId(CHECK_PROFILE_ACTION);
        action.setName(CHECK_PROFILE_LABEL);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.CHECK_PROFILE_MNEMONIC)) {
            action.setMnemonic(ActionKeyConstants.CHECK_PROFILE_MNEMONIC);
        }
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.CHECK_PROFILE_ACCELERATOR) &&
        	ActionKeyConstants.isValidKey(ActionKeyConstants.CHECK_PROFILE_MASK)) {
        	action.setAcceleratorKeystroke(ActionKeyConstants.CHECK_PROFILE_ACCELERATOR, ActionKeyConstants.CHECK_PROFILE_MASK);
        }
        AsyncOperation op = new ProfileOperations.CheckProfileOp(tree);
        action.setEnabled(op.isEnabled());
        action.addActionListener(op);
        return action;
    }
    

    /**
     * Uses the shared PROPERTIES_LABEL rather than a profile-specific label, while its mnemonic
     * and accelerator come from the PROFILE_PROPERTIES_* constants.
     */
    protected static ActionNode createProfilePropertiesAction(int actionsType, STreeComponent tree) {
    	ActionNode action = new ActionNode(actionsType);
        action.setId(PROFILE_PROPERTIES_ACTION);
        action.setName(PROPERTIES_LABEL);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.PROFILE_PROPERTIES_MNEMONIC)) {
            action.setMnemonic(ActionKeyConstants.PROFILE_PROPERTIES_MNEMONIC);
        }
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.PROFILE_PROPERTIES_ACCELERATOR) &&
            ActionKeyConstants.isValidKey(ActionKeyConstants.PROFILE_PROPERTIES_MASK)) {
            action.setAcceleratorKeystroke(ActionKeyConstants.PROFILE_PROPERTIES_ACCELERATOR, ActionKeyConstants.PROFILE_PROPERTIES_MASK);
        }
        AsyncOperation op = new ProfileOperations.ProfilePropertiesOp(tree);
        action.setEnabled(op.isEnabled());
        action.addActionListener(op);
        return action;
    }


    
    /**
     * Bound to CreateBackupOp and keyed by the CREATE_BACKUP_* constants; the node starts enabled
     * or disabled as CreateBackupOp.isEnabled reports for the tree given.
     */
    protected static ActionNode createBackupAction(int actionsType, STreeComponent tree) {
        ActionNode action = new ActionNode(actionsType);
        action.setId(CREATE_BACKUP_ACTION);
        action.setName(CREATE_BACKUP_LABEL);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.CREATE_BACKUP_MNEMONIC)) {
            action.setMnemonic(ActionKeyConstants.CREATE_BACKUP_MNEMONIC);
        }
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.CREATE_BACKUP_ACCELERATOR) &&
           	ActionKeyConstants.isValidKey(ActionKeyConstants.CREATE_BACKUP_MASK)) {
           	action.setAcceleratorKeystroke(ActionKeyConstants.CREATE_BACKUP_ACCELERATOR, ActionKeyConstants.CREATE_BACKUP_MASK);
       	}
        AsyncOperation op = new ProfileOperations.CreateBackupOp(tree);
        action.setEnabled(op.isEnabled());
        action.addActionListener(op);
        return action;
    }



    /**
     * Its name comes from the fixed SCHEDULE_BACKUP_LABEL, so unlike its neighbours its text is
     * not taken from the message bundle; keys come from SCHEDULE_BACKUP_* and the operation is
     * ScheduleBackupOp.
     */
    protected static ActionNode createScheduleAction(int actionsType, STreeComponent tree) {
        ActionNode action = new ActionNode(actionsType);
        action.setId(SCHEDULE_BACKUP_ACTION);
        action.setName(SCHEDULE_BACKUP_LABEL);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.SCHEDULE_BACKUP_MNEMONIC)) {
            action.setMnemonic(ActionKeyConstants.SCHEDULE_BACKUP_MNEMONIC);
        }
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.SCHEDULE_BACKUP_ACCELERATOR) &&
           	ActionKeyConstants.isValidKey(ActionKeyConstants.SCHEDULE_BACKUP_MASK)) {
           	action.setAcceleratorKeystroke(ActionKeyConstants.SCHEDULE_BACKUP_ACCELERATOR, ActionKeyConstants.SCHEDULE_BACKUP_MASK);
       	}
        AsyncOperation op = new ProfileOperations.ScheduleBackupOp(tree);
        action.setEnabled(op.isEnabled());
        action.addActionListener(op);
        return action;
    }

    /**
     * Bound to OpenProfileOp with the OPEN_PROFILE_* keys; it is the first item in every list and
     * menu built below.
     */
    protected static ActionNode createOpenAction(int actionsType, STreeComponent tree) {
        ActionNode action = new ActionNode(actionsType);
        action.setId(OPEN_ACTION);
        action.setName(OPEN_LABEL);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.OPEN_PROFILE_MNEMONIC)) {
            action.setMnemonic(ActionKeyConstants.OPEN_PROFILE_MNEMONIC);
        }
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.OPEN_PROFILE_ACCELERATOR) &&
           	ActionKeyConstants.isValidKey(ActionKeyConstants.OPEN_PROFILE_MASK)) {
           	action.setAcceleratorKeystroke(ActionKeyConstants.OPEN_PROFILE_ACCELERATOR, ActionKeyConstants.OPEN_PROFILE_MASK);
       	}
        AsyncOperation op = new ProfileOperations.OpenProfileOp(tree);
        action.setEnabled(op.isEnabled());
        action.addActionListener(op); 	
        return action;
    }
    
    /**
     * Bound to CloseProfileOp with the CLOSE_PROFILE_* keys; every builder places it directly
     * after open.
     */
    protected static ActionNode createCloseAction(int actionsType, STreeComponent tree) {
        ActionNode action = new ActionNode(actionsType);
        action.setId(CLOSE_ACTION);
        action.setName(CLOSE_LABEL);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.CLOSE_PROFILE_MNEMONIC)) {
            action.setMnemonic(ActionKeyConstants.CLOSE_PROFILE_MNEMONIC);
        }
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.CLOSE_PROFILE_ACCELERATOR) &&
           	ActionKeyConstants.isValidKey(ActionKeyConstants.CLOSE_PROFILE_MASK)) {
           	action.setAcceleratorKeystroke(ActionKeyConstants.CLOSE_PROFILE_ACCELERATOR, ActionKeyConstants.CLOSE_PROFILE_MASK);
       	}
        AsyncOperation op = new ProfileOperations.CloseProfileOp(tree);
        action.setEnabled(op.isEnabled());
        action.addActionListener(op);
        return action;
    }
    
  
    /**
     * The id string of CLONE_BACKUP_ACTION carries the BackupActions prefix, so this node is
     * identified by that id even though it is built here; keys come from CLONE_BACKUP_* and the
     * operation is CreateCloneOp.
     */
    protected static ActionNode createCloneAction(int actionsType, STreeComponent tree) {
        ActionNode action = new ActionNode(actionsType);
        action.setId(CLONE_BACKUP_ACTION);
        action.setName(CLONE_BACKUP_LABEL);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.CLONE_BACKUP_MNEMONIC)) {
            action.setMnemonic(ActionKeyConstants.CLONE_BACKUP_MNEMONIC);
        }
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.CLONE_BACKUP_ACCELERATOR) &&
           	ActionKeyConstants.isValidKey(ActionKeyConstants.CLONE_BACKUP_MASK)) {
           	action.setAcceleratorKeystroke(ActionKeyConstants.CLONE_BACKUP_ACCELERATOR, ActionKeyConstants.CLONE_BACKUP_MASK);
       	}
        AsyncOperation op = new ProfileOperations.CreateCloneOp(tree);
        action.setEnabled(op.isEnabled());
        action.addActionListener(op);
        return action;
    }

    /**
     * Unlike the other factories, this one is public.
     */
    public static ActionNode createRefreshAction(int actionsType, STreeComponent tree) {
        ActionNode action = new ActionNode(actionsType);
        action.setId(REFRESH_ACTION);
        action.setName(REFRESH_LABEL);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.VIEW_REFRESH_MNEMONIC)) {
            action.setMnemonic(ActionKeyConstants.VIEW_REFRESH_MNEMONIC);
        }
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.VIEW_REFRESH_ACCELERATOR) &&
        	ActionKeyConstants.isValidKey(ActionKeyConstants.VIEW_REFRESH_MASK)) {
        	action.setAcceleratorKeystroke(ActionKeyConstants.VIEW_REFRESH_ACCELERATOR, ActionKeyConstants.VIEW_REFRESH_MASK);
        }
        // Refresh takes the VIEW_REFRESH_* keys and RefreshOp, and is the last item in every
        // builder.
        AsyncOperation op = new ProfileOperations.RefreshOp(tree);
        action.setEnabled(op.isEnabled());
        action.addActionListener(op);
        return action;
    }
    
    /**
     * The popup list holds the eleven commands as type 2 nodes, with a separator before
     * properties. Every factory here is given null rather than the tree argument, so each
     * operation is built without a tree.
     */
    public List<ActionNode> getPopupActions(STreeComponent tree) {
        List<ActionNode> actions = new ArrayList<ActionNode>();
        
        actions.add(createOpenAction(2, null));
        actions.add(createCloseAction(2, null));
        actions.add(createDeleteProfileAction(2, null));
        actions.add(createDestroyProfileAction(2, null));            
        actions.add(createCheckProfileAction(2, null));
        actions.add(createBackupAction(2, null));     
        actions.add(createScheduleAction(2, null));  
        actions.add(createCloneAction(2, null));
        // The separator is the only entry without an operation, which makes twelve entries in all;
        // code that indexes into this list must count it.
        actions.add(ActionNode.createSeparator());
        actions.add(createProfilePropertiesAction(2, null));
        actions.add(createDumpAction(2, null));
        actions.add(createRefreshAction(2, null));

        return actions;
    }

    /**
     * The dynamic list has the same eleven commands in the same order as the popup, all type 2,
     * but no separator, and each operation is created with the tree passed in.
     */
    public List<ActionNode> getDynamicActions(STreeComponent tree) {
        List<ActionNode> actions = new ArrayList<ActionNode>();

        actions.add(createOpenAction(2, tree));
        actions.add(createCloseAction(2, tree));
        actions.add(createDeleteProfileAction(2, tree));       
        actions.add(createDestroyProfileAction(2, tree));       
        actions.add(createCheckProfileAction(2, tree)); 
        actions.add(createBackupAction(2, tree));       
        actions.add(createScheduleAction(2, tree));  
        actions.add(createCloneAction(2, tree));             
        actions.add(createProfilePropertiesAction(2, tree));
        actions.add(createDumpAction(2, tree));
        actions.add(createRefreshAction(2, tree));

        return actions;
    }

    /**
     * The first eight items use type 4; properties, dump and refresh use type 2. Items appear
     * under the root in the order added.
     */
    public ActionNode getMenuActions() {
        // Children are appended to the label-only root in call order, and every operation here
        // receives null for the tree.
        ActionNode root = createProfileMenuAction();

        root.add(createOpenAction(4, null));
        root.add(createCloseAction(4, null));       
        root.add(createDeleteProfileAction(4, null));      
        root.add(createDestroyProfileAction(4, null));       
        root.add(createCheckProfileAction(4, null));
        root.add(createBackupAction(4, null));   
        root.add(createScheduleAction(4, null));  
        root.add(createCloneAction(4, null));
        root.add(createProfilePropertiesAction(2, null));
        root.add(createDumpAction(2, null));
        root.add(createRefreshAction(2, null));

        return root;
    }


    /**
     * The task list has the same eleven commands in the same order as the dynamic list, all built
     * as type 4 with a null tree and no separator.
     */
    public List<ActionNode> getTaskActions() {
        List<ActionNode> actions = new ArrayList<ActionNode>();

        actions.add(createOpenAction(4, null));  
        actions.add(createCloseAction(4, null));
        actions.add(createDeleteProfileAction(4, null));
        actions.add(createDestroyProfileAction(4, null));
        actions.add(createCheckProfileAction(4, null));
        actions.add(createBackupAction(4, null));    
        actions.add(createScheduleAction(4, null));  
        actions.add(createCloneAction(4, null));      
        actions.add(createProfilePropertiesAction(4, null));
        actions.add(createDumpAction(4, null));
        actions.add(createRefreshAction(4, null));        
         
        return actions;
    }
}
