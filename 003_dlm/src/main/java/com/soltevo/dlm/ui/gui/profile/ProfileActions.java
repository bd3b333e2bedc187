/*
 * Static factory for the ActionNodes behind the profile menu, popup and dynamic actions. Each
 * create method builds a node with an id and a localized label. It adds a mnemonic and an
 * accelerator only when ActionKeyConstants accepts the keys, then creates the matching
 * ProfileOperations operation. The node takes the operation's enabled state at creation, and the
 * operation is registered as the node's action listener. Three aggregators assemble these nodes: a
 * popup list and a Profile menu built with no tree component, and a dynamic list bound to the
 * given tree.
 */
package com.soltevo.dlm.ui.gui.profile;

import com.soltevo.dlm.ui.gui.smo.SMOAction;
import com.soltevo.dlm.utilities.ActionKeyConstants;
import com.soltevo.dlm.utilities.GlobalContext;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.util.AsyncOperation;

/**
 * Creates actions that work on Profiles in the GUI.
 */
public class ProfileActions
{
    /**
     * Resolved once at class initialization. Every label below calls ResourceBundle.getString, so
     * a missing key throws MissingResourceException and the class fails to initialize.
     */
    private static final ResourceBundle resources = GlobalContext.getLogger(ProfileActions.class).getSmoLocalizedProperties();

    /**
     * Each ActionId is built from a fixed string and set on its node through setId.
     */
    private static final ActionId DELETE_PROFILE_ACTION = new ActionId("ProfileActions.DELETE_PROFILE_ACTION");

    private static final ActionId CHECK_PROFILE_ACTION = new ActionId("ProfileActions.CHECK_PROFILE_ACTION");

    private static final ActionId PROFILE_PROPERTIES_ACTION = new ActionId("ProfileActions.PROFILE_PROPERTIES_ACTION");

    private static final ActionId CREATE_BACKUP_ACTION = new ActionId("ProfileActions.CREATE_BACKUP_ACTION");
    
    /**
     * This id is given to the authenticate node, whose listener is LoadBackupsOp.
     */
    private static final ActionId AUTHENTICATE_ACTION = new ActionId("ProfileActions.LOAD_BACKUP_ACTION");
    
    private static final ActionId DUMP_ACTION = new ActionId("ProfileActions.PROFILE_DUMP_ACTION");

    private static final ActionId CLONE_BACKUP_ACTION = new ActionId("BackupActions.CLONE_BACKUP_ACTION");

    private static final String PROPERTIES_LABEL = resources.getString("ui.gui.properties"); //$NON-NLS-1$

    private static final String DELETE_PROFILE_LABEL = resources.getString("ui.gui.profile.delete"); //$NON-NLS-1$

    private static final String CHECK_PROFILE_LABEL = resources.getString("ui.gui.profile.check"); //$NON-NLS-1$

    private static final String CREATE_BACKUP_LABEL = resources.getString("ui.gui.profile.createBackup"); //$NON-NLS-1$

    private static final String AUTHENTICATE_LABEL = resources.getString("ui.gui.profile.authenticate"); //$NON-NLS-1$

    private static final String DUMP_LABEL = resources.getString("ui.gui.dump.actionLabel"); //$NON-NLS-1$

    private static final String CLONE_BACKUP_LABEL = resources.getString("ui.gui.backup.cloneBackup"); //$NON-NLS-1$

    private static final String PROFILE_MENU_LABEL = resources.getString("ui.gui.profile.profile"); //$NON-NLS-1$

    /**
     * Private constructor, do not instantiate ProfileActions
     */
    private ProfileActions()
    {
        // Only fires when assertions are enabled; the private constructor already blocks
        // instantiation from outside the class.
        assert false : "Shouldn't be instantiated";
    }

    /**
     * Create Profile Menu Action
     *
     * @return ActionNode for Profile menu
     */
    public static ActionNode createProfileMenuAction()
    {
        /*
         * This will be the top level menu for profile
         */
        ActionNode actionNode = new ActionNode(PROFILE_MENU_LABEL);
        // The mnemonic is set only when the key is valid; otherwise the menu has none.
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.PROFILE_MENU_MNEMONIC))
            actionNode.setMnemonic(ActionKeyConstants.PROFILE_MENU_MNEMONIC);
        return actionNode;
    }

    /**
     * Create Delete Profile action
     *
     * @param flags
     *            The menu item flags
     * @param stree
     *            The tree component
     * @return ActionNode that represents delete profile operation
     */
    public static ActionNode createDeleteProfileAction(int flags, STreeComponent stree)
    {
        // flags goes straight to the ActionNode constructor. The popup and dynamic lists pass 2,
        // and the Profile menu passes 4.
        ActionNode actionNode = new ActionNode(flags);
        actionNode.setId(DELETE_PROFILE_ACTION);
        actionNode.setName(DELETE_PROFILE_LABEL);
        // Each key is checked separately, so a valid mnemonic can be set even when the accelerator
        // is not.
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.DELETE_PROFILE_MNEMONIC))
            actionNode.setMnemonic(ActionKeyConstants.DELETE_PROFILE_MNEMONIC);
        // A keyboard shortcut needs both the key and the modifier mask to be valid; if either is
        // invalid, the node gets no accelerator.
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.DELETE_PROFILE_ACCELERATOR)
                && ActionKeyConstants.isValidKey(ActionKeyConstants.DELETE_PROFILE_MASK))
            actionNode.setAcceleratorKeystroke(ActionKeyConstants.DELETE_PROFILE_ACCELERATOR,
                    ActionKeyConstants.DELETE_PROFILE_MASK);
        // The operation receives the tree, which is null for popup and menu nodes. isEnabled is
        // called once, and the node keeps that value as its initial state.
        AsyncOperation op = new ProfileOperations.DeleteProfileOp(stree);
        actionNode.setEnabled(op.isEnabled());
        // The operation is the listener, so choosing the node triggers this operation.
        actionNode.addActionListener(op);
        return actionNode;
    }

    /**
     * Create the "Dump Profile" ActionNode. The listener of this object is the dump operation.
     *
     * @param flags
     *            The menu item flags
     * @param stree
     *            the STreeComponent.
     *
     * @return the action node being created.
     */
    public static ActionNode createDumpAction(int flags, STreeComponent stree)
    {
        // Same build steps as the other factories, using the dump id, label and keys.
        ActionNode actionNode = new ActionNode(flags);
        actionNode.setId(DUMP_ACTION);
        actionNode.setName(DUMP_LABEL);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.DUMP_MNEMONIC))
            actionNode.setMnemonic(ActionKeyConstants.DUMP_MNEMONIC);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.DUMP_ACCELERATOR)
                && ActionKeyConstants.isValidKey(ActionKeyConstants.DUMP_MASK))
            actionNode.setAcceleratorKeystroke(ActionKeyConstants.DUMP_ACCELERATOR, ActionKeyConstants.DUMP_MASK);
        // Selecting the node runs DumpOp against the given tree component.
        AsyncOperation op = new ProfileOperations.DumpOp(stree);
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
        return actionNode;
    }

    /**
     * Create the "Check Profile" ActionNode.
     *
     * @param flags
     * @param stree
     * @return the created check profile action
     */
    public static ActionNode createCheckProfileAction(int flags, STreeComponent stree)
    {
        // Same steps, using the check-profile id, label and keys.
        ActionNode actionNode = new ActionNode(flags);
        actionNode.setId(CHECK_PROFILE_ACTION);
        actionNode.setName(CHECK_PROFILE_LABEL);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.CHECK_PROFILE_MNEMONIC))
            actionNode.setMnemonic(ActionKeyConstants.CHECK_PROFILE_MNEMONIC);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.CHECK_PROFILE_ACCELERATOR)
                && ActionKeyConstants.isValidKey(ActionKeyConstants.CHECK_PROFILE_MASK))
            actionNode.setAcceleratorKeystroke(ActionKeyConstants.CHECK_PROFILE_ACCELERATOR, ActionKeyConstants.CHECK_PROFILE_MASK);
        // Selecting the node runs CheckProfileOp.
        AsyncOperation op = new ProfileOperations.CheckProfileOp(stree);
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
        return actionNode;
    }

    /**
     * Create Profile Properties action
     *
     * @param flags
     *            The menu item flags
     * @param stree
     *            The tree component
     * @return ActionNode that represents profile properties operation
     */
    public static ActionNode createProfilePropertiesAction(int flags, STreeComponent stree)
    {
        // Uses the generic properties label rather than a profile-specific one.
        ActionNode actionNode = new ActionNode(flags);
        actionNode.setId(PROFILE_PROPERTIES_ACTION);
        actionNode.setName(PROPERTIES_LABEL);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.PROFILE_PROPERTIES_MNEMONIC))
            actionNode.setMnemonic(ActionKeyConstants.PROFILE_PROPERTIES_MNEMONIC);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.PROFILE_PROPERTIES_ACCELERATOR)
                && ActionKeyConstants.isValidKey(ActionKeyConstants.PROFILE_PROPERTIES_MASK))
            actionNode.setAcceleratorKeystroke(ActionKeyConstants.PROFILE_PROPERTIES_ACCELERATOR,
                    ActionKeyConstants.PROFILE_PROPERTIES_MASK);
        // Selecting the node runs ProfilePropertiesOp.
        AsyncOperation op = new ProfileOperations.ProfilePropertiesOp(stree);
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
        return actionNode;
    }

    /**
     * Create the "Create Backup" ActionNode.
     *
     * @param flags
     * @param stree
     * @return the ActionNode that represents backup action.
     */
    public static ActionNode createBackupAction(int flags, STreeComponent stree)
    {
        // Same steps, using the create-backup id, label and keys.
        ActionNode actionNode = new ActionNode(flags);
        actionNode.setId(CREATE_BACKUP_ACTION);
        actionNode.setName(CREATE_BACKUP_LABEL);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.CREATE_BACKUP_MNEMONIC))
            actionNode.setMnemonic(ActionKeyConstants.CREATE_BACKUP_MNEMONIC);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.CREATE_BACKUP_ACCELERATOR)
                && ActionKeyConstants.isValidKey(ActionKeyConstants.CREATE_BACKUP_MASK))
            actionNode.setAcceleratorKeystroke(ActionKeyConstants.CREATE_BACKUP_ACCELERATOR,
                    ActionKeyConstants.CREATE_BACKUP_MASK);
        // Selecting the node runs CreateBackupOp against the given tree.
        AsyncOperation op = new ProfileOperations.CreateBackupOp(stree);
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
        return actionNode;
    }
    
    /** Create the authenticate ActionNode, which loads the profile's backups
     * 
     * @param flags
     * @param stree
     * @return ActionNode
     */
    public static ActionNode createAuthenticateAction(int flags, STreeComponent stree)
    {
        // The authenticate label is shown, but the listener created below is LoadBackupsOp.
        ActionNode actionNode = new ActionNode(flags);
        actionNode.setId(AUTHENTICATE_ACTION);
        actionNode.setName(AUTHENTICATE_LABEL);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.AUTHENTICATE_MNEMONIC))
            actionNode.setMnemonic(ActionKeyConstants.AUTHENTICATE_MNEMONIC);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.AUTHENTICATE_ACCELERATOR)
                && ActionKeyConstants.isValidKey(ActionKeyConstants.AUTHENTICATE_MASK))
            actionNode.setAcceleratorKeystroke(ActionKeyConstants.AUTHENTICATE_ACCELERATOR,
                    ActionKeyConstants.AUTHENTICATE_MASK);
        // Selecting the node runs LoadBackupsOp with the given tree.
        AsyncOperation op = new ProfileOperations.LoadBackupsOp(stree);
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
        return actionNode;
    }

    /**
     * Create the "Clone Backup" ActionNode. This does not perform the clone. It
     * defers to the operation provided
     *
     * @param flags
     * @param stree
     * @return the ActionNode that represents clone backup action.
     */
    public static ActionNode createCloneAction(int flags, STreeComponent stree)
    {
        // Uses the clone-backup id and label; this node only hands the work to CreateCloneOp.
        ActionNode actionNode = new ActionNode(flags);
        actionNode.setId(CLONE_BACKUP_ACTION);
        actionNode.setName(CLONE_BACKUP_LABEL);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.CLONE_BACKUP_MNEMONIC))
            actionNode.setMnemonic(ActionKeyConstants.CLONE_BACKUP_MNEMONIC);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.CLONE_BACKUP_ACCELERATOR)
                && ActionKeyConstants.isValidKey(ActionKeyConstants.CLONE_BACKUP_MASK))
            actionNode.setAcceleratorKeystroke(ActionKeyConstants.CLONE_BACKUP_ACCELERATOR,
                    ActionKeyConstants.CLONE_BACKUP_MASK);
        // The clone operation is created with the given tree, like the others.
        AsyncOperation op = new ProfileOperations.CreateCloneOp(stree);
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
        return actionNode;
    }

    /**
     * Create all the necessary popup actions for profiles
     *
     * @return List of profile actions
     */
    public static List getPopupActions(STreeComponent stree)
    {
        // Popup order: authenticate, delete, check, backup, clone, then a separator, properties,
        // dump and refresh. Every profile node here is built with flag 2 and a null tree.
        List list = new ArrayList();
        list.add(createAuthenticateAction(2, null));
        list.add(createDeleteProfileAction(2, null));
        list.add(createCheckProfileAction(2, null));
        list.add(createBackupAction(2, null));
        list.add(createCloneAction(2, null));
        // The separator divides the five action items from the properties, dump and refresh items.
        list.add(ActionNode.createSeparator());
        list.add(createProfilePropertiesAction(2, null));
        list.add(createDumpAction(2, null));
        // Refresh comes from SMOAction and is not built by this class.
        list.add(SMOAction.refreshAction());
        return list;
    }

    /**
     * Create all the necessary dynamic actions for profiles
     *
     * @return List of profile actions
     */
    public static List getDynamicActions(STreeComponent stree)
    {
        // Holds the same seven profile actions as the popup but bound to the given tree, with
        // properties before dump, and with no separator or refresh entry.
        List list = new ArrayList();
        list.add(createAuthenticateAction(2, stree));
        list.add(createDeleteProfileAction(2, stree));
        list.add(createCheckProfileAction(2, stree));
        list.add(createBackupAction(2, stree));
        list.add(createCloneAction(2, stree));
        list.add(createProfilePropertiesAction(2, stree));
        list.add(createDumpAction(2, stree));
        return list;
    }

    /**
     * Get Profile menu actions
     *
     * @return ActionNode that contains all the actions for Profile menu
     */
    public static ActionNode getProfileMenuActions()
    {
        // The top-level Profile node holds the same seven actions as children, each built with
        // flag 4 and a null tree, and the finished menu is returned.
        ActionNode menu = createProfileMenuAction();
        menu.add(createAuthenticateAction(4, null));
        menu.add(createDeleteProfileAction(4, null));
        menu.add(createCheckProfileAction(4, null));
        menu.add(createBackupAction(4, null));
        menu.add(createCloneAction(4, null));
        menu.add(createProfilePropertiesAction(4, null));
        menu.add(createDumpAction(4, null));
        return menu;
    }
}
