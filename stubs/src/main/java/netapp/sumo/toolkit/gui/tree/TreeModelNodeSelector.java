// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.tree;

import java.util.ArrayList;
import java.util.List;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.event.ShowEvent;
import netapp.sumo.toolkit.gui.event.SumoComponentListener;
import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * A tree of a SumoTreeModel; when the user selects nodes it sends a ShowEvent (built by
 * createShowEvent) to its listeners. Selections made by the program send none.
 */
public class TreeModelNodeSelector extends STreeComponent {
    private final TreeModelTreeView treeView = new TreeModelTreeView(new SumoTreeModel());
    private final List<SumoComponentListener> listeners = new ArrayList<SumoComponentListener>();
    private boolean adjusting;

    public TreeModelNodeSelector() {
        setTreeSelectionModel(treeView.getSelectionModel());
        setViewComponent(treeView);
        treeView.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                if (!adjusting) {
                    fireShowEvent();
                }
            }
        });
    }

    public TreeModelTreeView getTreeView() {
        return treeView;
    }

    public void setTreeModel(SumoTreeModel model) {
        adjusting = true;
        try {
            treeView.setModel(model);
        } finally {
            adjusting = false;
        }
    }

    public SumoTreeModel getTreeModel() {
        return (SumoTreeModel) treeView.getModel();
    }

    public PresentationNode getRootNode() {
        return (PresentationNode) treeView.getModel().getRoot();
    }

    /** Shows the given node as the root of this selector's tree. */
    public void setRootNode(PresentationNode root) {
        super.setRootNode(root);
        setTreeModel(new SumoTreeModel(root));
    }

    public void setRootVisible(boolean visible) {
        treeView.setRootVisible(visible);
    }

    /** Selects the node alone and scrolls to it, without sending a ShowEvent. */
    public void setSelectionNode(PresentationNode node) {
        adjusting = true;
        try {
            super.setSelectionNode(node);
            if (node != null) {
                treeView.scrollPathToVisible(new TreePath(node.getPath()));
            }
        } finally {
            adjusting = false;
        }
    }

    public void addSumoComponentListener(SumoComponentListener l) {
        listeners.add(l);
    }

    public void removeSumoComponentListener(SumoComponentListener l) {
        listeners.remove(l);
    }

    /** Builds the ShowEvent for the current selection and sends it (nothing when empty or no event). */
    public void fireShowEvent() {
        PresentationNode[] selection = getFocusedSelectionNodes();
        if (selection.length == 0) {
            return;
        }
        ShowEvent event = createShowEvent(selection);
        if (event == null) {
            return;
        }
        for (SumoComponentListener l : new ArrayList<SumoComponentListener>(listeners)) {
            l.onSumoComponentEvent(event);
        }
    }

    /** The page to show for the selection; the first node's name by default. */
    protected ShowEvent createShowEvent(PresentationNode[] selection) {
        return new ShowEvent(new javax.swing.JLabel(selection[0].toString()));
    }
}
