// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.tree;

import java.awt.Component;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;
import netapp.sumo.toolkit.gui.node.PresentationNode;

/** The tree view of a selector: shows each node's name and small icon. */
public class TreeModelTreeView extends JTree {
    public TreeModelTreeView(TreeModel model) {
        super(model);
        setShowsRootHandles(true);
        ToolTipManager.sharedInstance().registerComponent(this);
        setCellRenderer(new DefaultTreeCellRenderer() {
            public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
                    boolean leaf, int row, boolean hasFocus) {
                super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
                if (value instanceof PresentationNode) {
                    PresentationNode node = (PresentationNode) value;
                    if (node.getSmallIcon() != null) {
                        setIcon(node.getSmallIcon());
                    }
                    setEnabled(node.isEnabled());
                }
                return this;
            }
        });
    }
}
