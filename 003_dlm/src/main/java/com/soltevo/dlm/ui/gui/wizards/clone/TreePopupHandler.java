/*
 * Shows a context menu of Swing actions for the tree node under the mouse. The listener must be
 * registered on a component implementing TreeProducer, or the cast throws. The clicked node
 * supplies its actions by implementing ActionProducer, and one JPopupMenu is refilled on each
 * trigger.
 */
package com.soltevo.dlm.ui.gui.wizards.clone;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class TreePopupHandler extends MouseAdapter {
    private JPopupMenu popup = new JPopupMenu();

    @Override
    public void mousePressed(MouseEvent e) {
        if (e.isPopupTrigger()) {
            handlePopupTrigger(e);
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // Both press and release are checked because which of them counts as the popup trigger
        // differs between platforms.
        if (e.isPopupTrigger()) {
            handlePopupTrigger(e);
        }
    }

    private void handlePopupTrigger(MouseEvent e) {
        TreeProducer source = (TreeProducer) e.getSource();
        JTree tree = source.getTree();
        int x = e.getX();
        int y = e.getY();
        // A row of -1 means no node lies under the point, so the path lookup below is only reached
        // when a node is there.
        if (tree.getRowForLocation(x, y) > -1) {
            TreePath path = tree.getPathForLocation(x, y);
            Object comp = path.getLastPathComponent();
            if (comp instanceof ActionProducer) {
                ActionProducer ap = (ActionProducer) comp;
                if (ap != null) {
                    List<Action> actions = ap.getActions();
                    if (!actions.isEmpty()) {
                        // The shared menu is cleared first so actions from an earlier node don't
                        // pile up. A node with no actions shows no menu at all.
                        popup.removeAll();
                        for (Action action : actions) {
                            popup.add(action);
                        }
                        popup.show(tree, x, y);
                    }
                }
            }
        }
    }
}
