// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.node;

import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

/** A node of the toolkit's trees and reports: a name, a small icon and children. */
public class PresentationNode extends DefaultMutableTreeNode {
    private String name;
    private ImageIcon smallIcon;

    public PresentationNode() {
    }

    public PresentationNode(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ImageIcon getSmallIcon() {
        return smallIcon;
    }

    public void setSmallIcon(ImageIcon smallIcon) {
        this.smallIcon = smallIcon;
    }

    public boolean isEnabled() {
        return true;
    }

    /** The children, never null. */
    public Vector getChildren() {
        return children == null ? new Vector() : children;
    }

    /**
     * Adds the node as a child of this (filter/selection) node while it keeps its own parent in the real
     * tree, so a filtered list can hold nodes that stay in place.
     */
    public void addWithParent(PresentationNode node) {
        if (children == null) {
            children = new Vector();
        }
        children.add(node);
    }

    public String toString() {
        String n = getName();
        return n != null ? n : "";
    }
}
