/*
 * Builds the Swing action nodes for operations on a backup: restore, clone, verify, mount,
 * unmount, abort, delete, properties and dump. Each create method follows the same steps. It takes
 * a localized label and an ActionId, adds a mnemonic and accelerator from ActionKeyConstants when
 * those keys pass isValidKey, and attaches a BackupOperations async operation. That operation both
 * sets the node's enabled state and handles its activation. Three assembler methods combine these
 * nodes into a popup list, a dynamic list and a parent Backup menu. All labels are resolved once
 * when the class loads, so one missing bundle key makes class initialization fail.
 */
package com.soltevo.dlm.ui.gui.backup;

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
 * Implementations related to backup actions.
 *
 */
public class BackupActions {
    /**
     * Every label field below reads from this bundle during static initialization. It must be
     * assigned first, because a field initializer that ran before it would see null.
     */
    private static final ResourceBundle resources = GlobalContext.getLogger(BackupActions.class).getSmoLocalizedProperties();

    /**
     * The ActionIds are created once per class load, so every node built by the same factory
     * carries the same identifier object.
     */
    private static final ActionId DELETE_BACKUP_ACTION = new ActionId("BackupActions.DELETE_BACKUP_ACTION");

    private static final ActionId BACKUP_PROPERTIES_ACTION = new ActionId("BackupActions.BACKUP_PROPERTIES_ACTION");

    private static final ActionId RESTORE_BACKUP_ACTION = new ActionId("BackupActions.RESTORE_BACKUP_ACTION");

    private static final ActionId CLONE_BACKUP_ACTION = new ActionId("BackupActions.CLONE_BACKUP_ACTION");

    private static final ActionId VERIFY_BACKUP_ACTION = new ActionId("BackupActions.VERIFY_BACKUP_ACTION");

    private static final ActionId MOUNT_BACKUP_ACTION = new ActionId("BackupActions.MOUNT_BACKUP_ACTION");

    private static final ActionId UNMOUNT_BACKUP_ACTION = new ActionId("BackupActions.UNMOUNT_BACKUP_ACTION");

    private static final ActionId ABORT_BACKUP_ACTION = new ActionId("BackupActions.ABORT_BACKUP_ACTION");

    private static final ActionId DUMP_ACTION = new ActionId("BackupActions.BACKUP_DUMP_ACTION");

    //  ---------------- Labels --------------------------------------------------------
    private static final String PROPERTIES_LABEL = resources.getString("ui.gui.properties");

    /**
     * ResourceBundle.getString throws MissingResourceException for an absent key. Here that
     * surfaces as a class initialization error the first time BackupActions is touched.
     */
    private static final String DELETE_BACKUP_LABEL = resources.getString("ui.gui.backup.delete");

    private static final String RESTORE_BACKUP_LABEL = resources.getString("ui.gui.backup.restoreBackup");

    private static final String CLONE_BACKUP_LABEL = resources.getString("ui.gui.backup.cloneBackup");

    private static final String VERIFY_BACKUP_LABEL = resources.getString("ui.gui.backup.verify");

    private static final String MOUNT_BACKUP_LABEL = resources.getString("ui.gui.backup.mount");

    private static final String UNMOUNT_BACKUP_LABEL = resources.getString("ui.gui.backup.unmount");

    private static final String ABORT_BACKUP_LABEL = resources.getString("ui.gui.backup.abort");

    private static final String DUMP_LABEL = resources.getString("ui.gui.dump.actionLabel");

    /**
     * Only used by createBackupMenuAction, as the name of the parent node that the menu entries
     * are nested under.
     */
    private static final String BACKUP_MENU_LABEL = resources.getString("ui.gui.backup.backup");

    private BackupActions() {
        // The private constructor already blocks outside instantiation. The assert only fires when
        // assertions are enabled, for example on a reflective call.
        assert false : "Shouldn't be instantiated";
    }

    /**
     * Uses the label-only ActionNode constructor. No id, listener or enabled state is set, so this
     * node only works as a container that getBackupMenuActions fills.
     */
    public static ActionNode createBackupMenuAction() {
        ActionNode actionNode = new ActionNode(BACKUP_MENU_LABEL);

        if (ActionKeyConstants.isValidKey(ActionKeyConstants.BACKUP_MENU_MNEMONIC))
            actionNode.setMnemonic(ActionKeyConstants.BACKUP_MENU_MNEMONIC);
        return actionNode;
    }

    /**
     * Create and initialize the "dump" action.
     * @param flags - context for the action ( menu, popup, button .. etc)
     */
    public static ActionNode createDumpAction(int flags, STreeComponent stree) {
        // The flags value goes straight to the ActionNode constructor, and this class does no
        // checking of its own.
        ActionNode actionNode = new ActionNode(flags);
        actionNode.setId(DUMP_ACTION);
        actionNode.setName(DUMP_LABEL);
        // The mnemonic is applied only when isValidKey accepts the configured constant, so an
        // unset key leaves the item without one.
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.DUMP_MNEMONIC))
            actionNode.setMnemonic(ActionKeyConstants.DUMP_MNEMONIC);
        // An accelerator needs both the key and its modifier mask to be valid. If either check
        // fails, neither is set.
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.DUMP_ACCELERATOR) && ActionKeyConstants.isValidKey(ActionKeyConstants.DUMP_MASK))
            actionNode.setAcceleratorKeystroke(ActionKeyConstants.DUMP_ACCELERATOR, ActionKeyConstants.DUMP_MASK);
        // A new operation object is built on each call and bound to the given tree. Separate nodes
        // therefore never share an operation instance.
        AsyncOperation op = new BackupOperations.DumpOp(stree);
        // The enabled state is read once, here, from the operation. Nothing in this class updates
        // it later.
        actionNode.setEnabled(op.isEnabled());
        // The same object that decided enablement receives the action event, so its checks and its
        // work use one tree reference.
        actionNode.addActionListener(op);
        return actionNode;
    }

    /**
     * Create and initialize the "DeleteBackup" action.
     * @param flags - context for the action ( menu, popup, button .. etc)
     */
    public static ActionNode createDeleteBackupAction(int flags, STreeComponent stree) {
        ActionNode actionNode = new ActionNode(flags);
        actionNode.setId(DELETE_BACKUP_ACTION);
        actionNode.setName(DELETE_BACKUP_LABEL);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.DELETE_BACKUP_MNEMONIC))
            actionNode.setMnemonic(ActionKeyConstants.DELETE_BACKUP_MNEMONIC);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.DELETE_BACKUP_ACCELERATOR) && ActionKeyConstants.isValidKey(ActionKeyConstants.DELETE_BACKUP_MASK))
            actionNode.setAcceleratorKeystroke(ActionKeyConstants.DELETE_BACKUP_ACCELERATOR, ActionKeyConstants.DELETE_BACKUP_MASK);
        // Only the operation type and the key constants differ from the dump factory; the steps
        // and their order are the same.
        AsyncOperation op = new BackupOperations.DeleteBackupOp(stree);
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
        return actionNode;
    }

    /**
     * Create the "Backup Properties" action.
     * @param flags - context for the action ( menu, popup, button .. etc)
     */
    public static ActionNode createBackupPropertiesAction(int flags, STreeComponent stree) {
        ActionNode actionNode = new ActionNode(flags);
        actionNode.setId(BACKUP_PROPERTIES_ACTION);

        // This uses the general properties label rather than one from the backup key namespace, so
        // the text matches other properties actions that share that key.
        actionNode.setName(PROPERTIES_LABEL);

        if (ActionKeyConstants.isValidKey(ActionKeyConstants.BACKUP_PROPERTIES_MNEMONIC))
            actionNode.setMnemonic(ActionKeyConstants.BACKUP_PROPERTIES_MNEMONIC);

        // The accelerator is skipped unless both the properties key and its mask are valid.
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.BACKUP_PROPERTIES_ACCELERATOR)
                && ActionKeyConstants.isValidKey(ActionKeyConstants.BACKUP_PROPERTIES_MASK))
            actionNode.setAcceleratorKeystroke(ActionKeyConstants.BACKUP_PROPERTIES_ACCELERATOR,ActionKeyConstants.BACKUP_PROPERTIES_MASK);
        AsyncOperation op = new BackupOperations.BackupPropertiesOp(stree);
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
        return actionNode;
    }

    /**
     * Create the "Restore Backup" action.
     * @param flags - context for the action ( menu, popup, button .. etc)
     */
    public static ActionNode createRestoreAction(int flags, STreeComponent stree) {
        ActionNode actionNode = new ActionNode(flags);
        actionNode.setId(RESTORE_BACKUP_ACTION);
        actionNode.setName(RESTORE_BACKUP_LABEL);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.RESTORE_BACKUP_MNEMONIC))
            actionNode.setMnemonic(ActionKeyConstants.RESTORE_BACKUP_MNEMONIC);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.RESTORE_BACKUP_ACCELERATOR) && ActionKeyConstants.isValidKey(ActionKeyConstants.RESTORE_BACKUP_MASK))
            actionNode.setAcceleratorKeystroke(ActionKeyConstants.RESTORE_BACKUP_ACCELERATOR, ActionKeyConstants.RESTORE_BACKUP_MASK);
        // Restore is backed by CreateRestoreOp, which decides both whether the item is enabled and
        // what happens on activation.
        AsyncOperation op = new BackupOperations.CreateRestoreOp(stree);
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
        return actionNode;
    }

    /**
     * Create the "Clone" action.
     * @param flags - context for the action ( menu, popup, button .. etc)
     */
    public static ActionNode createCloneAction(int flags, STreeComponent stree) {
        ActionNode actionNode = new ActionNode(flags);
        actionNode.setId(CLONE_BACKUP_ACTION);
        actionNode.setName(CLONE_BACKUP_LABEL);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.CLONE_BACKUP_MNEMONIC))
            actionNode.setMnemonic(ActionKeyConstants.CLONE_BACKUP_MNEMONIC);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.CLONE_BACKUP_ACCELERATOR) && ActionKeyConstants.isValidKey(ActionKeyConstants.CLONE_BACKUP_MASK))
            actionNode.setAcceleratorKeystroke(ActionKeyConstants.CLONE_BACKUP_ACCELERATOR, ActionKeyConstants.CLONE_BACKUP_MASK);
        // Clone is backed by CreateCloneOp and wired the same way as restore.
        AsyncOperation op = new BackupOperations.CreateCloneOp(stree);
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
        return actionNode;
    }

    /**
     * Create the "Verify Backup" action.
     * @param flags - context for the action ( menu, popup, button .. etc)
     */
    public static ActionNode createVerifyAction(int flags, STreeComponent stree) {
        ActionNode actionNode = new ActionNode(flags);
        actionNode.setId(VERIFY_BACKUP_ACTION);
        actionNode.setName(VERIFY_BACKUP_LABEL);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.VERIFY_BACKUP_MNEMONIC))
            actionNode.setMnemonic(ActionKeyConstants.VERIFY_BACKUP_MNEMONIC);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.VERIFY_BACKUP_ACCELERATOR) && ActionKeyConstants.isValidKey(ActionKeyConstants.VERIFY_BACKUP_MASK))
            actionNode.setAcceleratorKeystroke(ActionKeyConstants.VERIFY_BACKUP_ACCELERATOR, ActionKeyConstants.VERIFY_BACKUP_MASK);
        // VerifyBackupOp gives this node both its initial enabled state and its listener.
        AsyncOperation op = new BackupOperations.VerifyBackupOp(stree);
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
        return actionNode;
    }

    /**
     * Builds the mount action node with the same label, id, key and operation steps as the
     * documented factories, backed by MountBackupOp.
     */
    public static ActionNode createMountAction(int flags, STreeComponent stree) {
        ActionNode actionNode = new ActionNode(flags);
        actionNode.setId(MOUNT_BACKUP_ACTION);
        actionNode.setName(MOUNT_BACKUP_LABEL);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.MOUNT_BACKUP_MNEMONIC))
            actionNode.setMnemonic(ActionKeyConstants.MOUNT_BACKUP_MNEMONIC);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.MOUNT_BACKUP_ACCELERATOR) && ActionKeyConstants.isValidKey(ActionKeyConstants.MOUNT_BACKUP_MASK))
            actionNode.setAcceleratorKeystroke(ActionKeyConstants.MOUNT_BACKUP_ACCELERATOR, ActionKeyConstants.MOUNT_BACKUP_MASK);
        AsyncOperation op = new BackupOperations.MountBackupOp(stree);
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
        return actionNode;
    }

    /**
     * Builds the unmount counterpart of the mount action, backed by UnmountBackupOp and its own
     * key constants.
     */
    public static ActionNode createUnmountAction(int flags, STreeComponent stree) {
        ActionNode actionNode = new ActionNode(flags);
        actionNode.setId(UNMOUNT_BACKUP_ACTION);
        actionNode.setName(UNMOUNT_BACKUP_LABEL);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.UNMOUNT_BACKUP_MNEMONIC))
            actionNode.setMnemonic(ActionKeyConstants.UNMOUNT_BACKUP_MNEMONIC);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.UNMOUNT_BACKUP_ACCELERATOR) && ActionKeyConstants.isValidKey(ActionKeyConstants.UNMOUNT_BACKUP_MASK))
           actionNode.setAcceleratorKeystroke(ActionKeyConstants.UNMOUNT_BACKUP_ACCELERATOR, ActionKeyConstants.UNMOUNT_BACKUP_MASK);
        AsyncOperation op = new BackupOperations.UnmountBackupOp(stree);
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
        return actionNode;
    }

    /**
     * Create the "Abort Backup" action.
     * @param flags - context for the action ( menu, popup, button .. etc)
     */
    public static ActionNode createAbortAction(int flags, STreeComponent stree) {
        // AbortBackupOp supplies both the enabled flag and the listener for the abort item.
        ActionNode actionNode = new ActionNode(flags);
        actionNode.setId(ABORT_BACKUP_ACTION);
        actionNode.setName(ABORT_BACKUP_LABEL);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.ABORT_BACKUP_MNEMONIC))
            actionNode.setMnemonic(ActionKeyConstants.ABORT_BACKUP_MNEMONIC);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.ABORT_BACKUP_ACCELERATOR) && ActionKeyConstants.isValidKey(ActionKeyConstants.ABORT_BACKUP_MASK))
           actionNode.setAcceleratorKeystroke(ActionKeyConstants.ABORT_BACKUP_ACCELERATOR, ActionKeyConstants.ABORT_BACKUP_MASK);
        AsyncOperation op = new BackupOperations.AbortBackupOp(stree);
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
        return actionNode;
    }

    /**
     * Builds the popup entries in display order: the seven operation actions, a separator,
     * properties and dump, then the shared refresh action from SMOAction. The list is raw, so
     * callers receive a mix of ActionNode elements.
     */
    public static List getPopupActions(STreeComponent stree) {
        List list = new ArrayList();
        list.add(createRestoreAction(2, null));
        list.add(createCloneAction(2, null));
        list.add(createVerifyAction(2, null));
        list.add(createMountAction(2, null));
        list.add(createUnmountAction(2, null));
        list.add(createAbortAction(2, null));
        list.add(createDeleteBackupAction(2, null));
        list.add(ActionNode.createSeparator());
        list.add(createBackupPropertiesAction(2, null));
        list.add(createDumpAction(2, null));
        list.add(SMOAction.refreshAction());
        return list;
    }

    /**
     * Passes stree to every factory, so each operation is built against that component. Unlike the
     * popup list, this one has no separator and no refresh entry.
     */
    public static List getDynamicActions(STreeComponent stree) {
        List list = new ArrayList();
        list.add(createRestoreAction(2, stree));
        list.add(createCloneAction(2, stree));
        list.add(createVerifyAction(2, stree));
        list.add(createMountAction(2, stree));
        list.add(createUnmountAction(2, stree));
        list.add(createAbortAction(2, stree));
        list.add(createDeleteBackupAction(2, stree));
        list.add(createBackupPropertiesAction(4, stree));
        list.add(createDumpAction(2, stree));
        return list;
    }

    /**
     * Nests the nine actions under the Backup menu node in the same order as the popup, with no
     * separator and no refresh entry.
     */
    public static ActionNode getBackupMenuActions() {
        ActionNode menu = createBackupMenuAction();
        menu.add(createRestoreAction(4, null));
        menu.add(createCloneAction(4, null));
        menu.add(createVerifyAction(4, null));
        menu.add(createMountAction(4, null));
        menu.add(createUnmountAction(4, null));
        menu.add(createAbortAction(4, null));
        menu.add(createDeleteBackupAction(4, null));
        menu.add(createBackupPropertiesAction(2, null));
        menu.add(createDumpAction(4, null));
        return menu;
    }
}
