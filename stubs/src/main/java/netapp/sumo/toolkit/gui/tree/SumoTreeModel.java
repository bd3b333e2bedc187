// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.tree;

import javax.swing.tree.DefaultTreeModel;
import netapp.sumo.toolkit.gui.node.PresentationNode;

/** Tree model over PresentationNodes. */
public class SumoTreeModel extends DefaultTreeModel {
    public SumoTreeModel() {
        super(new PresentationNode());
    }

    public SumoTreeModel(PresentationNode root) {
        super(root);
    }

    public PresentationNode getRootNode() {
        return (PresentationNode) getRoot();
    }
}
