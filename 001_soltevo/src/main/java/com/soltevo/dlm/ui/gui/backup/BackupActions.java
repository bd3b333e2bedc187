/*
 * Builds the backup-related action nodes for menus, popups and task lists. Each static factory
 * creates a new ActionNode of the caller's type and gives it a fixed ActionId and a localized
 * label. It applies a mnemonic and accelerator from ActionKeyConstants only when isValidKey
 * accepts them, and pairs the node with a new BackupOperations operation bound to the given tree.
 * That operation both sets the node's initial enabled state and receives its action events. The
 * instance methods assemble the same ten actions in one fixed order, differing in node type, tree
 * argument and container shape.
 */
package com.soltevo.dlm.ui.gui.backup;

import static com.soltevo.dlm.ui.gui.common.ActionKeyConstants.*;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.ArrayList;
import java.util.List;

import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.util.AsyncOperation;

public abstract class BackupActions
{

    /**
     * Fixed identifiers stamped onto nodes with setId; the node type passed by callers does not
     * change them, so an action keeps one id across the popup, menu and task lists.
     */
    private static final ActionId REFRESH_ACTION = new ActionId("BackupAction.REFRESH_ACTION");
    private static final ActionId DELETE_BACKUP_ACTION = new ActionId("BackupActions.DELETE_BACKUP_ACTION");
    private static final ActionId BACKUP_PROPERTIES_ACTION = new ActionId("BackupActions.BACKUP_PROPERTIES_ACTION");

    private static final ActionId RESTORE_BACKUP_ACTION = new ActionId("BackupActions.RESTORE_BACKUP_ACTION");
    private static final ActionId CLONE_BACKUP_ACTION = new ActionId("BackupActions.CLONE_BACKUP_ACTION");
    private static final ActionId VERIFY_BACKUP_ACTION = new ActionId("BackupActions.VERIFY_BACKUP_ACTION");
    private static final ActionId MOUNT_BACKUP_ACTION = new ActionId("BackupActions.MOUNT_BACKUP_ACTION");
    private static final ActionId UNMOUNT_BACKUP_ACTION = new ActionId("BackupActions.UNMOUNT_BACKUP_ACTION");
    private static final ActionId REMOVE_SNAPSHOTS_ACTION = new ActionId("BackupActions.REMOVE_SNAPSHOTS_ACTION");
    private static final ActionId DUMP_ACTION = new ActionId("BackupActions.BACKUP_DUMP_ACTION");

    /**
     * Labels are localized once, at class initialization, and keep that text for the life of the
     * class.
     */
    private static final String REFRESH_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_VIEW_REFRESH);
    /**
     * Generic label shared with other views; here it names the backup properties node.
     */
    private static final String PROPERTIES_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROPERTIES);

    private static final String DELETE_BACKUP_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_DELETE);
    private static final String RESTORE_BACKUP_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_RESTORE_BACKUP);
    private static final String CLONE_BACKUP_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_CLONE_BACKUP);
    private static final String VERIFY_BACKUP_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_VERIFY);
    private static final String MOUNT_BACKUP_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_MOUNT);
    private static final String UNMOUNT_BACKUP_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_UNMOUNT);
    private static final String REMOVE_SNAPSHOTS_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_FREE);
    private static final String DUMP_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_DUMP_ACTION_LABEL);

    private static final String BACKUP_MENU_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_BACKUP);

    /**
     * Container node for the Backup menu; getMenuActions adds the action items beneath it. Its
     * mnemonic is optional and is skipped when isValidKey rejects it.
     */
    public static ActionNode createBackupMenuAction()
    {
        ActionNode actionNode = new ActionNode(BACKUP_MENU_LABEL);
        if (isValidKey(BACKUP_MENU_MNEMONIC))
            actionNode.setMnemonic(BACKUP_MENU_MNEMONIC);
        return actionNode;
    }

    /**
     * Creates the dump node. The other per-action factories below follow the same steps, each with
     * its own id, label, key constants and operation class. The type goes straight to the
     * ActionNode constructor and the tree straight to the operation; the popup, menu and task
     * builders pass null for the tree.
     */
    public static ActionNode createDumpAction(int type, STreeComponent tree)
    {
        ActionNode actionNode = new ActionNode(type);
        actionNode.setId(DUMP_ACTION);
        actionNode.setName(DUMP_LABEL);
        // Mnemonic and accelerator are independent: a valid mnemonic is applied even when the
        // accelerator is skipped, and the accelerator needs both its key and its modifier mask to
        // pass isValidKey.
        if (isValidKey(DUMP_MNEMONIC))
            actionNode.setMnemonic(DUMP_MNEMONIC);

        if (isValidKey(DUMP_ACCELERATOR) && isValidKey(DUMP_MASK))
            actionNode.setAcceleratorKeystroke(DUMP_ACCELERATOR, DUMP_MASK);

        AsyncOperation op = new BackupOperations.DumpOp(tree);        
        // The enabled flag is copied from the operation at creation time only; this method never
        // updates it afterwards.
        actionNode.setEnabled(op.isEnabled());
        // The same operation instance is registered as the listener, so the object that judged
        // enablement also runs the action.
        actionNode.addActionListener(op);
        return actionNode;
    }

    /**
     * Delete node, wired to DeleteBackupOp with the DELETE_BACKUP_ key constants.
     */
    public static ActionNode createDeleteBackupAction(int type, STreeComponent tree)
    {
        ActionNode actionNode = new ActionNode(type);
        actionNode.setId(DELETE_BACKUP_ACTION);
        actionNode.setName(DELETE_BACKUP_LABEL);
        if (isValidKey(DELETE_BACKUP_MNEMONIC))
            actionNode.setMnemonic(DELETE_BACKUP_MNEMONIC);

        if (isValidKey(DELETE_BACKUP_ACCELERATOR) && isValidKey(DELETE_BACKUP_MASK))
            actionNode.setAcceleratorKeystroke(DELETE_BACKUP_ACCELERATOR, DELETE_BACKUP_MASK);

        AsyncOperation op = new BackupOperations.DeleteBackupOp(tree);        
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
        return actionNode;
    }

    /**
     * Uses the shared PROPERTIES_LABEL rather than a backup-specific label, with the
     * BACKUP_PROPERTIES_ key constants.
     */
    public static ActionNode createBackupPropertiesAction(int type, STreeComponent tree)
    {
        ActionNode actionNode = new ActionNode(type);
        actionNode.setId(BACKUP_PROPERTIES_ACTION);
        actionNode.setName(PROPERTIES_LABEL);
        if (isValidKey(BACKUP_PROPERTIES_MNEMONIC))
            actionNode.setMnemonic(BACKUP_PROPERTIES_MNEMONIC);

        if (isValidKey(BACKUP_PROPERTIES_ACCELERATOR) && isValidKey(BACKUP_PROPERTIES_MASK))
            actionNode.setAcceleratorKeystroke(BACKUP_PROPERTIES_ACCELERATOR, BACKUP_PROPERTIES_MASK);

        AsyncOperation op = new BackupOperations.BackupPropertiesOp(tree);        
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
        return actionNode;
    }

    /**
     * Restore node, backed by BackupOperations.CreateRestoreOp.
     */
    public static ActionNode createRestoreAction(int type, STreeComponent tree)
    {
        ActionNode actionNode = new ActionNode(type);
        actionNode.setId(RESTORE_BACKUP_ACTION);
        actionNode.setName(RESTORE_BACKUP_LABEL);
        if (isValidKey(RESTORE_BACKUP_MNEMONIC))
            actionNode.setMnemonic(RESTORE_BACKUP_MNEMONIC);

        if (isValidKey(RESTORE_BACKUP_ACCELERATOR) && isValidKey(RESTORE_BACKUP_MASK))
            actionNode.setAcceleratorKeystroke(RESTORE_BACKUP_ACCELERATOR, RESTORE_BACKUP_MASK);

        AsyncOperation op = new BackupOperations.CreateRestoreOp(tree);        
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
        return actionNode;
    }

    /**
     * Clone node, backed by CreateCloneOp and the CLONE_BACKUP_ key constants.
     */
    public static ActionNode createCloneAction(int type, STreeComponent tree)
    {
        ActionNode actionNode = new ActionNode(type);
        actionNode.setId(CLONE_BACKUP_ACTION);
        actionNode.setName(CLONE_BACKUP_LABEL);
        if (isValidKey(CLONE_BACKUP_MNEMONIC))
            actionNode.setMnemonic(CLONE_BACKUP_MNEMONIC);

        if (isValidKey(CLONE_BACKUP_ACCELERATOR) && isValidKey(CLONE_BACKUP_MASK))
            actionNode.setAcceleratorKeystroke(CLONE_BACKUP_ACCELERATOR, CLONE_BACKUP_MASK);

        AsyncOperation op = new BackupOperations.CreateCloneOp(tree);        
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
        return actionNode;
    }

    /**
     * Verify node, backed by VerifyBackupOp with the VERIFY_BACKUP_ key constants.
     */
    public static ActionNode createVerifyAction(int type, STreeComponent tree)
    {
        ActionNode actionNode = new ActionNode(type);
        actionNode.setId(VERIFY_BACKUP_ACTION);
        actionNode.setName(VERIFY_BACKUP_LABEL);
        if (isValidKey(VERIFY_BACKUP_MNEMONIC))
            actionNode.setMnemonic(VERIFY_BACKUP_MNEMONIC);

        if (isValidKey(VERIFY_BACKUP_ACCELERATOR) && isValidKey(VERIFY_BACKUP_MASK))
            actionNode.setAcceleratorKeystroke(VERIFY_BACKUP_ACCELERATOR, VERIFY_BACKUP_MASK);

        AsyncOperation op = new BackupOperations.VerifyBackupOp(tree);        
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
        return actionNode;
    }

    /**
     * Mount node, backed by MountBackupOp.
     */
    public static ActionNode createMountAction(int type, STreeComponent tree)
    {
        ActionNode actionNode = new ActionNode(type);
        actionNode.setId(MOUNT_BACKUP_ACTION);
        actionNode.setName(MOUNT_BACKUP_LABEL);
        if (isValidKey(MOUNT_BACKUP_MNEMONIC))
            actionNode.setMnemonic(MOUNT_BACKUP_MNEMONIC);

        if (isValidKey(MOUNT_BACKUP_ACCELERATOR) && isValidKey(MOUNT_BACKUP_MASK))
            actionNode.setAcceleratorKeystroke(MOUNT_BACKUP_ACCELERATOR, MOUNT_BACKUP_MASK);

        AsyncOperation op = new BackupOperations.MountBackupOp(tree);        
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
        return actionNode;
    }

    /**
     * Unmount node, backed by UnmountBackupOp with the UNMOUNT_BACKUP_ key constants.
     */
    public static ActionNode createUnmountAction(int type, STreeComponent tree)
    {
        ActionNode actionNode = new ActionNode(type);
        actionNode.setId(UNMOUNT_BACKUP_ACTION);
        actionNode.setName(UNMOUNT_BACKUP_LABEL);
        if (isValidKey(UNMOUNT_BACKUP_MNEMONIC))
            actionNode.setMnemonic(UNMOUNT_BACKUP_MNEMONIC);

        if (isValidKey(UNMOUNT_BACKUP_ACCELERATOR) && isValidKey(UNMOUNT_BACKUP_MASK))
            actionNode.setAcceleratorKeystroke(UNMOUNT_BACKUP_ACCELERATOR, UNMOUNT_BACKUP_MASK);

        AsyncOperation op = new BackupOperations.UnmountBackupOp(tree);        
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
        return actionNode;

    }

    /**
     * Its mnemonic and accelerator come from the FREE_BACKUP_ constants rather than a
     * REMOVE_SNAPSHOTS_ prefix, matching the UI_GUI_BACKUP_FREE label key.
     */
    public static ActionNode createRemoveSnapshotsAction(int type, STreeComponent tree)
    {
        ActionNode actionNode = new ActionNode(type);
        actionNode.setId(REMOVE_SNAPSHOTS_ACTION);
        actionNode.setName(REMOVE_SNAPSHOTS_LABEL);
        if (isValidKey(FREE_BACKUP_MNEMONIC))
            actionNode.setMnemonic(FREE_BACKUP_MNEMONIC);

        if (isValidKey(FREE_BACKUP_ACCELERATOR) && isValidKey(FREE_BACKUP_MASK))
            actionNode.setAcceleratorKeystroke(FREE_BACKUP_ACCELERATOR, FREE_BACKUP_MASK);

        AsyncOperation op = new BackupOperations.RemoveSnapshotsOp(tree);        
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
        return actionNode;
    }

    /**
     * Refresh uses the view-level VIEW_REFRESH_ key constants and label, with RefreshOp as its
     * operation.
     */
    public static ActionNode createRefreshAction(int type, STreeComponent tree)
    {
        ActionNode actionNode = new ActionNode(type);
        actionNode.setId(REFRESH_ACTION);
        actionNode.setName(REFRESH_LABEL);
        if (isValidKey(VIEW_REFRESH_MNEMONIC))
            actionNode.setMnemonic(VIEW_REFRESH_MNEMONIC);

        if (isValidKey(VIEW_REFRESH_ACCELERATOR) && isValidKey(VIEW_REFRESH_MASK))
            actionNode.setAcceleratorKeystroke(VIEW_REFRESH_ACCELERATOR, VIEW_REFRESH_MASK);

        AsyncOperation op = new BackupOperations.RefreshOp(tree);        
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
        return actionNode;

    }

    /**
     * Popup list of eleven entries: the seven backup operations, a separator, then properties,
     * dump and refresh. Every node is type 2, and each call builds fresh nodes and operations.
     */
    public List<ActionNode> getPopupActions(STreeComponent tree)
    {
        List<ActionNode> list = new ArrayList<ActionNode>();
        list.add(createRestoreAction(2, null));
        list.add(createCloneAction(2, null));
        list.add(createVerifyAction(2, null));
        list.add(createMountAction(2, null));
        list.add(createUnmountAction(2, null));
        list.add(createRemoveSnapshotsAction(2, null));
        list.add(createDeleteBackupAction(2, null));
        
        // Separator between delete and the properties, dump and refresh entries; it is the only
        // non-action entry in any list built here.
        list.add(ActionNode.createSeparator());
        
        list.add(createBackupPropertiesAction(2, null));
        list.add(createDumpAction(2, null));
        list.add (createRefreshAction(2, null));
        return list;
    }

    /**
     * Same ten actions in the same order as the popup, without a separator, and each operation is
     * constructed with the given tree. All nodes are type 2 except properties, which is built with
     * type 4.
     */
    public List<ActionNode> getDynamicActions(STreeComponent tree)
    {
        List<ActionNode> list = new ArrayList<ActionNode>();
        list.add(createRestoreAction(2, tree));
        list.add(createCloneAction(2, tree));
        list.add(createVerifyAction(2, tree));
        list.add(createMountAction(2, tree));
        list.add(createUnmountAction(2, tree));
        list.add(createRemoveSnapshotsAction(2, tree));
        list.add(createDeleteBackupAction(2, tree));
        list.add(createBackupPropertiesAction(4, tree));
        list.add(createDumpAction(2, tree));
        list.add(createRefreshAction(2, tree));
        return list;
    }
    
    /**
     * Returns the Backup menu root with the ten actions added as children in the standard order,
     * all type 4, each with a null tree and with no separator.
     */
    public ActionNode getMenuActions()
    {
        ActionNode actionNode = createBackupMenuAction();

        actionNode.add(createRestoreAction(4, null));
        actionNode.add(createCloneAction(4, null));
        actionNode.add(createVerifyAction(4, null));
        actionNode.add(createMountAction(4, null));
        actionNode.add(createUnmountAction(4, null));
        actionNode.add(createRemoveSnapshotsAction(4, null));
        actionNode.add(createDeleteBackupAction(4, null));

        actionNode.add(createBackupPropertiesAction(4, null));
        actionNode.add(createDumpAction(4, null));
        actionNode.add(createRefreshAction(4, null));
        return actionNode;
    }

    /**
     * Same ten type-4 nodes as the menu children, in the same order, but returned as a flat list
     * instead of under a root node. The list is raw-typed for callers but holds only ActionNode
     * elements.
     */
    public List getTaskActions()
    {
        List<ActionNode> list = new ArrayList<ActionNode>();

        list.add(createRestoreAction(4, null));
        list.add(createCloneAction(4, null));
        list.add(createVerifyAction(4, null));
        list.add(createMountAction(4, null));
        list.add(createUnmountAction(4, null));
        list.add(createRemoveSnapshotsAction(4, null));
        list.add(createDeleteBackupAction(4, null));
        list.add(createBackupPropertiesAction(4, null));
        list.add(createDumpAction(4, null));
        list.add(createRefreshAction(4, null));
        return list;
    }

}
