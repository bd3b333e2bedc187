// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.actions;

import java.awt.event.KeyEvent;
import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.node.ActionNode;

/** The Help menu and its standard actions (the caller adds the operation). */
public final class HelpActions {
    public static final ActionId HELP_MENU_ACTION_ID = new ActionId("HelpActions.HELP_MENU");
    public static final ActionId CONTENTS_ACTION_ID = new ActionId("HelpActions.CONTENTS");
    public static final ActionId ABOUT_ACTION_ID = new ActionId("HelpActions.ABOUT");

    private HelpActions() {
    }

    public static ActionNode createHelpMenuAction() {
        return Actions.create(HELP_MENU_ACTION_ID, "Help", KeyEvent.VK_H);
    }

    public static ActionNode createContentsAction() {
        ActionNode node = Actions.create(CONTENTS_ACTION_ID, "Contents", KeyEvent.VK_C);
        node.setAcceleratorKeystroke(KeyEvent.VK_F1, 0);
        return node;
    }

    public static ActionNode createAboutAction() {
        return Actions.create(ABOUT_ACTION_ID, "About", KeyEvent.VK_A);
    }
}
