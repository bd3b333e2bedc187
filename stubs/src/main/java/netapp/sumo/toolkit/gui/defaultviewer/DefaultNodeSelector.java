// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.defaultviewer;

import javax.swing.JComponent;
import javax.swing.JPanel;
import netapp.sumo.toolkit.gui.event.ShowEvent;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.node.ReportNode;

/** A flat list (hidden root) of nodes, e.g. the report list; choosing one shows its report. */
public class DefaultNodeSelector extends ObjectSelector {
    public DefaultNodeSelector() {
        setRootVisible(false);
    }

    protected ShowEvent createShowEvent(PresentationNode[] selection) {
        JComponent report = selection[0] instanceof ReportNode ? ((ReportNode) selection[0]).getReport() : null;
        ShowEvent event = new ShowEvent(report != null ? report : new JPanel());
        event.setProperty(REPORT_NODE_PROPERTY, selection[0]);
        return event;
    }
}
