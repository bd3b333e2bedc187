// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.actions;

import java.awt.event.KeyEvent;
import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.node.ActionNode;

/** The Edit menu and its standard actions (the caller adds the operation). */
public final class EditActions {
    public static final ActionId EDIT_MENU_ACTION_ID = new ActionId("EditActions.EDIT_MENU");
    public static final ActionId COPY_ACTION_ID = new ActionId("EditActions.COPY");
    public static final ActionId DELETE_ACTION_ID = new ActionId("EditActions.DELETE");
    public static final ActionId PROPERTIES_ACTION_ID = new ActionId("EditActions.PROPERTIES");

    private EditActions() {
    }

    public static ActionNode createEditMenuAction() {
        return Actions.create(EDIT_MENU_ACTION_ID, "Edit", KeyEvent.VK_E);
    }

    public static ActionNode createCopyAction() {
        ActionNode node = Actions.create(COPY_ACTION_ID, "Copy", KeyEvent.VK_C);
        node.setAcceleratorKeystroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK);
        return node;
    }

    public static ActionNode createDeleteAction() {
        ActionNode node = Actions.create(DELETE_ACTION_ID, "Delete", KeyEvent.VK_D);
        node.setAcceleratorKeystroke(KeyEvent.VK_DELETE, 0);
        return node;
    }

    public static ActionNode createPropertiesAction() {
        ActionNode node = Actions.create(PROPERTIES_ACTION_ID, "Properties", KeyEvent.VK_R);
        node.setAcceleratorKeystroke(KeyEvent.VK_ENTER, KeyEvent.ALT_MASK);
        return node;
    }
}
