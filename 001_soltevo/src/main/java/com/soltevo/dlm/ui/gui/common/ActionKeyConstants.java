/*
 * Holds the integer keyboard settings for the GUI's actions and menus as static final fields, each
 * filled once when the class initializes. Apart from INVALID_KEY and the history fields, every
 * value comes from looking up a GuiMsgKey with MessageBundle.localizeMessage and parsing the
 * returned text with Integer.parseInt, so the numbers are kept in the message bundle rather than
 * in code. Action entries come in threes, a mnemonic, an accelerator and a mask, each with its own
 * key, while menu entries carry only a mnemonic. Callers test any value with isValidKey, which
 * treats INVALID_KEY as the marker for no key.
 */
package com.soltevo.dlm.ui.gui.common;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.utilities.GuiMsgKey;

/**
 * Static initialization runs the field initializers in source order on first active use, such as a
 * call to isValidKey or a read of any parsed field. If one bundle text is not a decimal int,
 * parseInt throws NumberFormatException and the fields after it are never set. The failure
 * surfaces as ExceptionInInitializerError, with NoClassDefFoundError on every later use in the
 * same class loader. Reading INVALID_KEY or a history field does not start initialization, because
 * those are compile-time constants.
 */
public class ActionKeyConstants {
	/**
	 * Marker for an absent key. Being a compile-time constant, its value is copied into each class
	 * that names it, so a change here only takes effect in callers after they are recompiled. It
	 * also means no bundle entry can supply -1 as a real key value, because isValidKey would
	 * reject it.
	 */
	public static final int INVALID_KEY = -1;

	/**
	 * Private and empty so the class cannot be instantiated; every member is static and used
	 * through the class name.
	 */
	private ActionKeyConstants() {
	}

	/**
	 * Returns true for every int other than -1, including 0 and other negative numbers. Example: a
	 * bundle text of "-1" parses to -1 and makes the field read as absent here, while "0" parses
	 * to 0 and counts as valid. Calling this method first initializes the class if that has not
	 * happened yet, so a bad bundle entry for any field can make this call throw.
	 */
	public static boolean isValidKey(int key) {
		return key != INVALID_KEY;
	}

	/**
	 * Integer.parseInt uses radix 10: the text may start with a single + or - sign but may not
	 * contain spaces, a decimal point or a hex prefix. Example: "120" gives 120, while " 120",
	 * "120 " or "12.0" throw NumberFormatException during class initialization. The value is fixed
	 * after that first read, so later changes to what localizeMessage returns are not seen.
	 */
	public static final int VIEW_REFRESH_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_VIEW_REFRESH_MNEMONIC));
	/**
	 * The accelerator and the mnemonic for one action are read independently, so a bundle can give
	 * one a real value and the other -1, and isValidKey tests each on its own.
	 */
	public static final int VIEW_REFRESH_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_VIEW_REFRESH_ACCELERATOR));
	/**
	 * The mask comes from a key of its own, separate from the accelerator, so the two can be
	 * changed independently in the bundle; no check here ties them together or limits either to a
	 * range.
	 */
	public static final int VIEW_REFRESH_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_VIEW_REFRESH_ACCELERATOR_MASK));

	/**
	 * Follows the same three-key pattern as the refresh entries, with DUMP in each key name.
	 * Adding a new action in this style takes three GuiMsgKey constants, three bundle texts that
	 * parse as ints, and three fields like these; one non-numeric text stops the whole class from
	 * loading.
	 */
	public static final int DUMP_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_DUMP_MNEMONIC));
	public static final int DUMP_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_DUMP_ACCELERATOR));
	public static final int DUMP_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_DUMP_ACCELERATOR_MASK));

	public static final int NOTIFICATION_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_NOTIFICATION_MNEMONIC));
	public static final int NOTIFICATION_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_NOTIFICATION_ACCELERATOR));
	public static final int NOTIFICATION_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_NOTIFICATION_ACCELERATOR_MASK));

	/**
	 * Only a mnemonic exists for credentials, read from a key whose name ends in MENU_MNEMONIC
	 * like the menu-level entries further down; there is no accelerator or mask field to pair with
	 * it.
	 */
	public static final int CREDENTIALS_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_CREDENTIALS_MENU_MNEMONIC));

	public static final int CLEAR_CACHE_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_CLEAR_CACHE_MNEMONIC));
	public static final int CLEAR_CACHE_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_CLEAR_CACHE_ACCELERATOR));
	public static final int CLEAR_CACHE_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_CLEAR_CACHE_ACCELERATOR_MASK));

	public static final int PROFILE_PROPERTIES_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_PROPERTIES_MNEMONIC));
	public static final int PROFILE_PROPERTIES_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_PROPERTIES_ACCELERATOR));
	public static final int PROFILE_PROPERTIES_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_PROPERTIES_ACCELERATOR_MASK));

	/**
	 * Field and key names do not always follow the same word order: DELETE_PROFILE_* reads
	 * UI_GUI_PROFILE_DELETE_* keys and CHECK_PROFILE_* reads UI_GUI_PROFILE_CHECK_* keys, so trace
	 * a value by its key rather than by the field name.
	 */
	public static final int DELETE_PROFILE_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_DELETE_MNEMONIC));
	public static final int DELETE_PROFILE_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_DELETE_ACCELERATOR));
	public static final int DELETE_PROFILE_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_DELETE_ACCELERATOR_MASK));

	public static final int CHECK_PROFILE_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_CHECK_MNEMONIC));
	public static final int CHECK_PROFILE_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_CHECK_ACCELERATOR));
	public static final int CHECK_PROFILE_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_CHECK_ACCELERATOR_MASK));

	/**
	 * Though named for backups, this triplet and SCHEDULE_BACKUP_* read keys from the
	 * UI_GUI_PROFILE_ group; they are separate values from the BACKUP_* fields further down, which
	 * read UI_GUI_BACKUP_ keys.
	 */
	public static final int CREATE_BACKUP_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_CREATE_BACKUP_MNEMONIC));
	public static final int CREATE_BACKUP_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_CREATE_BACKUP_ACCELERATOR));
	public static final int CREATE_BACKUP_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_CREATE_BACKUP_ACCELERATOR_MASK));

	public static final int SCHEDULE_BACKUP_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_SCHEDULE_BACKUP_MNEMONIC));
	public static final int SCHEDULE_BACKUP_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_SCHEDULE_BACKUP_ACCELERATOR));
	public static final int SCHEDULE_BACKUP_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_SCHEDULE_BACKUP_ACCELERATOR_MASK));

	public static final int OPEN_PROFILE_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_OPEN_PROFILE_MNEMONIC));
	public static final int OPEN_PROFILE_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_OPEN_PROFILE_ACCELERATOR));
	public static final int OPEN_PROFILE_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_OPEN_PROFILE_ACCELERATOR_MASK));

	public static final int CLOSE_PROFILE_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_CLOSE_PROFILE_MNEMONIC));
	public static final int CLOSE_PROFILE_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_CLOSE_PROFILE_ACCELERATOR));
	public static final int CLOSE_PROFILE_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_CLOSE_PROFILE_ACCELERATOR_MASK));

	/**
	 * Menu-level entry for the profile group; like the other fields ending in MENU_MNEMONIC it has
	 * a mnemonic only, with no accelerator or mask.
	 */
	public static final int PROFILE_MENU_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_PROFILE_MENU_MNEMONIC));

	// Destroy Profile
	public static final int DESTROY_PROFILE_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_DESTROY_MNEMONIC));
	public static final int DESTROY_PROFILE_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_DESTROY_ACCELERATOR));
	public static final int DESTROY_PROFILE_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_DESTROY_ACCELERATOR_MASK));

	/**
	 * Host actions read UI_GUI_HOST_ keys. OPEN_HOST_* here is a different triplet from
	 * OPEN_HOSTS_* further down, which reads keys in the UI_GUI_REPOSITORY_ group, so the two can
	 * hold different values.
	 */
	public static final int OPEN_HOST_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_HOST_OPEN_HOST_MNEMONIC));
	public static final int OPEN_HOST_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_HOST_OPEN_HOST_ACCELERATOR));
	public static final int OPEN_HOST_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_HOST_OPEN_HOST_ACCELERATOR_MASK));

	public static final int CLOSE_HOST_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_HOST_CLOSE_HOST_MNEMONIC));
	public static final int CLOSE_HOST_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_HOST_CLOSE_HOST_ACCELERATOR));
	public static final int CLOSE_HOST_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_HOST_CLOSE_HOST_ACCELERATOR_MASK));

	public static final int CHANGE_USER_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_HOST_CHANGE_USER_MNEMONIC));
	public static final int CHANGE_USER_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_HOST_CHANGE_USER_ACCELERATOR));
	public static final int CHANGE_USER_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_HOST_CHANGE_USER_ACCELERATOR_MASK));

	/**
	 * HOST_OPEN_PROFILES_* reads the host key group and is separate from OPEN_PROFILE_*, which
	 * reads UI_GUI_PROFILE_OPEN_PROFILE_* keys.
	 */
	public static final int HOST_OPEN_PROFILES_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_HOST_OPEN_PROFILES_MNEMONIC));
	public static final int HOST_OPEN_PROFILES_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_HOST_OPEN_PROFILES_ACCELERATOR));
	public static final int HOST_OPEN_PROFILES_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_HOST_OPEN_PROFILES_ACCELERATOR_MASK));

	public static final int HOST_MENU_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_HOST_HOST_MENU_MNEMONIC));

	// Repository Properties
	public static final int REPOS_PROPERTIES_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_PROPERTIES_MNEMONIC));
	/**
	 * The REPOS abbreviation appears only in field names; the keys spell out REPOSITORY, as in
	 * UI_GUI_REPOSITORY_PROPERTIES_ACCELERATOR.
	 */
	public static final int REPOS_PROPERTIES_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_PROPERTIES_ACCELERATOR));
	public static final int REPOS_PROPERTIES_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_PROPERTIES_ACCELERATOR_MASK));

	// Create Repository
	public static final int CREATE_REPOS_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_CREATE_REPOS_MNEMONIC));
	public static final int CREATE_REPOS_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_CREATE_REPOS_ACCELERATOR));
	public static final int CREATE_REPOS_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_CREATE_REPOS_ACCELERATOR_MASK));
	// Add Repository
	public static final int ADD_REPOS_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_ADD_REPOS_MNEMONIC));
	public static final int ADD_REPOS_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_ADD_REPOS_ACCELERATOR));
	public static final int ADD_REPOS_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_ADD_REPOS_ACCELERATOR_MASK));

	// Add Profile
	public static final int ADD_PROFILE_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_ADD_PROFILE_MNEMONIC));
	/**
	 * ADD_PROFILE_* reads keys in the repository group rather than the profile group, so its keys
	 * carry the UI_GUI_REPOSITORY_ prefix.
	 */
	public static final int ADD_PROFILE_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_ADD_PROFILE_ACCELERATOR));
	public static final int ADD_PROFILE_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_ADD_PROFILE_ACCELERATOR_MASK));


	// Remove Repository
	public static final int REMOVE_REPOS_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_REMOVE_MNEMONIC));
	/**
	 * Unlike the create and add entries, whose keys contain CREATE_REPOS and ADD_REPOS, the
	 * remove, upgrade and show keys use just REMOVE, UPGRADE and SHOW after the repository prefix.
	 */
	public static final int REMOVE_REPOS_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_REMOVE_ACCELERATOR));
	public static final int REMOVE_REPOS_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_REMOVE_ACCELERATOR_MASK));

	// Upgrade Repository
	public static final int UPGRADE_REPOS_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_UPGRADE_MNEMONIC));
	public static final int UPGRADE_REPOS_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_UPGRADE_ACCELERATOR));
	public static final int UPGRADE_REPOS_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_UPGRADE_ACCELERATOR_MASK));

	// Show Repository
	public static final int SHOW_REPOS_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_SHOW_MNEMONIC));
	public static final int SHOW_REPOS_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_SHOW_ACCELERATOR));
	public static final int SHOW_REPOS_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_SHOW_ACCELERATOR_MASK));

	// Refresh All
	public static final int REFRESH_ALL_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_REFRESH_ALL_MNEMONIC));
	/**
	 * REFRESH_ALL_* and VIEW_REFRESH_* are independent triplets read from independent keys; no
	 * check here keeps different fields from receiving the same accelerator and mask values.
	 */
	public static final int REFRESH_ALL_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_REFRESH_ALL_ACCELERATOR));
	public static final int REFRESH_ALL_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_REFRESH_ALL_ACCELERATOR_MASK));

	// Open Repository
	public static final int OPEN_REPO_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_OPEN_REPO_MNEMONIC));
	public static final int OPEN_REPO_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_OPEN_REPO_ACCELERATOR));
	public static final int OPEN_REPO_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_OPEN_REPO_ACCELERATOR_MASK));

	// Open Hosts
	public static final int OPEN_HOSTS_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_OPEN_HOSTS_MNEMONIC));
	public static final int OPEN_HOSTS_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_OPEN_HOSTS_ACCELERATOR));
	public static final int OPEN_HOSTS_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_OPEN_HOSTS_ACCELERATOR_MASK));

	// Close Repository
	public static final int CLOSE_REPO_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_CLOSE_REPO_MNEMONIC));
	public static final int CLOSE_REPO_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_CLOSE_REPO_ACCELERATOR));
	public static final int CLOSE_REPO_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_CLOSE_REPO_ACCELERATOR_MASK));

	/**
	 * Menu-level entry for the repository group; its key holds REPOSITORY twice, once as the group
	 * prefix and once in the menu name.
	 */
	public static final int REPOSITORY_MENU_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_REPOSITORY_MENU_MNEMONIC));

	// Backup Properties
	public static final int BACKUP_PROPERTIES_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_PROPERTIES_MNEMONIC));
	/**
	 * Backup actions from here to the backup menu mnemonic read UI_GUI_BACKUP_ keys, apart from
	 * CREATE_BACKUP_* and SCHEDULE_BACKUP_*, which read profile keys.
	 */
	public static final int BACKUP_PROPERTIES_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_PROPERTIES_ACCELERATOR));
	public static final int BACKUP_PROPERTIES_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_PROPERTIES_ACCELERATOR_MASK));

	// Delete Backup
	public static final int DELETE_BACKUP_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_DELETE_MNEMONIC));
	public static final int DELETE_BACKUP_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_DELETE_ACCELERATOR));
	public static final int DELETE_BACKUP_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_DELETE_ACCELERATOR_MASK));

	// Restore Backup
	public static final int RESTORE_BACKUP_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_RESTORE_BACKUP_MNEMONIC));
	public static final int RESTORE_BACKUP_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_RESTORE_BACKUP_ACCELERATOR));
	public static final int RESTORE_BACKUP_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_RESTORE_BACKUP_ACCELERATOR_MASK));

	// Clone Backup
	public static final int CLONE_BACKUP_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_CLONE_BACKUP_MNEMONIC));
	public static final int CLONE_BACKUP_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_CLONE_BACKUP_ACCELERATOR));
	public static final int CLONE_BACKUP_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_CLONE_BACKUP_ACCELERATOR_MASK));

	// Verify Backup
	public static final int VERIFY_BACKUP_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_VERIFY_MNEMONIC));
	public static final int VERIFY_BACKUP_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_VERIFY_ACCELERATOR));
	public static final int VERIFY_BACKUP_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_VERIFY_ACCELERATOR_MASK));

	// Mount Backup
	public static final int MOUNT_BACKUP_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_MOUNT_MNEMONIC));
	public static final int MOUNT_BACKUP_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_MOUNT_ACCELERATOR));
	public static final int MOUNT_BACKUP_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_MOUNT_ACCELERATOR_MASK));

	// Unmount Backup
	public static final int UNMOUNT_BACKUP_MNEMONIC = Integer.parseInt(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_UNMOUNT_MNEMONIC));
	/**
	 * These three are parsed exactly like the wrapped declarations around them; the single-line
	 * layout changes nothing at runtime.
	 */
	public static final int UNMOUNT_BACKUP_ACCELERATOR = Integer.parseInt(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_UNMOUNT_ACCELERATOR));
	public static final int UNMOUNT_BACKUP_MASK = Integer.parseInt(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_UNMOUNT_ACCELERATOR_MASK));

	// Update Backup properties
	public static final int UPDATE_BACKUP_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_UPDATE_MNEMONIC));
	public static final int UPDATE_BACKUP_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_UPDATE_ACCELERATOR));
	public static final int UPDATE_BACKUP_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_UPDATE_ACCELERATOR_MASK));

	// Free Backup Space
	public static final int FREE_BACKUP_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_FREE_MNEMONIC));
	public static final int FREE_BACKUP_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_FREE_ACCELERATOR));
	public static final int FREE_BACKUP_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_FREE_ACCELERATOR_MASK));

	// Backup menu mnemonic
	public static final int BACKUP_MENU_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_BACKUP_MENU_MNEMONIC));

	// Split clone
	public static final int CLONE_SPLIT_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_CLONE_SPLIT_MNEMONIC));
	/**
	 * Split actions read UI_GUI_CLONE_SPLIT_ keys; the estimate and stop triplets below extend
	 * that stem with ESTIMATE and STOP, so each of the three actions keeps its own mnemonic,
	 * accelerator and mask.
	 */
	public static final int CLONE_SPLIT_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_CLONE_SPLIT_ACCELERATOR));
	public static final int CLONE_SPLIT_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_CLONE_SPLIT_ACCELERATOR_MASK));
	// Split clone estimate
	public static final int CLONE_SPLIT_ESTIMATE_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_CLONE_SPLIT_ESTIMATE_MNEMONIC));
	public static final int CLONE_SPLIT_ESTIMATE_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_CLONE_SPLIT_ESTIMATE_ACCELERATOR));
	public static final int CLONE_SPLIT_ESTIMATE_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_CLONE_SPLIT_ESTIMATE_ACCELERATOR_MASK));
	// Split clone stop
	public static final int CLONE_SPLIT_STOP_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_CLONE_SPLIT_STOP_MNEMONIC));
	public static final int CLONE_SPLIT_STOP_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_CLONE_SPLIT_STOP_ACCELERATOR));
	public static final int CLONE_SPLIT_STOP_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_CLONE_SPLIT_STOP_ACCELERATOR_MASK));

	// Clone Properties
	public static final int CLONE_PROPERTIES_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_CLONE_PROPERTIES_MNEMONIC));
	public static final int CLONE_PROPERTIES_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_CLONE_PROPERTIES_ACCELERATOR));
	public static final int CLONE_PROPERTIES_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_CLONE_PROPERTIES_ACCELERATOR_MASK));

	// Delete Clone
	public static final int DELETE_CLONE_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_CLONE_DELETE_MNEMONIC));
	/**
	 * Clone action keys put the action word after the CLONE segment, such as UI_GUI_CLONE_DELETE
	 * and UI_GUI_CLONE_DETACH, while the fields put the action word first.
	 */
	public static final int DELETE_CLONE_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_CLONE_DELETE_ACCELERATOR));
	public static final int DELETE_CLONE_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_CLONE_DELETE_ACCELERATOR_MASK));
	// Detach Clone
	public static final int DETACH_CLONE_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_CLONE_DETACH_MNEMONIC));
	public static final int DETACH_CLONE_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_CLONE_DETACH_ACCELERATOR));
	public static final int DETACH_CLONE_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_CLONE_DETACH_ACCELERATOR_MASK));

	// Clone mnemonic
	public static final int CLONE_MENU_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_CLONE_CLONE_MENU_MNEMONIC));

	// Tasks menu mnemonic
	public static final int TASKS_MENU_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_TASKS_TASKS_MENU_MNEMONIC));

	// Operation menu mnemonic
	public static final int OPERATION_MENU_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_OPERATION_OPERATION_MENU_MNEMONIC));

	// Operation Properties
	public static final int OPERATION_PROPERTIES_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_OPERATION_PROPERTIES_MNEMONIC));
	/**
	 * Operation properties is the only action triplet in the operation key group; the operation
	 * menu mnemonic above reads from the same group.
	 */
	public static final int OPERATION_PROPERTIES_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_OPERATION_PROPERTIES_ACCELERATOR));
	public static final int OPERATION_PROPERTIES_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_OPERATION_PROPERTIES_ACCELERATOR_MASK));

	// Schedule Properties
	public static final int SCHEDULE_PROPERTIES_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_PROPERTIES_MNEMONIC));
	/**
	 * Schedule actions read UI_GUI_SCHEDULE_ keys; these are separate from SCHEDULE_BACKUP_*,
	 * which reads a profile key.
	 */
	public static final int SCHEDULE_PROPERTIES_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_PROPERTIES_ACCELERATOR));
	public static final int SCHEDULE_PROPERTIES_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_PROPERTIES_ACCELERATOR_MASK));

	// Schedule Delete
	public static final int DELETE_SCHEDULE_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_DELETE_MNEMONIC));
	public static final int DELETE_SCHEDULE_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_DELETE_ACCELERATOR));
	public static final int DELETE_SCHEDULE_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_DELETE_ACCELERATOR_MASK));

	// Run Schedule
	public static final int RUN_SCHEDULE_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_RUN_MNEMONIC));
	public static final int RUN_SCHEDULE_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_RUN_ACCELERATOR));
	public static final int RUN_SCHEDULE_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_RUN_ACCELERATOR_MASK));

	// Suspend Schedule
	public static final int SUSPEND_SCHEDULE_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_SUSPEND_MNEMONIC));
	public static final int SUSPEND_SCHEDULE_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_SUSPEND_ACCELERATOR));
	public static final int SUSPEND_SCHEDULE_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_SUSPEND_ACCELERATOR_MASK));

	// Resume Schedule
	public static final int RESUME_SCHEDULE_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_RESUME_MNEMONIC));
	public static final int RESUME_SCHEDULE_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_RESUME_ACCELERATOR));
	public static final int RESUME_SCHEDULE_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_RESUME_ACCELERATOR_MASK));

	// Run Last Schedule
	public static final int LAST_SCHEDULE_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_LAST_MNEMONIC));
	/**
	 * LAST_SCHEDULE_* reads UI_GUI_SCHEDULE_LAST_* keys: the field name places SCHEDULE after LAST
	 * while the key places it before.
	 */
	public static final int LAST_SCHEDULE_ACCELERATOR = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_LAST_ACCELERATOR));
	public static final int LAST_SCHEDULE_MASK = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_LAST_ACCELERATOR_MASK));

	// Schedule mnemonic
	public static final int SCHEDULE_MENU_MNEMONIC = Integer.parseInt(MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_SCHEDULE_MENU_MNEMONIC));


	// History: no message keys define keys for these actions, so they have none.
	public static final int HISTORY_MENU_MNEMONIC = INVALID_KEY;
	/**
	 * Each history field is a constant variable equal to -1, so isValidKey returns false for all
	 * of them and the value is copied into callers at compile time. Switching one to the parsed
	 * form used above would stop the copying and make reading it start class initialization.
	 */
	public static final int HISTORY_PURGE_OPERATION_MNEMONIC = INVALID_KEY;
	public static final int HISTORY_PURGE_OPERATION_ACCELERATOR = INVALID_KEY;
	public static final int HISTORY_PURGE_OPERATION_MASK = INVALID_KEY;
	public static final int HISTORY_DETAIL_OPERATION_MNEMONIC = INVALID_KEY;
	public static final int HISTORY_DETAIL_OPERATION_ACCELERATOR = INVALID_KEY;
	/**
	 * Last field in source order; since the history fields are constants, SCHEDULE_MENU_MNEMONIC
	 * is the final lookup that can fail during initialization.
	 */
	public static final int HISTORY_DETAIL_OPERATION_MASK = INVALID_KEY;

}
