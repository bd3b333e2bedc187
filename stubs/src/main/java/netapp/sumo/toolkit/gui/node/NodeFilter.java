// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.node;

/** Picks the nodes a report shows: returns a new root whose children are the rows. */
public interface NodeFilter {
    PresentationNode getFilteredNodes(PresentationNode root);
}
