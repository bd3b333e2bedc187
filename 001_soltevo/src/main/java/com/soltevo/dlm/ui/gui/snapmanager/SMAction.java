/*
 * Static factory methods that build the application's action nodes. Most builders take a node from
 * a toolkit factory, or create one with an id and a localized label. They set a mnemonic and an
 * accelerator only when the configured keys pass ActionKeyConstants.isValidKey, then attach an
 * asynchronous operation as the listener. The enabled state is copied from the operation's
 * isEnabled() once, when the node is built. Menu nodes without an operation act as containers for
 * other actions.
 */
package com.soltevo.dlm.ui.gui.snapmanager;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.admin.AdminActions;
import com.soltevo.dlm.ui.gui.common.ActionKeyConstants;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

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
 * Static helper for creating common SumoActions
 */
public class SMAction {

  /**
   * Ids for the three nodes that are built here instead of being taken from a toolkit factory.
   */
  private static final ActionId SM_VIEW_REFRESH_ACTION = new ActionId("SMAction.SM_VIEW_REFRESH_ACTION");
  private static final ActionId SM_DUMP_ACTION = new ActionId("SMAction.SM_DUMP_ACTION");
  private static final ActionId SM_CLEAR_CACHE_ACTION = new ActionId("SMAction.SM_CLEAR_CACHE_ACTION");

  /**
   * Labels are localized once, during class initialization, so they reflect the message bundle as
   * it was at that moment.
   */
  final private static String SM_VIEW_REFRESH_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_VIEW_REFRESH);
  final private static String SM_DUMP_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_DUMP_ACTION_LABEL);
  final private static String SM_TASKS_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_TASKS);
  private static final String SM_CLEAR_CACHE_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_CLEAR_CACHE_ACTION_LABEL);

  /**
   * Protected rather than private, which leaves the class open to subclassing.
   */
  protected SMAction() {
  }

  public static ActionNode seperator() {
      return ActionNode.createSeparator();
  }

  public static ActionNode fileMenuAction() {
    return FileActions.createFileMenuAction();
  }

  public static ActionNode exitWindowAction(SBrowser sBrowser) {
    return exitWindowAction(null, sBrowser);
  }

  public static ActionNode exitWindowAction(STreeComponent stree, SBrowser sBrowser) {
    ActionNode actionNode = FileActions.createExitAction(sBrowser, null);
    return actionNode;
  }

  /**
   * The enabled state is read from a PrintWindowOp for the given tree at build time; that
   * operation then handles the action events.
   */
  public static ActionNode printWindowAction(STreeComponent stree) {
    ActionNode actionNode = FileActions.createPrintAction();
    AsyncOperation op = new SMOperations.PrintWindowOp(stree);
    actionNode.setEnabled(op.isEnabled());
    actionNode.addActionListener(op);

    return actionNode;
  }

    /**
     * Creates the dump action.
     *
     * @return The action object
     */
    public static ActionNode dumpAction() {
        ActionNode actionNode = new ActionNode();

        actionNode.setId(SM_DUMP_ACTION);

        actionNode.setName(SM_DUMP_LABEL);
        // Mnemonic and accelerator are each optional. The accelerator needs both its key and its
        // mask to be valid; otherwise the node has none.
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.DUMP_MNEMONIC)) {
            actionNode.setMnemonic(ActionKeyConstants.DUMP_MNEMONIC);
        }
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.DUMP_ACCELERATOR) &&
            ActionKeyConstants.isValidKey(ActionKeyConstants.DUMP_MASK)) {
            actionNode.setAcceleratorKeystroke(
                ActionKeyConstants.DUMP_ACCELERATOR,
                ActionKeyConstants.DUMP_MASK);
        }

        // The dump operation is built with a null tree; its isEnabled() still sets the node's
        // starting state.
        AsyncOperation op =  new SMOperations.DumpOp(null);
        actionNode.setEnabled(op.isEnabled());

        actionNode.addActionListener(op);

        return actionNode;
    }

  public static ActionNode editMenuAction() {
    return EditActions.createEditMenuAction();
  }

  public static ActionNode deleteAction() {
    return deleteAction(null);
  }

  /**
   * Also used by getDynamicActions; the node starts enabled or disabled according to the delete
   * operation built for this tree.
   */
  public static ActionNode deleteAction(STreeComponent stree) {
    ActionNode actionNode = EditActions.createDeleteAction();
    AsyncOperation op = new SMOperations.DeleteOp(stree);
    actionNode.setEnabled(op.isEnabled());
    actionNode.addActionListener(op);

    return actionNode;
  }

  public static ActionNode propertiesAction() {
    return propertiesAction(null);
  }

  /**
   * Same wiring as deleteAction, with the property page operation deciding the starting state for
   * the given tree.
   */
  public static ActionNode propertiesAction(STreeComponent stree) {
    ActionNode actionNode = EditActions.createPropertiesAction();
    AsyncOperation op = new SMOperations.PropertyPageOp(stree);
    actionNode.setEnabled(op.isEnabled());
    actionNode.addActionListener(op);

    return actionNode;
  }

  public static ActionNode viewMenuAction() {
    return ViewActions.createViewMenuAction();
  }

  public static ActionNode objectsAction() {
    ActionNode actionNode = ViewActions.createObjectsAction();

    actionNode.setMnemonic(KeyEvent.VK_I);
    actionNode.setAcceleratorKeystroke(KeyEvent.VK_I, KeyEvent.CTRL_MASK);

    return actionNode;
  }

  public static ActionNode reportsAction() {
    return ViewActions.createReportsAction();
  }
  
  public static ActionNode tasksAction() {
    return ViewActions.createTasksAction();
  }

  /**
   * A menu container only: it has a label and an optional mnemonic but no listener.
   */
  public static ActionNode tasksMenuAction() {
    ActionNode actionNode = new ActionNode(SM_TASKS_LABEL);
    if (ActionKeyConstants.isValidKey(
        ActionKeyConstants.TASKS_MENU_MNEMONIC)) {
      actionNode.setMnemonic(ActionKeyConstants.TASKS_MENU_MNEMONIC);
    }
    return actionNode;
  }

  public static ActionNode adminMenuAction() {
    return AdminActions.createAdminMenuAction();
  }

  public static ActionNode helpMenuAction() {
    return HelpActions.createHelpMenuAction();
  }

  public static ActionNode helpContentAction() {
    ActionNode actionNode = HelpActions.createContentsAction();

    // Help operations are built with a null tree, as are the other application-wide actions here.
    AsyncOperation op =  new SMOperations.HelpContentOp(null) ;
    actionNode.setEnabled(op.isEnabled());
    actionNode.addActionListener(op);

    return actionNode;
  }

  public static ActionNode helpAboutAction() {
    ActionNode actionNode = HelpActions.createAboutAction();

    AsyncOperation op =  new SMOperations.HelpAboutOp(null) ;
    actionNode.setEnabled(op.isEnabled());
    actionNode.addActionListener(op);

    return actionNode;
  }

  /**
   * Always enabled, without asking the operation's isEnabled().
   */
  public static ActionNode adminRepositoriesAction() {
    ActionNode actionNode = AdminActions.createRepositoriesAction();

    AsyncOperation op =  new SMOperations.AdminRepositoriesOp(null) ;
    actionNode.setEnabled(true);
    actionNode.addActionListener(op);

    return actionNode;
  }

  /**
   * Also forced enabled, like the repositories action.
   */
  public static ActionNode adminPreferencesAction() {
    ActionNode actionNode = AdminActions.createPreferencesAction();

    AsyncOperation op =  new SMOperations.AdminPreferencesOp(null);
    actionNode.setEnabled(true);
    actionNode.addActionListener(op);

    return actionNode;
  }

     /**
      * Creates the action that refreshes all repositories
      */
    public static ActionNode refreshAction() {
        return refreshAction(null);
    }

    /**
     * Bound to RootOperations.RefreshAllOp, so firing it runs refreshAllRepositories, which skips
     * the call while another refresh is running.
     */
    public static ActionNode refreshAction(STreeComponent stree) {
        ActionNode actionNode = new ActionNode();

        actionNode.setId(SM_VIEW_REFRESH_ACTION);

        actionNode.setName(SM_VIEW_REFRESH_LABEL);
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.REFRESH_ALL_MNEMONIC)) {
            actionNode.setMnemonic(ActionKeyConstants.REFRESH_ALL_MNEMONIC);
        }
        if (ActionKeyConstants.isValidKey(ActionKeyConstants.REFRESH_ALL_ACCELERATOR) &&
            ActionKeyConstants.isValidKey(ActionKeyConstants.REFRESH_ALL_MASK)) {
            actionNode.setAcceleratorKeystroke(
                ActionKeyConstants.REFRESH_ALL_ACCELERATOR,
                ActionKeyConstants.REFRESH_ALL_MASK);
        }

        AsyncOperation op =  new RootOperations.RefreshAllOp(stree);
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);

        return actionNode;
    }

    /**
     * Builds new nodes on each call, in the order print, properties, delete, all tied to the given
     * tree.
     */
    public static List<ActionNode> getDynamicActions(STreeComponent stree, SBrowser sBrowser) {
        List<ActionNode> list = new ArrayList<ActionNode>();
        list.add(printWindowAction(stree));
        list.add(propertiesAction(stree));
        list.add(deleteAction(stree));

        return list;
    }

    public static ActionNode clearCacheActionNode() {
        // Built with a null label, which setName replaces with the localized clear-cache label.
        ActionNode actionNode = new ActionNode(null);

        actionNode.setId(SM_CLEAR_CACHE_ACTION);
        actionNode.setName(SM_CLEAR_CACHE_LABEL);
        if ( ActionKeyConstants.isValidKey(ActionKeyConstants.CLEAR_CACHE_MNEMONIC) ) {
            actionNode.setMnemonic(
                    ActionKeyConstants.CLEAR_CACHE_MNEMONIC
            );
        }
        if ( ActionKeyConstants.isValidKey(ActionKeyConstants.CLEAR_CACHE_ACCELERATOR) &&
             ActionKeyConstants.isValidKey(ActionKeyConstants.CLEAR_CACHE_MASK) ) {
            actionNode.setAcceleratorKeystroke(
                    ActionKeyConstants.CLEAR_CACHE_ACCELERATOR,
                    ActionKeyConstants.CLEAR_CACHE_MASK
            );
        }

        // Its enabled state comes from the cache operation's isEnabled() at build time.
        AsyncOperation op = new SMOperations.ClearChacheOp(null);
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);

        return actionNode;
    }
    
}
