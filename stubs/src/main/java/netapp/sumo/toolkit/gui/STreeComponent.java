// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;
import netapp.sumo.toolkit.gui.action.ActionProvider;
import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * A component showing nodes under a root (a tree, a table report...) with a tree selection model;
 * operations read the selected nodes from it. The view component is the part the user works in.
 * Its menus and popups run the actions it binds to its selection (getDynamicActions).
 */
public class STreeComponent extends JPanel implements ActionProvider {
    private PresentationNode rootNode;
    private TreeSelectionModel selectionModel = new DefaultTreeSelectionModel();
    private JComponent viewComponent;

    public STreeComponent() {
        super(new BorderLayout());
    }

    public PresentationNode getRootNode() {
        return rootNode;
    }

    public void setRootNode(PresentationNode rootNode) {
        this.rootNode = rootNode;
    }

    public TreeSelectionModel getTreeSelectionModel() {
        return selectionModel;
    }

    protected void setTreeSelectionModel(TreeSelectionModel selectionModel) {
        this.selectionModel = selectionModel;
    }

    public JComponent getViewComponent() {
        return viewComponent;
    }

    public void setViewComponent(JComponent viewComponent) {
        this.viewComponent = viewComponent;
    }

    /** The selected nodes, in selection order. */
    public PresentationNode[] getSelectionNodes() {
        TreePath[] paths = selectionModel.getSelectionPaths();
        List<PresentationNode> nodes = new ArrayList<PresentationNode>();
        if (paths != null) {
            for (TreePath p : paths) {
                if (p.getLastPathComponent() instanceof PresentationNode) {
                    nodes.add((PresentationNode) p.getLastPathComponent());
                }
            }
        }
        return nodes.toArray(new PresentationNode[nodes.size()]);
    }

    public PresentationNode[] getFocusedSelectionNodes() {
        return getSelectionNodes();
    }

    public PresentationNode getFirstNodeSelected() {
        PresentationNode[] nodes = getSelectionNodes();
        return nodes.length > 0 ? nodes[0] : null;
    }

    /** Selects the node alone (nothing when null). */
    public void setSelectionNode(PresentationNode node) {
        if (node == null) {
            selectionModel.clearSelection();
        } else {
            selectionModel.setSelectionPath(new TreePath(node.getPath()));
        }
    }

    /** Actions for the popup menu of the selection; none by default. */
    public List getPopupActions() {
        return new ArrayList();
    }

    /** Adds the actions bound to this component's selection; none by default. */
    public void getDynamicActions(List actions) {
    }
}
