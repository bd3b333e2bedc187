// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui;

import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JToolBar;
import netapp.sumo.toolkit.gui.action.ActionModel;
import netapp.sumo.toolkit.gui.node.ActionNode;

/** Tool bar with one button per action node. */
public class SToolBar extends JToolBar {
    public SToolBar() {
        setFloatable(false);
    }

    public void setButtons(List<ActionNode> actions, ActionModel model) {
        removeAll();
        for (ActionNode node : actions) {
            if (node.isSeparator()) {
                addSeparator();
            } else {
                AbstractButton b = ActionModel.createButton(node);
                b.setFocusable(false);
                add(b);
            }
        }
        revalidate();
    }
}
