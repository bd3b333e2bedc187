// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import netapp.sumo.toolkit.gui.node.ActionNode;

/** Double-click on a node of the selector's tree runs the first enabled popup action (the default action). */
public class TreeModelActionController {
    public TreeModelActionController(final TreeModelNodeSelector selector) {
        selector.getTreeView().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() != 2 || selector.getTreeView().getPathForLocation(e.getX(), e.getY()) == null) {
                    return;
                }
                List actions = selector.getPopupActions();
                for (Object o : actions) {
                    ActionNode node = (ActionNode) o;
                    if (!node.isSeparator() && node.isEnabled() && node.hasActionListeners()) {
                        node.fireActionPerformed(new ActionEvent(selector, ActionEvent.ACTION_PERFORMED, node.getName()));
                        return;
                    }
                }
            }
        });
    }
}
