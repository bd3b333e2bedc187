// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.pane.DividedPane;

/** The View menu: show or hide the objects, reports and tasks sections. */
public final class ViewActions {
    public static final ActionId VIEW_MENU_ACTION_ID = new ActionId("ViewActions.VIEW_MENU");
    public static final ActionId VIEW_OBJECTS_ACTION_ID = new ActionId("ViewActions.VIEW_OBJECTS");
    public static final ActionId VIEW_REPORTS_ACTION_ID = new ActionId("ViewActions.VIEW_REPORTS");
    public static final ActionId VIEW_TASKS_ACTION_ID = new ActionId("ViewActions.VIEW_TASKS");

    private ViewActions() {
    }

    public static ActionNode createViewMenuAction() {
        return Actions.create(VIEW_MENU_ACTION_ID, "View", KeyEvent.VK_V);
    }

    public static ActionNode createObjectsAction() {
        return toggle(VIEW_OBJECTS_ACTION_ID, "Objects", KeyEvent.VK_O);
    }

    public static ActionNode createReportsAction() {
        return toggle(VIEW_REPORTS_ACTION_ID, "Reports", KeyEvent.VK_R);
    }

    public static ActionNode createTasksAction() {
        return toggle(VIEW_TASKS_ACTION_ID, "Tasks", KeyEvent.VK_T);
    }

    private static ActionNode toggle(final ActionId id, String name, int mnemonic) {
        ActionNode node = Actions.create(id, name, mnemonic);
        node.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                DividedPane.toggleSections(id);
            }
        });
        return node;
    }
}
