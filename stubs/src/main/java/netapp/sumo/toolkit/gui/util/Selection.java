// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.util;

import netapp.sumo.toolkit.gui.node.PresentationNode;

/** Selection tests. */
public final class Selection {
    private Selection() {
    }

    /** True when there is at least one node and every node is of the given type. */
    public static boolean isHomogenousSelection(PresentationNode[] nodes, Class type) {
        if (nodes == null || nodes.length == 0) {
            return false;
        }
        for (PresentationNode n : nodes) {
            if (!type.isInstance(n)) {
                return false;
            }
        }
        return true;
    }
}
