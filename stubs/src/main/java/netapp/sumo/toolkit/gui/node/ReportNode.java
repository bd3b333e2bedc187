// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.node;

import javax.swing.JComponent;

/** An entry of the report list; subclasses build the report component it shows. */
public class ReportNode extends PresentationNode {
    public ReportNode(String name) {
        super(name);
    }

    public JComponent getReport() {
        return null;
    }
}
