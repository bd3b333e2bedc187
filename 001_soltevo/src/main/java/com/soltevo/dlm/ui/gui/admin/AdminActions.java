/*
 * Builds the Swing action nodes for the admin menu: a top-level menu node plus Preferences and
 * Repositories items, each with a localized label and a fixed mnemonic. Labels are resolved
 * through MessageBundle once, when the class initializes, and every factory call returns a new
 * node.
 */
package com.soltevo.dlm.ui.gui.admin;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.event.KeyEvent;

import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.node.ActionNode;

public class AdminActions
{

    public static final String ADMIN_MENU_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ADMIN);

    /**
     * Stable identifiers that let other code refer to the two admin items apart from their
     * localized labels.
     */
    public static final ActionId ADMIN_PREFERENCES_ACTION_ID = new ActionId("AdminActions.ADMIN_PREFERENCES_ACTION_ID");
    public static final ActionId ADMIN_REPOSITORIES_ACTION_ID = new ActionId("AdminActions.ADMIN_REPOSITORIES_ACTION_ID");

    private static final String ADMIN_PREFERENCES_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ADMIN_PREFERENCES);
    private static final String ADMIN_REPOSITORIES_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ADMIN_REPOSITORIES);

    /**
     * Protected so subclasses can extend the class, while plain callers use the static factories.
     */
    protected AdminActions()
    {
        super();
    }

    /**
     * Get the admin top-level menu item.
     *
     * @return the action node
     */
    public static ActionNode createAdminMenuAction()
    {
        // Unlike the item factories, this node is built from the label alone and carries no
        // ActionId.
        ActionNode actionNode = new ActionNode(ADMIN_MENU_LABEL);
        actionNode.setMnemonic(KeyEvent.VK_A);
        return actionNode;
    }

    public static ActionNode createPreferencesAction()
    {
        ActionNode actionNode = new ActionNode(ADMIN_PREFERENCES_ACTION_ID);
        actionNode.setName(ADMIN_PREFERENCES_LABEL);
        actionNode.setMnemonic(KeyEvent.VK_P);
        return actionNode;
    }
    
    public static ActionNode createRepositoriesAction()
    {
        ActionNode actionNode = new ActionNode(ADMIN_REPOSITORIES_ACTION_ID);
        actionNode.setName(ADMIN_REPOSITORIES_LABEL);
        actionNode.setMnemonic(KeyEvent.VK_R);
        return actionNode;
    }

}
