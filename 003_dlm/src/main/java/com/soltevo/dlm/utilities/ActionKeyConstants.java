/*
 * Reads every mnemonic, accelerator and accelerator mask for the operations, view, profile,
 * repository, backup and clone menus from the localized message bundle, and exposes each one as an
 * int constant. The reading happens once, when the class is first initialized. The bundle comes
 * from MessageManager before any constant is read. Each constant parses its bundle string with
 * Integer.parseInt, so one missing key or non-numeric value makes initialization of the whole
 * class fail. Callers pass a constant to isValidKey to decide whether an action gets a keyboard
 * shortcut, and a bundle value of -1 means it gets none.
 */
package com.soltevo.dlm.utilities;

import java.util.ResourceBundle;

/**
 * Holds only static final values, so they are fixed once the class is loaded; a later change of
 * locale does not alter them.
 */
public class ActionKeyConstants {

    /**
     * Sentinel that a bundle entry can use to turn a shortcut off. It is a compile-time constant,
     * so it does not depend on the bundle being loaded.
     */
    public static final int INVALID_KEY = -1;

    /**
     * Private so the class cannot be instantiated; all access goes through the static fields and
     * isValidKey.
     */
    private ActionKeyConstants() { }

    /**
     * Declared ahead of every constant because they all read it during static initialization,
     * which runs in textual order.
     */
    private static final ResourceBundle resources =
        MessageManager.getInstance().getLocalizedMsgs();

    // Operations Menus
    public static final int OPERATIONS_MENU_MNEMONIC =
        Integer.parseInt(resources.getString("ui.gui.operationsMenuMnemonic"));

    // Operations View Menu
      public static final int VIEW_REFRESH_MNEMONIC =
          Integer.parseInt(resources.getString("ui.gui.view.refreshMnemonic"));
      /**
       * Accelerators are parsed as plain integers, so the bundle must hold a numeric key code;
       * text such as a letter would make Integer.parseInt throw.
       */
      public static final int VIEW_REFRESH_ACCELERATOR =
          Integer.parseInt(resources.getString("ui.gui.view.refreshAccelerator"));
      /**
       * Each accelerator has its own mask entry, read independently of it, so either one can be -1
       * while the other holds a real value.
       */
      public static final int VIEW_REFRESH_MASK =
          Integer.parseInt(resources.getString("ui.gui.view.refreshAcceleratorMask"));
      public static final int DUMP_MNEMONIC =
        Integer.parseInt(resources.getString("ui.gui.dumpMnemonic"));
    public static final int DUMP_ACCELERATOR =
        Integer.parseInt(resources.getString("ui.gui.dumpAccelerator"));
    public static final int DUMP_MASK =
        Integer.parseInt(resources.getString("ui.gui.dumpAcceleratorMask"));

    // Profile Menu Items
    public static final int PROFILE_PROPERTIES_MNEMONIC =
        Integer.parseInt(resources.getString("ui.gui.profile.propertiesMnemonic"));
    public static final int PROFILE_PROPERTIES_ACCELERATOR =
        Integer.parseInt(resources.getString("ui.gui.profile.propertiesAccelerator"));
    public static final int PROFILE_PROPERTIES_MASK =
        Integer.parseInt(resources.getString("ui.gui.profile.propertiesAcceleratorMask"));
    public static final int DELETE_PROFILE_MNEMONIC =
        Integer.parseInt(resources.getString("ui.gui.profile.deleteMnemonic"));
    public static final int DELETE_PROFILE_ACCELERATOR =
        Integer.parseInt(resources.getString("ui.gui.profile.deleteAccelerator"));
    public static final int DELETE_PROFILE_MASK =
        Integer.parseInt(resources.getString("ui.gui.profile.deleteAcceleratorMask"));
    public static final int CHECK_PROFILE_MNEMONIC =
        Integer.parseInt(resources.getString("ui.gui.profile.checkMnemonic"));
    public static final int CHECK_PROFILE_ACCELERATOR =
        Integer.parseInt(resources.getString("ui.gui.profile.checkAccelerator"));
    public static final int CHECK_PROFILE_MASK =
        Integer.parseInt(resources.getString("ui.gui.profile.checkAcceleratorMask"));
    public static final int CREATE_BACKUP_MNEMONIC =
        Integer.parseInt(resources.getString("ui.gui.profile.createBackupMnemonic"));
    public static final int CREATE_BACKUP_ACCELERATOR =
        Integer.parseInt(resources.getString("ui.gui.profile.createBackupAccelerator"));
    public static final int CREATE_BACKUP_MASK =
        Integer.parseInt(resources.getString("ui.gui.profile.createBackupAcceleratorMask"));
    /**
     * These three values are read from the bundle's profile load-backups keys, so those entries
     * decide what they hold.
     */
    public static final int AUTHENTICATE_MNEMONIC =
        Integer.parseInt(resources.getString("ui.gui.profile.loadBackupsMnemonic"));
    public static final int AUTHENTICATE_ACCELERATOR =
        Integer.parseInt(resources.getString("ui.gui.profile.loadBackupsAccelerator"));
    public static final int AUTHENTICATE_MASK =
        Integer.parseInt(resources.getString("ui.gui.profile.loadBackupsAcceleratorMask"));
    /**
     * The menu-level mnemonic is read the same way as the item values but has no accelerator or
     * mask paired with it.
     */
    public static final int PROFILE_MENU_MNEMONIC =
        Integer.parseInt(resources.getString("ui.gui.profile.profileMenuMnemonic"));

    // Repository Menu Items
    public static final int REPOS_PROPERTIES_MNEMONIC =
        Integer.parseInt(resources.getString("ui.gui.repository.propertiesMnemonic"));
    public static final int REPOS_PROPERTIES_ACCELERATOR =
        Integer.parseInt(resources.getString("ui.gui.repository.propertiesAccelerator"));
    public static final int REPOS_PROPERTIES_MASK =
        Integer.parseInt(resources.getString("ui.gui.repository.propertiesAcceleratorMask"));
    public static final int CREATE_REPOS_MNEMONIC =
        Integer.parseInt(resources.getString("ui.gui.repository.createReposMnemonic"));
    public static final int CREATE_REPOS_ACCELERATOR =
        Integer.parseInt(resources.getString("ui.gui.repository.createReposAccelerator"));
    public static final int CREATE_REPOS_MASK =
        Integer.parseInt(resources.getString("ui.gui.repository.createReposAcceleratorMask"));
    public static final int ADD_REPOS_MNEMONIC =
        Integer.parseInt(resources.getString("ui.gui.repository.addReposMnemonic"));
    public static final int ADD_REPOS_ACCELERATOR =
        Integer.parseInt(resources.getString("ui.gui.repository.addReposAccelerator"));
    public static final int ADD_REPOS_MASK =
        Integer.parseInt(resources.getString("ui.gui.repository.addReposAcceleratorMask"));
    public static final int ADD_PROFILE_MNEMONIC =
        Integer.parseInt(resources.getString("ui.gui.repository.addProfileMnemonic"));
    public static final int ADD_PROFILE_ACCELERATOR =
        Integer.parseInt(resources.getString("ui.gui.repository.addProfileAccelerator"));
    public static final int ADD_PROFILE_MASK =
        Integer.parseInt(resources.getString("ui.gui.repository.addProfileAcceleratorMask"));
    public static final int REMOVE_REPOS_MNEMONIC =
        Integer.parseInt(resources.getString("ui.gui.repository.removeMnemonic"));
    public static final int REMOVE_REPOS_ACCELERATOR =
        Integer.parseInt(resources.getString("ui.gui.repository.removeAccelerator"));
    public static final int REMOVE_REPOS_MASK =
        Integer.parseInt(resources.getString("ui.gui.repository.removeAcceleratorMask"));
    public static final int UPGRADE_REPOS_MNEMONIC =
        Integer.parseInt(resources.getString("ui.gui.repository.upgradeMnemonic"));
    public static final int UPGRADE_REPOS_ACCELERATOR =
        Integer.parseInt(resources.getString("ui.gui.repository.upgradeAccelerator"));
    public static final int UPGRADE_REPOS_MASK =
        Integer.parseInt(resources.getString("ui.gui.repository.upgradeAcceleratorMask"));
    public static final int REFRESH_ALL_MNEMONIC =
        Integer.parseInt(resources.getString("ui.gui.repository.refreshAllMnemonic"));
    public static final int REFRESH_ALL_ACCELERATOR =
        Integer.parseInt(resources.getString("ui.gui.repository.refreshAllAccelerator"));
    public static final int REFRESH_ALL_MASK =
        Integer.parseInt(resources.getString("ui.gui.repository.refreshAllAcceleratorMask"));
    public static final int AUTH_REPO_MNEMONIC =
        Integer.parseInt(resources.getString("ui.gui.repository.loginMnemonic"));
    public static final int AUTH_REPO_ACCELERATOR =
        Integer.parseInt(resources.getString("ui.gui.repository.loginAccelerator"));
    public static final int AUTH_REPO_MASK =
        Integer.parseInt(resources.getString("ui.gui.repository.loginAcceleratorMask"));
    /**
     * A missing entry here, as anywhere in this class, makes ResourceBundle.getString throw
     * MissingResourceException. That surfaces as ExceptionInInitializerError on first use of the
     * class and as NoClassDefFoundError on any later use.
     */
    public static final int REPOSITORY_MENU_MNEMONIC =
        Integer.parseInt(resources.getString("ui.gui.repository.repositoryMenuMnemonic"));

    // Backup Menu Items
    public static final int BACKUP_PROPERTIES_MNEMONIC =
        Integer.parseInt(resources.getString("ui.gui.backup.propertiesMnemonic"));
    public static final int BACKUP_PROPERTIES_ACCELERATOR =
        Integer.parseInt(resources.getString("ui.gui.backup.propertiesAccelerator"));
    public static final int BACKUP_PROPERTIES_MASK =
        Integer.parseInt(resources.getString("ui.gui.backup.propertiesAcceleratorMask"));
    public static final int DELETE_BACKUP_MNEMONIC =
        Integer.parseInt(resources.getString("ui.gui.backup.deleteMnemonic"));
    public static final int DELETE_BACKUP_ACCELERATOR =
        Integer.parseInt(resources.getString("ui.gui.backup.deleteAccelerator"));
    public static final int DELETE_BACKUP_MASK =
        Integer.parseInt(resources.getString("ui.gui.backup.deleteAcceleratorMask"));
    public static final int RESTORE_BACKUP_MNEMONIC =
        Integer.parseInt(resources.getString("ui.gui.backup.restoreBackupMnemonic"));
    public static final int RESTORE_BACKUP_ACCELERATOR =
        Integer.parseInt(resources.getString("ui.gui.backup.restoreBackupAccelerator"));
    public static final int RESTORE_BACKUP_MASK =
        Integer.parseInt(resources.getString("ui.gui.backup.restoreBackupAcceleratorMask"));
    public static final int CLONE_BACKUP_MNEMONIC =
        Integer.parseInt(resources.getString("ui.gui.backup.cloneBackupMnemonic"));
    public static final int CLONE_BACKUP_ACCELERATOR =
        Integer.parseInt(resources.getString("ui.gui.backup.cloneBackupAccelerator"));
    public static final int CLONE_BACKUP_MASK =
        Integer.parseInt(resources.getString("ui.gui.backup.cloneBackupAcceleratorMask"));
    public static final int VERIFY_BACKUP_MNEMONIC =
        Integer.parseInt(resources.getString("ui.gui.backup.verifyMnemonic"));
    public static final int VERIFY_BACKUP_ACCELERATOR =
        Integer.parseInt(resources.getString("ui.gui.backup.verifyAccelerator"));
    public static final int VERIFY_BACKUP_MASK =
        Integer.parseInt(resources.getString("ui.gui.backup.verifyAcceleratorMask"));
    public static final int MOUNT_BACKUP_MNEMONIC =
        Integer.parseInt(resources.getString("ui.gui.backup.mountMnemonic"));
    public static final int MOUNT_BACKUP_ACCELERATOR =
        Integer.parseInt(resources.getString("ui.gui.backup.mountAccelerator"));
    public static final int MOUNT_BACKUP_MASK =
        Integer.parseInt(resources.getString("ui.gui.backup.mountAcceleratorMask"));
    public static final int UNMOUNT_BACKUP_MNEMONIC =
        Integer.parseInt(resources.getString("ui.gui.backup.unmountMnemonic"));
    public static final int UNMOUNT_BACKUP_ACCELERATOR =
        Integer.parseInt(resources.getString("ui.gui.backup.unmountAccelerator"));
    public static final int UNMOUNT_BACKUP_MASK =
        Integer.parseInt(resources.getString("ui.gui.backup.unmountAcceleratorMask"));
    public static final int ABORT_BACKUP_MNEMONIC =
        Integer.parseInt(resources.getString("ui.gui.backup.abortMnemonic"));
    public static final int ABORT_BACKUP_ACCELERATOR =
        Integer.parseInt(resources.getString("ui.gui.backup.abortAccelerator"));
    public static final int ABORT_BACKUP_MASK =
        Integer.parseInt(resources.getString("ui.gui.backup.abortAcceleratorMask"));
    /**
     * Worked example: if the bundle maps ui.gui.backup.backupMenuMnemonic to "66", this field is
     * 66. A value of " 66" with a leading space would fail, because Integer.parseInt does not
     * trim.
     */
    public static final int BACKUP_MENU_MNEMONIC =
        Integer.parseInt(resources.getString("ui.gui.backup.backupMenuMnemonic"));

    // Clone Menu Items
    public static final int CLONE_PROPERTIES_MNEMONIC =
        Integer.parseInt(resources.getString("ui.gui.clone.propertiesMnemonic"));
    public static final int CLONE_PROPERTIES_ACCELERATOR =
        Integer.parseInt(resources.getString("ui.gui.clone.propertiesAccelerator"));
    public static final int CLONE_PROPERTIES_MASK =
        Integer.parseInt(resources.getString("ui.gui.clone.propertiesAcceleratorMask"));
    public static final int DELETE_CLONE_MNEMONIC =
        Integer.parseInt(resources.getString("ui.gui.clone.deleteMnemonic"));
    public static final int DELETE_CLONE_ACCELERATOR =
        Integer.parseInt(resources.getString("ui.gui.clone.deleteAccelerator"));
    public static final int DELETE_CLONE_MASK =
        Integer.parseInt(resources.getString("ui.gui.clone.deleteAcceleratorMask"));
    /**
     * This is the last bundle-backed constant. Any item added to this class needs matching keys
     * that the bundle can resolve, or class initialization fails.
     */
    public static final int CLONE_MENU_MNEMONIC =
        Integer.parseInt(resources.getString("ui.gui.clone.cloneMenuMnemonic"));

    /**
    * This method can be used to determine if the given action will be given a 
    * keyboard shortcut.
    * @param key The key to check whether it is valid or not
    * @return true if the key is valid
    */
    public static boolean isValidKey(int key) {
         // Only the exact value -1 counts as invalid; zero and other negative numbers count as
         // valid. Example: a bundle value of "-1" for ui.gui.dumpMnemonic makes DUMP_MNEMONIC -1,
         // so this returns false, while "0" returns true.
         return ( key != INVALID_KEY );
    }
}
