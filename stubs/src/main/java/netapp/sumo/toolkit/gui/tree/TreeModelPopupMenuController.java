// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.tree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;
import javax.swing.tree.TreePath;
import netapp.sumo.toolkit.gui.action.ActionModel;

/**
 * Right-click on the selector's tree: selects the node under the mouse and pops up the selector's
 * popup actions. A selector has one: a new controller replaces the one installed before.
 */
public class TreeModelPopupMenuController {
    public TreeModelPopupMenuController(final TreeModelNodeSelector selector) {
        final TreeModelTreeView tree = selector.getTreeView();
        MouseListener listener = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                popup(e);
            }

            public void mouseReleased(MouseEvent e) {
                popup(e);
            }

            private void popup(MouseEvent e) {
                if (!e.isPopupTrigger()) {
                    return;
                }
                TreePath path = tree.getPathForLocation(e.getX(), e.getY());
                if (path != null && !tree.isPathSelected(path)) {
                    tree.setSelectionPath(path);
                }
                List actions = selector.getPopupActions();
                if (actions != null && !actions.isEmpty()) {
                    ActionModel.showPopup(actions, tree, e.getX(), e.getY());
                }
            }
        };
        Object old = tree.getClientProperty(TreeModelPopupMenuController.class);
        if (old instanceof MouseListener) {
            tree.removeMouseListener((MouseListener) old);
        }
        tree.putClientProperty(TreeModelPopupMenuController.class, listener);
        tree.addMouseListener(listener);
    }
}
