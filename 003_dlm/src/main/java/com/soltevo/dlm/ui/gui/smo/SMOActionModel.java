package com.soltevo.dlm.ui.gui.smo;

import com.soltevo.dlm.ui.gui.backup.BackupActions;
import com.soltevo.dlm.ui.gui.clone.CloneActions;
import com.soltevo.dlm.ui.gui.help.HelpContentsFrame;
import com.soltevo.dlm.ui.gui.profile.ProfileActions;
import com.soltevo.dlm.ui.gui.repository.RepositoryActions;
import com.soltevo.dlm.utilities.GlobalContext;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.SBrowser;
import netapp.sumo.toolkit.gui.action.ActionModel;
import netapp.sumo.toolkit.gui.node.ActionNode;

/**
 * A subclass of ActionModel provided by Sumo Toolkit .
 * Actions are performed, based on the Menu item selection or the button click.
 */
public class SMOActionModel extends ActionModel {
    private static final ResourceBundle resources = GlobalContext.getLogger(SMOActionModel.class).getSmoLocalizedProperties();

    /**
     * Based on the toolkit, constructs menus and menu items.
     * Menu items are actually ActionNodes: File, Edit, View, Operations and Help.
     *
     * @param browser the browser the menus belong to
     * @return the list of top level menu action nodes
     */
    public List createMenuBarActions(SBrowser browser) {
        // The order of this list is the order in which the top level menus are handed to the menu
        // bar: File, Edit, View, Operations, Help.
        List list = new ArrayList();
        list.add(createFileActionNode(browser));
        list.add(createEditActionNode(browser));
        list.add(createViewActionNode(browser));
        list.add(createOperationsActionNode(browser));
        list.add(createHelpActionNode(browser));
        return list;
    }

    /**
     * Creates Edit menu items.
     */
    private ActionNode createEditActionNode(SBrowser browser) {
        ActionNode actionNode = SMOAction.editMenuAction();
        actionNode.add(SMOAction.deleteAction());
        actionNode.add(SMOAction.seperator());
        actionNode.add(SMOAction.propertiesAction());
        return actionNode;
    }

    /**
     * Creates View menu items.
     */
    private ActionNode createViewActionNode(SBrowser browser) {
        ActionNode actionNode = SMOAction.viewMenuAction();
        actionNode.add(SMOAction.objectsAction());
        actionNode.add(SMOAction.reportsAction());
        actionNode.add(SMOAction.tasksAction());
        // Menu item separator
        actionNode.add(SMOAction.seperator());
        actionNode.add(SMOAction.refreshAction());
        return actionNode;
    }

    /**
     * Creates File menu items.
     */
    private ActionNode createFileActionNode(SBrowser browser) {
        ActionNode actionNode = SMOAction.fileMenuAction();
        actionNode.add(SMOAction.newWindowAction());
        actionNode.add(SMOAction.closeWindowAction(browser));
        actionNode.add(SMOAction.dumpAction(null));
        actionNode.add(SMOAction.seperator());
        actionNode.add(SMOAction.exitWindowAction(browser));
        return actionNode;
    }

    /**
     * Creates Operations menu and all the related items.
     */
    private ActionNode createOperationsActionNode(SBrowser browser) {
        // Each Operations submenu comes from its own feature's actions class. They are added in
        // repository, profile, backup, clone order.
        ActionNode actionNode = SMOAction.operationsMenuAction();

        // Get actions associated with different menu items under Operations
        actionNode.add(RepositoryActions.getRepositoryMenuActions());
        actionNode.add(ProfileActions.getProfileMenuActions());
        actionNode.add(BackupActions.getBackupMenuActions());
        actionNode.add(CloneActions.getCloneMenuActions());
        return actionNode;
    }

    /**
     * Creates Help menu and related items.
     */
    private ActionNode createHelpActionNode(SBrowser browser) {
        ActionNode actionNode = SMOAction.helpMenuAction();
        // The Help Contents item is only added when HelpContentsFrame.useHelp() returns true.
        // About is always added, so the Help menu is never empty.
        if (HelpContentsFrame.useHelp()) {
            actionNode.add(SMOAction.helpContentAction());
        }
        actionNode.add(SMOAction.helpAboutAction());
        return actionNode;
    }

    /**
     * Creates tool bar actions. Currently there are none.
     *
     * @return an empty list
     */
    public List createToolBarActions() {
        // The list is empty, and SMOBrowser only creates a tool bar when this list has entries, so
        // no tool bar is shown.
        List list = new ArrayList();
        return list;
    }

    /**
     * Creates the default task actions: Add/Create repository.
     *
     * @return the list of default task actions
     */
    public List createDefaultTaskActions() {
        // SMOBrowser hands these two actions to the viewer's task pane. Both factories receive the
        // same argument.
        List list = new ArrayList();
        list.add(RepositoryActions.createAddRepositoryAction(4));
        list.add(RepositoryActions.createCreateRepositoryAction(4));
        return list;
    }
}
