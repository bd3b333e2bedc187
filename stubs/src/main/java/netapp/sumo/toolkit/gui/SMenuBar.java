// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui;

import java.util.List;
import javax.swing.JMenuBar;
import netapp.sumo.toolkit.gui.action.ActionModel;
import netapp.sumo.toolkit.gui.node.ActionNode;

/** Menu bar built from menu action nodes. */
public class SMenuBar extends JMenuBar {
    public void setMenus(List<ActionNode> menus, ActionModel model) {
        removeAll();
        ActionModel.addMenuItems(this, menus);
        revalidate();
    }
}
