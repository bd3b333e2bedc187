/*
 * Builds the repository commands as ActionNode items for menus, context menus and dynamic action
 * lists. Each factory follows the same steps: it tags a node with a fixed ActionId and a localized
 * label, and adds a mnemonic and accelerator only when ActionKeyConstants accepts the keys. It
 * then binds a RepositoryOperations AsyncOperation as the node's listener and copies that
 * operation's enabled state onto the node. Three collectors at the end combine the factories into
 * a popup list, a dynamic list and a top-level menu. The only shared state is the static labels,
 * which are resolved once when the class loads.
 */
package com.soltevo.dlm.ui.gui.repository;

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

public class RepositoryActions {

  /**
   * Read during static initialization, so it must stay declared above the label constants that
   * call getString on it. Java rejects that forward reference at compile time, which keeps the
   * order enforced. ResourceBundle.getString throws MissingResourceException for an absent key,
   * and here that would make class initialization fail.
   */
  private static final ResourceBundle resources =
            GlobalContext.getLogger(RepositoryActions.class).getSmoLocalizedProperties();

  /**
   * Each node is identified by the string passed here rather than by the field name. For example,
   * DUMP_ACTION carries "RepositoryActions.REPO_DUMP_ACTION", so any lookup by id must use that
   * string.
   */
  private static final ActionId ADD_PROFILE_ACTION = new ActionId("RepositoryActions.ADD_PROFILE_ACTION");
  private static final ActionId REMOVE_REPOS_ACTION = new ActionId("RepositoryActions.REMOVE_REPOS_ACTION");
  private static final ActionId UPGRADE_REPOS_ACTION = new ActionId("RepositoryActions.UPGRADE_REPOS_ACTION");
  private static final ActionId DESTROY_REPOS_ACTION = new ActionId("RepositoryActions.DESTROY_REPOS_ACTION");
  private static final ActionId REPOS_PROPERTIES_ACTION = new ActionId("RepositoryActions.REPOS_PROPERTIES_ACTION");
  private static final ActionId ADD_REPOS_ACTION = new ActionId("RepositoryActions.ADD_REPOS_ACTION");
  private static final ActionId CREATE_REPOS_ACTION = new ActionId("RepositoryActions.CREATE_REPOS_ACTION");
  private static final ActionId REFRESH_ALL_ACTION = new ActionId("RepositoryActions.REFRESH_ALL_ACTION");
  private static final ActionId AUTH_REPO_ACTION = new ActionId("RepositoryActions.AUTH_REPO_ACTION");
  private static final ActionId DUMP_ACTION = new ActionId("RepositoryActions.REPO_DUMP_ACTION");


  /**
   * The properties item uses the general "ui.gui.properties" key, not one under
   * "ui.gui.repository", so changing that text changes it wherever that key is read.
   */
  private static final String PROPERTIES_LABEL = resources.getString("ui.gui.properties");
  private static final String ADD_PROFILE_LABEL = resources.getString("ui.gui.repository.addProfile");
  private static final String REMOVE_REPOS_LABEL = resources.getString("ui.gui.repository.remove");
  private static final String UPGRADE_REPOS_LABEL = resources.getString("ui.gui.repository.upgrade");
  private static final String ADD_REPOS_LABEL = resources.getString("ui.gui.repository.addRepository");
  private static final String CREATE_REPOS_LABEL = resources.getString("ui.gui.repository.createRepository");
  private static final String REFRESH_ALL_LABEL = resources.getString("ui.gui.repository.refreshAll");
  private static final String AUTH_REPO_LABEL = resources.getString("ui.gui.repository.login");
  private static final String DUMP_LABEL = resources.getString("ui.gui.dump.actionLabel");
  private static final String REPOS_MENU_LABEL =resources.getString("ui.gui.repository.repos");


  /**
   * The private constructor keeps the class as static factories only. The assert fires only when
   * assertions are enabled; otherwise an instance made from inside the class would simply be
   * created.
   */
  private RepositoryActions() {
    assert false : "Shouldn't be instantiated";
  }

  /**
   * Builds only the parent node for the repository menu: it gets a label and an optional mnemonic
   * but no id, listener or accelerator. getRepositoryMenuActions adds the child items to it.
   */
  public static ActionNode createRepositoryMenuAction() {
    ActionNode actionNode = new ActionNode(REPOS_MENU_LABEL);
    if (ActionKeyConstants.isValidKey(ActionKeyConstants.REPOSITORY_MENU_MNEMONIC)) {
        actionNode.setMnemonic(ActionKeyConstants.REPOSITORY_MENU_MNEMONIC);
    }
    return actionNode;
}

  /**
   * Delegates with a null tree, then forces the node enabled. This overrides whatever the
   * operation reported, so the menu item stays clickable without a tree selection. The listener is
   * still the operation that was built with null.
   */
  public static ActionNode createAddRepositoryAction(int flags) {
    ActionNode actionNode = createAddRepositoryAction(flags, null);
    actionNode.setEnabled(true);
    return actionNode;
  }

  /**
   * The full builder that the one-argument overload relies on. The steps run in this order: id,
   * name, key bindings, operation, enabled state, listener. The flags value goes straight to the
   * ActionNode constructor.
   */
  public static ActionNode createAddRepositoryAction(int flags, STreeComponent stree) {
    ActionNode actionNode = new ActionNode(flags);
    actionNode.setId(ADD_REPOS_ACTION);
    actionNode.setName(ADD_REPOS_LABEL);
    if (ActionKeyConstants.isValidKey(ActionKeyConstants.ADD_REPOS_MNEMONIC)) {
      actionNode.setMnemonic(ActionKeyConstants.ADD_REPOS_MNEMONIC);
    }
    // An accelerator needs both its key and its mask to be valid. If either check fails, the node
    // gets no accelerator, though the mnemonic above may still be set.
    if (ActionKeyConstants.isValidKey(ActionKeyConstants.ADD_REPOS_ACCELERATOR) &&
        ActionKeyConstants.isValidKey(ActionKeyConstants.ADD_REPOS_MASK)) {
      actionNode.setAcceleratorKeystroke(ActionKeyConstants.ADD_REPOS_ACCELERATOR, ActionKeyConstants.ADD_REPOS_MASK);
    }
    // The tree, which may be null, is handed to the operation. The node's enabled state is copied
    // from that operation once at this point, before it is registered as the listener.
    AsyncOperation op = new RepositoryOperations.AddRepositoryOp(stree);
    actionNode.setEnabled(op.isEnabled());
    actionNode.addActionListener(op);
    return actionNode;
  }


  /**
   * Same build pattern as the other factories. Because there is no tree-less overload that forces
   * enabling, the dump node's enabled state always comes from DumpOp.
   */
  public static ActionNode createDumpAction(int flags, STreeComponent stree) {
    ActionNode actionNode = new ActionNode(flags);
    actionNode.setId(DUMP_ACTION);
    actionNode.setName(DUMP_LABEL);
    if (ActionKeyConstants.isValidKey(ActionKeyConstants.DUMP_MNEMONIC)) {
        actionNode.setMnemonic(ActionKeyConstants.DUMP_MNEMONIC);
    }
    if (ActionKeyConstants.isValidKey(ActionKeyConstants.DUMP_ACCELERATOR) &&
        ActionKeyConstants.isValidKey(ActionKeyConstants.DUMP_MASK)) {
        actionNode.setAcceleratorKeystroke(ActionKeyConstants.DUMP_ACCELERATOR, ActionKeyConstants.DUMP_MASK);
    }
    AsyncOperation op = new RepositoryOperations.DumpOp(stree);
    actionNode.setEnabled(op.isEnabled());
    actionNode.addActionListener(op);
    return actionNode;
  }


  /**
   * Like the add-repository overload, this passes a null tree and then forces the node enabled
   * regardless of what CreateRepositoryOp reports.
   */
  public static ActionNode createCreateRepositoryAction(int flags) {
    ActionNode actionNode = createCreateRepositoryAction(flags, null);
    actionNode.setEnabled(true);
    return actionNode;
  }

  public static ActionNode createCreateRepositoryAction(int flags, STreeComponent stree) {
    ActionNode actionNode = new ActionNode(flags);
    actionNode.setId(CREATE_REPOS_ACTION);
    actionNode.setName(CREATE_REPOS_LABEL);
    if (ActionKeyConstants.isValidKey(ActionKeyConstants.CREATE_REPOS_MNEMONIC)) {
      actionNode.setMnemonic(ActionKeyConstants.CREATE_REPOS_MNEMONIC);
    }
    if (ActionKeyConstants.isValidKey(ActionKeyConstants.CREATE_REPOS_ACCELERATOR) &&
        ActionKeyConstants.isValidKey(ActionKeyConstants.CREATE_REPOS_MASK)) {
      actionNode.setAcceleratorKeystroke(ActionKeyConstants.CREATE_REPOS_ACCELERATOR, ActionKeyConstants.CREATE_REPOS_MASK);
    }
    AsyncOperation op = new RepositoryOperations.CreateRepositoryOp(stree);
    actionNode.setEnabled(op.isEnabled());
    actionNode.addActionListener(op);
    return actionNode;
  }

  /**
   * Standard pattern, bound to AddProfileOp. Its enabled state is whatever that operation reports
   * for the given tree, or for null.
   */
  public static ActionNode createAddProfileAction(int flags, STreeComponent stree) {
    ActionNode actionNode = new ActionNode(flags);
    actionNode.setId(ADD_PROFILE_ACTION);
    actionNode.setName(ADD_PROFILE_LABEL);
    if (ActionKeyConstants.isValidKey(ActionKeyConstants.ADD_PROFILE_MNEMONIC)) {
      actionNode.setMnemonic(ActionKeyConstants.ADD_PROFILE_MNEMONIC);
    }
    if (ActionKeyConstants.isValidKey(ActionKeyConstants.ADD_PROFILE_ACCELERATOR) &&
        ActionKeyConstants.isValidKey(ActionKeyConstants.ADD_PROFILE_MASK)) {
      actionNode.setAcceleratorKeystroke(ActionKeyConstants.ADD_PROFILE_ACCELERATOR, ActionKeyConstants.ADD_PROFILE_MASK);
    }
    AsyncOperation op = new RepositoryOperations.AddProfileOp(stree);
    actionNode.setEnabled(op.isEnabled());
    actionNode.addActionListener(op);
    return actionNode;
  }


  /**
   * Standard pattern, bound to RemoveRepositoryOp with the given tree.
   */
  public static ActionNode createRemoveRepositoryAction(int flags, STreeComponent stree) {
    ActionNode actionNode = new ActionNode(flags);
    actionNode.setId(REMOVE_REPOS_ACTION);
    actionNode.setName(REMOVE_REPOS_LABEL);
    if (ActionKeyConstants.isValidKey(ActionKeyConstants.REMOVE_REPOS_MNEMONIC)) {
      actionNode.setMnemonic(ActionKeyConstants.REMOVE_REPOS_MNEMONIC);
    }
    if (ActionKeyConstants.isValidKey(ActionKeyConstants.REMOVE_REPOS_ACCELERATOR) &&
        ActionKeyConstants.isValidKey(ActionKeyConstants.REMOVE_REPOS_MASK)) {
      actionNode.setAcceleratorKeystroke(ActionKeyConstants.REMOVE_REPOS_ACCELERATOR, ActionKeyConstants.REMOVE_REPOS_MASK);
    }
    AsyncOperation op = new RepositoryOperations.RemoveRepositoryOp(stree);
    actionNode.setEnabled(op.isEnabled());
    actionNode.addActionListener(op);
    return actionNode;
  }

  /**
   * Standard pattern, bound to UpgradeRepositoryOp with the given tree.
   */
  public static ActionNode createUpgradeRepositoryAction(int flags, STreeComponent stree) {
    ActionNode actionNode = new ActionNode(flags);
    actionNode.setId(UPGRADE_REPOS_ACTION);
    actionNode.setName(UPGRADE_REPOS_LABEL);
    if (ActionKeyConstants.isValidKey(ActionKeyConstants.UPGRADE_REPOS_MNEMONIC)) {
      actionNode.setMnemonic(ActionKeyConstants.UPGRADE_REPOS_MNEMONIC);
    }
    if (ActionKeyConstants.isValidKey(ActionKeyConstants.UPGRADE_REPOS_ACCELERATOR) &&
        ActionKeyConstants.isValidKey(ActionKeyConstants.UPGRADE_REPOS_MASK)) {
      actionNode.setAcceleratorKeystroke(ActionKeyConstants.UPGRADE_REPOS_ACCELERATOR, ActionKeyConstants.UPGRADE_REPOS_MASK);
    }
    AsyncOperation op = new RepositoryOperations.UpgradeRepositoryOp(stree);
    actionNode.setEnabled(op.isEnabled());
    actionNode.addActionListener(op);
    return actionNode;
  }


  /**
   * Uses the shared PROPERTIES_LABEL for its name, while its id, key bindings and operation are
   * repository-specific.
   */
  public static ActionNode createRepositoryPropertiesAction(int flags, STreeComponent stree) {
    ActionNode actionNode = new ActionNode(flags);
    actionNode.setId(REPOS_PROPERTIES_ACTION);
    actionNode.setName(PROPERTIES_LABEL);
    if (ActionKeyConstants.isValidKey(ActionKeyConstants.REPOS_PROPERTIES_MNEMONIC)) {
      actionNode.setMnemonic(ActionKeyConstants.REPOS_PROPERTIES_MNEMONIC);
    }
    if (ActionKeyConstants.isValidKey(ActionKeyConstants.REPOS_PROPERTIES_ACCELERATOR) &&
        ActionKeyConstants.isValidKey(ActionKeyConstants.REPOS_PROPERTIES_MASK)) {
      actionNode.setAcceleratorKeystroke(ActionKeyConstants.REPOS_PROPERTIES_ACCELERATOR, ActionKeyConstants.REPOS_PROPERTIES_MASK);
    }
    AsyncOperation op = new RepositoryOperations.RepositoryPropertiesOp(stree);
    actionNode.setEnabled(op.isEnabled());
    actionNode.addActionListener(op);
    return actionNode;
  }

  /**
   * Takes no tree: RefreshAllOp is built with no arguments, so its enabled state cannot depend on
   * a selection passed in here.
   */
  public static ActionNode createRefreshAllAction(int flags) {
    ActionNode actionNode = new ActionNode(flags);
    actionNode.setId(REFRESH_ALL_ACTION);
    actionNode.setName(REFRESH_ALL_LABEL);
    if (ActionKeyConstants.isValidKey(ActionKeyConstants.REFRESH_ALL_MNEMONIC)) {
      actionNode.setMnemonic(ActionKeyConstants.REFRESH_ALL_MNEMONIC);
    }
    if (ActionKeyConstants.isValidKey(ActionKeyConstants.REFRESH_ALL_ACCELERATOR) &&
        ActionKeyConstants.isValidKey(ActionKeyConstants.REFRESH_ALL_MASK)) {
      actionNode.setAcceleratorKeystroke(ActionKeyConstants.REFRESH_ALL_ACCELERATOR, ActionKeyConstants.REFRESH_ALL_MASK);
    }
    AsyncOperation op = new RepositoryOperations.RefreshAllOp();
    actionNode.setEnabled(op.isEnabled());
    actionNode.addActionListener(op);
    return actionNode;
  }

  /**
   * Standard pattern, bound to AuthRepoOp. In all three collectors below it is the first
   * repository item.
   */
  public static ActionNode createAuthRepoAction(int flags, STreeComponent stree) {
    ActionNode actionNode = new ActionNode(flags);
    actionNode.setId(AUTH_REPO_ACTION);
    actionNode.setName(AUTH_REPO_LABEL);
    if (ActionKeyConstants.isValidKey(ActionKeyConstants.AUTH_REPO_MNEMONIC)) {
      actionNode.setMnemonic(ActionKeyConstants.AUTH_REPO_MNEMONIC);
    }
    if (ActionKeyConstants.isValidKey(ActionKeyConstants.AUTH_REPO_ACCELERATOR) &&
        ActionKeyConstants.isValidKey(ActionKeyConstants.AUTH_REPO_MASK)) {
      actionNode.setAcceleratorKeystroke(ActionKeyConstants.AUTH_REPO_ACCELERATOR, ActionKeyConstants.AUTH_REPO_MASK);
    }
    AsyncOperation op = new RepositoryOperations.AuthRepoOp(stree);
    actionNode.setEnabled(op.isEnabled());
    actionNode.addActionListener(op);
    return actionNode;
  }


  /*
   *	 Returns the actions for the context menu
   *
   */

  public static List getPopupActions(STreeComponent stree) {
    // Builds the context-menu items in display order: login, remove, upgrade, add profile, a
    // separator, properties, dump, and finally the shared refresh action from SMOAction. Every
    // repository item is built with flag 2 and a null tree, so its enabled state comes from an
    // operation that has no tree.
    List list = new ArrayList();
    list.add(RepositoryActions.createAuthRepoAction(2, null));
    list.add(RepositoryActions.createRemoveRepositoryAction(2, null));
    list.add(RepositoryActions.createUpgradeRepositoryAction(2, null));
    list.add(RepositoryActions.createAddProfileAction(2, null));
    list.add(ActionNode.createSeparator());
    list.add(RepositoryActions.createRepositoryPropertiesAction(2, null));
    list.add(RepositoryActions.createDumpAction(2, null));
    list.add(SMOAction.refreshAction());
    return list;
  }

  /*
   *	returns list of dynamic actions
   */

  public static List getDynamicActions(STreeComponent stree) {
    // Unlike the popup list, each operation here receives the caller's tree, and there is no
    // separator or refresh entry. Properties and dump use flag 4 while the other four use flag 2.
    // Callers get a raw List whose elements are all ActionNode.
    List list = new ArrayList();
  	list.add(RepositoryActions.createAuthRepoAction(2, stree));
    list.add(RepositoryActions.createRemoveRepositoryAction(2, stree));
    list.add(RepositoryActions.createUpgradeRepositoryAction(2, stree));
    list.add(RepositoryActions.createAddProfileAction(2, stree));
    list.add(RepositoryActions.createRepositoryPropertiesAction(4, stree));
    list.add(RepositoryActions.createDumpAction(4, stree));
    return list;
  }


  /**
   * Fills the menu parent node with child items. Add and create come from the one-argument
   * overloads, so they are always enabled; the rest get a null tree. The first six children use
   * flag 4 and the last two use flag 2, which is the reverse of the flag split in
   * getDynamicActions.
   */
  public static ActionNode getRepositoryMenuActions() {
		ActionNode menu = RepositoryActions.createRepositoryMenuAction();
		menu.add(RepositoryActions.createAddRepositoryAction(4));
		menu.add(RepositoryActions.createCreateRepositoryAction(4));
		menu.add(RepositoryActions.createAuthRepoAction(4, null));
    menu.add(RepositoryActions.createRemoveRepositoryAction(4, null));
    menu.add(RepositoryActions.createUpgradeRepositoryAction(4, null));
		menu.add(RepositoryActions.createAddProfileAction(4, null));
		menu.add(RepositoryActions.createRepositoryPropertiesAction(2, null));
	  menu.add(RepositoryActions.createDumpAction(2, null));
		return menu;
	}


}
