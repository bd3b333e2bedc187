// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.util;

import javax.swing.Icon;
import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.PresentationNode;

/** An operation on the nodes selected in a tree or report (stree may be null for global actions). */
public class SumoTreeOperation extends AsyncOperation {
    protected STreeComponent stree;
    private final String name;
    private final Icon icon;

    public SumoTreeOperation(STreeComponent stree) {
        this(stree, null, null);
    }

    public SumoTreeOperation(STreeComponent stree, String name, Icon icon) {
        this.stree = stree;
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public Icon getIcon() {
        return icon;
    }

    /** The selected nodes (empty without a tree). */
    public PresentationNode[] getFocusedSelectionNodes() {
        return stree == null ? new PresentationNode[0] : stree.getFocusedSelectionNodes();
    }

    /** The first selected node, or null. */
    public PresentationNode getFocusedSelectionNode() {
        PresentationNode[] nodes = getFocusedSelectionNodes();
        return nodes.length > 0 ? nodes[0] : null;
    }

    /** True when exactly one node is selected and it is of the given type. */
    public boolean isSingleSelection(Class type) {
        PresentationNode[] nodes = getFocusedSelectionNodes();
        return nodes.length == 1 && type.isInstance(nodes[0]);
    }

    /** True when at least one node is selected and all are of the given type. */
    public boolean isHomogenousSelection(Class type) {
        return Selection.isHomogenousSelection(getFocusedSelectionNodes(), type);
    }
}
